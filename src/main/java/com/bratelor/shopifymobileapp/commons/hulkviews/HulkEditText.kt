/*
 * Edit text that switches to the store body typeface when it is created, whichever constructor the
 * inflater calls.
 */
package com.bratelor.shopifymobileapp.commons.hulkviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.bratelor.shopifymobileapp.controller.BaseApplication

/**
 * An edit text that starts in the store's body font; size and colour stay as the layout sets them.
 */
open class HulkEditText : AppCompatEditText {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // init runs after the super constructor, so a store font overrides any typeface the layout
        // set; with no store font the layout's stays.
        getStoreTypeface(context, BaseApplication.appBodyFont)?.let { typeface = it }
    }
}
