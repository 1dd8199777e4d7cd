/*
 * Shows a bottom sheet that asks for an email address, an order number or both, then passes what
 * was typed to a callback supplied by the caller. The visible fields, labels and hints come from
 * BaseApplication.orderUi and BaseApplication.language, with built-in English text used when those
 * are missing. Builder creates the fragment, attaches the callback and shows it through the
 * activity's fragment manager. onViewCreated then fills in the UI and wires the listeners. The
 * check button calls back and dismisses only after validateForm passes.
 */
package com.bratelor.shopifymobileapp.ui.orderTracker

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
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
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderUi

/**
 * Instances are meant to come from Builder, which attaches the listener; the public no-arg
 * constructor lets the fragment manager recreate the dialog.
 */
class DialogTrackOrder : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding may only be read between those
     * two calls; outside them the !! throws.
     */
    private var _binding: BottomSheetUserInputBinding? = null
    private val binding get() = _binding!!

    /**
     * Only Builder assigns this. A dialog recreated through the no-arg constructor starts with it
     * null, so a valid submit then just dismisses.
     */
    var onOrderTrack: ((email: String, idNumber: String) -> Unit)? = null

    private var mLanguage: AppLanguage? = BaseApplication.language

    private fun initUI() {
        binding.animationView.setAnimation(R.raw.lottie_ost)
        val orderUi: OrderUi? = BaseApplication.orderUi
        // requiredInput is compared ignoring case. "email" hides the order-number field and
        // "orderid" hides the email field. Any other value, or null, leaves both fields visible.
        orderUi?.requiredInput?.let { requiredInput ->
            if (requiredInput.equals("email", true)) {
                binding.etNameOrId.beGone()
            } else if (requiredInput.equals("orderid", true)) {
                binding.etEmailAddress.beGone()
            }
        }
        binding.labelDescription.text =
            mLanguage?.ostDialogDescription ?: "Enter below details and find out your package details"
        binding.labelTitle.text =
            BaseApplication.orderUi?.translations?.searchPage?.searchFormTitle ?: "Order Tracker"

        /* For Dialog Editor Text Fields */
        binding.etEmailAddress.hint = BaseApplication.orderUi?.translations?.searchPage?.emailAddressPlaceholder ?: "Email Address"
        binding.etNameOrId.hint = BaseApplication.orderUi?.translations?.searchPage?.orderNumberPlaceholder ?: "Order Number"
        Utils.setCursorColor(binding.etEmailAddress, Color.parseColor("#333333"))
        Utils.setCursorColor(binding.etNameOrId, Color.parseColor("#333333"))
        binding.buttonCheck.text = BaseApplication.orderUi?.btnText ?: "Find Order"
    }

    /**
     * Checks only visible fields, in this order: email empty, email not matching
     * Patterns.EMAIL_ADDRESS, then order number empty. The first failure shows a toast and returns
     * false. For example, when only the email field is shown, the order-number check is skipped
     * entirely.
     */
    private fun validateForm(): Boolean {
        if (binding.etEmailAddress.visibility == View.VISIBLE && binding.etEmailAddress.text.toString().isEmpty()) {
            val field = BaseApplication.language?.email ?: "Email"
            "Please enter $field".showToast(requireContext())
            return false
        }
        if (binding.etEmailAddress.visibility == View.VISIBLE && !Patterns.EMAIL_ADDRESS.matcher(binding.etEmailAddress.text.toString()).matches()) {
            val field = BaseApplication.language?.email ?: "Email"
            "Please enter a valid $field".showToast(requireContext())
            return false
        }
        if (binding.etNameOrId.visibility == View.VISIBLE && binding.etNameOrId.text.toString().isEmpty()) {
            "Please enter Order Number".showToast(requireContext())
            return false
        }
        return true
    }

    private fun viewListeners() {
        // The keyboard action in the email field moves focus to the order-number field. In the
        // order-number field it only hides the keyboard and does not submit.
        binding.etEmailAddress.setEditorActionListener {
            binding.etNameOrId.requestFocus()
        }
        binding.etNameOrId.setEditorActionListener {
            activity?.hideKeyboard()
        }
        binding.buttonCheck.setOnClickListener {
            if (validateForm()) {
                // Both fields are read even when one is hidden, so the field hidden by
                // requiredInput is normally passed as an empty string.
                onOrderTrack?.invoke(binding.etEmailAddress.text.toString(), binding.etNameOrId.text.toString())
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetUserInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding views after its view is
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initUI()
        viewListeners()
    }

    class Builder(context: Context) {
        /**
         * Null when the context is not a FragmentActivity. In that case show() returns null
         * without creating a dialog, while build() still works.
         */
        private val manager = (context as? FragmentActivity)?.supportFragmentManager
        private var onOrderTrack: ((email: String, idNumber: String) -> Unit)? = null

        fun onOrderTrack(listener: (email: String, idNumber: String) -> Unit): Builder {
            this.onOrderTrack = listener
            return this
        }

        fun build(): DialogTrackOrder {
            val dialog = DialogTrackOrder()
            dialog.onOrderTrack = onOrderTrack
            return dialog
        }

        fun show(): DialogTrackOrder? {
            val manager = this.manager ?: return null
            return build().also {
                it.show(manager, "DialogTrackOrder")
            }
        }
    }
}
