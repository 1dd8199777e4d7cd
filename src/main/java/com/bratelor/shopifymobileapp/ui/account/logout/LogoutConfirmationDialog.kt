/*
 * Shows a logout confirmation dialog whose texts come from the app-wide language object and whose
 * title colour follows the app button background colour. A caller registers a callback with
 * listenToEvent, which must happen before logout is pressed because that click invokes the
 * callback without a check. Pressing logout clears stored user data through the injected
 * preferences, reports true to the callback and dismisses. Cancel only dismisses and never calls
 * back. The binding exists only between onCreateView and onDestroyView, and views are filled and
 * wired in onViewCreated.
 */
package com.bratelor.shopifymobileapp.ui.account.logout

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.bratelor.shopifymobileapp.commons.extensions.clearUser
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.databinding.DialogConfirmationBinding
import org.koin.android.ext.android.inject

class LogoutConfirmationDialog : AppCompatDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: DialogConfirmationBinding? = null
    private val binding get() = _binding!!
    private val preferences: SharedPreferences by inject()
    /**
     * Assigned only through listenToEvent; being lateinit, it throws if onLogoutClicked runs
     * before it is set.
     */
    private lateinit var dialogEventListener: (Boolean) -> Unit

    /**
     * Read once when the fragment is constructed, so a later change to BaseApplication.language
     * does not reach an already created dialog.
     */
    private var mLanguage: AppLanguage? = BaseApplication.language

    private fun initViews() {
        binding.buttonCancel.setOnClickListener(::onCancelClicked)
        binding.buttonLogout.setOnClickListener(::onLogoutClicked)
    }

    private fun setupLanguage() {

        binding.labelTitle.textColor(BaseApplication.appButton?.bgColor)

        // When mLanguage is null every assignment below sets null, leaving the views without text.
        binding.labelTitle.text = mLanguage?.logoutConfirmationHeading
        binding.labelDescription.text = mLanguage?.logoutConfirmationDescription
        binding.buttonLogout.text = mLanguage?.logoutConfirmationPositiveButton
        binding.buttonCancel.text = mLanguage?.logoutConfirmationNegativeButton

    }

    fun listenToEvent(listener: (Boolean) -> Unit) {
        dialogEventListener = listener
    }

    private fun onLogoutClicked(view: View) {
        // Preferences are cleared before the callback runs, so the listener already sees the
        // cleared user state; this is the only path that reports an event, always with true.
        preferences.clearUser()
        dialogEventListener(true)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogConfirmationBinding.inflate(inflater, container, false)
        // Lets the back button close the dialog, which like cancel does not notify the listener.
        dialog?.setCancelable(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onResume() {
        // Widens the dialog window to full width with content height; the non-null assertions
        // assume the fragment is being shown as a dialog with a window.
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps need the binding created in onCreateView; texts are set before the click
        // listeners are attached.
        setupLanguage()
        initViews()
    }

    companion object {
        const val ARGS_LOGOUT_TAG = "ARGS_LOGOUT_TAG"
    }
}
