/*
 * Builds the product detail screen from store settings and product data. initComponents reads the
 * wishlist settings and pageSettings to color the image slider dots and set the variant-image and
 * meta-field flags. initVariants connects variant selection to the buy buttons, SKU, AR option,
 * price, volume discounts, wishlist status and slider image. initViews applies visibility from
 * pageSettings and forwards page scrolls to the custom sections fragment. pageSettings and
 * productData are read when these methods run, so both must be assigned first for them to take
 * effect.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.ProductDetailsHtmlDataDialog
import kotlinx.coroutines.CoroutineScope

@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(), CoroutineScope,
    CustomSectionsFragment.SectionsScrollListener {

    /**
     * Starting quantity, written into the stepper's text in initViews.
     */
    private var qty = 0
    private var sliderActiveDot: GradientDrawable? = null
    private var sliderNonActiveDot: GradientDrawable? = null
    /**
     * A null value keeps the defaults: black and grey dots, vendor and compare price shown, and
     * the quantity controls left visible.
     */
    private var pageSettings: AppSectionData? = null
    /**
     * Stays null until a product is loaded. While it is null, initVariants does nothing and the
     * connectivity receiver keeps trying to fetch the product.
     */
    private var productData: ShopifyProductNode? = null
    private var isChangeImageOnVariantChange = false
    /**
     * True when any custom block has a metaFieldKey. A null or empty customBlocks list leaves it
     * false.
     */
    private var hasMetaFields = false
    /**
     * Page scroll events reach this fragment only while it is non-null.
     */
    private var customSectionFragmentInstance: CustomSectionsFragment? = null
    private var hasMultipleWishList = false
    private var isGuestEnabled = false

    private fun initComponents() {
        // Both wishlist flags stay false when the feature is off or the store's general settings
        // are null.
        if (AppFeatures.isWishListEnabled) {
            BaseApplication.advancedWishListStoreSettings?.general?.let {
                isGuestEnabled = it.isGuestEnabled
                hasMultipleWishList = it.hasMultipleWishList
            }
        }

        sliderActiveDot =
            ContextCompat.getDrawable(
                this@ProductDetailActivity,
                R.drawable.dot_active
            )?.mutate() as GradientDrawable

        // The length check looks at activePagerColor, the color parsed here.
        // Color.parseColor throws on a string it cannot parse, so a missing or wrong-length
        // activePagerColor falls back to black.
        if (pageSettings == null || pageSettings?.activePagerColor == null || pageSettings?.activePagerColor?.length != 7) {
            sliderActiveDot?.setColor(Color.parseColor("#000000"))
        } else {
            sliderActiveDot?.setColor(Color.parseColor(pageSettings?.activePagerColor))
        }

        // Both dots are inflated from the same dot_active drawable, so setColor on one must not
        // reach the other. mutate gives each dot its own state.
        sliderNonActiveDot =
            ContextCompat.getDrawable(
                this@ProductDetailActivity,
                R.drawable.dot_active
            )?.mutate() as GradientDrawable

        // Same kind of check as the active dot, on pagerColor: a pagerColor of exactly 7
        // characters, such as "#RRGGBB", switches this dot to the configured color, and otherwise
        // the non-active dot falls back to mid grey.
        if (pageSettings == null || pageSettings?.pagerColor == null || pageSettings?.pagerColor?.length != 7) {
            sliderNonActiveDot?.setColor(Color.parseColor("#555555"))
        } else {
            sliderNonActiveDot?.setColor(Color.parseColor(pageSettings?.pagerColor))
        }

        pageSettings?.let {
            isChangeImageOnVariantChange = it.changeImageOnVariantChange
        }

        pageSettings?.customBlocks?.let {
            // For blocks whose metaFieldKey values are null and "x", any returns true. For blocks
            // with only null keys, it returns false.
            hasMetaFields = it.any { bloc -> bloc.metaFieldKey != null }
        }
    }

    /**
     * Initialize Product Variant UI
     */
    private fun initVariants() {
        productData?.let {
            // The callback runs on each variant resolution. A null variant puts the buttons, SKU
            // and AR option into their no-variant state and hides the sale views.
            binding.layoutProductVariant.initVariantUI(it) { findVariant ->
                if (findVariant == null) {
                    setButtonsAvailability(isVariantNull = true)

                    setProductSku(null)

                    showHideSizeAROption(null)

                    hideSaleViews()
                } else {

                    // Anything other than an explicit true for isAvailableForSale, including a
                    // null node, counts as unavailable.
                    setButtonsAvailability(
                        isAvailable = findVariant.node?.isAvailableForSale == true
                    )

                    setProductSku(findVariant.node)

                    showHideSizeAROption(findVariant.node?.id?.decodeShopifyId())

                    //product price
                    setProductPrice(findVariant.node)

                    // SKU, AR option and price are set even when the node is null. Discounts,
                    // wishlist status and the image swap need a node.
                    if (findVariant.node != null) {

                        //get volume discount on product
                        getVolumeDiscounts(findVariant.node?.id?.decodeShopifyId())

                        getProductStatusForWishLists(false)

                        //change product main image on variant click
                        if (isChangeImageOnVariantChange)
                            // The main image changes only when the setting is on and the variant
                            // image has an originalSrc.
                            findVariant.node?.image?.originalSrc?.let { img ->
                                changeSliderImageOnVariantChange(img)
                            }

                    }
                }
            }
        }
    }

    private fun initViews() {
        // Registers a callback with the cart manager so it can trigger the upsell and cross-sell
        // check later.
        cartManager.onUpSellCrossSell {
            checkForUpSellCrossSell()
        }

        // OR-ing keeps the existing paint flags and adds the underline (and the strike-through
        // below).
        binding.tvWriteReview.paintFlags =
            binding.tvWriteReview.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvOldPrice.paintFlags =
            binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        binding.linearNumberStepper.tvQuantity.text = qty.toString()

        binding.ivWishList.viewVisibility(AppFeatures.isWishListEnabled)

        // Vendor name Visibility
        binding.tvVendorName.viewVisibility(
            pageSettings?.isVendor ?: true
        )

        // product quantity
        pageSettings?.let {
            // The quantity label and stepper are hidden only when settings exist and isQuantity is
            // false.
            if (!it.isQuantity) {
                binding.labelQuantity.beGone()
                binding.viewNumberStepper.beGone()
            }
        }

        // product compare price visibility
        binding.tvOldPrice.viewVisibility(pageSettings?.isComparePrice ?: true)

        // notify the custom sections that the parent view scrolled
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int ->
            if (customSectionFragmentInstance != null) {
                // Lets the custom sections react to the parent scroll position, since they sit
                // inside this ScrollView.
                customSectionFragmentInstance!!.parentViewScrolled()
            }
        })
    }

    override fun initScrollAwareSection() {
        // Runs 500 ms later on the main thread and scrolls to y = 1 while keeping x. Starting from
        // y = 0, this changes the scroll position and fires the scroll listener, so the sections
        // get an initial parentViewScrolled call.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.scrollView.scrollTo(binding.scrollView.scrollX, 1)
        }, 500)
    }

    private fun launchHtmlBlockBottomSheet(htmlMetaTitle: String, htmlMetaDetail: String) {
        // Opens the HTML detail dialog with the block's title and body.
        ProductDetailsHtmlDataDialog.Builder(this)
            .dialogTitle(htmlMetaTitle)
            .productDescription(htmlMetaDetail)
            .show()
    }

    /**
     * Registers a connectivity receiver: while no product is loaded, a connection
     * loads the product details and a lost connection shows the no-internet view.
     */
    private fun launchProductDetailsAPI(productKey: String) {
        // The receiver is unregistered automatically with the activity, so the method registers
        // nothing to clean up by hand.
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(
            this,
            object : ConnectionChangeReceiver() {
                override fun onConnectionChanged(connected: Boolean?) {
                    // Both branches require that no product is loaded yet, so connection changes
                    // are ignored after loading succeeds. A null connected value does nothing.
                    if (connected == true && productData == null) {
                        binding.layoutNoInternet.mainLayout.beGone()
                        binding.layoutPlaceHolder.mainLayout.beGone()
                        callProductDetailAPI(productKey)
                    } else if (connected == false && productData == null) {
                        callNoInternetView()
                    }
                }
            })
    }

    companion object

}
