/*
 * Wraps a flow of Yotpo response-body actions as a suspend flow body. Invoking it relays each
 * action through YotPoSuccessCollector, which posts a success message for data-bearing successes.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class YotPoSuccessTransform(
    private val transform: Flow<Action<ResponseBody>>,
    private val viewModel: ProductDetailsViewModel
) : suspend (FlowCollector<Action<ResponseBody>>) -> Unit {

    /**
     * Collects [transform] and forwards each action to [flow].
     */
    override suspend fun invoke(flow: FlowCollector<Action<ResponseBody>>) {
        // Suspends until the source flow completes, and every invoke collects the source again.
        transform.collect(YotPoSuccessCollector(flow, viewModel))
    }
}
