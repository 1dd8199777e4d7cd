/*
 * Button labels from the button object of the store's wish list language settings. Any label the
 * store left unset stays null.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

data class AdvancedWishListLanguageButton(
    @field:SerializedName("move_to_cart")
    val moveToCart: String? = null,
    @field:SerializedName("out_of_stock")
    val outOfStock: String? = null,
    @field:SerializedName("delete_yes")
    val deleteYes: String? = null,
    @field:SerializedName("delete_no")
    val deleteNo: String? = null
)
