/*
 * Gson unwraps the page key into Page; null when missing.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

/**
 * An online store page from the Admin API.
 */
data class PageModel(
    @SerializedName("page")
    val page: Page? = null
) {
    /**
     * Only body_html is kept, as raw HTML text.
     */
    data class Page(
        @SerializedName("body_html")
        val bodyHtml: String? = null
    )
}
