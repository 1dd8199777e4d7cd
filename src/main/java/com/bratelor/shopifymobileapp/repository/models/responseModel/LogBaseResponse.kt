package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * Message of the LogBase delivery web view
 */
data class LogBaseResponse(
    val data: LogBaseData? = null
)
