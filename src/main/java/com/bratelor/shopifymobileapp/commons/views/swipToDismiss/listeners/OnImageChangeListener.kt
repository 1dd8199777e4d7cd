/*
 * Callback that receives the index of the page the viewer's pager has just selected.
 */
package com.bratelor.shopifymobileapp.commons.views.swipToDismiss.listeners

fun interface OnImageChangeListener {
    fun onImageChange(position: Int)
}
