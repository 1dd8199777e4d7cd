/*
 * Builds an "about us" block from one AppSectionData and appends it to the host LinearLayout: a
 * background image or colour, a heading, a subheading, body text and an optional button.
 * showAboutUs inflates the layout, fills in each part and hides the empty ones, then wires the
 * button. After that it calls applyStyle once per text view with that view's typography. In
 * form-builder mode the button is shown whenever it has text, and it opens the form id in
 * WebViewActivity. Otherwise the button's link goes to globalClickManager.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.getFontFace
import com.bratelor.shopifymobileapp.commons.extensions.getFontSize
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppTypographyContent
import com.bratelor.shopifymobileapp.databinding.SectionAboutUsBinding
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity

class AboutUsSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout,
    private val isFormBuilderType: Boolean = false

) {

    /**
     * Does nothing when content is null. The colour comes from color, falling back to textColor,
     * and fontSize is set as a plain float through TextView.textSize, which is in sp.
     */
    private fun applyStyle(view: TextView, content: AppTypographyContent?) {
        content?.also {
            view.textColor(hexCode = it.color ?: it.textColor)
            it.fontSize?.also { size -> view.textSize = size.toFloat() }

            // No typeface is resolved without a fontName. With dynamicFont on, the face is loaded
            // from the path in Dataset.fontLocation. For "custom" the key is fileName without
            // ".ttf", so "Brand.ttf" becomes "Brand". Any other font uses fontName followed by
            // weight. With dynamicFont off, the weight is mapped through getFontFace.
            val typeface: Typeface? = try {
                content.fontName?.let{
                    if (BaseApplication.appPlanFeatures?.settings?.dynamicFont==true){
                        val fontName = if (it=="custom") {content.fileName?.replace(".ttf","")} else {content.fontName+content.weight}
                        Typeface.createFromFile(Dataset.fontLocation[fontName])
                    } else {
                        content.weight.getFontFace(context)
                    }
                }
            } catch (e: Exception) {
                // Any exception while creating the typeface, for example a missing path, gives
                // null instead of failing the whole section.
                null
            }

            // The typeface is assigned even when it is null, so a missing fontName or a failed
            // load replaces whatever face the layout set.
            view.typeface = typeface

        }
    }


    fun showAboutUs(sectionData: AppSectionData) {
        val viewBinding = SectionAboutUsBinding.inflate(inflater)
        mainView.addView(viewBinding.root)

        // A missing bgType counts as "image". Any other value paints bgColor onto the image view
        // instead of loading a picture.
        when (sectionData.bgType ?: "image") {
            "image" -> sectionData.img?.let { img ->
                img.src?.let { src ->
                    viewBinding.ivImage.loadImage(src)
                }
            }

            else -> sectionData.bgColor?.let { bgColor ->
                viewBinding.ivImage.bgColor(bgColor)
            }
        }


        // The heading, subheading and body blocks all follow one rule: a null or exactly empty
        // string hides the view. A blank value such as " " stays visible.
        sectionData.heading?.apply {
            viewBinding.tvTitle.text = this
            if (this == ""){
                viewBinding.tvTitle.beGone()
            }

        } ?: viewBinding.tvTitle.beGone()


        sectionData.subHeading?.apply {
            viewBinding.tvSubTitle.text = this
            if (this == ""){
                viewBinding.tvSubTitle.beGone()
            }

        } ?: viewBinding.tvSubTitle.beGone()


        sectionData.body?.apply {
            viewBinding.tvDescription.text = this
            if (this == ""){
                viewBinding.tvDescription.beGone()
            }
        } ?: viewBinding.tvDescription.beGone()

        // Form-builder sections always allow the button. Either way it is shown only when
        // buttonText is non-null and not blank.
        val showButton = isFormBuilderType || sectionData.showButton
        if (showButton && sectionData.buttonText!=null && !sectionData.buttonText.isBlank()) {
            viewBinding.btnAboutUs.beVisible()
        sectionData.buttonText?.let {
            viewBinding.btnAboutUs.text = it
        }
            ?: viewBinding.btnAboutUs.beGone()
        }else {
            viewBinding.btnAboutUs.beGone()
        }

        // The listener is set even when the button is hidden. In form-builder mode, formId is sent
        // as the "webUrl" extra.
        viewBinding.btnAboutUs.setOnClickListener {
            if (isFormBuilderType) context.startActivity(
                Intent(context, WebViewActivity::class.java).putExtra(
                    "webUrl",
                    sectionData.formId
                )
            )
            else context.globalClickManager(sectionData.link)
        }

        // Styling runs after the text has been set. The button goes through the same TextView
        // styling as the labels.
        applyStyle(viewBinding.tvTitle, sectionData.headingTypography)
        applyStyle(viewBinding.tvSubTitle, sectionData.subheadingTypography)
        applyStyle(viewBinding.tvDescription, sectionData.bodyTypography)
        applyStyle(viewBinding.btnAboutUs, sectionData.buttonTypography)

        // The button background falls back to black when there is no button typography or it has
        // no bgColor.
        val btnBgColor = sectionData.buttonTypography?.bgColor ?:"#000000"
        viewBinding.btnAboutUs.bgColor(btnBgColor)

    }


}
