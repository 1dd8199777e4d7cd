/*
 * Text view that works like a spinner. A tap opens a ListPopupWindow anchored below it, or closes
 * it if already open. A click in the list goes through selectItemByIndex, which sets the text and
 * reports the old and new choice to the listener. setItems replaces the list and forgets the
 * current choice.
 */
package com.bratelor.shopifymobileapp.commons.views.powerSpinner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ListPopupWindow

/**
 * A text view that opens a drop-down list of its items when tapped and shows the chosen one.
 */
class PowerSpinnerView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val items = ArrayList<CharSequence>()
    /**
     * Created with the view's context at construction; the same popup is reused for every opening.
     */
    private val popup = ListPopupWindow(context)
    private var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<Any?>? = null

    /**
     * Holds NO_SELECTED_INDEX until the first choice and again after each setItems.
     */
    private var selectedIndex: Int = DefinitionKt.NO_SELECTED_INDEX

    init {
        popup.anchorView = this
        // A modal popup takes focus, so a touch outside dismisses it instead of reaching other
        // views.
        popup.isModal = true
        popup.setOnItemClickListener { _, _, position, _ ->
            selectItemByIndex(position)
            popup.dismiss()
        }
        // Routed through the companion so a tap on an open list closes it.
        setOnClickListener { onSpinnerClick(this, it) }
    }

    fun setItems(itemList: List<CharSequence>) {
        items.clear()
        items.addAll(itemList)
        // The old index may not exist in the new list, so the choice is reset without calling the
        // listener.
        selectedIndex = DefinitionKt.NO_SELECTED_INDEX
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items))
    }

    /**
     * Shows the item at index and reports the change; an index outside the list does nothing.
     */
    fun selectItemByIndex(index: Int) {
        if (index !in items.indices) return
        val oldIndex = selectedIndex
        // getOrNull gives null when there is no earlier choice.
        val oldItem = items.getOrNull(oldIndex)
        selectedIndex = index
        text = items[index]
        // Called on every choice, even when the same index is picked again.
        onSpinnerItemSelectedListener?.onItemSelected(oldIndex, oldItem, index, items[index])
    }

    /**
     * The listener gets the old index and item (-1 and null before the first choice) and the new
     * ones; items are the texts given to setItems.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> setOnSpinnerItemSelectedListener(onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<T>) {
        // The stored listener is typed as Any?, so T must be CharSequence or a supertype, since
        // items are passed as they are.
        this.onSpinnerItemSelectedListener = onSpinnerItemSelectedListener as OnSpinnerItemSelectedListener<Any?>
    }

    fun setIsFocusable(isFocusable: Boolean) {
        this.isFocusable = isFocusable
        // Keeps the popup's modality in step with the view's focusability.
        popup.isModal = isFocusable
    }

    private fun show() {
        // An empty list or an already open popup does nothing.
        if (items.isEmpty() || popup.isShowing) return
        // Matches the spinner's width once laid out; before layout width is 0, so the list wraps
        // its content.
        popup.width = if (width > 0) width else ListPopupWindow.WRAP_CONTENT
        popup.show()
    }

    companion object {
        /**
         * Opens the list, or closes it when it is already open.
         */
        @JvmStatic
        fun onSpinnerClick(spinner: PowerSpinnerView, view: View?) {
            if (spinner.popup.isShowing) spinner.popup.dismiss() else spinner.show()
        }
    }
}
