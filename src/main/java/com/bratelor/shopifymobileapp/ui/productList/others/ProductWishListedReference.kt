/*
 * Binds OtherProductsListActivity.onProductWishListed as a three-argument function taking the
 * product, whether it is now wish-listed and its list position, and passes all three to the
 * receiver in that order.
 */
package com.bratelor.shopifymobileapp.ui.productList.others

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductWishListedReference(receiver: Any) : FunctionReferenceImpl(3, receiver, OtherProductsListActivity::class.java, "onProductWishListed", "onProductWishListed(Lcom/bratelor/shopifymobileapp/data/models/shopifyGraphQL/ShopifyProductNode;ZI)V", 0), Function3<ShopifyProductNode, Boolean, Int, Any?> {
    override fun invoke(p0: ShopifyProductNode, wishListed: Boolean, position: Int) {
        (receiver as OtherProductsListActivity).onProductWishListed(p0, wishListed, position)
    }
}
