/*
 * Passes every action downstream unchanged. Before that, a Success with non-null data posts a
 * fixed thank-you message to the view model's restock response.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class CallRestockRocketNotifyMeOnSuccessCollector<T>(
    private val flow: FlowCollector<Action<T>>,
    private val productDetailsViewModel: ProductDetailsViewModel
) :
        FlowCollector<Action<T>> {
    override suspend fun emit(action: Action<T>) {
        if (action is Action.Success) {
            val result = action.data
            // A Success with null data posts nothing, but it is still forwarded.
            if (result != null) {
                // The cast throws if data is not ResponseBody; the cast value itself is unused.
                val profileResponse = result as ResponseBody
                productDetailsViewModel._restockRocketResponse.postValue("Thank you! We will notify you when the product is available.")
            }
        }
        // Forwarding covers every action type, so downstream still sees Error and any other
        // actions.
        flow.emit(action)
    }
}
