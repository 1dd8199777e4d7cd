/*
 * Callback run after the viewer's dialog has been dismissed, whether by swipe, by back or by
 * close().
 */
package com.bratelor.shopifymobileapp.commons.views.swipToDismiss.listeners

fun interface OnDismissListener {
    fun onDismiss()
}
