/*
 * Parses JSON into the reified type T, keeping generic arguments through a TypeToken.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> Gson.toAnyObject(json: String?): T {
    return this.fromJson(json, object : TypeToken<T>() {}.type)
}
