/*
 * Shows an app update prompt as a bottom sheet whose title, description, button labels and colors
 * depend on whether the state is a forced or a suggested update. Callers set appUpdateState and
 * both callbacks before the fragment's view is created. onCreateView inflates the binding, then
 * onViewCreated fills the views from the state and wires both buttons to the callbacks. Texts come
 * from the state's details, while button colors come from the injected account settings, so the
 * two sources are read separately.
 */
package com.bratelor.shopifymobileapp.ui.forceUpdate

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import com.bratelor.shopifymobileapp.data.models.hulkMobile.UpdateDialogStyle
import com.bratelor.shopifymobileapp.databinding.DailogForceUpdateBottomSheetBinding
import com.bratelor.shopifymobileapp.repository.models.sealedModels.AppUpdateType
import com.bratelor.shopifymobileapp.repository.models.sealedModels.ForceUpdate
import com.bratelor.shopifymobileapp.repository.models.sealedModels.SuggestUpdate
import org.koin.android.ext.android.inject

class AppUpdateBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Read only once, in onViewCreated, so assigning it after the view exists does not restyle the
     * sheet. It defaults to a ForceUpdate built with no arguments.
     */
    var appUpdateState: AppUpdateType = ForceUpdate()
    /**
     * Receives the current state so the caller can tell a declined forced update from a declined
     * suggestion. Neither button dismisses the sheet by itself.
     */
    var onCancelUpdate: ((AppUpdateType) -> Unit)? = null
    var onSelectUpdate: (() -> Unit)? = null
    private var _binding: DailogForceUpdateBottomSheetBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView assigns _binding.
     */
    private val binding
        get() = checkNotNull(_binding)
    private val userAccount:UserAccountUtils by inject()

    private fun initViewListeners() {
        binding.btnAgree.setOnClickListener {
            onSelectUpdate?.invoke()
        }
        binding.btnCancel.setOnClickListener {
            onCancelUpdate?.invoke(appUpdateState)
        }
    }

    private fun initViews() {
        // Back presses and taps outside cannot close the sheet, so it closes only when the caller
        // dismisses it, typically from one of the callbacks.
        isCancelable = false
        when (appUpdateState) {
            is ForceUpdate -> setupForceUpdateData()
            is SuggestUpdate -> setupSuggestUpdateData()
        }
    }

    private fun setupForceUpdateData() {
        // The cast holds because initViews routes here only for ForceUpdate. A null details leaves
        // every text null, which shows an empty view.
        val forceUpdate: UpdateDialogStyle? = (appUpdateState as ForceUpdate).details
        binding.tvTitle.text = forceUpdate?.title
        binding.tvDescription.text = forceUpdate?.desc
        binding.btnAgree.text = forceUpdate?.agreeButtonText
        binding.btnCancel.text = forceUpdate?.cancelButtonText
        // A missing color falls back to a black background with white text. Color.parseColor
        // throws IllegalArgumentException on a malformed string such as "#12G", so a bad
        // configured value crashes here.
        binding.btnAgree.setBackgroundColor(
            Color.parseColor(userAccount.forceUpdate?.agreeButtonColor ?: "#000000")
        )
        binding.btnAgree.setTextColor(
            Color.parseColor(userAccount.forceUpdate?.agreeButtonTextColor ?: "#FFFFFF")
        )
        binding.btnCancel.setBackgroundColor(
            Color.parseColor(userAccount.forceUpdate?.cancelButtonColor ?: "#000000")
        )
        binding.btnCancel.setTextColor(
            Color.parseColor(userAccount.forceUpdate?.cancelButtonTextColor ?: "#FFFFFF")
        )
    }

    private fun setupSuggestUpdateData() {
        // Mirrors the forced path, but takes its colors from the suggestUpdate settings instead of
        // forceUpdate.
        val suggestUpdate: UpdateDialogStyle? = (appUpdateState as SuggestUpdate).details
        binding.tvTitle.text = suggestUpdate?.title
        binding.tvDescription.text = suggestUpdate?.desc
        binding.btnAgree.text = suggestUpdate?.agreeButtonText
        binding.btnCancel.text = suggestUpdate?.cancelButtonText
        binding.btnAgree.setBackgroundColor(
            Color.parseColor(userAccount.suggestUpdate?.agreeButtonColor ?: "#000000")
        )
        binding.btnAgree.setTextColor(
            Color.parseColor(userAccount.suggestUpdate?.agreeButtonTextColor ?: "#FFFFFF")
        )
        binding.btnCancel.setBackgroundColor(
            Color.parseColor(userAccount.suggestUpdate?.cancelButtonColor ?: "#000000")
        )
        binding.btnCancel.setTextColor(
            Color.parseColor(userAccount.suggestUpdate?.cancelButtonTextColor ?: "#FFFFFF")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DailogForceUpdateBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both steps need the binding that onCreateView has just set. Styling runs first, then the
        // click listeners are attached.
        initViews()
        initViewListeners()
    }

}
