/*
 * Forwards a tapped ShopifyProductNode to OtherProductsListActivity.onProductSelected on the bound
 * receiver; the argument is non-null, and a receiver of another type fails the cast.
 */
package com.bratelor.shopifymobileapp.ui.productList.others

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductSelectedReference(receiver: Any) : FunctionReferenceImpl(1, receiver, OtherProductsListActivity::class.java, "onProductSelected", "onProductSelected(Lcom/bratelor/shopifymobileapp/data/models/shopifyGraphQL/ShopifyProductNode;)V", 0), Function1<ShopifyProductNode, Any?> {
    override fun invoke(p0: ShopifyProductNode) {
        (receiver as OtherProductsListActivity).onProductSelected(p0)
    }
}
