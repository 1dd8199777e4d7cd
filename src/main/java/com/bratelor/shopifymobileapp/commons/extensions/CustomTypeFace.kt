/*
 * Span that applies a custom typeface when text is measured and drawn, faking any style the new
 * typeface lacks.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * A span that draws its text in the given typeface; a null typeface keeps the paint's own.
 */
class CustomTypeFace(family: String, private val customTypeface: Typeface?) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint)
    }

    private fun applyCustomTypeFace(paint: Paint) {
        val typeface = customTypeface ?: return
        val oldStyle = paint.typeface?.style ?: 0
        // Style bits the old typeface had but the new one lacks: old BOLD_ITALIC (3) with new
        // ITALIC (2) gives 3 AND NOT 2 = 1, so bold is faked.
        val fake = oldStyle and typeface.style.inv()
        if (fake and Typeface.BOLD != 0) paint.isFakeBoldText = true
        if (fake and Typeface.ITALIC != 0) paint.textSkewX = -0.25f
        paint.typeface = typeface
    }
}
