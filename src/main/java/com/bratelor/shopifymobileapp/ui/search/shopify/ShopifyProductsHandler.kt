/*
 * Passes a Shopify products response, which may be null, unchanged to the fragment's
 * handleShopifySearchResultResponse as a function value.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProducts

internal class ShopifyProductsHandler(private val fragment: ShopifySearchFragment) :
    (ShopifyProducts?) -> Unit {
    override fun invoke(response: ShopifyProducts?) {
        fragment.handleShopifySearchResultResponse(response)
    }
}
