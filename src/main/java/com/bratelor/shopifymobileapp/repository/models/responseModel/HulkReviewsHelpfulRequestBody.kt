/*
 * A boxed Boolean with three states: true and false record a vote, and null is the clearing case.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Body of the Hulk review and question helpful vote; null clears the customer's vote
 */
class HulkReviewsHelpfulRequestBody {
    @field:SerializedName("helpful")
    var helpful: Boolean? = null
}
