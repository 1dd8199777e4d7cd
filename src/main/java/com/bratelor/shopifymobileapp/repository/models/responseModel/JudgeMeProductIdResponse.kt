/*
 * Gson maps the lookup reply's "product" object here; when it or its "id" is absent, the value
 * stays null.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the Judge.me product lookup by handle: the product's Judge.me id
 */
data class JudgeMeProductIdResponse(
    @field:SerializedName("product")
    val product: Product? = null
) {
    data class Product(
        @field:SerializedName("id")
        val id: Long? = null
    )
}
