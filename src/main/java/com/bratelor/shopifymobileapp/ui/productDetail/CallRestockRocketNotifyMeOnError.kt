/*
 * Wraps an upstream flow of notify-me actions. Collecting it through invoke sends every action
 * through an error-reporting collector and on to the caller's collector.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class CallRestockRocketNotifyMeOnError(
    private val thisTransform: Flow<Action<ResponseBody>>,
    private val productDetailsViewModel: ProductDetailsViewModel
) {
    /**
     * Suspends until the upstream flow completes. Each action reaches the given collector after
     * the error check, in upstream order.
     */
    suspend operator fun invoke(
        flow: FlowCollector<Action<ResponseBody>>
    ) {
        thisTransform
            .collect(
                CallRestockRocketNotifyMeOnErrorCollector(
                    flow,
                    productDetailsViewModel
                )
            )
    }

}
