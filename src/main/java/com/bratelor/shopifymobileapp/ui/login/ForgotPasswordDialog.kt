/*
 * Shows a bottom sheet that asks for an email address and passes it to a callback once it passes
 * validation. Builder holds the callback, build() creates the fragment and copies the callback in,
 * and show() adds it under a fixed tag. After the view is created, labels come from the app
 * language object. Both the keyboard action and the button run checkEmailValidation, which either
 * shows an error toast or invokes onForgotPassword with the trimmed text.
 */
package com.bratelor.shopifymobileapp.ui.login

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.hideKeyboard
import com.bratelor.shopifymobileapp.commons.extensions.setEditorActionListener
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.databinding.BottomSheetUserInputBinding

/**
 * Instances are meant to come from Builder; the callback is set on the instance and is lost if the
 * system recreates the fragment through the public no-arg constructor.
 */
class ForgotPasswordDialog : BottomSheetDialogFragment() {
    /**
     * Captured once when the fragment is constructed, so later changes to BaseApplication.language
     * do not reach an open sheet.
     */
    private var mLanguage : AppLanguage? = BaseApplication.language
    private var _binding: BottomSheetUserInputBinding? = null
    var onForgotPassword: ((userNameOrId: String) -> Unit)? = null
    /**
     * Throws if used before onCreateView or after onDestroyView; the listeners that read it only
     * fire while the view exists.
     */
    private val binding get() = _binding!!

    class Builder(context: Context) {
        private var onForgotPassword: ((userNameOrId: String) -> Unit)? = null

        /**
         * Null when the context is not a FragmentActivity; show() then returns null and nothing is
         * displayed.
         */
        private val manager: FragmentManager? = if (context is FragmentActivity) {
            context.supportFragmentManager
        } else null


        fun onForgotPassword(listener: (userNameOrId: String) -> Unit): Builder {
            onForgotPassword = listener
            return this
        }

        fun build(): ForgotPasswordDialog {
            val dialog = ForgotPasswordDialog()
            dialog.onForgotPassword = onForgotPassword
            return dialog
        }

        fun show(): ForgotPasswordDialog? {
            return manager?.let { build().apply { show(it, "ForgotPasswordDialog") } }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetUserInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be freed even while the fragment instance is kept.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initUI()
        viewListeners()
    }

    private fun viewListeners() {
        // The keyboard action hides the keyboard before validating, while the button path leaves
        // it as it is.
        binding.etEmailAddress.setEditorActionListener {
            activity?.hideKeyboard()
            checkEmailValidation()
        }

        binding.buttonCheck.setOnClickListener {
            checkEmailValidation()
        }
    }

    private fun checkEmailValidation() {
        var error = false
        if (TextUtils.isEmpty(binding.etEmailAddress.text.toString().trim())) {
            "Please enter ${mLanguage?.email}".showToast(requireContext())
            error = true
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmailAddress.text.toString().trim()).matches()) {
            "Please enter a valid ${mLanguage?.email}".showToast(requireContext())
            error = true
        }
        if (!error) {
            onForgotPassword?.invoke(binding.etEmailAddress.text.toString().trim())
        }
    }

    private fun initUI() {
        // Set the animation resource
        binding.animationView.setAnimation(R.raw.lottie_forgot_password)
        // The layout also holds a name-or-ID field, and hiding it leaves email as the only input.
        binding.etNameOrId.beGone()
        binding.etEmailAddress.hint = mLanguage?.email
        binding.buttonCheck.text = mLanguage?.submitText
        binding.labelTitle.text = mLanguage?.forgotPassword
        binding.labelDescription.text = mLanguage?.forgotPasswordDescription

        binding.etEmailAddress.imeOptions = 6
        Utils.setCursorColor(binding.etEmailAddress, Color.parseColor("#333333"))
    }
}
