/*
 * Gives every item of a RecyclerView the same horizontal gap on both its left and right sides,
 * with the gap read once from a dimension resource.
 */
package com.bratelor.shopifymobileapp.commons.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class HorizontalMarginItemDecoration(context: Context, @DimenRes marginRes: Int) : RecyclerView.ItemDecoration() {
    /**
     * getDimension returns a float and toInt truncates it, so 12.7px becomes a 12px margin.
     */
    private val horizontalMarginInPx: Int = context.resources.getDimension(marginRes).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalMarginInPx
        outRect.left = horizontalMarginInPx
    }
}
