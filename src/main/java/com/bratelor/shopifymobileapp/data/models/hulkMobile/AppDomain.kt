package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * The store's domain and shop-wide settings. notificationStatus is 1 when push notifications are
 * on and 0 when off.
 */
data class AppDomain(
    val domain: String? = null,
    val currency: String? = null,
    val currencyFlag: String? = null,
    val weightUnit: String? = null,
    val notificationStatus: Int? = null
)
