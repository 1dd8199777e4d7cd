/*
 * Collects a review flow of Action values through a JudgeMeReviewsSuccessCollector built from the
 * given downstream collector and view model, and suspends until the source flow finishes
 * collecting.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JudgeMeReviewsOnSuccess(
    private val source: Flow<Action<JudgeMeReviewModel>>,
    private val viewModel: ProductDetailsViewModel,
) {
    suspend operator fun invoke(downstream: FlowCollector<Action<JudgeMeReviewModel>>) {
        source.collect(
            JudgeMeReviewsSuccessCollector(downstream, viewModel)
        )
    }
}
