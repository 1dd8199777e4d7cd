/*
 * String helpers for validation, HTML cleanup, token expiry, order status labels, date formatting
 * and clickable spans. Both status helpers share one conversion that turns upper-case,
 * underscore-joined values into capitalised words.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.View
import androidx.core.text.HtmlCompat
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Trims first, so an address typed with surrounding spaces still passes.
 */
fun String.isEmailValid(): Boolean = Patterns.EMAIL_ADDRESS.matcher(trim()).matches()

/**
 * The text with its HTML markup and entities resolved, trimmed; markup alone gives "".
 */
fun String.getWithoutHtmlTags(): String =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

/**
 * Machine translation escapes quotes and other characters as HTML entities and may swap in
 * typographic quotes; this puts the JSON text back into a parseable form.
 */
fun String.formatLanguage(): String =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        .replace('\u201C', '"').replace('\u201D', '"').replace('\u201E', '"')
        .replace('\u2018', '\'').replace('\u2019', '\'')
        .trim()

/**
 * True while the stored customer token expiry ("2024-03-05T10:00:00Z" or with an offset) is still
 * ahead; an empty or unreadable value counts as expired.
 */
fun String.checkAccessTokenExpiryTime(): Boolean {
    if (isBlank()) return false
    // Tried in order and the first that parses decides; the UTC zone matters only for the third,
    // whose quoted Z is plain text, while the first two take the offset from the text.
    val patterns = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss'Z'")
    for (pattern in patterns) {
        val expiry = runCatching {
            SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(this)
        }.getOrNull() ?: continue
        // Compared with the device clock, so a wrong device time shifts the result.
        return expiry.after(Date())
    }
    return false
}

/**
 * "PARTIALLY_FULFILLED" lowercases to "partially_fulfilled", splits at "_" into two words, and
 * each gets a capital first letter; doubled separators leave empty pieces, which are dropped.
 */
private fun String.toStatusText(): String =
    lowercase(Locale.ROOT).split('_', ' ').filter { it.isNotEmpty() }
        .joinToString(" ") { word -> word.replaceFirstChar { it.titlecase(Locale.getDefault()) } }

/**
 * A Storefront fulfillment status such as "PARTIALLY_FULFILLED" as display text
 * ("Partially Fulfilled").
 */
fun String.toOrderFulfillmentStatus(language: AppLanguage?): String = toStatusText()

/**
 * A Storefront financial status such as "PARTIALLY_REFUNDED" as display text
 * ("Partially Refunded").
 */
fun String.toOrderFinancialStatus(language: AppLanguage?): String = toStatusText()

/**
 * The receiver is the date pattern; month is zero-based, as date pickers give it.
 */
fun String.getDateAsRequired(year: Int, month: Int, dayOfMonth: Int): String {
    // Only the date fields are set, so the calendar keeps the current time of day; the pattern is
    // applied in the device locale.
    val calendar = Calendar.getInstance().apply { set(year, month, dayOfMonth) }
    return SimpleDateFormat(this, Locale.getDefault()).format(calendar.time)
}

/**
 * The receiver with clickText (its first occurrence) made clickable in the given colour,
 * underlined when hyperLink and bold when bold; text without clickText is returned unstyled.
 */
fun String.getClickableSpan(
    clickText: String,
    color: Int,
    hyperLink: Boolean,
    bold: Boolean,
    onClick: () -> Unit
): SpannableString {
    val spannable = SpannableString(this)
    val start = indexOf(clickText)
    // The emptiness check matters because indexOf of an empty string is 0, which would give a
    // zero-length span.
    if (start < 0 || clickText.isEmpty()) return spannable
    val end = start + clickText.length
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        // The colour and underline replace the default link style, since the base updateDrawState
        // is not called.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = hyperLink
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // The bold span covers exactly the clickable range.
    if (bold) spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}
