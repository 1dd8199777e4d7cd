package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * Store settings of the wish list app: switches in general, texts in language
 */
data class AdvancedWishListStoreSettings(
    @field:SerializedName("general")
    val general: AdvancedWishListStoreGeneralSettings? = null,
    @field:SerializedName("language")
    val language: AdvancedWishListStoreLanguageSettings? = null
)
