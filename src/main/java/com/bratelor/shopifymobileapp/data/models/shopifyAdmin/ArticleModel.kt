/*
 * Admin API reply whose article key holds a single Article, null when missing.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

/**
 * A blog article from the Admin API.
 */
data class ArticleModel(
    @SerializedName("article")
    val article: Article? = null
) {
    /**
     * Only body_html is read, as raw HTML text.
     */
    data class Article(
        @SerializedName("body_html")
        val bodyHtml: String? = null
    )
}
