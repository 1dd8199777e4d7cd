/*
 * Converts dp values to pixels, checks numbers for being non-negative and parses floats with a
 * fallback.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * Adding 0.5 rounds the result: 3 at density 1.5 gives 5 here, while dpToPx truncates the same
 * value to 4.
 */
fun Float.getDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun Int.getDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Zero counts as positive, and null is treated as 0, so it returns true.
 */
fun Double?.isNumberPositive() = (this ?: 0.0) >= 0

fun Int.isNumberPositive() = this >= 0

fun dpToPx(activity:Context, dp: Float): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp,
    activity.resources.displayMetrics
).toInt()

/**
 * Null, blank or unparsable text gives 0f.
 */
fun String?.getFlotNumber() =if (this.isNullOrBlank())0f else kotlin.runCatching { this!!.toFloat() }.getOrDefault(0f)
