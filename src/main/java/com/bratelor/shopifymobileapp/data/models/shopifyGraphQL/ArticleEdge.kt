/*
 * An article node with the cursor that marks its place in paging.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

data class ArticleEdge(
    val cursor: String? = null,
    val node: ArticleNode? = null
)
