/*
 * Reacts to the outcome of checking whether a wish list product can go into the cart. On success
 * it shows the store's add-to-cart message and removes the product from the wish list. On failure
 * it hides the loader and shows the returned error instead.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.ui.commons.ValidateAddToCartResult

/** Handles the add-to-cart validation result of a wish list product. */
internal class AddProductToCartCallback(
    private val fragment: WishListFragment,
    private val advancedWishListProduct: AdvancedWishListProduct,
) : (ValidateAddToCartResult) -> Unit {
    override fun invoke(result: ValidateAddToCartResult) {
        // Inside with(fragment), binding, mLanguage, mLoader and deleteProductFromWishList all
        // refer to the fragment that created this callback.
        with(fragment) {
            if (result.successful) {
                val root = binding.root
                val message = mLanguage?.addCartSuccessMessage
                // A null or empty success message skips the snackbar, but the product is still
                // deleted below.
                if (!message.isNullOrEmpty()) {
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    // Uses the app's subheading font for the snackbar text; when appSubHeadingFont
                    // is null, the typeface is set to null.
                    snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.getFontLocation())
                    snackbar.show()
                }
                // Unlike the failure branch, this branch does not hide the loader itself.
                deleteProductFromWishList(advancedWishListProduct)
            } else {
                mLoader.hide()
                val root = binding.root
                val errorMessage = result.errorMessage
                // An error result with no message only hides the loader and shows nothing.
                if (!errorMessage.isNullOrEmpty()) {
                    val snackbar = Snackbar.make(root, errorMessage, Snackbar.LENGTH_LONG)
                    snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.getFontLocation())
                    snackbar.show()
                }
            }
        }
    }
}
