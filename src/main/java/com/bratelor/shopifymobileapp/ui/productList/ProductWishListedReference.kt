/*
 * Adapts a ProductListActivity into a three-argument function that forwards a ProductModel, a
 * Boolean and an Int to onProductWishListed.
 */
package com.bratelor.shopifymobileapp.ui.productList

import com.bratelor.shopifymobileapp.repository.models.local.ProductModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity of 3 and the signature ending in ZI must match the three parameters of invoke.
 */
internal final class ProductWishListedReference(receiver: Any?) : FunctionReferenceImpl(
        3,
        receiver,
        ProductListActivity::class.java,
        "onProductWishListed",
        "onProductWishListed" + "(Lcom/bratelor/shopifymobileapp/repository/models/local/ProductModel;ZI)V",
        0),
        Function3<ProductModel, Boolean, Int, Any?> {
    public override fun invoke(p1: ProductModel, p2: Boolean, p3: Int) {
        (receiver as ProductListActivity).onProductWishListed(p1, p2, p3)
    }
}
