/*
 * Wraps a ProductDetailActivity as a bound three-argument function value that forwards a position,
 * the clicked View and a nullable ShopifyMediaEdge list to the activity's onSliderImageClick.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.view.View
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductDetailActivitySetupSliderRecyclerDataAdapter1(

    receiver: Any?

) : FunctionReferenceImpl(3, receiver, ProductDetailActivity::class.java, "onSliderImageClick", "onSliderImageClick(ILandroid/view/View;Ljava/util/ArrayList;)V", 0),

    (Int, View, ArrayList<ShopifyMediaEdge>?) -> Any? {

    /**
     * Mirrors ProductDetailActivitySetupSliderPagerData1, so a change to onSliderImageClick's
     * signature must be made in both classes.
     */
    override fun invoke(p1: Int, p2: View, p3: ArrayList<ShopifyMediaEdge>?) {
        (this.receiver as ProductDetailActivity).onSliderImageClick(p1, p2, p3)
    }
}
