package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * A block of the product page: a metafield shown as a page or HTML, a store page, or the Kiwi
 * size chart.
 */
data class AppProductCustomBlock(
    var type: String? = null,
    var title: String? = null,
    val field: String? = null,
    val metaFieldKey: String? = null,
    val metaFieldNameSpace: String? = null,
    val link: AppSectionNavigationLink? = null
)
