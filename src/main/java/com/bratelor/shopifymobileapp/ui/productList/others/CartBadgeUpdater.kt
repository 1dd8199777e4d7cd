/*
 * Pushes an incoming cart count to the badge TextView through Utils.updateCartMenu, treating null
 * as zero: null gives updateCartMenu(0, badge), while 3 gives updateCartMenu(3, badge).
 */
package com.bratelor.shopifymobileapp.ui.productList.others

import android.widget.TextView
import com.bratelor.shopifymobileapp.commons.utils.Utils
import kotlin.jvm.internal.Lambda

internal class CartBadgeUpdater(private val textViewMenuBadge: TextView) : Lambda<Unit>(1), Function1<Int?, Unit> {
    override fun invoke(integer: Int?) {
        if (integer == null) {
            Utils.updateCartMenu(0, this.textViewMenuBadge)
            return
        }
        Utils.updateCartMenu(integer, this.textViewMenuBadge)
    }
}
