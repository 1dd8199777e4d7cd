/*
 * Serializable because CategoryCollection holds it, and CategoryCollection is passed as an intent
 * extra.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import java.io.Serializable

data class SubCollectionImg(
    val src: String? = null
) : Serializable
