package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Plan settings: whether downloaded fonts and social media login are used.
 */
data class AppIntegrationSettings(
    val dynamicFont: Boolean = false,
    val socialMedia: Boolean = false
)
