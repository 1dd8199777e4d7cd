/*
 * Collects a flow of nullable cart counts into one TextView: each non-null count is handed with
 * the view to Utils.updateCartMenu, and a null count hides the view with beGone.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.widget.TextView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.utils.Utils
import kotlinx.coroutines.flow.FlowCollector

internal class ProductDetailActivitySetCartCountCollector(

    private val textView: TextView

) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {

        value?.run { Utils.updateCartMenu(value, textView) }
            ?: run {
                textView.beGone()
            }
    }
}
