/*
 * Sets the cart menu badge from a count through Utils.updateCartMenu, using zero when the count is
 * null.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import android.widget.TextView
import com.bratelor.shopifymobileapp.commons.utils.Utils

class CartBadgeUpdater(private val textViewMenuBadge: TextView) : (Int?) -> Unit {
    override fun invoke(integer: Int?) = integer?.let { Utils.updateCartMenu(it, textViewMenuBadge) } ?: Utils.updateCartMenu(0, textViewMenuBadge)
}
