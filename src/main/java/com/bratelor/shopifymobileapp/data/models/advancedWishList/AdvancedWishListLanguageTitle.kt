/*
 * Title text for deleting a wish list, from the language settings; null when unset.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

data class AdvancedWishListLanguageTitle(
    @field:SerializedName("delete_wishlist")
    val deleteWishList: String? = null
)
