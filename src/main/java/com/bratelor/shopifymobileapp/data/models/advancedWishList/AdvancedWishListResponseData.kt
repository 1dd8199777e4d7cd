/*
 * Inner data of a wish list write reply; uuid stays null when the reply has none.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

data class AdvancedWishListResponseData(
    @field:SerializedName("uuid")
    val uuid: String? = null
)
