/*
 * Builds a newsletter signup block inside the given LinearLayout and wires up its subscribe
 * button. showNewsLetter inflates the layout and appends it to mainView. It then fills the email
 * hint, title, subtitle and button text from the section data. Any of those three text views whose
 * value is null or empty is hidden.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.isEmailValid
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionNewsLetterBinding

class NewsLetterSection(
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout,
    private val onValidationFailed: (error: String) -> Unit,
    private val onSelectSubscription: (email: String, sBinding: SectionNewsLetterBinding) -> Unit
) {
    /**
     * Assigned by showNewsLetter, and the click listener reads it, so showNewsLetter must run
     * before any click is handled.
     */
    private lateinit var sBinding: SectionNewsLetterBinding
    private var mLanguage = BaseApplication.language

    fun showNewsLetter(sectionData: AppSectionData) {
        sBinding = SectionNewsLetterBinding.inflate(inflater)
        mainView.addView(sBinding.root)
        var email = sectionData.email
        // A null or blank email label falls back to the language's email text, then to a fixed
        // English default.
        if (email.isNullOrBlank()) {
            email = mLanguage?.email ?: "Email Address"
        }
        sBinding.etEmail.hint = email
        // The elvis branch runs only for a null heading: the lambda ends in an if-statement, so
        // let yields Unit, never null.
        sectionData.heading?.let {
            sBinding.tvTitle.text = it
            if (it == "") sBinding.tvTitle.beGone()
        } ?: sBinding.tvTitle.beGone()
        sectionData.subHeading?.let {
            sBinding.tvSubTitle.text = it
            if (it == "") sBinding.tvSubTitle.beGone()
        } ?: sBinding.tvSubTitle.beGone()
        sectionData.buttonText?.let {
            sBinding.btnSubscribe.text = it
            if (it == "") sBinding.btnSubscribe.beGone()
        } ?: sBinding.btnSubscribe.beGone()
        sBinding.btnSubscribe.setOnClickListener {
            val email = sBinding.etEmail.text.toString().trim()
            // Only a trimmed address that passes isEmailValid is handed, with the binding, to
            // onSelectSubscription; anything else is reported through onValidationFailed.
            if (email.isEmailValid()) onSelectSubscription(email, sBinding)
            else {
                onValidationFailed("Please enter a valid ${mLanguage?.email}")
            }
        }
    }
}
