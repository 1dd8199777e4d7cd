/*
 * Function object that passes a reorder product, unchanged, to the screen's onOpenProduct.
 */
package com.bratelor.shopifymobileapp.ui.reorder

import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderDetail

class OpenProductHandler(private val activity: ReorderActivity) :
    (ReorderDetail) -> Unit {

    override fun invoke(reOrderProduct: ReorderDetail) {
        activity.onOpenProduct(reOrderProduct)
    }
}
