/*
 * A text view that shows the text given to originalText with one of four effects: typing it out
 * character by character, fading it in, scrolling it as a marquee, or showing it plainly. Callers
 * call originalText and then one effect selector before start, which acts on the stored effect.
 * With no selector, start shows the text plainly.
 */
package com.bratelor.shopifymobileapp.commons.hulkviews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.animation.AlphaAnimation

class FlashTextView : HulkTextView {


    private var mText: CharSequence? = null

    private var mIndex = 0

    private val typewriterEffectCharDelay: Long = 100
    private val fadeEffectDuration: Long = 2000
    private var fadeEffectFromFloat = 0f
    private val fadeEffectToFloat = 1f

    private var effect: Effect = Effect.None

    private val mHandler = Handler(Looper.getMainLooper())

    private fun noneEffect() {
        text = mText
    }

    private fun startFadeEffect() {
        val fadeAnimationEffect = AlphaAnimation(
            fadeEffectFromFloat, fadeEffectToFloat
        )

        fadeAnimationEffect.duration = fadeEffectDuration

        text = mText

        clearAnimation()

        startAnimation(fadeAnimationEffect)
    }

    private val characterAdder: Runnable = object : Runnable {
        override fun run() {
            // Shows the first mIndex characters, then advances. For "Hi" the ticks show "", "H"
            // and "Hi", and stop once mIndex reaches 3, past the length of 2. mText must be set
            // beforehand or the !! throws.
            text = mText!!.subSequence(0, mIndex++)

            if (mIndex <= mText!!.length) {
                mHandler.postDelayed(this, typewriterEffectCharDelay)
            }
        }
    }

    private fun startTypewriterEffect() {
        mIndex = 0

        text = ""

        // Removing pending runs first keeps a restart from driving two typing loops at once.
        mHandler.removeCallbacks(characterAdder)
        mHandler.postDelayed(characterAdder, typewriterEffectCharDelay)
    }

    private fun startMarqueeEffect() {
        text = mText
        // Marquee scrolling only runs while the view is selected and shows a single line.
        isSelected = true
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context) : super(context)

    fun originalText(text: CharSequence?) {
        mText = text
    }

    fun typewriterEffect() {
        effect = Effect.TypeWriterEffect
    }

    fun fadeEffect() {
        effect = Effect.FadeEffect
    }

    fun marqueeEffect() {
        effect = Effect.Marquee
    }

    fun start() {
        when (effect) {
            Effect.TypeWriterEffect -> {
                startTypewriterEffect()
            }

            Effect.FadeEffect -> {
                startFadeEffect()
            }

            Effect.Marquee -> {
                startMarqueeEffect()
            }

            Effect.None -> {
                noneEffect()
            }
        }
    }

    enum class Effect {
        TypeWriterEffect, FadeEffect, Marquee, None
    }

}
