/*
 * Wraps a ProductDetailActivity as a bound one-argument function value whose invoke forwards a
 * non-null AppProductCustomBlock to the activity's handleCustomBlockSelections.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppProductCustomBlock
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductDetailActivitySetupCustomBlocks1(

    receiver: Any?

) : FunctionReferenceImpl(1, receiver, ProductDetailActivity::class.java, "handleCustomBlockSelections", "handleCustomBlockSelections(Lcom/bratelor/shopifymobileapp/data/models/hulkMobile/AppProductCustomBlock;)V", 0),

    (AppProductCustomBlock) -> Any? {

    /**
     * The receiver is cast on each call; a null or foreign receiver fails here.
     */
    override fun invoke(p1: AppProductCustomBlock) {
        (this.receiver as ProductDetailActivity).handleCustomBlockSelections(p1)
    }
}
