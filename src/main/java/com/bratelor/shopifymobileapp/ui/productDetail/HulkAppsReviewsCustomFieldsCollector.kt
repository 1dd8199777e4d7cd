/*
 * Routes a flow of review-settings results into the view model. A success payload goes to the
 * settings LiveData; any other status posts an Exception built from the result's message to the
 * shared error LiveData.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsSettingsResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class HulkAppsReviewsCustomFieldsCollector(private val viewModel: ProductDetailsViewModel):
    FlowCollector<Resource<HulkAppsReviewsSettingsResponse>> {
    override suspend fun emit(value: Resource<HulkAppsReviewsSettingsResponse>) {
        if (value.status == Status.Success)
            viewModel._hulkAppsReviewsSettingsResponse.postValue(value.data)
        else
            viewModel._errorResponse.postValue(Exception(value.message))
    }
}
