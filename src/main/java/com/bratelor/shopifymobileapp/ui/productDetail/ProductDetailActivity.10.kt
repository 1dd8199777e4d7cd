/*
 * Drives part of a product detail screen: it lets the user pick or create wishlists for the shown
 * product, chooses which restock dialog to open, and fills the title, vendor, labels, price and
 * SKU views. Product, language and wishlist state sit in nullable fields such as productData,
 * mLanguage and wishLists, and views fall back to English defaults or are hidden while those are
 * null. Wishlist changes go from SelectWishListDialog, through the chosen variant, to wViewModel.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyVariantNode
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.CreateWishListDialog
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.SelectWishListDialog
import kotlinx.coroutines.CoroutineScope

@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(),
    CoroutineScope,
    CustomSectionsFragment.SectionsScrollListener {

    /**
     * Paired with wishLists and handed as one Pair to SelectWishListDialog; either may still be
     * null when passed.
     */
    private var wishListIds: ArrayList<String>? = null
    private var wishLists: ArrayList<AdvancedWishListModel>? = null
    /**
     * Kept so both the create-wishlist callback and the update callback can dismiss the open
     * selection dialog; the reference stays set after dismissal.
     */
    private var selectWishListDialog: SelectWishListDialog? = null

    private fun openCreateWishListDialog() {
        CreateWishListDialog.Builder(this)
            .onCreateWishList {
                // Closes the selection dialog first, so it is not left open behind the loader,
                // then passes the callback's value straight to wViewModel.createAWishList.
                selectWishListDialog?.dismiss()
                mLoader.show()
                wViewModel.createAWishList(it)
            }.show()
    }

    /**
     * Restock Master takes priority: when both features are enabled only showRestockMasterDialog
     * runs, and when neither is, nothing is shown.
     */
    private fun openEnabledRestockDialog() {
        if (AppFeatures.isRestockMasterEnabled)
            showRestockMasterDialog()
        else if (AppFeatures.isRestockRocketEnabled)
            showRestockRocketPopup()
    }

    /**
     * Builds a comma-separated list of decoded collection ids, e.g. two collections give "a,b";
     * with no collections or a null productData the result is an empty string.
     */
    private fun productCollectionIds(): String {
        val collectionId = ArrayList<String>()
        productData?.collections?.edges?.forEach {
            collectionId.add(it.node?.id?.decodeShopifyId().toString())
        }
        return collectionId.joinToString(",")
    }

    override var mLanguage: AppLanguage? = null
    private var productData: ShopifyProductNode? = null
    private val hulkReviewSetting: HulkReviewSettings? = null
    private var decodedProductId: String? = null
    private var pageSettings: AppSectionData? = null


    /**
     * Builds and shows the wishlist picker; the update callback receives the selected wishlist ids
     * and sends the whole selection as one request, so an empty selection removes the product
     * instead of adding it.
     */
    private fun selectWishListDialog() {
        selectWishListDialog =
            SelectWishListDialog.Builder(this).pdpWishListPair(Pair(wishLists, wishListIds))
                .onOpenCreateWishlistDialog {
                    openCreateWishListDialog()
                }
                .onUpdateWishlists {
                    selectWishListDialog?.dismiss()
                    // Without a connection nothing is sent; a Snackbar appears only if mLanguage
                    // has a non-empty noInternetConnection text, otherwise the tap has no visible
                    // effect.
                    if (Utils.checkConnection(context = this)) {
                        mLoader.show()
                        // Falls back to the first variant when none matches the selected name
                        val id = if (selectVariantName == null)
                            productData?.variants?.edges?.get(0)?.node?.id
                        else
                            productData?.variants?.edges?.filter { it.node?.title == selectVariantName }
                                ?.let {
                                    if (it.isNotEmpty())
                                        it[0].node?.id
                                    else
                                        productData?.variants?.edges?.get(0)?.node?.id
                                }
                        val model = AddProductToWishList()
                        model.productId = decodedProductId
                        // The variant and customer ids both go through decodeShopifyId before
                        // being placed in the request model.
                        model.variantId = id!!.decodeShopifyId()
                        model.customerId = preferences.userId.decodeShopifyId()
                        // Copies the callback list into a new ArrayList, so the model holds its
                        // own list rather than the one the dialog passed in.
                        model.wishListIds = ArrayList(it)
                        model.shop = BaseApplication.DEV_URL
                        if (it.isEmpty())
                            wViewModel.removeProductFromWishList(model)
                        else
                            wViewModel.addProductToWishList(model)
                    } else {
                        val message = mLanguage?.noInternetConnection
                        if (!message.isNullOrEmpty()) {
                            Snackbar.make(
                                binding.constraintLayout,
                                message,
                                Snackbar.LENGTH_LONG
                            )
                                .apply {
                                    // Applies the app sub-heading font, loaded from
                                    // Dataset.fontLocation, to the Snackbar message text.
                                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                                }.show()
                        }
                    }
                }.show()
    }

    /**
     * Logs the product view event with productData, then a generic view-item event; productData is
     * passed as it is, so it should be set before this runs.
     */
    private fun sendAnalytics() {
        GoogleAnalyticsManager.logAnalyticsViewProductEvent(firebaseAnalytics, productData)
        GoogleAnalyticsManager.logGoogleAnalyticsEvent(
            BaseApplication.mTracker,
            firebaseAnalytics,
            "AnalyticsEventViewItem"
        )
    }

    private fun setDefaultLanguage() {
        binding.tvProductTitle.text = productData?.title
        // A null vendor hides the vendor view; an empty vendor string still leaves the view
        // visible with empty text.
        if (productData?.vendor != null) {
            binding.tvVendorName.text = productData?.vendor
        } else {
            binding.tvVendorName.beGone()
        }

        // Each label uses the localized text when mLanguage provides it and an English default
        // otherwise, e.g. a null mLanguage shows "Quantity".
        binding.labelQuantity.text = mLanguage?.quantity ?: "Quantity"
        binding.tvViewAllProducts.text = mLanguage?.viewAllProducts ?: "View all"
        binding.labelReviews.text = mLanguage?.reviewHeading ?: "Reviews"
        binding.tvViewAllReviews.text = mLanguage?.viewAllReviewTitle ?: "View All"
        // With Hulk reviews enabled, the button and empty-state texts come from hulkReviewSetting,
        // otherwise from mLanguage; either way a missing value falls back to the English default.
        binding.tvWriteReview.text = if (AppFeatures.isHulkReviewEnable)
            hulkReviewSetting?.buttonSettings?.buttonText ?: "Write a review"
        else mLanguage?.addReviewButton ?: "Write a review"
        binding.tvNoReviewAvailable.text = if (AppFeatures.isHulkReviewEnable)
            hulkReviewSetting?.buttonSettings?.zeroReviewsText ?: "Here is no review available"
        else mLanguage?.noReviewMessage ?: "Here is no review available"

    }

    /**
     * Shows the variant price and, only when the compare-at price is higher, the sale label and
     * old price; e.g. amount "19.99" with compareAtPrice "29.99" shows both, while a missing
     * compare-at price counts as 0.0 and hides the sale views.
     */
    private fun setProductPrice(selectedVariant: ShopifyVariantNode?) {
        val finalPrice = if (selectedVariant?.price?.amount != null) {
            // An amount that does not parse as a number is treated as 0.0, the same as a missing
            // one.
            selectedVariant.price?.amount?.toDoubleOrNull() ?: 0.0
        } else 0.0

        val comparePrice = if (selectedVariant?.compareAtPrice?.amount != null) {
            selectedVariant.compareAtPrice?.amount?.toDoubleOrNull() ?: 0.0
        } else 0.0

        binding.tvCurrentPrice.text = currencyUtils.getFormattedPrice(finalPrice.toString())

        // Equal prices, or a compare-at price below the current one, count as not on sale.
        if (finalPrice < comparePrice) {
            binding.labelOnSale.beVisible()
            binding.tvOldPrice.text = currencyUtils.getFormattedPrice(comparePrice.toString())
        } else {
            hideSaleViews()
        }
    }

    /**
     * A blank or missing SKU hides the view; a present SKU is shown only when
     * pageSettings.disaplySKU is true, e.g. "SKU : ABC-1", and otherwise the view's visibility is
     * left as it was.
     */
    private fun setProductSku(selectedVariant: ShopifyVariantNode?) {
        if (selectedVariant?.sku.isNullOrBlank()) {
            binding.tvSku.beGone()
        } else {
            if (pageSettings?.disaplySKU == true) {
                binding.tvSku.beVisible()
                binding.tvSku.text = "${mLanguage?.sku ?: "SKU"} : ${selectedVariant?.sku}"
            }
        }
    }

    companion object
}
