/*
 * Wraps a ProductDetailActivity as a bound one-argument function value whose invoke forwards a
 * nullable ShopifyProductEdge to the activity's handleProductDetailsResponse.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductDetailActivityListenToViewModel6(

    receiver: Any?

) : FunctionReferenceImpl(1, receiver, ProductDetailActivity::class.java, "handleProductDetailsResponse", "handleProductDetailsResponse(Lcom/bratelor/shopifymobileapp/data/models/shopifyGraphQL/ShopifyProductEdge;)V", 0),

    (ShopifyProductEdge?) -> Any? {

    /**
     * Returns Unit, which satisfies the Any? result of the implemented function type.
     */
    override fun invoke(p1: ShopifyProductEdge?) {
        (this.receiver as ProductDetailActivity).handleProductDetailsResponse(p1)
    }
}
