package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Plan settings: whether downloaded fonts and social media login (and which sign-ins) are used.
 */
data class AppIntegrationSettings(
    val dynamicFont: Boolean = false,
    val socialMedia: Boolean = false,
    val facebookLogin: Boolean = false,
    val googleLogin: Boolean = false
)
