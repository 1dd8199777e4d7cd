package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * An article of a blog section.
 */
data class AppArticleItem(
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val url: String? = null,
    val originalPostDate: String? = null
)
