package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * Texts of the wish list app as configured for the store
 */
data class AdvancedWishListStoreLanguageSettings(
    @field:SerializedName("heading_text")
    val headingText: String? = null,
    @field:SerializedName("button")
    val button: AdvancedWishListLanguageButton? = null,
    @field:SerializedName("success_message")
    val successMessage: AdvancedWishListLanguageSuccessMessage? = null,
    @field:SerializedName("wishlist")
    val wishList: AdvancedWishListLanguageWishList? = null,
    @field:SerializedName("title")
    val title: AdvancedWishListLanguageTitle? = null,
    @field:SerializedName("popup")
    val popup: AdvancedWishListLanguagePopup? = null,
    @field:SerializedName("subscribe")
    val subscribe: AdvancedWishListLanguageSubscribe? = null
)
