/*
 * Text view that switches to the store body typeface when it is created, for code and layouts
 * alike.
 */
package com.bratelor.shopifymobileapp.commons.hulkviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bratelor.shopifymobileapp.controller.BaseApplication

/**
 * A text view that starts in the store's body font; size and colour stay as the layout sets them.
 */
open class HulkTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // The store font is applied after the layout attributes are read, so it wins over a
        // typeface in XML; a null result leaves that one in place.
        getStoreTypeface(context, BaseApplication.appBodyFont)?.let { typeface = it }
    }
}
