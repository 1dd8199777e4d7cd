/*
 * Material button styled from the app-wide button settings, with optional XML attributes
 * overriding the corner radius, background color and text color. Each property setter applies its
 * value to the view as soon as setTypeArray assigns it. updateButtonTextColor lets callers
 * override the text color later.
 */
package com.bratelor.shopifymobileapp.commons.hulkviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import com.google.android.material.button.MaterialButton
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.controller.BaseApplication

class HulkButton : MaterialButton {
    /**
     * With appButton set but no borderRadius, 5 is converted by dpToPx; with no appButton at all,
     * 5 is used as is.
     */
    private val hulkBtnRadius = if ( BaseApplication.appButton != null) {
        dpToPx(context, BaseApplication.appButton?.borderRadius?.toFloat() ?: 5F)
    } else 5
    private val hulkBtnBGColor = BaseApplication.appButton?.bgColor ?: "#000000"
    private val hulkBtnTextColor = BaseApplication.appButton?.textColor ?: "#FFFFFF"

    /**
     * Setting any of these three applies it at once. They are assigned only in setTypeArray, so a
     * button built with only a Context keeps MaterialButton's own corners and colors.
     */
    private var btRadius: Int? = null
        set(value) {
            field = value
            updateButtonCorner()
        }

    private var btBGColor: String? = null
        set(value) {
            field = value
            updateButtonBGColor()
        }

    private var btTextColor: String? = null
        set(value) {
            field = value
            updateButtonTextColor()
        }

    /**
     * Runs before the secondary constructor bodies, so the defaults and the font are in place
     * before XML attributes are read.
     */
    init {
        this.gravity = Gravity.CENTER
        this.setButtonFontSize(context, BaseApplication.appSubHeadingFont)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        getAttrs(attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defaultStyle: Int) : super(
        context,
        attributeSet,
        defaultStyle
    ) {
        getAttrs(attributeSet, defaultStyle)
    }

    /**
     * Calling recycle in finally returns the TypedArray even if reading it throws.
     */
    private fun getAttrs(attr: AttributeSet) {
        val typeArray = context.obtainStyledAttributes(attr, R.styleable.HulkButton)
        try {
            setTypeArray(typeArray)
        } finally {
            typeArray.recycle()
        }
    }

    private fun getAttrs(attr: AttributeSet, defaultStyle: Int) {
        val typeArray =
            context.obtainStyledAttributes(attr, R.styleable.HulkButton, defaultStyle, 0)
        try {
            setTypeArray(typeArray)
        } finally {
            typeArray.recycle()
        }
    }

    // Indices of the radius, text color and background color attributes in R.styleable.HulkButton
    private fun setTypeArray(typeArray: TypedArray) {
        btRadius = if (typeArray.hasValue(0)) {
            // Read as a plain integer, not a dimension, so the XML value is used as pixels.
            typeArray.getInteger(0, hulkBtnRadius)
        } else {
            hulkBtnRadius
        }
        btBGColor = if (typeArray.hasValue(2)) {
            typeArray.getString(2)
        } else {
            hulkBtnBGColor
        }
        btTextColor = if (typeArray.hasValue(1)) {
            typeArray.getString(1)
        } else {
            hulkBtnTextColor
        }
    }

    private fun updateButtonBGColor() {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        this.setBackgroundColor(btBGColor?.let { Color.parseColor(it) } ?: Color.parseColor(hulkBtnBGColor))
    }

    private fun updateButtonCorner() {
        this.cornerRadius = btRadius ?: hulkBtnRadius
    }

    /**
     * A passed color is applied but not stored, so a later call with no argument returns to
     * btTextColor.
     */
    fun updateButtonTextColor(color: String? = null) {
        val colorH = color ?: btTextColor
        val setColor = Color.parseColor(colorH ?: hulkBtnTextColor)
        this.setTextColor(setColor)
    }
}
