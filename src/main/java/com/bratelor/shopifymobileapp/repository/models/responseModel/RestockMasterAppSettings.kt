/*
 * Gson reads the settings into this class, and hiddenTags stays one string. A caller must split it
 * on commas before matching a product's tags: "sale, gift" gives "sale" and " gift" unless each
 * part is trimmed.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Settings of the Restock Master app: the notify button, the subscribe popup and the tags of
 * products to leave out, joined by commas.
 */
data class RestockMasterAppSettings(
    @field:SerializedName("button_setting")
    val buttonSetting: ButtonSetting? = null,
    @field:SerializedName("popup_json")
    val popupJson: PopupJson? = null,
    @field:SerializedName("hidden_tags")
    val hiddenTags: String? = null
) {
    /**
     * Only the notify button's text is read.
     */
    data class ButtonSetting(
        @field:SerializedName("btn_text")
        val btnText: String? = null
    )

    /**
     * Popup texts and colours are kept as the strings sent. The Booleans default to false, so a
     * reply missing is_email, phone_no, product_info_popup or show_subscription reads the same as
     * that option set to false.
     */
    data class PopupJson(
        @field:SerializedName("popup_title")
        val popupTitle: String? = null,
        @field:SerializedName("popup_description")
        val popupDescription: String? = null,
        @field:SerializedName("popup_subscribe_text")
        val popupSubscribeText: String? = null,
        @field:SerializedName("popup_btn_text")
        val popupBtnText: String? = null,
        @field:SerializedName("popup_qty_text")
        val popupQtyText: String? = null,
        @field:SerializedName("popup_variant_text")
        val popupVariantText: String? = null,
        @field:SerializedName("popup_color")
        val popupColor: String? = null,
        @field:SerializedName("popup_text_color")
        val popupTextColor: String? = null,
        @field:SerializedName("register_msg")
        val registerMsg: String? = null,
        @field:SerializedName("product_info_popup")
        val productInfoPopup: Boolean = false,
        @field:SerializedName("is_email")
        val isEmail: Boolean = false,
        @field:SerializedName("phone_no")
        val phoneNo: Boolean = false,
        @field:SerializedName("show_subscription")
        val showSubscription: Boolean = false
    )
}
