/*
 * Collects a review flow through a success collector, which posts loaded reviews to the view model
 * and forwards each action to the receiving collector, suspending until the flow completes.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReviewForProductModel
import com.bratelor.shopifymobileapp.repository.service.Action

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Action<YotPoReviewForProductModel>>.yotPoReviewsSuccessTransform(
    flow: Flow<Action<YotPoReviewForProductModel>>,
    productDetailsViewModel: ProductDetailsViewModel,
) = flow.collect(
    YotPoReviewsSuccessCollector(
        this, productDetailsViewModel
    )
)
