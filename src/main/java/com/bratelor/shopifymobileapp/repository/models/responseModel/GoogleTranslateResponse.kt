/*
 * Mirrors the reply's nesting: data, then translations, then translatedText. Every level is
 * nullable, so readers must null-check the whole chain.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the Google Translate v2 call
 */
data class GoogleTranslateResponse(
    @field:SerializedName("data")
    val data: Data? = null
) {
    data class Data(
        @field:SerializedName("translations")
        val translations: List<Translation>? = null
    )

    data class Translation(
        @field:SerializedName("translatedText")
        val translatedText: String? = null
    )
}
