/*
 * Snackbar helpers on `View`. `snack` shows plain text in the app's subheading typeface,
 * `snackHtml` renders an HTML string, and `action` adds a coloured action button. `action` is
 * meant to be called inside the configuration lambda that the first two accept before `show()`.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication

fun View.snack(message: String?, length: Int = Snackbar.LENGTH_LONG, f: Snackbar.() -> Unit = {}) {
    // A null or empty message shows nothing and skips the caller's configuration block.
    if (message.isNullOrEmpty()) {
        return
    }
    Snackbar
        .make(this, message, length)
        .apply {
           // The font is set before `f` runs, so the caller's block can still change the text view
           // afterwards.
           val tv =  view.findViewById<View>(R.id.snackbar_text) as TextView
             tv.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        }
        .apply { f(this) }
        .show()


}

fun View.snackHtml(message: String, length: Int = Snackbar.LENGTH_LONG, f: Snackbar.() -> Unit = {}) {
    // On API 24 and above, `FROM_HTML_MODE_LEGACY` is passed; older versions use the
    // single-argument overload. No empty check or custom font is applied here.
    Snackbar
        .make(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        else Html.fromHtml(message), length)
        .apply { f(this) }.show()

}

/**
 * The default colour, `0xFFFF0000`, is an opaque red in ARGB form. This only configures the
 * Snackbar and does not show it.
 */
fun Snackbar.action(action: String, color: Int = 0xFFFF0000.toInt(), listener: (View) -> Unit) {
    setAction(action, listener)
    setActionTextColor(color)
}
