/*
 * JSON helpers: Gson parsing and serialisation through the shared BaseApplication.gson instance,
 * and org.json checks on raw text.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Json {
    /**
     * The anonymous TypeToken keeps the full reified type, so List<Model> parses into models, not
     * maps; bad input throws, unlike toAnyObject.
     */
    inline fun <reified T> parse(json: String): T =
        BaseApplication.gson.fromJson(json, object : TypeToken<T>() {}.type)
}

/**
 * Null when the text is not JSON of type T.
 */
inline fun <reified T> String?.toAnyObject(): T? =
    runCatching { BaseApplication.gson.fromJson<T>(this, object : TypeToken<T>() {}.type) }.getOrNull()

val Any.toJsonString: String
    get() = BaseApplication.gson.toJson(this)

fun String.isValidJson(): Boolean {
    val text = trim()
    return try {
        // Text starting with "[" must be an array and anything else an object, so a bare number or
        // string gives false.
        if (text.startsWith("[")) JSONArray(text) else JSONObject(text)
        true
    } catch (e: JSONException) {
        false
    }
}

/**
 * The text when it is a JSON array, otherwise null.
 */
fun String.getJSONArray(): String? =
    try {
        JSONArray(trim()).toString()
    } catch (e: JSONException) {
        null
    }
