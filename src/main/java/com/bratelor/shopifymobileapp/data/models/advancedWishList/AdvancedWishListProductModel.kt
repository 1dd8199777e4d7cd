package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Wish list status of one product: for a customer, status and the ids of the lists holding it;
 * for a guest, isExist
 */
data class AdvancedWishListProductModel(
    @field:SerializedName("product_id")
    val productId: String? = null,
    @field:SerializedName("status")
    val status: Boolean = false,
    @field:SerializedName("is_exist")
    val isExist: Boolean = false,
    @field:SerializedName("wishlist_ids")
    val wishListIds: ArrayList<String>? = null
) : Serializable
