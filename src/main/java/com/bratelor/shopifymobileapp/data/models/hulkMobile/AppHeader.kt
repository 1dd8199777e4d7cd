package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Toolbar settings: which icons show, their images, and where the logo and cart icons lead.
 */
data class AppHeader(
    val logo: AppImage? = null,
    val drawerIcon: AppImage? = null,
    val searchIcon: AppImage? = null,
    val cartIcon: AppImage? = null,
    val search: Boolean? = null,
    val cart: Boolean? = null,
    val cartLinkIsCustomPage: Boolean = false,
    val cartLinkType: String? = null,
    val logoLinkIsCustomPage: Boolean = false,
    val logoLinkType: String? = null
)
