package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * A menu item. type says what it opens (collection, product, blog, webpage, navigation, a tab, or
 * a custom page name); a navigation item holds its sub items.
 */
data class AppBottomMenuItem(
    val type: String? = null,
    val slug: String? = null,
    val title: String? = null,
    val image: AppImage? = null,
    val isEnable: Boolean = false,
    val isCustomPage: Boolean = false,
    var isExpand: Boolean = false,
    val collectionLink: AppSectionNavigationLink? = null,
    val productLink: AppSectionNavigationLink? = null,
    val blogLink: AppSectionNavigationLink? = null,
    val webPageLink: String? = null,
    val navigation: ArrayList<AppBottomMenuItem>? = null
)
