package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Items of the side menu or the bottom menu, with their display options.
 */
data class AppSideMenu(
    val items: ArrayList<AppBottomMenuItem>? = null,
    val showLogo: Boolean? = null,
    val hideBottomMenuTitles: Boolean = false
)
