/*
 * Gson parses the order tracker's settings into three sections, and search_page is read straight
 * into OrderUi. Apart from required_input and btn_text, OrderUi's fields have no snake_case keys.
 * So a value such as date_format under general fills only General.dateFormat, and it reaches
 * OrderUi only by being copied over after parsing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Settings of the order tracker app: general settings and texts, the result page and the search
 * page.
 */
data class OSTSettingsResponse(
    @field:SerializedName("general")
    val general: General? = null,
    @field:SerializedName("result_page")
    val resultPage: ResultPage? = null,
    @field:SerializedName("search_page")
    val searchPage: OrderUi? = null
) {
    /**
     * Booleans here default to false and Strings to null when their keys are missing, so an absent
     * app_status reads the same as false.
     */
    data class General(
        @field:SerializedName("app_status")
        val appStatus: Boolean = false,
        @field:SerializedName("date_format")
        val dateFormat: String? = null,
        @field:SerializedName("time_format")
        val timeFormat: String? = null,
        @field:SerializedName("order_number_prefix")
        val orderNumberPrefix: String? = null,
        @field:SerializedName("order_number_suffix")
        val orderNumberSuffix: String? = null,
        @field:SerializedName("translations")
        val translations: Translations? = null
    )

    /**
     * The display flags default to false, so a reply without display_map, shipping_information or
     * package_details reads the same as an explicit false. progressBarColor stays the string as
     * sent.
     */
    data class ResultPage(
        @field:SerializedName("shop_id")
        val shopId: String? = null,
        @field:SerializedName("layout")
        val layout: String? = null,
        @field:SerializedName("display_map")
        val displayMap: Boolean = false,
        @field:SerializedName("map_type")
        val mapType: String? = null,
        @field:SerializedName("shipping_information")
        val shippingInformation: Boolean = false,
        @field:SerializedName("package_details")
        val packageDetails: Boolean = false,
        @field:SerializedName("progress_bar_color")
        val progressBarColor: String? = null,
        @field:SerializedName("created_at")
        val createdAt: String? = null,
        @field:SerializedName("updated_at")
        val updatedAt: String? = null
    )

    /**
     * These texts are nested under general.translations and split by the page they label. Either
     * page is null if the reply omits it.
     */
    data class Translations(
        @field:SerializedName("result_page")
        val resultPage: ResultPageTexts? = null,
        @field:SerializedName("search_page")
        val searchPage: SearchPageTexts? = null
    )

    /**
     * These are labels for the result page, one per field, each null when the reply lacks its key.
     */
    data class ResultPageTexts(
        @field:SerializedName("order_id")
        val orderId: String? = null,
        @field:SerializedName("tracking_id")
        val trackingId: String? = null,
        @field:SerializedName("carrier")
        val carrier: String? = null,
        @field:SerializedName("location")
        val location: String? = null,
        @field:SerializedName("package_contents")
        val packageContents: String? = null,
        @field:SerializedName("shipping_information")
        val shippingInformation: String? = null
    )

    /**
     * These are labels for the search form, each null where the reply lacks the key.
     */
    data class SearchPageTexts(
        @field:SerializedName("search_form_title")
        val searchFormTitle: String? = null,
        @field:SerializedName("email_address_placeholder")
        val emailAddressPlaceholder: String? = null,
        @field:SerializedName("order_number_placeholder")
        val orderNumberPlaceholder: String? = null
    )
}
