/*
 * Wraps a flow of Yotpo response-body actions as a suspend flow body. Each action passes through
 * YotPoErrorCollector before it reaches the given collector.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class YotPoErrorTransform(
    private val transform: Flow<Action<ResponseBody>>,
    private val viewModel: ProductDetailsViewModel) : suspend (FlowCollector<Action<ResponseBody>>) -> Unit {
    override suspend fun invoke(flow: FlowCollector<Action<ResponseBody>>) {
        transform.collect(YotPoErrorCollector(flow, viewModel))
    }
}
