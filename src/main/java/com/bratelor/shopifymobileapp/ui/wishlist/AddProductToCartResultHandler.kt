/*
 * Handles the outcome of adding a wish-list product to the cart. On success it announces the
 * result and removes the product from the wish list. On failure it hides the loader and shows the
 * returned error message.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.ui.commons.ValidateAddToCartResult

/**
 * Implements a function type, so an instance can be passed wherever a (ValidateAddToCartResult) ->
 * Unit callback is expected. It carries the activity and the product it acts on.
 */
internal class AddProductToCartResultHandler(
    private val activity: WishListActivity,
    private val product: AdvancedWishListProduct
) : (ValidateAddToCartResult) -> Unit {
    override fun invoke(result: ValidateAddToCartResult) {
        if (result.successful) {
            val root = activity.binding.root
            // If the language object is null or the message is empty, no snackbar appears, but the
            // product is still deleted.
            val message = activity.mLanguage?.addCartSuccessMessage
            if (!message.isNullOrEmpty()) {
                val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                val view = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                view.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                snackbar.show()
            }
            // The loader is not hidden on this path; deleteProductFromWishList is called while it
            // is still showing.
            activity.deleteProductFromWishList(product)
        } else {
            activity.mLoader.hide()
            val root = activity.binding.root
            val message = result.errorMessage
            if (!message.isNullOrEmpty()) {
                val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                val view = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                view.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                snackbar.show()
            }
        }
    }
}
