package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Colours and corner radius of the app's buttons.
 */
data class AppButton(
    val bgColor: String? = null,
    val textColor: String? = null,
    val borderRadius: String? = null
)
