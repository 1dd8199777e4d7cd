/*
 * Typeface and size helpers shared by the custom views and buttons, plus a dp-to-pixel conversion.
 * The typeface choice depends on the plan's dynamic font switch.
 */
package com.bratelor.shopifymobileapp.commons.hulkviews

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import com.bratelor.shopifymobileapp.commons.extensions.getFontFace
import com.bratelor.shopifymobileapp.commons.extensions.getFontSize
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppTypographyContent
import com.google.android.material.button.MaterialButton

/**
 * The downloaded font when the plan enables dynamic fonts, otherwise the bundled font for the
 * weight; null when no typography is set.
 */
internal fun getStoreTypeface(context: Context, content: AppTypographyContent?): Typeface? {
    content ?: return null
    // Comparing with true makes a missing plan, settings object or flag count as off.
    return if (BaseApplication.appPlanFeatures?.settings?.dynamicFont == true) {
        content.getFontTypeFace(Dataset.fontLocation)
    } else {
        content.weight.getFontFace(context)
    }
}

internal fun MaterialButton.setButtonFontSize(context: Context, content: AppTypographyContent?) {
    getStoreTypeface(context, content)?.let { typeface = it }
    // The text size changes only when a size is returned; the typeface is set before it,
    // independently.
    content.getFontSize()?.let { textSize = it }
}

/**
 * toInt truncates, so 1.5 dp at density 2.625 is 3.9375 and becomes 3, unlike Int.dp, which
 * rounds.
 */
internal fun dpToPx(context: Context, dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
