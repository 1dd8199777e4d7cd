/*
 * Toast and snackbar helpers; showAlertMsg and showSnackBar both end in snackBar, which styles the
 * text view through a lambda before showing it. The sub-heading typeface comes from the store font
 * settings and the downloaded-font map in Dataset.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.google.android.material.snackbar.Snackbar

/**
 * A null or empty message, or a null context, shows nothing.
 */
fun String?.showToast(context: Context?, duration: Int = Toast.LENGTH_SHORT) {
    if (this.isNullOrEmpty() || context == null) return
    Toast.makeText(context, this, duration).show()
}

/**
 * Shows the message in a long snackbar; f styles the snackbar's text view before it is shown. A
 * null or empty message shows nothing.
 */
fun View.snackBar(message: String?, length: Int = Snackbar.LENGTH_LONG, f: TextView.() -> Unit = {}) {
    if (message.isNullOrEmpty()) return
    val snackbar = Snackbar.make(this, message, length)
    // When the text view is not found, styling is skipped but the snackbar still shows.
    snackbar.view.findViewById<TextView>(R.id.snackbar_text)?.apply(f)
    snackbar.show()
}

/**
 * A snackbar in the store's sub-heading font; a null or empty message shows nothing.
 */
fun View.showSnackBar(message: String?, length: Int = Snackbar.LENGTH_LONG) {
    snackBar(message, length) {
        // A missing sub-heading font or a null lookup sets the typeface to null, which is the
        // platform default font.
        typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
    }
}

fun View.showAlertMsg(message: String?) {
    showSnackBar(message, Snackbar.LENGTH_LONG)
}

/**
 * Sets the text typeface and shows the snackbar.
 */
fun Snackbar.say(typeface: Typeface?) {
    // Here too a null typeface means the default font.
    view.findViewById<TextView>(R.id.snackbar_text)?.typeface = typeface
    show()
}
