package com.bratelor.shopifymobileapp.data.models.hulkMobile

import java.io.Serializable

/**
 * A category of the categories screen; passed to the sub collection screen as an intent extra.
 */
data class CategoryCollection(
    val title: String? = null,
    val img: SubCollectionImg? = null,
    val type: CategoryType? = null,
    val link: SubCollectionLink? = null,
    val layout: String? = null,
    val subCollections: ArrayList<CategorySubCollection>? = null
) : Serializable
