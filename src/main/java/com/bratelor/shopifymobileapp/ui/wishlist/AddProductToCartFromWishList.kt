/*
 * Fetches a wish-list product's full details from the GraphQL API in a coroutine tied to the
 * activity's lifecycle. It then hands the details and the wish-list entry to
 * mapWishListProductToCartModel on the UI thread. If the request fails, it hides the loader and
 * shows the error in a snackbar instead.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import kotlinx.coroutines.launch

internal fun WishListActivity.addProductToCartFromWishList(pID: String, model: AdvancedWishListProduct) {
    lifecycleScope.launch {
        // The query body is built before runCatching, so only errors from the request itself reach
        // onFailure.
        val productDetailsQuery = GraphQLQuery.productDetailsQuery2(pID).toString().toGraphQLBody()
        runCatching {
            // A null response or a missing node still counts as success and passes null to the
            // mapper.
            mViewModel.getProductDetails(productDetailsQuery)?.node
        }.onSuccess { productDetailsData ->
            runOnUiThread { mapWishListProductToCartModel(productDetailsData, model) }
        }.onFailure { error ->
            runOnUiThread {
                mLoader.hide()
                val root = binding.root
                val message = error.localizedMessage
                // An error without a message shows nothing, so the hidden loader is the only
                // feedback.
                if (!message.isNullOrEmpty()) {
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    val view = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    // The snackbar text takes the app subheading font; if that font is unset, the
                    // typeface is null and the default font is used.
                    view.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    snackbar.show()
                }
            }
        }
    }
}
