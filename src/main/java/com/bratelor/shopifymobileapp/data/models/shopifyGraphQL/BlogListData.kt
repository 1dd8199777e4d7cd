/*
 * The blog node carries only its articles page; Gson skips any other blog fields.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * Data of the blog articles query; node is the blog.
 */
data class BlogListData(
    val node: BlogNode? = null
) {
    data class BlogNode(
        val articles: BlogArticles? = null
    )
}
