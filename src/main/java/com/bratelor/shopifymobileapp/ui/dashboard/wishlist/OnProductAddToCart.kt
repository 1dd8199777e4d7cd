package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery

/**
 * Add to cart operations, perform graphQL query for product, once details are fetched it maps them together with the
 * [AdvancedWishListProduct] model to a cart model on the UI thread. On failure the loader is hidden and the error is shown.
 * @param model [AdvancedWishListProduct] class, the wish list product
 * @param pID String, shopify product ID
 * @see mapWishListProductToCartModel
 */
internal suspend fun WishListFragment.onProductAddToCart(
    pID: String,
    model: AdvancedWishListProduct,
) {
    // The query is built as text and wrapped as a GraphQL request body before the fetch.
    val editorHelper = GraphQLQuery.productDetailsQuery2(pID).toString().toGraphQLBody()
    // runCatching turns any exception from the fetch into the failure branch; a null result or
    // null node still counts as success.
    runCatching {
        // details may be null, so mapWishListProductToCartModel receives a nullable value.
        mViewModel.getProductDetails(editorHelper)?.node
    }.onSuccess { details ->
        activity?.runOnUiThread { mapWishListProductToCartModel(details, model) }
    }.onFailure { throwable ->
        activity?.runOnUiThread {
            // UI work runs on the UI thread, since this suspend function may run off it; if the
            // activity is gone, nothing happens.
            with(mLoader) { hide() }
            val root = binding.root
            val message = throwable.localizedMessage
            // Exceptions without a localized message only hide the loader and show nothing.
            if (!message.isNullOrEmpty()) {
                val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                    BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.getFontLocation())
                snackbar.show()
            }
        }
    }
}
