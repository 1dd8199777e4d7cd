package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * An image set in the app builder.
 */
data class AppImage(
    val src: String? = null
)
