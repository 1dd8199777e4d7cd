/*
 * A when over the sealed subclasses tells which reviews app is in use and gives that app's typed
 * lists. Each state is passed as a Serializable extra, so every object it holds, products and
 * review entries included, must be Serializable too or writing the extra fails. Only
 * HulkReviewState lets its reviews list be replaced after creation.
 */
package com.bratelor.shopifymobileapp.data.models.reviews

import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReview
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import java.io.Serializable

/**
 * The reviews app in use for a product, with the product and the reviews loaded so far; passed
 * between screens as a Serializable extra.
 */
sealed class ReviewAppState : Serializable

class YotPoState(
    val product: ShopifyProductNode?,
    val reviews: ArrayList<YotPoReview>
) : ReviewAppState()

class JudgeMeState(
    val product: ShopifyProductNode?,
    val reviews: ArrayList<JudgeMeReview>
) : ReviewAppState()

class StampedIOState(
    val product: ShopifyProductNode?,
    val reviews: ArrayList<SIOResult>
) : ReviewAppState()

/**
 * Also holds the review custom fields and the questions. reviews is var, so a new list can replace
 * the old one.
 */
class HulkReviewState(
    val product: ShopifyProductNode?,
    val customFields: ArrayList<HulkAppsReviewsCustomFields>,
    var reviews: ArrayList<HulkReviews>,
    val questions: ArrayList<HulkAppsQuestions>
) : ReviewAppState()
