/*
 * A span that applies a typeface from typography settings to bottom navigation labels, set once in
 * the constructor. With dynamic fonts enabled in the plan settings, the font is read from a file
 * whose path comes from Dataset.fontLocation. Otherwise the weight is turned into a typeface by
 * getFontFace. Drawing and measuring both use the same typeface, so measured width matches the
 * drawn text.
 */
package com.bratelor.shopifymobileapp.commons.utils

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.bratelor.shopifymobileapp.commons.extensions.getFontFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppTypographyContent

class BottomNavigationMenuSpannable(context: Context, fontSetting: AppTypographyContent?) : MetricAffectingSpan() {

    var context: Context = context
    var fontSetting: AppTypographyContent? = null
    /**
     * Stays null when there is no font name, no weight, or loading throws; the span then sets a
     * null typeface on the paint.
     */
    var typeface: Typeface? = null
        private set

    init {
        this.fontSetting = fontSetting
        try {
            if (this.fontSetting?.fontName != null) {
                if (BaseApplication.appPlanFeatures?.settings?.dynamicFont == true) {

                    // For fontName "custom" the lookup key is the file name without ".ttf", so
                    // "brand.ttf" gives "brand"; for any other name the key is fontName followed
                    // directly by weight.
                    typeface = Typeface.createFromFile(
                        Dataset.fontLocation[if (this.fontSetting?.fontName == "custom") this.fontSetting?.fileName?.replace(
                            ".ttf",
                            ""
                        ) else this.fontSetting?.fontName + "" + this.fontSetting?.weight]
                    )
                } else {
                    if (this.fontSetting?.weight != null)
                        // Without a weight nothing is set and typeface stays null.
                        typeface = this.fontSetting!!.weight!!.getFontFace(this.context)
                }
            }
        } catch (e: Exception) {
            // The default typeface is kept when the font cannot be loaded
        }

    }

    override fun updateDrawState(tp: TextPaint) {
        tp.typeface = typeface
    }

    override fun updateMeasureState(p: TextPaint) {
        p.typeface = typeface
    }

}
