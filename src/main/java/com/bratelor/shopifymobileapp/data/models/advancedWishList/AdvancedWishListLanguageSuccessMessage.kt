/*
 * Confirmation texts of the wish list app: one after a logged-in user adds, one after adding
 * without login, and one after removing an item.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

data class AdvancedWishListLanguageSuccessMessage(
    @field:SerializedName("for_login_users")
    val forLoginUsers: String? = null,
    @field:SerializedName("without_login")
    val withoutLogin: String? = null,
    @field:SerializedName("for_item_removed")
    val forItemRemoved: String? = null
)
