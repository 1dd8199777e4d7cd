package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Reply of the order tracker order lookups
 */
data class OrderDetail(
    @field:SerializedName("order")
    val order: OrderModel? = null
) : Serializable
