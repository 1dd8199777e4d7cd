/*
 * Adapts a ProductListActivity into a function that forwards each ShopifyProductsResponse to
 * handleShopifyProductsListResponse.
 */
package com.bratelor.shopifymobileapp.ui.productList

import com.bratelor.shopifymobileapp.repository.models.local.ShopifyProductsResponse
import kotlin.jvm.internal.FunctionReferenceImpl

internal final class ShopifyProductsResponseReference(receiver: Any?) : FunctionReferenceImpl(
        1,
        receiver,
        ProductListActivity::class.java,
        "handleShopifyProductsListResponse",
        "handleShopifyProductsListResponse" + "(Lcom/bratelor/shopifymobileapp/repository/models/local/ShopifyProductsResponse;)V",
        0),
        Function1<ShopifyProductsResponse, Any?> {
    /**
     * The parameter is non-null, unlike the wish-list adapters, and the receiver is cast to
     * ProductListActivity.
     */
    public override fun invoke(p1: ShopifyProductsResponse) {
        (receiver as ProductListActivity).handleShopifyProductsListResponse(p1)
    }
}
