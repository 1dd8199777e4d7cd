/*
 * Builds solid-colour bitmaps.
 */
package com.bratelor.shopifymobileapp.commons.utils

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * A bitmap of the given size filled with one colour.
 */
fun createImage(width: Int, height: Int, color: Int): Bitmap {
    // Sizes below 1 are raised to 1, since createBitmap rejects zero or negative sizes; 0 by 0
    // gives a 1 by 1 bitmap.
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    Canvas(bitmap).drawColor(color)
    return bitmap
}
