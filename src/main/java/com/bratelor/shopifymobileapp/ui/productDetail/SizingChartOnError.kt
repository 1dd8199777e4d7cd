/*
 * Collects a sizing-chart Action flow through a SizingChartOnErrorCollector, which posts errors to
 * the view model and forwards every value, error or not, to the downstream collector.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.kiwi.KiwiSizingResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SizingChartOnError(
    private val source: Flow<Action<KiwiSizingResponse>>,
    private val viewModel: ProductDetailsViewModel,
) {
    suspend operator fun invoke(downstream: FlowCollector<Action<KiwiSizingResponse>>) {
        source.collect(
            SizingChartOnErrorCollector(downstream, viewModel)
        )
    }
}
