/*
 * Adapts a ProductListActivity into a function that forwards a nullable ShopifyProductEdge to
 * showQuickViewDialog.
 */
package com.bratelor.shopifymobileapp.ui.productList

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import kotlin.jvm.internal.FunctionReferenceImpl

internal final class ShowQuickViewDialogReference(receiver: Any?) : FunctionReferenceImpl(
        1,
        receiver,
        ProductListActivity::class.java,
        "showQuickViewDialog",
        "showQuickViewDialog(Lcom/bratelor/shopifymobileapp/data/models/shopifyGraphQL/ShopifyProductEdge;)V",
        0),
        Function1<ShopifyProductEdge?, Any?> {
    /**
     * Null edges are passed through, so showQuickViewDialog receives them unchanged.
     */
    public override fun invoke(p1: ShopifyProductEdge?) {
        (receiver as ProductListActivity).showQuickViewDialog(p1)
    }
}
