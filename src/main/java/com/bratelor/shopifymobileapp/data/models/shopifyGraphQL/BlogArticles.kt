/*
 * Edges hold article nodes with their cursors; pageInfo says whether more articles remain.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * One page of a blog's articles.
 */
data class BlogArticles(
    val edges: ArrayList<ArticleEdge>? = null,
    val pageInfo: PageInfo? = null
) {
    data class PageInfo(
        val hasNextPage: Boolean? = null
    )
}
