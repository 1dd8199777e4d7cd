/*
 * Small view and toast helpers for the picker. showToast does nothing for null or empty text or a
 * null context.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker.extensions

import android.content.Context
import android.view.View
import android.widget.Toast

fun View.beGone() {
    visibility = View.GONE
}

fun View.beVisible() {
    visibility = View.VISIBLE
}

fun String?.showToast(context: Context?, duration: Int = Toast.LENGTH_SHORT) {
    if (this.isNullOrEmpty() || context == null) return
    Toast.makeText(context, this, duration).show()
}
