/*
 * Plain-function forms of the id extensions, for callers that do not use receivers.
 */
package com.bratelor.shopifymobileapp.commons.extensions

fun decodeShopifyId(id: String?): String? = id.decodeShopifyId()

fun encodeProductID(id: String): String = id.encodeProductID()
