/*
 * Counterpart of the error wrapper: invoke collects the upstream notify-me actions through a
 * success collector. That collector posts a thank-you message on success and passes each action on
 * to the caller's collector, suspending until upstream completes.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class CallRestockRocketNotifyMeOnSuccess(
    private val thisTransform: Flow<Action<ResponseBody>>,
    private val productDetailsViewModel: ProductDetailsViewModel
) {

    suspend operator fun invoke(
        flow: FlowCollector<Action<ResponseBody>>
    ) {
        thisTransform
            .collect(
                CallRestockRocketNotifyMeOnSuccessCollector(
                    flow,
                    productDetailsViewModel
                )
            )
    }

}
