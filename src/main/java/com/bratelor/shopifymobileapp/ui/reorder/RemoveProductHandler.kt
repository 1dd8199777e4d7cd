/*
 * Function object that passes a reorder product, unchanged, to the screen's onRemoveProduct, which
 * decides what removal does.
 */
package com.bratelor.shopifymobileapp.ui.reorder

import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderDetail

class RemoveProductHandler(private val activity: ReorderActivity) :
    (ReorderDetail) -> Unit {

    override fun invoke(reOrderProduct: ReorderDetail) {
        activity.onRemoveProduct(reOrderProduct)
    }
}
