/*
 * Gson reads the tiers, in the reply's order, into offerLevels, with the table's display settings
 * beside them. Both are null when their keys are missing, and each tier's quantity and price stay
 * strings, as in VDOfferLevel.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the volume discount call: the tiers of the product and the table's texts and colours
 */
data class VolumeDiscountInfo(
    @field:SerializedName("offer_levels")
    val offerLevels: ArrayList<VDOfferLevel>? = null,
    @field:SerializedName("display_settings")
    val displaySettings: DisplaySettings? = null
) {
    /**
     * Every value is a nullable string as sent, colours included, so each needs a fallback when
     * the reply lacks it.
     */
    data class DisplaySettings(
        @field:SerializedName("body_text_color")
        val bodyTextColor: String? = null,
        @field:SerializedName("discount_text_color")
        val discountTextColor: String? = null,
        @field:SerializedName("off_text")
        val offText: String? = null,
        @field:SerializedName("get_at_text")
        val getAtText: String? = null,
        @field:SerializedName("min_qty_text")
        val minQtyText: String? = null,
        @field:SerializedName("discount_text")
        val discountText: String? = null,
        @field:SerializedName("min_qty_before_text")
        val minQtyBeforeText: String? = null,
        @field:SerializedName("min_qty_after_text")
        val minQtyAfterText: String? = null
    )
}
