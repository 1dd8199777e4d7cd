/*
 * Shows a full-width, non-cancelable dialog offering an app update, with its title, description
 * and two buttons filled from the update state the caller sets. The caller assigns appUpdateState
 * and both callbacks before showing it. onCreateView inflates the binding, onViewCreated fills the
 * views for a forced or suggested update and wires the buttons, and onResume widens the window.
 * Neither button dismisses the dialog, so the callbacks decide what follows.
 */
package com.bratelor.shopifymobileapp.ui.forceUpdate

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import com.bratelor.shopifymobileapp.databinding.DailogForceUpdateFloatingBinding
import com.bratelor.shopifymobileapp.repository.models.sealedModels.AppUpdateType
import com.bratelor.shopifymobileapp.repository.models.sealedModels.ForceUpdate
import com.bratelor.shopifymobileapp.repository.models.sealedModels.SuggestUpdate
import org.koin.android.ext.android.inject

class AppUpdateFloatingDialog: AppCompatDialogFragment() {

    private val userAccount: UserAccountUtils by inject()
    private var _binding: DailogForceUpdateFloatingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    var onSelectUpdate: (() -> Unit)? = null
    var onCancelUpdate: ((appUpdate: AppUpdateType) -> Unit)? = null
    /**
     * Read only when the view is created, so it must be set before the dialog is shown; later
     * assignments do not refresh the text or colors.
     */
    var appUpdateState: AppUpdateType = ForceUpdate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initViewListeners()
    }

    private fun initViews() {
        // Back presses and outside touches cannot close the dialog, so only the caller's handling
        // of a button tap leads away from it.
        isCancelable = false
        when(appUpdateState){
            is ForceUpdate ->{
                setupForceUpdateData()
            }
            is SuggestUpdate ->{
                setupSuggestUpdateData()
            }
        }
    }

    private fun initViewListeners() {
        binding.btnAgree.setOnClickListener {
            onSelectUpdate?.invoke()
        }

        binding.btnCancel.setOnClickListener {
            // Passes the current state so the caller can tell whether a forced or a suggested
            // update was declined.
            onCancelUpdate?.invoke(appUpdateState)
        }
    }

    private fun setupForceUpdateData(){
        with(binding){
            // A null details leaves all four texts null, which show as empty.
            tvTitle.text = (appUpdateState as ForceUpdate).details?.title
            tvDescription.text = ((appUpdateState as ForceUpdate).details)?.desc
            btnAgree.text = ((appUpdateState as ForceUpdate).details)?.agreeButtonText
            btnCancel.text = ((appUpdateState as ForceUpdate).details)?.cancelButtonText

            // Button colors come from the account's forced-update settings, not from the state's
            // details. Missing colors fall back to a black button with white text, while a
            // malformed color string makes parseColor throw.
            btnAgree.setBackgroundColor(Color.parseColor(userAccount.forceUpdate?.agreeButtonColor ?: "#000000"))
            btnAgree.setTextColor(Color.parseColor(userAccount.forceUpdate?.agreeButtonTextColor ?: "#FFFFFF"))
            btnCancel.setBackgroundColor(Color.parseColor(userAccount.forceUpdate?.cancelButtonColor ?: "#000000"))
            btnCancel.setTextColor(Color.parseColor(userAccount.forceUpdate?.cancelButtonTextColor ?: "#FFFFFF"))
        }
    }

    private fun setupSuggestUpdateData(){
        with(binding){
            tvTitle.text = (appUpdateState as SuggestUpdate).details?.title
            tvDescription.text = ((appUpdateState as SuggestUpdate).details)?.desc
            btnAgree.text = ((appUpdateState as SuggestUpdate).details)?.agreeButtonText
            btnCancel.text = ((appUpdateState as SuggestUpdate).details)?.cancelButtonText

            // Same color handling as the forced branch, but it reads the account's
            // suggested-update settings.
            btnAgree.setBackgroundColor(Color.parseColor(userAccount.suggestUpdate?.agreeButtonColor ?: "#000000"))
            btnAgree.setTextColor(Color.parseColor(userAccount.suggestUpdate?.agreeButtonTextColor ?: "#FFFFFF"))
            btnCancel.setBackgroundColor(Color.parseColor(userAccount.suggestUpdate?.cancelButtonColor ?: "#000000"))
            btnCancel.setTextColor(Color.parseColor(userAccount.suggestUpdate?.cancelButtonTextColor ?: "#FFFFFF"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DailogForceUpdateFloatingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onResume() {
        // Get existing layout params for the window
        val params = dialog!!.window!!.attributes
        // Assign window properties to fill the parent
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        // The window spans the full screen width but is only as tall as its content.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Call super onResume after sizing
        dialog!!.window!!.attributes = params
        super.onResume()
    }
}
