/*
 * Applies the reply to a cart quantity change on the fragment: on success it may update the stored
 * row and always calls callCartPerformApi with the quantity, and on failure it shows the message
 * in a snackbar.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.db.pojo.CartModel

internal suspend fun CartFragment.updateProductQuantityResult(
    success: Boolean, shouldIncrease: Boolean, position: Int, quantity: Int, message: String?
) {
    if (success) {
        // Only a decrease writes the quantity into cartProductList and refreshes that adapter row
        // here, and the log web view gets new data only while it is visible.
        if (!shouldIncrease) {
            (cartProductList[position] as CartModel).productQuantity = quantity
            cartAdapter.notifyItemChanged(position)

            with(binding.layoutCart) {
                if (logBaseWebView.isVisible()) {
                    sendDataToLogBase()
                }
            }
        }

        callCartPerformApi(quantity)
    } else {
        val root = binding.root
        // A null or empty message shows nothing, so such a failure leaves no visible trace.
        if (!message.isNullOrEmpty()) {
            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
            snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
            snackbar.show()
        }
    }
}
