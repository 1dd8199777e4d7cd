package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the reorder app's order call: the order's lines
 */
class ReorderDetailsResponse(
    @field:SerializedName("data")
    val data: ArrayList<ReorderDetail>? = null
)
