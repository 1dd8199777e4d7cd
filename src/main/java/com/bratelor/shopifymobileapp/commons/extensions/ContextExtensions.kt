/*
 * Context and Activity helpers for inflating views, reading colours, hiding the keyboard, a
 * version label, and building or starting the login and product list screens. The product list
 * helper picks its screen from a feature flag read at each call and passes the collection details
 * as extras.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LoginRoutes
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

fun Context.getColorRes(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Activity.hideKeyboard() {
    // The chain always yields some view to take a window token from: the focused one, then the
    // window's decor view, then a new one.
    val view = currentFocus ?: window?.decorView ?: View(this)
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.getCurrentAppVersion(): String {
    // Any failure in the package lookup gives "Version " with nothing after it instead of an
    // exception; a version name of 2.3 gives "Version 2.3".
    val versionName = runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()
    return "Version ${versionName ?: ""}"
}

fun Context.loginScreenIntent(loginRoute: LoginRoutes): Intent =
    Intent(this, LoginActivity::class.java).putExtra("loginRoute", loginRoute)

/**
 * Opens the collection's product list; with Boost search enabled the Boost list is used.
 */
fun Context.startProductListScreen(
    collectionId: String,
    collectionName: String?,
    title: String?,
    imageUrl: String? = null
) {
    // The flag is read on every call, so a change affects the next screen opened without a
    // restart.
    val screen = if (AppFeatures.isBoostEnabled) BoostProductListActivity::class.java else ProductListActivity::class.java
    // The collection name travels under the "collectionHandle" key, not under a key named after
    // the parameter.
    val intent = Intent(this, screen)
        .putExtra("collectionId", collectionId)
        .putExtra("collectionHandle", collectionName)
        .putExtra("title", title)
        .putExtra("collectionImage", imageUrl)
    // Starting an activity from a non-activity context needs a new task; without the flag the
    // platform can refuse the start.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
