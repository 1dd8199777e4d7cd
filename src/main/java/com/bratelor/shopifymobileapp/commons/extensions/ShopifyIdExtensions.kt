/*
 * Converts between plain numeric ids and Shopify global ids, and builds the GraphQL request body
 * and bearer header text used with the Storefront API.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.util.Base64
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private const val GID_PREFIX = "gid://shopify/"

/**
 * The numeric part of a Shopify global id: "gid://shopify/Product/123" and its Base64 form both
 * give "123"; a plain id is returned as is and null stays null.
 */
fun String?.decodeShopifyId(): String? {
    if (this.isNullOrBlank()) return this
    val gid = if (startsWith(GID_PREFIX)) this else {
        // Other text is tried as Base64; a decode failure or a result without the prefix returns
        // the input, so "123" stays "123".
        runCatching { String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8) }
            .getOrNull()?.takeIf { it.startsWith(GID_PREFIX) } ?: return this
    }
    return gid.substringAfterLast("/").substringBefore("?")
}

/**
 * Any gid is kept whatever its type, so encodeVariantID leaves a Product gid unchanged.
 */
private fun String.toShopifyGid(type: String): String =
    if (startsWith(GID_PREFIX)) this else "$GID_PREFIX$type/$this"

/**
 * "123" becomes "gid://shopify/Product/123", the id form the Storefront API (2023-01) uses; an id
 * that is already a gid is kept.
 */
fun String.encodeProductID(): String = toShopifyGid("Product")

fun String.encodeVariantID(): String = toShopifyGid("ProductVariant")

fun String.encodeBlogID(): String = toShopifyGid("Blog")

/**
 * The Storefront API takes the query text as an application/graphql body.
 */
fun String.toGraphQLBody(): RequestBody = toRequestBody("application/graphql; charset=utf-8".toMediaTypeOrNull())

/**
 * A null token gives "Bearer " with nothing after it.
 */
fun String?.getToBearerToken(): String = "Bearer ${this ?: ""}"

/**
 * The file name at the end of a URL without its query, so
 * "https://cdn.shopify.com/files/shirt.jpg?v=12" gives "shirt.jpg".
 */
fun String.getLastComponent(): String = substringBefore("?").substringBefore("#").trimEnd('/').substringAfterLast("/")
