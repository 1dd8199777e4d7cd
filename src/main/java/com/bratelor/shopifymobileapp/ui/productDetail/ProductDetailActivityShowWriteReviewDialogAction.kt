/*
 * Zero-argument action that tells the activity's write-review dialog its permission was accepted.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import kotlin.jvm.internal.Lambda

internal class ProductDetailActivityShowWriteReviewDialogAction(

    private val activity: ProductDetailActivity

) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // If writeReviewDialog is null at call time, nothing happens.
        activity.writeReviewDialog?.onPermissionAccepted()
    }
}
