/*
 * Shows a bottom sheet that asks for a wishlist name. When the user saves a non-blank name while
 * online, it builds a CreateAWishList request and hands it to a callback the caller supplies.
 * Builder collects that callback, build() creates the fragment and attaches it, and show()
 * displays the fragment through the activity's support fragment manager. The view binding exists
 * only between onCreateView and onDestroyView, and onViewCreated fills in the texts before it
 * wires up the save button. The dialog only checks, assembles and dismisses; the callback's owner
 * does the actual creation.
 */
package com.bratelor.shopifymobileapp.ui.wishlist.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.CreateAWishList
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.databinding.BottomSheetUserInputBinding
import org.koin.android.ext.android.inject

/**
 * Instances are meant to come from Builder.build(), which is where the callback gets attached;
 * the public no-arg constructor lets the fragment manager recreate the dialog.
 */
class CreateWishListDialog : BottomSheetDialogFragment() {
    private var _binding: BottomSheetUserInputBinding? = null
    /**
     * The `!!` throws if this is read before onCreateView or after onDestroyView has cleared the
     * backing field.
     */
    private val binding get() = _binding!!
    private val preferences: SharedPreferences by inject()
    /**
     * Read once when the instance is constructed, so a later change to BaseApplication.language
     * does not reach an open dialog.
     */
    private var mLanguage: AppLanguage? = BaseApplication.language
    /**
     * Held only in memory. When it is null, a valid save still dismisses the dialog, but nothing
     * receives the request.
     */
    var onCreateWishList: ((CreateAWishList) -> Unit)? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetUserInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the reference to the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initUI()
        viewListeners()
    }

    @SuppressLint("SetTextI18n")
    private fun initUI() {
        binding.run {
            animationView.setAnimation(R.raw.lottie_wishlist)
            // The shared input layout also has an email field, which this dialog hides because it
            // only asks for a name.
            etEmailAddress.beGone()
            etNameOrId.hint = "Ex. Watch"
            // The fallback title is used only when the settings or their language are null. If
            // language exists but wishList or create is null, the lambda still returns Unit, so
            // the title is set to null instead of the fallback.
            BaseApplication.advancedWishListStoreSettings?.language?.let {
                labelTitle.text = it.wishList?.create
            } ?: run {
                labelTitle.text = "Create New WishList"
            }
            labelDescription.text = "Please, enter a unique name of your Wishlist. later, it will help you to identify from multiple Wishlist."
            buttonCheck.text = "Save"
        }
    }

    private fun viewListeners() = binding.run {
        buttonCheck.setOnClickListener {
            // The name is trimmed before the check, so a value such as "   " counts as empty and
            // shows the toast.
            if (binding.etNameOrId.text.toString().trim() == "") {
                "Please enter wishlist name".showToast(requireContext(), Toast.LENGTH_LONG)
            } else {
                if (Utils.checkConnection(requireContext())) {
                    // The dialog is dismissed first, and the callback receives the request
                    // afterwards in the same click.
                    dismiss()
                    val newWishList = CreateAWishList()
                    // The customer id is the stored userId passed through decodeShopifyId.
                    newWishList.customerId = preferences.userId.decodeShopifyId()
                    newWishList.name = binding.etNameOrId.text.toString().trim()
                    newWishList.shop = BaseApplication.DEV_URL
                    onCreateWishList?.invoke(newWishList)
                } else {
                    // When offline, a snackbar appears only if a non-empty localized message
                    // exists; otherwise the click has no visible effect.
                    val message = mLanguage?.noInternetConnection
                    if (!message.isNullOrEmpty()) {
                        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                        // If appSubHeadingFont is null, the snackbar text typeface is set to null.
                        snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                        snackbar.show()
                    }
                }
            }
        }
    }

    class Builder(context: Context) {
        /**
         * This is null when the context is not a FragmentActivity. In that case show() returns
         * null and no dialog appears.
         */
        private val manager = (context as? FragmentActivity)?.supportFragmentManager
        private var onCreateWishList: ((CreateAWishList) -> Unit)? = null

        fun onCreateWishList(listener: (CreateAWishList) -> Unit) = apply {
            onCreateWishList = listener
        }

        /**
         * The callback is copied when build() runs, so a listener set on the Builder afterwards
         * does not reach a dialog that was already built.
         */
        fun build() = CreateWishListDialog().also {
            it.onCreateWishList = onCreateWishList
        }

        /**
         * Returns the dialog that was shown, or null when there is no fragment manager.
         */
        fun show() = manager?.let {
            build().apply {
                show(it, DIALOG_KEY)
            }
        }

        companion object {
            /**
             * Tag passed to the fragment manager for this dialog's transaction.
             */
            private const val DIALOG_KEY = "CreateWishListDialog"
        }
    }
}
