package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * A LogBase pickup location
 */
data class LogBaseLocation(
    val name: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val zip: String? = null,
    val country: String? = null
)
