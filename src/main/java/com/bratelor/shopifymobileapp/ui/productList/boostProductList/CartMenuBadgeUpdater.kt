/*
 * Updates a cart menu badge text view with a count through the shared utility, and treats a null
 * count as zero.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.widget.TextView
import com.bratelor.shopifymobileapp.commons.utils.Utils

internal class CartMenuBadgeUpdater(private val textViewMenuBadge: TextView) :
    Function1<Int?, Unit> {
    override fun invoke(value: Int?) {
        Utils.updateCartMenu(
            value ?: 0,
            textViewMenuBadge
        )
    }
}
