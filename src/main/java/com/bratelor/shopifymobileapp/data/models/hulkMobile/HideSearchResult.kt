package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * A rule hiding products from search results. For type "tag" result is the tag; for "collection"
 * and "product" it is an object with the handle or id.
 */
data class HideSearchResult(
    val type: String? = null,
    val result: Any? = null
)
