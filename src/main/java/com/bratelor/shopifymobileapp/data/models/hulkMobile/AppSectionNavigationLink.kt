package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Where a tap leads: type collection, blog, page, product, article or external, with the ids,
 * handle or url it needs.
 */
data class AppSectionNavigationLink(
    val type: String? = null,
    val id: String? = null,
    val blogId: String? = null,
    val handle: String? = null,
    val title: String? = null,
    val url: String? = null
)
