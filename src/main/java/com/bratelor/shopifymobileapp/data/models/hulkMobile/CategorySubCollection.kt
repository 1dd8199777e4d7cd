package com.bratelor.shopifymobileapp.data.models.hulkMobile

import java.io.Serializable

/**
 * A sub collection of a category. One of type SubCollections holds a further level in
 * subCollection, whose links are listed.
 */
data class CategorySubCollection(
    val title: String? = null,
    val img: SubCollectionImg? = null,
    val type: CategoryType? = null,
    val link: SubCollectionLink? = null,
    val layout: String? = null,
    val subCollection: CategorySubCollection? = null,
    val links: ArrayList<SubCollectionLink>? = null
) : Serializable
