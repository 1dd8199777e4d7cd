package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * The custom form questions of the Judge.me review form
 */
data class JudgeMeCustomFormQuestionResponse(
    @field:SerializedName("cf_questions")
    val cfQuestions: List<Any>? = null
)
