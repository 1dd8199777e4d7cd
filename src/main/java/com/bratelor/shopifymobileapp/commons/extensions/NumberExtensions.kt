/*
 * Pixel and colour helpers.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.content.res.Resources
import androidx.core.graphics.ColorUtils

/**
 * Uses the system display density and rounds to nearest: 10.dp at density 2.625 is 26.25 + 0.5,
 * truncated to 26.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * True for colours dark enough to need light text or icons on top.
 */
fun Int.isDark(): Boolean = ColorUtils.calculateLuminance(this) < 0.5

fun Boolean.toNotificationInt(): Int = if (this) 1 else 0
