package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * The rules hiding products from search results.
 */
data class AppHideSearchResult(
    val dataToBeHidden: ArrayList<HideSearchResult>? = null
)
