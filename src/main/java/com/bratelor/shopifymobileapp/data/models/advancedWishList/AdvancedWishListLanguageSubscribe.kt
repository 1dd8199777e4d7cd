/*
 * Button label and input field text of the wish list subscribe form; either one stays null if it
 * is missing from the JSON.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

data class AdvancedWishListLanguageSubscribe(
    @field:SerializedName("button_text")
    val buttonText: String? = null,
    @field:SerializedName("input_field_text")
    val inputFieldText: String? = null
)
