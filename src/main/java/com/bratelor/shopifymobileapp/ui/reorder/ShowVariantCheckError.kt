/*
 * Extension on the reorder screen that hides the loader, then shows the error's localized message
 * in a long snackbar using the subheading font.
 */
package com.bratelor.shopifymobileapp.ui.reorder

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication

internal suspend fun ReorderActivity.showVariantCheckError(error: Throwable) {
    // Hiding comes first, so the loader goes away even when the error has no message and no
    // snackbar appears.
    mLoader.hide()
    val localizedMessage = error.localizedMessage
    if (!localizedMessage.isNullOrEmpty()) {
        val snackbar = Snackbar.make(binding.root, localizedMessage, Snackbar.LENGTH_LONG)
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface = BaseApplication.appSubHeadingFont
            ?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }
}
