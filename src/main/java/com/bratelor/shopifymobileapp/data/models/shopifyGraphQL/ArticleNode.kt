/*
 * Field names match the GraphQL reply, so Gson needs no SerializedName; all fields are nullable.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * An article of a blog.
 */
data class ArticleNode(
    val title: String? = null,
    val contentHtml: String? = null,
    val publishedAt: String? = null,
    val onlineStoreUrl: String? = null,
    val image: ArticleImage? = null
) {
    /**
     * Only the image URL is read.
     */
    data class ArticleImage(
        val url: String? = null
    )
}
