/*
 * Reacts to the result of a cart quantity change on ShoppingCartActivity, touching its list,
 * adapter, web view and root binding directly, so it must run on the main thread.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.db.pojo.CartModel

/**
 * Applies the outcome of a quantity update: on success the cart row is refreshed
 * and the cart API is called, otherwise the error message is shown in a snackbar.
 */
internal fun updateProductQuantityResult(
    success: Boolean,
    shouldIncrease: Boolean,
    activity: ShoppingCartActivity,
    position: Int,
    quantity: Int,
    message: String?,
) {
    if (success) {
        // Only a decrease writes the new quantity into the list and redraws the row locally;
        // position must index a CartModel, or the list access or cast throws.
        if (!shouldIncrease) {
            (activity.cartProductList[position] as CartModel).setProductQuantity(quantity)
            activity.cartAdapter.notifyItemChanged(position)
            // The web view is fed fresh cart data only while it is visible.
            if (activity.binding.layoutCart.logBaseWebView.isVisible()) {
                activity.sendDataToLogBase()
            }
        }
        // Reached for both increase and decrease after success, always with the requested
        // quantity.
        activity.callCartPerformApi(quantity)
    } else {
        val coordinatorLayout = activity.binding.root
        // A null or empty message means a failure shows nothing at all.
        if (!message.isNullOrEmpty()) {
            val snackBar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
            val snackBarTextView =
                snackBar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            // If the subheading font is unset, the ?. call yields null and the text view keeps its
            // default typeface.
            snackBarTextView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(
                Dataset.fontLocation
            )
            snackBar.show()
        }
    }
}
