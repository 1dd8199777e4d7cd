/*
 * Routes each volume-discount result from a flow into the product details view model: success
 * posts its data, and any other status logs the error response, if present, under
 * "getVolumeDiscountOfferTable" with the query map.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status

import java.util.HashMap

import kotlinx.coroutines.flow.FlowCollector

class VolumeDiscountOfferCollector(
    private val productDetailsViewModel: ProductDetailsViewModel,
    private val queryMap: HashMap<String, Any?>
) : FlowCollector<Resource<VolumeDiscountInfo>> {

    override suspend fun emit(value: Resource<VolumeDiscountInfo>) {
        when (value.status) {
            Status.Success -> {
                productDetailsViewModel._volumeDiscountInfo.postValue(value.data)
            }
            else -> {
                value.errorResponse?.let {
                    productDetailsViewModel.apiErrorLogger.saveErrorLog(
                        "getVolumeDiscountOfferTable",
                        queryMap, it
                    )
                }

                // Runs for every non-success status, even without an error response, so observers
                // always see a failure.
                productDetailsViewModel._errorResponse.postValue(Exception(value.message))
            }
        }
    }
}
