/*
 * Routes product metafield results: a success posts the data to the view model's metafields
 * LiveData, while any other status is only logged through Timber.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaFieldsResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ProductMetaFieldsCollector(private val viewModel : ProductDetailsViewModel) : FlowCollector<Resource<MetaFieldsResponse>> {
    override suspend fun emit(result : Resource<MetaFieldsResponse>) {
        when (result.status) {
            Status.Success -> {
                viewModel._productMetaFieldsResponse.postValue(result.data)
            }
            else ->  {
                // No error LiveData is set here, so observers get no signal when a metafield
                // request fails.
                Timber.e("Error getProductMetaFields %s", result.message)
            }
        }
    }
}
