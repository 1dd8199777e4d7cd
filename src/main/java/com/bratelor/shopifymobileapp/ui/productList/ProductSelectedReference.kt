/*
 * Adapts a ProductListActivity into a function that forwards each non-null ProductModel to
 * onProductSelected.
 */
package com.bratelor.shopifymobileapp.ui.productList

import com.bratelor.shopifymobileapp.repository.models.local.ProductModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal final class ProductSelectedReference(receiver: Any?) : FunctionReferenceImpl(
        1,
        receiver,
        ProductListActivity::class.java,
        "onProductSelected",
        "onProductSelected(Lcom/bratelor/shopifymobileapp/repository/models/local/ProductModel;)V",
        0),
        Function1<ProductModel, Any?> {
    /**
     * Casts the bound receiver to ProductListActivity, so any other receiver type throws here.
     */
    public override fun invoke(p1: ProductModel) {
        (receiver as ProductListActivity).onProductSelected(p1)
    }
}
