/*
 * Confirmation dialog for deleting a wishlist. Its texts come from the advanced wishlist language
 * settings, with fallbacks. Cancel dismisses the dialog, and the confirm button, when the device
 * is online, reports the choice through a DeleteWishListCallback set with setCallback. The binding
 * lives between onCreateView and onDestroyView, and onResume stretches the window to full width
 * every time the dialog resumes. Confirming does not dismiss the dialog; that is left to the
 * callback's owner.
 */
package com.bratelor.shopifymobileapp.ui.wishlist.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.databinding.DialogConfirmationBinding

class DeleteWishListDialog : AppCompatDialogFragment() {
    private var _binding: DialogConfirmationBinding? = null
    private val binding get() = _binding!!

    /**
     * Held only in memory; while it is null, the confirm button does nothing even when online.
     */
    private var mCallback: DeleteWishListCallback? = null
    /**
     * Both language sources are captured once, when the instance is created.
     */
    private var wishlistLanguage: AdvancedWishListStoreLanguageSettings? =
        BaseApplication.advancedWishListStoreSettings?.language
    private var mLanguage: AppLanguage? = BaseApplication.language

    fun setCallback(callback: DeleteWishListCallback?) {
        mCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The window attributes are set before super.onResume. The `!!` throws if the dialog or its
     * window is null.
     */
    override fun onResume() {
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            // The description is replaced only when deleteWishList is non-null and non-empty;
            // otherwise the layout's own text stays.
            BaseApplication.advancedWishListStoreSettings?.let {
                it.language?.let { setting ->
                    setting.title?.let { title ->
                        title.deleteWishList.let { message ->
                            if (message != "" && message != null) {
                                _binding?.labelDescription?.text = message
                            }
                        }
                    }
                }
            }
            // Falls back to "Warning" only when the value is null, so an empty alertTitle leaves a
            // blank title.
            labelTitle.text = BaseApplication.language?.alertTitle ?: "Warning"
            buttonLogout.text = wishlistLanguage?.button?.deleteYes ?: "Yes"
            buttonCancel.text = wishlistLanguage?.button?.deleteNo ?: "Cancel"

            buttonCancel.setOnClickListener { dismiss() }
            // The layout's logout button is reused here as the delete confirmation.
            buttonLogout.setOnClickListener {
                if (Utils.checkConnection(requireContext())) {
                    // The dialog stays open after this call unless the callback dismisses it.
                    mCallback?.onDelete()
                } else {
                    val message = mLanguage?.noInternetConnection
                    if (!message.isNullOrEmpty()) {
                        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                        snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                        snackbar.show()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Returns a bare dialog; the callback has to be attached separately with setCallback
         * before the user confirms.
         */
        fun newInstance(): DeleteWishListDialog {
            return DeleteWishListDialog()
        }
    }
}
