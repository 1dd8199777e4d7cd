/*
 * Function object that passes an item index to onIncreaseQuantity.
 */
package com.bratelor.shopifymobileapp.ui.reorder

class IncreaseQuantityHandler(private val activity: ReorderActivity) :
    (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.onIncreaseQuantity(index)
    }
}
