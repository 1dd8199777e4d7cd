package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * The categories screen: its collections and their layout (list, round or rectangle).
 */
data class Categories(
    val layout: String? = null,
    val collections: ArrayList<CategoryCollection>? = null
)
