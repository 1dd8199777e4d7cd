/*
 * Plain-function forms of the span, date and price extensions, plus a relative-time label.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.content.Context
import android.text.SpannableString
import android.text.format.DateUtils

fun getClickableSpan(
    text: String,
    clickText: String,
    color: Int,
    hyperLink: Boolean,
    bold: Boolean,
    onClick: () -> Unit
): SpannableString = text.getClickableSpan(clickText, color, hyperLink, bold, onClick)

fun getDateAsRequired(format: String, year: Int, month: Int, dayOfMonth: Int): String =
    format.getDateAsRequired(year, month, dayOfMonth)

/**
 * "5 minutes ago", "Yesterday" and so on; a null time gives an empty text.
 */
fun formatRelativeDate(context: Context, timeInMillis: Long?): CharSequence {
    timeInMillis ?: return ""
    // Minute resolution means anything under a minute is shown in minutes, never seconds; future
    // times read as "In ..." instead of "... ago".
    return DateUtils.getRelativeTimeSpanString(
        timeInMillis,
        System.currentTimeMillis(),
        DateUtils.MINUTE_IN_MILLIS
    )
}

fun isValidComparePrice(comparePrice: String?, price: Float?): Boolean = comparePrice.isValidComparePrice(price)
