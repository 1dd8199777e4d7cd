/*
 * Bitmap and animation helpers for image views.
 */
package com.bratelor.shopifymobileapp.commons.utils

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

/**
 * The receiver is the width: 42.dp.createImage(42.dp, color) gives a 42 dp square.
 */
fun Int.createImage(height: Int, color: Int): Bitmap = createImage(this, height, color)

/**
 * Rotates the image from one angle to another, e.g. an expand arrow from 0 to -270 degrees.
 */
fun ImageView.animateView(fromDegrees: Float, toDegrees: Float) {
    // The animation always starts at fromDegrees, not at the current rotation, so a repeat call
    // jumps back first; it runs for 300 ms.
    ObjectAnimator.ofFloat(this, View.ROTATION, fromDegrees, toDegrees).apply {
        duration = 300
        start()
    }
}
