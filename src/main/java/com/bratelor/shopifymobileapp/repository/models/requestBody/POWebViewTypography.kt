/*
 * Groups three POWebViewContent styles that POWebViewRequest sends under typography, one each for
 * headings, subheadings and body text.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

class POWebViewTypography {
    @field:SerializedName("headings")
    var headings: POWebViewContent? = null

    @field:SerializedName("subHeadings")
    var subHeadings: POWebViewContent? = null

    @field:SerializedName("body")
    var body: POWebViewContent? = null
}
