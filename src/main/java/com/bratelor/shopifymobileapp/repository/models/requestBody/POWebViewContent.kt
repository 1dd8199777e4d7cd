/*
 * Style values that POWebViewRequest nests for headings, subheadings, body and button; sizes and
 * radii are strings too, so their format is whatever the sender puts in.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Style of one kind of text, or of the buttons, for the product options web view
 */
class POWebViewContent {
    @field:SerializedName("color")
    var color: String? = null

    @field:SerializedName("size")
    var size: String? = null

    @field:SerializedName("borderRadius")
    var borderRadius: String? = null

    @field:SerializedName("textColor")
    var textColor: String? = null

    @field:SerializedName("bgColor")
    var bgColor: String? = null
}
