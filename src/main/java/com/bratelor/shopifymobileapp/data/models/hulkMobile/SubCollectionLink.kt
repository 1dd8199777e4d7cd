package com.bratelor.shopifymobileapp.data.models.hulkMobile

import java.io.Serializable

/**
 * The collection (or, for type "external", the url) a category entry opens.
 */
data class SubCollectionLink(
    val type: String? = null,
    val id: String? = null,
    val handle: String? = null,
    val title: String? = null,
    val image: String? = null,
    val url: String? = null
) : Serializable
