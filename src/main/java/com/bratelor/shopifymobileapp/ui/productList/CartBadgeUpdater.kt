/*
 * Updates the cart badge TextView from a nullable item count.
 */
package com.bratelor.shopifymobileapp.ui.productList

import android.widget.TextView
import com.bratelor.shopifymobileapp.commons.utils.Utils
import kotlin.jvm.internal.Lambda

internal class CartBadgeUpdater(private val textViewMenuBadge: TextView) : Lambda<Unit>(1), (Int?) -> Unit {
    override fun invoke(count: Int?) {
        // A null count is shown as 0, so the badge is always refreshed and never left stale.
        count?.also { Utils.updateCartMenu(it, textViewMenuBadge) } ?: Utils.updateCartMenu(0, textViewMenuBadge)
    }
}
