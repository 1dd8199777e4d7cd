/*
 * Bottom sheet that collects an email address to subscribe to wishlist alerts, reusing a generic
 * input layout with its name field hidden. It takes its texts from the wishlist language settings,
 * with fixed fallbacks. Both the keyboard's done action and the button run checkEmailValidation.
 * That check shows a toast for empty or malformed input and a snackbar when offline; otherwise it
 * hands the trimmed address to the callback. setCallback has to be called before the user submits,
 * or a valid address goes nowhere.
 */
package com.bratelor.shopifymobileapp.ui.wishlist.dialogs

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.hideKeyboard
import com.bratelor.shopifymobileapp.commons.extensions.setEditorActionListener
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.BottomSheetUserInputBinding

class SubscribeToWishListDialog : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(): SubscribeToWishListDialog {
            return SubscribeToWishListDialog()
        }
    }

    /**
     * Set through setCallback; the dialog calls only onSubscribe on it.
     */
    private var mCallback: SubscribeToWishListCallback? = null
    private var _binding: BottomSheetUserInputBinding? = null
    private val binding get() = _binding!!

    /**
     * Read once when the fragment is constructed, so later changes to the app's settings do not
     * reach this instance.
     */
    private val wishlistLanguage = BaseApplication.advancedWishListStoreSettings?.language
    private val mLanguage = BaseApplication.language

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetUserInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initUI()
        viewListeners()
    }

    fun setCallback(callback: SubscribeToWishListCallback?) {
        this.mCallback = callback
    }

    private fun initUI() {
        binding.animationView.setAnimation(R.raw.lottie_email_subscription)
        // Only the email field is used here.
        binding.etNameOrId.beGone()
        binding.labelTitle.text = wishlistLanguage?.popup?.title?: "Subscribe and get alert about your Wishlist"
        // The description is blank when no subscribe message is configured.
        binding.labelDescription.text = wishlistLanguage?.popup?.subscribeMessage?: ""
        binding.buttonCheck.text = wishlistLanguage?.subscribe?.buttonText?: "Subscribe"
        binding.etEmailAddress.hint = wishlistLanguage?.subscribe?.inputFieldText?: "Enter your email"
        // Makes the keyboard show a done action, which the editor action listener below reacts to.
        binding.etEmailAddress.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    private fun viewListeners() {
        // The keyboard path hides the keyboard before validating; the button path does not.
        binding.etEmailAddress.setEditorActionListener {
            activity?.hideKeyboard()
            checkEmailValidation()
        }
        binding.buttonCheck.setOnClickListener { checkEmailValidation() }
    }

    private fun checkEmailValidation(){
        // The when yields a message only for the two invalid-input branches; the other branches
        // return, so the toast below shows only those messages. For example, input of only spaces
        // trims to empty and hits the first branch.
        val validate = when {
            // Check if the trimmed EditText is empty
            TextUtils.isEmpty(binding.etEmailAddress.text.toString().trim()) -> "Please enter ${mLanguage?.email}"
            // Check a valid email via Patterns
            !android.util.Patterns.EMAIL_ADDRESS.matcher(binding.etEmailAddress.text.toString().trim()).matches() -> "Please enter a valid ${mLanguage?.email}"
            // Connectivity is checked only once the format passes, so offline users still see
            // format errors first.
            !Utils.checkConnection(requireContext()) -> {
                val noInternetConnection = mLanguage?.noInternetConnection
                // If no offline text is configured, nothing is shown and nothing is submitted.
                if (!noInternetConnection.isNullOrEmpty()) {
                    val snackbar = Snackbar.make(binding.root, noInternetConnection, Snackbar.LENGTH_SHORT)
                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    snackbar.show()
                }
                return
            }
            else -> {
                // The trimmed text is passed on, the same text the format check ran on.
                mCallback?.onSubscribe(binding.etEmailAddress.text.toString().trim())
                // The dialog stays open after submitting; closing it is left to the callback's
                // owner.
                return
            }
        }
        validate.showToast(requireContext())
    }

}
