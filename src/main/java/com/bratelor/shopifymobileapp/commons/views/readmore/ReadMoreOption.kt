/*
 * Immutable settings for the read-more feature, built through Builder. Each Builder call stores
 * one value and returns the same builder for chaining. build copies the current values into a new
 * ReadMoreOption.
 */
package com.bratelor.shopifymobileapp.commons.views.readmore

import android.content.Context
import android.graphics.Color

/**
 * Settings for shortening long texts behind a "read more" label: textLength counts characters
 * (textLengthType 1) or lines (textLengthType 0).
 */
class ReadMoreOption private constructor(builder: Builder) {

    val context: Context = builder.context
    val textLength: Int = builder.textLength
    val textLengthType: Int = builder.textLengthType
    val moreLabel: String = builder.moreLabel
    val moreLabelColor: Int = builder.moreLabelColor
    val labelUnderLine: Boolean = builder.labelUnderLine
    val expandAnimation: Boolean = builder.expandAnimation

    class Builder(internal val context: Context) {
        /**
         * Defaults: 100 characters, a blue "read more" label without underline, and no expand
         * animation.
         */
        internal var textLength = 100
        internal var textLengthType = 1
        internal var moreLabel = "read more"
        internal var moreLabelColor = Color.BLUE
        internal var labelUnderLine = false
        internal var expandAnimation = false

        fun textLength(length: Int): Builder = apply { textLength = length }

        fun textLengthType(type: Int): Builder = apply { textLengthType = type }

        fun moreLabel(label: String): Builder = apply { moreLabel = label }

        fun moreLabelColor(color: Int): Builder = apply { moreLabelColor = color }

        fun labelUnderLine(underLine: Boolean): Builder = apply { labelUnderLine = underLine }

        fun expandAnimation(animate: Boolean): Builder = apply { expandAnimation = animate }

        /**
         * Values are copied here, so later Builder changes do not affect options already built.
         */
        fun build(): ReadMoreOption = ReadMoreOption(this)
    }
}
