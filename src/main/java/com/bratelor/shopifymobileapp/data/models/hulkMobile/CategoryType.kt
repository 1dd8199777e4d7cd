/*
 * Gson maps the JSON value "subCollections" to SubCollections; an unknown value reads as null.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

/**
 * Kind of a category entry; an entry of any other kind opens its link.
 */
enum class CategoryType {
    @SerializedName("subCollections")
    SubCollections
}
