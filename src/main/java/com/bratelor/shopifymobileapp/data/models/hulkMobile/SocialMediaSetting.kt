package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * A social media account of the store.
 */
data class SocialMediaSetting(
    val title: String? = null,
    val url: String? = null
)
