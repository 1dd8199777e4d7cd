package com.bratelor.shopifymobileapp.repository.models.local

import android.view.View
import com.bratelor.shopifymobileapp.commons.hulkviews.FlashTextView

/**
 * A flash bar section shown on the home screen: its bar view, its animated text view and the text.
 */
data class FlashBarStuff(
    val view: View,
    val textView: FlashTextView,
    val text: String?
)
