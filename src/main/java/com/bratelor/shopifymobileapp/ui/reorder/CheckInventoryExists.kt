/*
 * Works out a product's next quantity when plus or minus is pressed, and applies it unless tracked
 * stock forbids it. The current quantity comes from reorderMaster, but the new value is written
 * into the screen's productsList at position. The adapter row and total price are then refreshed
 * on the UI thread, because this suspend function may run elsewhere. A refused increase leaves the
 * quantity unchanged and shows a snackbar instead.
 */
package com.bratelor.shopifymobileapp.ui.reorder

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderDetail

internal suspend fun checkInventoryExists(
    reorderMaster: ReorderDetail?,
    activity: ReorderActivity,
    inventoryManagement: String?,
    position: Int,
    available: String,
    inventoryQuantity: Int
) {
    // A null or zero stored quantity counts as 1. Plus then gives 2 and minus gives 0, since no
    // lower bound is applied here.
    val quantity = (reorderMaster?.productQuantity ?: 1).let { if (it == 0) 1 else it }

    val newQuantity = if (activity.isClickPlusOrMinus) {
        quantity + 1
    } else {
        quantity - 1
    }
    // The text forms "null" and "Null" count the same as a real null: inventory is untracked and
    // the change always applies.
    if (inventoryManagement != "null" && inventoryManagement != "Null"&&inventoryManagement!=null) {
        // Any availability value other than "deny" lets the quantity go past the stock.
        if (available != "deny") {
            // The list is written before the UI refresh is posted, so the rebound row shows the
            // new quantity.
            activity.productsList[position].productQuantity = newQuantity

            activity.runOnUiThread({
                activity.reorderProductsAdapter?.notifyItemChanged(position)
                activity.setupTotalPrice()
            })
        } else {
            // Only an increase past the stock is refused; decreases and increases within stock
            // fall to the update below.
            if (activity.isClickPlusOrMinus && inventoryQuantity < newQuantity) {
                // Example: stock 5, current 5, plus gives 6, and the generic localized error
                // shows. A missing or empty text shows nothing.
                if (inventoryQuantity == quantity) {
                    activity.runOnUiThread({
                        val productQuantityError = activity.mLanguage?.productQuantityError
                        if (!productQuantityError.isNullOrEmpty()) {
                            val snackbar = Snackbar.make(
                                activity.binding.root,
                                productQuantityError,
                                Snackbar.LENGTH_LONG
                            )
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                                BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                            snackbar.show()
                        }
                    })
                } else {
                    // Example: stock 5, current 3, new 4 fits; stock 5, current 6, new 7 reports
                    // the stock of 5 as the most the cart can hold.
                    val m_remaining = inventoryQuantity
                    activity.runOnUiThread({
                        val snackbar = Snackbar.make(
                            activity.binding.root,
                            "You can only add $m_remaining ${activity.productsList[position].productTitle} to the cart.",
                            Snackbar.LENGTH_LONG
                        )
                        snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                        snackbar.show()
                    })

                }
            } else {
                activity.productsList[position].productQuantity = newQuantity

                activity.runOnUiThread({
                    activity.reorderProductsAdapter?.notifyItemChanged(position)
                    activity.setupTotalPrice()
                })
            }
        }
    } else {
        activity.productsList[position].productQuantity = newQuantity

        activity.runOnUiThread({
            activity.reorderProductsAdapter?.notifyItemChanged(position)
            activity.setupTotalPrice()
        })
    }
}
