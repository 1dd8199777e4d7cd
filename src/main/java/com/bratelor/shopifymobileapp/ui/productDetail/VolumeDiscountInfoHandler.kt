/*
 * Forwards each `VolumeDiscountInfo` to the activity's `handleVolumeDiscountInfo` as a
 * one-argument callback.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo

class VolumeDiscountInfoHandler(private val receiver: ProductDetailActivity): (VolumeDiscountInfo) -> Unit {
    override fun invoke(info: VolumeDiscountInfo) {
        receiver.handleVolumeDiscountInfo(info)
    }
}
