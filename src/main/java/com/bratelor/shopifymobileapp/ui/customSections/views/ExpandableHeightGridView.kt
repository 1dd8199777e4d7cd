/*
 * Lets a GridView grow to the height of all its rows so that it can sit inside a scrolling parent.
 * When isExpanded is set, the height measure spec is replaced with the largest AT_MOST size, and
 * the resulting height is stored in the layout params.
 */
package com.bratelor.shopifymobileapp.ui.customSections.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

/**
 * A GridView that, once expanded, measures to the height of all its rows, so that it can sit in a
 * scrolling parent without scrolling on its own.
 */
class ExpandableHeightGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr) {

    /**
     * Read on every measure; while false, the grid measures like a plain GridView.
     */
    var isExpanded: Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isExpanded) {
            // MEASURED_SIZE_MASK is the largest size a measure spec can carry, so AT_MOST with it
            // sets no practical limit on the height.
            val expandSpec = View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST)
            super.onMeasure(widthMeasureSpec, expandSpec)
            // Writes the measured height into layoutParams so the parent lays the grid out at its
            // full height.
            layoutParams.height = measuredHeight
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
