/*
 * A full-width confirmation dialog on the shared confirmation layout. Its title and texts are set
 * here, and each button reports its choice to one listener that can be replaced. Texts are filled
 * before the buttons are wired, both in onViewCreated, and the binding exists only between
 * onCreateView and onDestroyView.
 */
package com.bratelor.shopifymobileapp.ui.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.databinding.DialogConfirmationBinding

/**
 * Asks before cancelling an order; the listener gets true for yes and false for no and closes
 * the dialog itself.
 */
class CancelOrderConfirmationDialog : AppCompatDialogFragment() {

    private var _binding: DialogConfirmationBinding? = null
    private val binding get() = _binding!!
    /**
     * Until listenToEvent is called, either button only dismisses the dialog.
     */
    private var dialogEventListener: (Boolean) -> Unit = { dismiss() }
    private var mLanguage: AppLanguage? = BaseApplication.language

    private fun initViews() {
        binding.buttonCancel.setOnClickListener { dialogEventListener(false) }
        // The layout's logout button serves as the Yes button and reports true.
        binding.buttonLogout.setOnClickListener { dialogEventListener(true) }
    }

    private fun setupLanguage() {
        binding.labelTitle.textColor(BaseApplication.appButton?.bgColor)
        binding.labelTitle.text = "Cancel Order"
        binding.labelDescription.text = "Are you sure you want to cancel this order?"
        binding.buttonLogout.text = "Yes"
        // Only the No text is localized; the title, the description and Yes are fixed English.
        binding.buttonCancel.text = mLanguage?.cancelButton ?: "No"
    }

    fun listenToEvent(listener: (Boolean) -> Unit) {
        dialogEventListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogConfirmationBinding.inflate(inflater, container, false)
        // A back press closes the dialog without calling the listener.
        dialog?.setCancelable(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        // Every resume stretches the window to full width with content height, before
        // super.onResume; this needs the fragment to be shown as a dialog, since dialog is
        // asserted non-null.
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLanguage()
        initViews()
    }
}
