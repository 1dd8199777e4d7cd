package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * An entry of a section: a slide, banner, logo, badge, collection or social media link.
 */
data class AppSectionDataItem(
    val title: String? = null,
    val name: String = "",
    val image: AppImage? = null,
    val link: AppSectionNavigationLink? = null,
    val isEnable: Boolean? = null
)
