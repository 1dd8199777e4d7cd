/*
 * Handles the product detail screen's routing and request building. It reads the product key from
 * the launch intent, opens custom blocks in a bottom sheet or web view, and turns YotPo review
 * data into a rating summary. It also builds the requests for volume discounts, wish list status,
 * metafields, questions and Stamped reviews, which the two view models carry out. The request
 * builders read `productData` and `decodedProductId` directly, so both should hold the current
 * product before those paths run. `yotPoReviews` and `metaFieldsList` hold data between calls.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.getLastComponent
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getTags
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductDetails
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppProductCustomBlock
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReview
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReviewForProductModel
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaField
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateHulkAppsQuestionRequestBody
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import java.util.HashMap

@SuppressLint(
    "SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled"
)
/**
 * Screen-level host that also implements `CoroutineScope` and receives scroll callbacks from
 * `CustomSectionsFragment`.
 */
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(),
    CoroutineScope, CustomSectionsFragment.SectionsScrollListener {

    /**
     * Koin resolves this on first access; it is internal so code elsewhere in the module can reach
     * the product view model.
     */
    internal val mViewModel: ProductDetailsViewModel by viewModel()

    /**
     * Receives the wish list status requests built in `getProductStatusForWishLists`.
     */
    private val wViewModel: WishListViewModel by viewModel()

    private val recentProductsDatabase: RecentlyViewedProductsContract by inject()

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(this)
    }

    /**
     * Source of the customer tags, login state, user id and guest wish list UUID read by the
     * request builders.
     */
    private val preferences: SharedPreferences by inject()

    private val utilLiveData: UtilLiveData by inject()

    /**
     * Source of the variants, id, title and images used by the request builders; when it is null,
     * the derived values fall back to null or empty strings.
     */
    private var productData: ShopifyProductNode? = null
    /**
     * Its order follows the slider pager, with pager positions one higher than list indexes.
     */
    var sliderImageList: ArrayList<ShopifyMediaEdge>? = null
    /**
     * Gates `getProductMetaFields`; when it is false, no metafield request is made.
     */
    private var hasMetaFields = false
    /**
     * Together with the feature flag, this controls whether `checkForUpSellCrossSell` opens the
     * bottom sheet.
     */
    private var isUpSellCrossSellFromMainProduct: Boolean = false
    var mLanguage: AppLanguage? = null
    /**
     * Used only when the user is not logged in, to choose the guest wish list lookup over doing
     * nothing.
     */
    private var isGuestEnabled = false

    /**
     * Cached average score from the last YotPo response, kept alongside `yotPoTotalReview`.
     */
    private var yotPoAverage: Float = 0.0f

    private var yotPoTotalReview: Long = 0
    /**
     * Product id shared by the wish list, metafield, question, up-sell and Stamped requests;
     * `createStampedIOReview` asserts that it is non-null.
     */
    private var decodedProductId: String? = null

    private val photoLoader by lazy {
        PhotoLoader(this)
    }

    /**
     * Persists across responses and is replaced only when a response carries a non-empty review
     * list.
     */
    private val yotPoReviews = arrayListOf<YotPoReview>()

    /**
     * Searched by key and namespace pair when a metafield custom block is tapped.
     */
    private var metaFieldsList: ArrayList<MetaField>? = null

    private var etHulkQAName: AppCompatEditText? = null
    private var etHulkQAEmail: AppCompatEditText? = null
    private var etHulkQAQuestion: AppCompatEditText? = null


    /**
     * Does nothing when the "ProductKey" extra is absent, and shows the error view when the extra
     * is present but not a String.
     */
    private fun getIntentData() {
        if (intent.extras != null && intent.hasExtra("ProductKey")) {
            // The typed getSerializableExtra is only available from API 33 on
            val keyId = if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("ProductKey", String::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("ProductKey") as? String
            }
            if (keyId != null) {
                launchProductDetailsAPI(keyId)
            } else {
                setupProductErrorView()
            }
        }
    }


    /**
     * Routes a tapped block by its type: "product"/"metafield", "page" and "KIWI" are handled, and
     * any other type is ignored.
     */
    internal fun handleCustomBlockSelections(block: AppProductCustomBlock) {

        if (block.type == "product" && block.field == "metafield") {

            // Metafields may not have loaded yet, in which case the tap is ignored.
            if (metaFieldsList.isNullOrEmpty()) return

            val metaField =
                metaFieldsList!!.filter { it.key == block.metaFieldKey && it.namespace == block.metaFieldNameSpace }

            if (metaField.isEmpty()) return

            // Only the first metafield that matches both key and namespace is used.
            val htmlData = metaField[0].value ?: return

            // A value that is not a valid URL is treated as HTML markup and shown in the bottom
            // sheet; a URL opens in the web view instead.
            if (!Utils.isValidUrl(htmlData)) {
                launchHtmlBlockBottomSheet(block.title, htmlData)
            } else {
                val intent = Intent(this, WebViewActivity::class.java).putExtra(
                    "webUrl", htmlData
                )
                startActivity(intent)
            }

        } else if (block.type == "page") {

            // Any missing piece of the page link ends the tap silently.
            val appDomain = BaseApplication.appDomain ?: return
            val domain = appDomain.domain ?: return
            val link = block.link ?: return
            val handle = link.handle ?: return
            // For example, domain "d" and handle "faq" give "d/pages/faq".
            val url = domain + "/pages/" + handle

            if (!Utils.isValidUrl(url)) return

            val intent = Intent(this, WebViewActivity::class.java).putExtra(
                "webUrl", url
            ).putExtra("title", block.title)
            startActivity(intent)
        } else if (block.type == "KIWI") {
            openKiwiWebPage()
        }
    }

    /**
     * Swaps the progress bar and placeholder for the no-connection layout, using a built-in
     * message when no language data is loaded.
     */
    private fun callNoInternetView() {
        binding.layoutNoInternet.tvMessage.text =
            mLanguage?.noInternetConnection ?: "Slow or no Internet connection.\\nPlease check your internet settings."
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    /**
     * A null model leaves the rating UI untouched; otherwise the rating block is shown even when
     * there are no new reviews.
     */
    internal fun handleGetYotPoReviews(dataModel: YotPoReviewForProductModel?) {

        if (dataModel == null) return

        binding.constraintRating.beVisible()

        val reviews = dataModel.response?.reviews
        // An empty response keeps the previously cached reviews rather than clearing them.
        if (!reviews.isNullOrEmpty()) {
            yotPoReviews.clear()
            yotPoReviews.addAll(reviews)
        }

        val arrayList = ArrayList<Int>()
        yotPoReviews.forEach {
            arrayList.add(it.score)
        }

        // Plain mean of the scores; for scores 5, 4 and 3 the bar shows 4.0 and the count is 3.
        val average = arrayList.average()
        binding.ratingBar.rating = average.toFloat()
        yotPoAverage = average.toFloat()
        yotPoTotalReview = yotPoReviews.size.toLong()

        binding.tvTotalRating.text = "(" + yotPoTotalReview + " " + mLanguage?.labelAfterReviewCount + ")"

        setupReviewsData()

    }

    /**
     * Does nothing unless volume discounts are enabled; a missing product id is sent as an empty
     * string.
     */
    private fun getVolumeDiscounts(variantId: String?) {

        if (AppFeatures.isVolumeDiscountEnabled) {
            val map = mutableMapOf<String, Any?>()
            map["store_id"] = BaseApplication.DEV_URL
            map["pid"] = productData?.id?.decodeShopifyId() ?: ""
            map["product_collections"] = productCollectionIds()
            map["product_variants"] = variantId
            // Customer tags are comma-joined, so tags a and b are sent as "a,b".
            map["ctags"] = preferences.tags.joinToString(",")
            mViewModel.getVolumeDiscountOfferTable(map)
        }

    }

    /**
     * Always uses the first variant for the discount lookup; product options are fetched only when
     * that feature is enabled.
     */
    private fun getProductOptionsOrVolumeDiscount() {
        val variantId = productData?.variants?.edges?.get(0)?.node?.id?.decodeShopifyId()
        getVolumeDiscounts(variantId)
        if (AppFeatures.isProductOptionsEnabled) {
            getProductOptions()
        }

    }

    /**
     * Matches images by their last path component, so the same file name served from different
     * paths still matches.
     */
    private fun changeSliderImageOnVariantChange(variantImage: String) {
        val variantFileName = variantImage.getLastComponent()
        val list = sliderImageList?.filter {
            variantFileName == (it.node?.image?.originalSrc?.getLastComponent())
        }
        if (!list.isNullOrEmpty()) {
            val index = sliderImageList?.indexOf(list[0]) ?: 0
            // The pager position is one more than the list index, so a match at index 2 selects
            // page 3.
            binding.productSliderPager.currentItem = index + 1
        }
    }

    private fun getSelectVariantName(): String? {
        return binding.layoutProductVariant.getSelectVariantName()
    }

    private fun getProductStatusForWishLists(showLoader: Boolean) {
        // The request is skipped when there is no connection or wish lists are disabled.
        if (!Utils.checkConnection(this) || !AppFeatures.isWishListEnabled) return

        if (showLoader) {
            mLoader.show()
        }


        val variantName = getSelectVariantName()

        // With no selection, or a selected title that matches no variant, the first variant is
        // used.
        val variantId = if (variantName == null) {
            productData?.variants?.edges?.getOrNull(0)?.node?.id
        } else {
            val variant =
                productData?.variants?.edges?.filter { it.node?.title == variantName }
            if (variant?.isNotEmpty() == true) {
                variant[0].node?.id
            } else {
                productData?.variants?.edges?.getOrNull(0)?.node?.id
            }
        }


        val createWishStatusRequest = AdvancedWishListProductStatus().apply {
            shop = BaseApplication.DEV_URL
            ids = arrayListOf(
                AdvancedWishListProductDetails(
                    decodedProductId, variantId.decodeShopifyId()
                )
            )
        }

        // A logged-in customer takes precedence over the guest UUID; with neither, the loader
        // shown above is hidden and no request is made.
        if (preferences.isLoggedIn) {
            createWishStatusRequest.customerId = preferences.userId.decodeShopifyId()
            wViewModel.getProductStatus(createWishStatusRequest)
        } else if (isGuestEnabled) {
            createWishStatusRequest.uuid = preferences.wishListGuestUUID
            wViewModel.getProductStatusGuest(createWishStatusRequest)
        } else {
            mLoader.hide()
        }
    }

    /**
     * Opens the bottom sheet only when the feature is on, the flag is set and an entry exists for
     * this product with a non-empty relation list.
     */
    private fun checkForUpSellCrossSell() {

        if (AppFeatures.isUpSellCrossSellEnabled && isUpSellCrossSellFromMainProduct) {
            val crossSell =
                BaseApplication.upSellCrossSell?.filterTo(arrayListOf()) { it.productId == decodedProductId }
            if (crossSell?.isNotEmpty() == true) {
                val relationProducts = crossSell[0].relationProducts
                if (relationProducts != null && relationProducts != "") {
                    val upSellCrossSellRelationProduct =
                        Gson().fromJson<ArrayList<UpSellCrossSellRelationProduct>>(
                            relationProducts,
                            object : TypeToken<ArrayList<UpSellCrossSellRelationProduct>>() {}.type
                        )

                    mViewModel.launchUpSellCrossSellBottomSheet(
                        this, mLoader, upSellCrossSellRelationProduct
                    )
                }
            }
        }

    }

    private fun getProductMetaFields() {
        // The request is skipped when there is no connection or the product has no metafields.
        if (Utils.checkConnection(this) && hasMetaFields) {
            mLoader.show()
            mViewModel.getProductMetaFields(decodedProductId)
        }
    }

    private fun createHulkQuestion() {
        mLoader.show()
        val questionRequestBody =
            CreateHulkAppsQuestionRequestBody().apply {
                productId = this@ProductDetailActivity.decodedProductId
                name = etHulkQAName?.text.toString()
                email = etHulkQAEmail?.text.toString()
                question = etHulkQAQuestion?.text.toString()
            }
        val userId = preferences.userId
        mViewModel.createHulkAppsQuestion(
            if (userId == "") null else userId.decodeShopifyId(), questionRequestBody
        )
    }


    private fun createStampedIOReview(data: HashMap<String, Any>) {
        // The product id is required, and a missing one throws here; a missing title or first
        // image source is sent as an empty string; a rating that is not numeric throws from toInt,
        // while a missing rating defaults to 1.
        mViewModel.createStampedIoReview(
            this.decodedProductId!!,
            data["sIOAuthor"]?.toString() ?: "",
            data["sIOEmail"]?.toString() ?: "",
            data["sIORate"]?.toString()?.toInt() ?: 1,
            data["sIORateTitle"]?.toString() ?: "",
            data["sIORateMessage"]?.toString() ?: "",
            productData?.title ?: "",
            productData?.images?.edges?.getOrNull(0)?.node?.originalSrc ?: ""
        )
    }

    /**
     * Options checkout is used only when the feature is on and the options web view is visible and
     * has rendered content; otherwise the item is added to the cart directly.
     */
    private fun checkForPOCheckout() {

        if (AppFeatures.isProductOptionsEnabled && binding.poWebView.isVisible() && binding.poWebView.contentHeight > 0) {
            mViewModel.getProductOptionProperties(binding.poWebView, decodedProductId)
        } else {
            doSimpleAddToCart()
        }
    }

}
