/*
 * Wraps a ProductDetailActivity as a bound three-argument function value that forwards two Int
 * values and a View, in the same order, to the activity's onHulkReviewMediaClick.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductDetailActivitySetupReviewsData1(

    receiver: Any?

) : FunctionReferenceImpl(3, receiver, ProductDetailActivity::class.java, "onHulkReviewMediaClick", "onHulkReviewMediaClick(IILandroid/view/View;)V", 0),

    (Int, Int, View) -> Any? {

    override fun invoke(p1: Int, p2: Int, p3: View) {
        (this.receiver as ProductDetailActivity).onHulkReviewMediaClick(p1, p2, p3)
    }
}
