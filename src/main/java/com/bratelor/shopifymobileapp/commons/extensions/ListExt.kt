/*
 * Collection helpers: type-checked list casts, defaults and copies for nullable lists, and tagging
 * Storefront attribute lists with device details.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import com.shopify.buy3.Storefront

/**
 * Throws when any element is not a T, which includes null elements when T is a non-null type.
 */
inline fun <reified T> List<*>.checkItemsAre(): List<T> {
    if (this.any { it !is T }) throw NullPointerException()
    return this as List<T>
}

fun ArrayList<Storefront.AttributeInput>.addDeviceDetails(deviceId: String) {
    add(Storefront.AttributeInput("device_id", deviceId))
    add(Storefront.AttributeInput("source", "HulkMobileAppBuilder-Android"))
}

fun List<*>?.isListOfNulls():Boolean{
    // A null or empty list counts as all nulls.
    return this?.all { it == null } ?: true
}

fun <T> ArrayList<T>?.orEmptyList() = this ?: arrayListOf()

/**
 * Builds a new list sized for one more element, leaving the receiver unchanged.
 */
public operator fun <T> Collection<T>.plus(element: T): List<T> {
    val result = ArrayList<T>(size + 1)

    result.addAll(this)
    result.add(element)
    return result
}

fun <T> List<T>?.toArrayList() =
    ArrayList<T>(this ?: arrayListOf<T>())
