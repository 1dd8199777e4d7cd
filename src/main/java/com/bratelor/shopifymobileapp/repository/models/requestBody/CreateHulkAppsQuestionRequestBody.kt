/*
 * Four nullable strings that Gson writes under product_id, name, email and question; nothing here
 * checks that they are filled or that the email is well formed.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Body of the Hulk reviews ask-a-question call
 */
class CreateHulkAppsQuestionRequestBody {
    @field:SerializedName("product_id")
    var productId: String? = null

    @field:SerializedName("name")
    var name: String? = null

    @field:SerializedName("email")
    var email: String? = null

    @field:SerializedName("question")
    var question: String? = null
}
