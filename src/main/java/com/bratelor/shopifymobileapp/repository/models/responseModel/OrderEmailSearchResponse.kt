/*
 * Gson reads a page of orders and its meta block. All the classes are Serializable, so the whole
 * result can be written as one object.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A page of the order tracker's search by email
 */
data class OrderEmailSearchResponse(
    @field:SerializedName("orders")
    val orders: List<OrdersItem>? = null,
    @field:SerializedName("meta")
    val meta: Meta? = null
) : Serializable {
    data class Meta(
        @field:SerializedName("pagination")
        val pagination: Pagination? = null
    ) : Serializable

    /**
     * totalPages is null, not 0, when the reply has no total_pages.
     */
    data class Pagination(
        @field:SerializedName("total_pages")
        val totalPages: Int? = null
    ) : Serializable
}
