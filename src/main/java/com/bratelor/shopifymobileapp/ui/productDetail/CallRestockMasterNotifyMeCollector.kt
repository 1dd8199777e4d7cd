/*
 * Handles the Restock Master notify-me result. A Success posts the response to the view model.
 * Otherwise an error log may be saved, and an Exception with the resource message is always
 * posted. The NotifyMe request is held only so it can be logged with the error.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockNotifyMeResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.flow.FlowCollector

class CallRestockMasterNotifyMeCollector(
    private val productDetailsViewModel: ProductDetailsViewModel,
    private val data: NotifyMe
) : FlowCollector<Resource<RestockNotifyMeResponse>> {
    override suspend fun emit(resource: Resource<RestockNotifyMeResponse>) {
        if (resource.status == Status.Success) {
            productDetailsViewModel._restockNotifyMeResponse.postValue(resource.data)
        } else {
            // A log is written only when an error body exists; without one, only the Exception is
            // posted.
            if (resource.errorResponse != null) {
                // The callable reference's name yields "callRestockMasterNotifyMe" as the log key,
                // so renaming that method changes the key.
                productDetailsViewModel.apiErrorLogger.saveErrorLog(
                    productDetailsViewModel.viewModel::callRestockMasterNotifyMe.name,
                    data,
                    resource.errorResponse
                )
            }
            productDetailsViewModel._errorResponse.postValue(Exception(resource.message))
        }
    }
}
