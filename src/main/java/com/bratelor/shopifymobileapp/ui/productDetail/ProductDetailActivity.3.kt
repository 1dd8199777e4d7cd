/*
 * Turns the results of restock, wishlist, review and question requests on the product detail
 * screen into Snackbar messages, styled with the app's subheading font, plus any state changes
 * that follow. Each handler receives a response object or an error string. The restock, review and
 * question handlers first hide mLoader or dismiss the open dialog. Each handler then picks the
 * text to show: a configured text when present, otherwise the server's message, and nothing at all
 * when both are empty. The wishlist handlers also update shared state (the stored guest UUID,
 * isProductWishListed, the wishlist icon) and trigger a status refresh or a reload of the
 * customer's lists.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.getWithoutHtmlTags
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.setWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockMasterAppSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockNotifyMeResponse
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.reviews.WriteAReviewDialog
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList

/**
 * The lint suppressions cover the whole activity; the handlers here rely on the binding,
 * preferences, mLoader and wViewModel members it inherits or holds.
 */
@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(), CoroutineScope,
    CustomSectionsFragment.SectionsScrollListener {
    /**
     * Cleared by the delete handler just before setupWishListIcon runs, so the icon reflects the
     * removal.
     */
    private var isProductWishListed = false
    /**
     * Dismissed as soon as a question-creation response arrives, whatever its content.
     */
    private var mCreateHulkQuestionDialog: AlertDialog? = null

    /**
     * Shared by both review handlers, which dismiss it before looking at the result.
     */
    var writeReviewDialog: WriteAReviewDialog? = null
    private val wishListLanguage: AdvancedWishListStoreLanguageSettings? = null
    /**
     * Emptied after every Hulk review response, success or not, so a later review starts with no
     * files.
     */
    private var hulkAppFiles: ArrayList<GalleryData> = ArrayList()
    /**
     * Only popupJson.registerMsg is read here, to pick the restock success text.
     */
    private var restockMasterSettings: RestockMasterAppSettings? = null


    /**
     * The loader is hidden before the null check, so a null response still releases the screen.
     */
    fun handleRestockSubscriptionResponse(response: RestockNotifyMeResponse?) {
        mLoader.hide()
        if (response == null) return
        // The match is exact and case-sensitive, so "Success" goes to the else branch and is shown
        // verbatim.
        if (response.statusMessage == "success") {

            // Prefer the configured register message; fall back to the default text only when none is set
            val registerMsg = restockMasterSettings?.popupJson?.registerMsg
            // A configured but empty message shows nothing at all; the default text appears only
            // when registerMsg is null.
            if (registerMsg != null) {
                if (registerMsg.isNotEmpty()) {
                    Snackbar.make(
                        binding.constraintLayout,
                        registerMsg,
                        Snackbar.LENGTH_LONG
                    ).apply {
                        // When appSubHeadingFont is null, the safe call yields null and that null
                        // is what gets assigned as the typeface; every Snackbar in this class is
                        // styled the same way.
                        view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }.show()
                }
            } else
                Snackbar.make(
                    binding.constraintLayout,
                    "We'll notify you.",
                    Snackbar.LENGTH_LONG
                ).apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()

        } else {
            // Any non-success status text is shown as-is; a null or empty status shows nothing.
            val statusMessage = response.statusMessage
            if (!statusMessage.isNullOrEmpty()) {
                Snackbar.make(
                    binding.constraintLayout,
                    statusMessage,
                    Snackbar.LENGTH_LONG
                ).apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            }
        }

    }

    /**
     * Hides the loader first, then shows only a non-empty error; a null or empty message means
     * success and shows nothing.
     */
    fun handleRestockRocketResponse(errorMsg: String?) {
        mLoader.hide()
        if (!errorMsg.isNullOrEmpty()) {
            Snackbar.make(
                binding.constraintLayout,
                errorMsg,
                Snackbar.LENGTH_LONG
            ).apply {
                view.findViewById<TextView>(R.id.snackbar_text).typeface =
                    BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
            }.show()
        }
    }

    fun handleAddToWishListResponse(response: AdvancedWishListResponse?) {
        // Only the first entry of the comma-separated configured message is shown
        val responseMessage: String =
            if (preferences.isLoggedIn) {
                // split on a string without commas returns a one-element list, so get(0) yields
                // the whole text, e.g. "Added to list" stays as is, while "Added,Saved" gives
                // "Added".
                wishListLanguage?.successMessage?.forLoginUsers?.split(",")?.get(0) ?: ""
            } else {
                wishListLanguage?.successMessage?.withoutLogin?.split(",")?.get(0) ?: ""
            }
        // The configured message counts as empty when nothing is left after removing the tags; in
        // that case the server's message is used instead, if it is non-empty.
        if (responseMessage.getWithoutHtmlTags()  == "") {
            response?.message?.let {
                if (it.isNotEmpty()) {
                    Snackbar.make(getBinding().constraintLayout, it, Snackbar.LENGTH_LONG).apply {
                        view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }.show()
                }
            }
        } else {
            Snackbar.make(
                binding.constraintLayout,
                responseMessage.getWithoutHtmlTags() ,
                Snackbar.LENGTH_LONG
            ).apply {
                view.findViewById<TextView>(R.id.snackbar_text).typeface =
                    BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
            }.show()
        }

        // Keep the guest wishlist id returned by the first add
        if (preferences.wishListGuestUUID == null && response != null) {
            // The UUID is written before getProductStatusForWishLists runs, so that call already
            // finds it in preferences.
            response.data?.uuid?.let { uuid ->
                preferences.wishListGuestUUID = uuid
            }
        }
        // Runs after every add response, including a null one.
        getProductStatusForWishLists(true)

    }

    /**
     * Any non-empty server message is shown, then the customer's lists are reloaded so the new
     * list appears.
     */
    fun handleCreateWishListResponse(newListResponse: AdvancedWishListResponse?) {
        newListResponse?.message?.let {
            if (it.isNotEmpty()) {
                Snackbar.make(
                    binding.constraintLayout,
                    it,
                    Snackbar.LENGTH_LONG
                ).apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            }
        }
        // The stored user id is passed through decodeShopifyId before the list request is made.
        val decodedCustomerId = preferences.userId.decodeShopifyId()
        wViewModel.getListOfWishLists(decodedCustomerId, BaseApplication.DEV_URL)
    }

    fun handleDeleteFromWishListResponse(deleteResponse: AdvancedWishListResponse?) {
        // The status refresh starts before the message is chosen; the local flag and icon are
        // updated at the end.
        getProductStatusForWishLists(true)
        val removedProductMessage = wishListLanguage?.successMessage?.forItemRemoved ?: ""
        // A configured removal message overrides the server's message; when no configured text
        // exists, the server's message is used if non-empty.
        if (removedProductMessage == "") {
            deleteResponse?.message?.let {
                if (it.isNotEmpty()) {
                    Snackbar.make(getBinding().constraintLayout, it, Snackbar.LENGTH_LONG).apply {
                        view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }.show()
                }
            }
        } else {
            Snackbar.make(
                binding.constraintLayout,
                removedProductMessage,
                Snackbar.LENGTH_LONG
            ).apply {
                view.findViewById<TextView>(R.id.snackbar_text).typeface =
                    BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
            }.show()
        }
        // Set unconditionally, even when deleteResponse is null.
        isProductWishListed = false
        setupWishListIcon()

    }


    /**
     * Only an error is reported; on success the dialog simply closes without a message.
     */
    fun handleCreateReviewsResponse(errorMsg: String?) {
        writeReviewDialog?.dismiss()
        if (!errorMsg.isNullOrEmpty()) {
            Snackbar.make(
                binding.constraintLayout,
                errorMsg,
                Snackbar.LENGTH_LONG
            ).apply {
                view.findViewById<TextView>(R.id.snackbar_text).typeface =
                    BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
            }.show()
        }

    }

    /**
     * The dialog and loader are released before the null check, so a failed request never leaves
     * them on screen.
     */
    fun handleCreateHulkQuestionResponse(questionData: HulkReviewCreateResponse?) {
        mCreateHulkQuestionDialog?.dismiss()
        mLoader.hide()
        if (questionData != null) {
            val message = questionData.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(
                    binding.constraintLayout,
                    message,
                    Snackbar.LENGTH_LONG
                ).apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            }
        }
    }

    /**
     * Dismisses the dialog and clears hulkAppFiles before any check, so both happen even for a
     * null response.
     */
    fun handleCreateHulkReviewResponse(reviewsData: HulkReviewCreateResponse?) {
        writeReviewDialog?.dismiss()
        hulkAppFiles.clear()
        // An e-mail error takes precedence; otherwise the response message is shown
        if (reviewsData?.errors != null && reviewsData?.errors?.email?.get(0) != null
            && reviewsData?.errors?.email?.get(0) != ""
        ) {
            // Example: errors.email = ["invalid"] with message "Saved" shows "invalid"; email =
            // [""] with message "Thanks" shows "Thanks".
            val emailError = reviewsData?.errors?.email?.get(0)
            if (!emailError.isNullOrEmpty()) {
                Snackbar.make(
                    binding.constraintLayout,
                    emailError,
                    Snackbar.LENGTH_LONG
                ).apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            }
        } else if (reviewsData?.message != null && reviewsData?.message != "") {
            // Reached only when there is no usable e-mail error; an empty message shows nothing.
            val message = reviewsData?.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(
                    binding.constraintLayout,
                    message,
                    Snackbar.LENGTH_LONG
                ).apply {
                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            }
        }
    }

}
