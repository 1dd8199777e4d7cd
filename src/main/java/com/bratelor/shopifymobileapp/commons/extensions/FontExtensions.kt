/*
 * Resolves typography settings into typefaces, text sizes and colors, then applies them to text
 * views and menu items. When the plan's dynamicFont flag is on, the typeface is loaded from a file
 * whose path is looked up in Dataset.fontLocation. Otherwise the weight string picks one of the
 * bundled Poppins fonts.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppTypographyContent

import java.util.HashMap

/**
 * For the "custom" font, the lookup key is the file name without ".ttf"; for any other font it is
 * fontName followed by weight, e.g. "Inter" and "700" give "Inter700". A null fontName, or any
 * exception from the lookup or from loading the file, including a missing path, gives null.
 */
fun AppTypographyContent.getFontTypeFace(namePathMap: HashMap<String, String>): Typeface? {
    try {
        if (fontName != null) {
            val filePath =
                if (fontName == "custom") {
                    namePathMap[fileName?.replace(".ttf", "")]
                } else {
                    namePathMap[fontName + weight]
                }
            return Typeface.createFromFile(filePath)
        }
    } catch (ex: Exception) {
    }
    return null
}

fun AppTypographyContent?.getFontColor() = this?.color

/**
 * Unknown or null weights fall back to regular, and "black" reuses the extra-bold font.
 */
fun String?.getFontFace(context: Context) = when (this) {
    "black" -> ResourcesCompat.getFont(context, R.font.poppins_extra_bold)
    "bold" -> ResourcesCompat.getFont(context, R.font.poppins_bold)
    "extraBold" -> ResourcesCompat.getFont(context, R.font.poppins_extra_bold)
    "semibold" -> ResourcesCompat.getFont(context, R.font.poppins_semibold)
    "medium" -> ResourcesCompat.getFont(context, R.font.poppins_medium)
    "regular","normal" -> ResourcesCompat.getFont(context, R.font.poppins_regular)
    "light" -> ResourcesCompat.getFont(context, R.font.poppins_light)
    else -> ResourcesCompat.getFont(context, R.font.poppins_regular)
}

/**
 * For example, "16px" gives 16f; text that is still not a number after "px" is removed throws
 * NumberFormatException.
 */
fun AppTypographyContent?.getFontSize() = this?.size?.replace("px", "")?.toFloat()

/**
 * With content null, the typeface becomes regular Poppins when dynamicFont is off and null when it
 * is on, and size and color stay unchanged.
 */
fun TextView.setTextFontSizeColor(context: Context, content: AppTypographyContent?) {
    val fontTypeFace = if (BaseApplication.appPlanFeatures?.settings?.dynamicFont == true) {
        content?.getFontTypeFace(Dataset.fontLocation)
    } else {
        content?.weight.getFontFace(context)
    }
    typeface = fontTypeFace
    content?.getFontSize()?.let { textSize = it }
    content?.getFontColor()?.let { setTextColor(Color.parseColor(it)) }
}

/**
 * Ignores dynamicFont and always uses the file lookup, so a failed lookup clears the typeface.
 */
fun TextView.setTextFontSize(context: Context, content: AppTypographyContent?) {
    typeface = content?.getFontTypeFace(Dataset.fontLocation)
    content?.getFontSize()?.let { textSize = it }
}

fun MenuItem.setMenuTitleTypography(context: Context, content: AppTypographyContent?) {
    val fontTypeFace =
        if (BaseApplication.appPlanFeatures?.settings?.dynamicFont == true)
            content?.getFontTypeFace(Dataset.fontLocation)
        else
            content?.weight.getFontFace(context)
    // Wraps the item's whole current title in a CustomTypeFace span built from the chosen
    // typeface.
    val applyFontToMenuItem: (String, MenuItem) -> Unit = { fontFamily, font ->
        val customFont = fontTypeFace
        val mNewTitle = SpannableString(font.title)
        mNewTitle.setSpan(CustomTypeFace(fontFamily, customFont), 0, mNewTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        font.title = mNewTitle
    }
    applyFontToMenuItem("", this)
}
