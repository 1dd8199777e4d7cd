/*
 * Builds one flash bar: inflates the offer bar layout, appends it to mainView, styles it from an
 * AppSectionData, and records its views and text in the shared flashBarViewList. Each call adds a
 * new bar and a new list entry.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.getFontFace
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionOfferBarBinding
import com.bratelor.shopifymobileapp.repository.models.local.FlashBarStuff
import java.util.ArrayList

class FlashBarSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout,
    private val flashBarViewList: ArrayList<FlashBarStuff>
) {
    fun showFlashBar(sectionData: AppSectionData) {

        val ofBy = SectionOfferBarBinding.inflate(inflater)

        mainView.addView(ofBy.root)

        ofBy.viewOfferBar.bgColor(sectionData.bgColor)

        sectionData.textColor?.let { ofBy.tvOfferBar.textColor(it) }

        // The bar text is hidden unless both a text and an animation type are set
        sectionData.flashText?.let { offer ->
            ofBy.tvOfferBar.run {
                // Only a null flashText hides the text view; with a text but a null or
                // unrecognised animationType, the text is set and no effect is applied.
                originalText(offer)
                sectionData.animationType?.run {
                    when (this) {
                        "fade_effect" -> {
                            fadeEffect()
                        }
                        "typewriter_effect" -> {
                            typewriterEffect()
                        }
                        "marquee" -> {
                            marqueeEffect()
                        }
                    }
                }
            }
        } ?: ofBy.tvOfferBar.beGone()

        // Any textSize other than "large" or "medium", including null, falls to 11; the value goes
        // to setTextSize(float), which reads it as sp.
        val textSize = when (sectionData.textSize) {
            "large" -> 17f
            "medium" -> 14f
            else -> 11f
        }
        ofBy.tvOfferBar.setTextSize(textSize)

        // For "custom" the font key is fileName without ".ttf", e.g. "Brand.ttf" becomes "Brand";
        // otherwise it is fontName and fontWeight joined as text.
        val fontName = if (sectionData.fontName == "custom") {
            sectionData.fileName?.replace(
                ".ttf",
                ""
            )
        } else {
            sectionData.fontName + sectionData.fontWeight
        }

        // Any exception thrown while loading leaves fontFace null, and that null is what
        // setTypeface receives.
        val fontFace = try {

            val dynamicFont =
                BaseApplication.appPlanFeatures?.settings?.dynamicFont == true

            if (dynamicFont) {
                Typeface.createFromFile(Dataset.fontLocation[fontName])
            } else {
                sectionData.fontWeight.getFontFace(context)
            }
        } catch (e: Exception) {
            null
        }
        ofBy.tvOfferBar.setTypeface(fontFace)

        // The entry is added on every call, even when flashText is null and the text view is
        // hidden.
        flashBarViewList.add(
            FlashBarStuff(
                ofBy.viewOfferBar,
                ofBy.tvOfferBar,
                sectionData.flashText
            )
        )
    }
}
