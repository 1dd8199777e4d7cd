/*
 * Shows one product, loaded by the id in the "ProductKey" extra, and lets the user pick a variant
 * and quantity, add it to the cart, wish-list it, read and write reviews, subscribe to restock
 * alerts and open size guides. onCreate reads page settings, builds the toolbar, views and
 * listeners, then registers a connectivity receiver that sends the GraphQL product query; each
 * answer comes back as view-model LiveData that listenToViewModel routes to a handle method.
 * handleProductDetailsResponse stores productData and decodedProductId, which later requests read,
 * and fans out to custom blocks, recently viewed storage, product options, volume discounts,
 * metafields and one review provider, ending in setupLanguage, which renders the slider, variants
 * and related products. Add to cart goes through checkForPOCheckout, either straight to
 * doSimpleAddToCart or through the product options web view, whose pushJSON messages carry the
 * chosen properties back before doSimpleAddToCart runs.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.bratelor.shopifymobileapp.commons.extensions.loginScreenIntent
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.tags
import com.bratelor.shopifymobileapp.commons.extensions.wishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.showAlertMsg
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.controller.BaseApplication.Companion.DEV_URL
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppProductCustomBlock
import com.bratelor.shopifymobileapp.data.models.reviews.ReviewAppState
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReview
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaField
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyVariantEdge
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import okhttp3.RequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockMasterAppSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LoginRoutes
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.CustomBlocksAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailReviewsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductImageAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductMediaPagerAdapter
import com.bratelor.shopifymobileapp.ui.reviews.WriteAReviewDialog
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.SelectWishListDialog
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.util.Base64
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.commons.extensions.convertToCartModel
import com.bratelor.shopifymobileapp.commons.extensions.setIcons
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.applySettings
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.reviews.HulkReviewState
import com.bratelor.shopifymobileapp.data.models.reviews.JudgeMeState
import com.bratelor.shopifymobileapp.data.models.reviews.StampedIOState
import com.bratelor.shopifymobileapp.data.models.reviews.YotPoState
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.productOptions.ProductOptionsWebChromeClient
import okhttp3.RequestBody.Companion.toRequestBody
import com.google.gson.Gson
import java.nio.charset.StandardCharsets
import okhttp3.MultipartBody
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.getWithoutHtmlTags
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockNotifyMeResponse
import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.checkAvailability
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionsEvent
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import kotlinx.coroutines.Job
import timber.log.Timber
import android.content.Context
import android.os.Looper
import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import android.os.Build
import com.bratelor.shopifymobileapp.commons.extensions.getLastComponent
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductDetails
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReviewForProductModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateHulkAppsQuestionRequestBody
import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.data.models.kiwi.KiwiSizingResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaFieldsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.ProductDetailsHtmlDataDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.StfalconImageViewer
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.loader.ImageLoader
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyImageNode
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaNode
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaSource
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.ui.reviews.ViewAllReviewActivity
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyVariantNode
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.wishlist.dialogs.CreateWishListDialog
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.setMargins
import com.bratelor.shopifymobileapp.ui.customSections.PageType
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.MoreProductAdapter
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bratelor.shopifymobileapp.commons.extensions.strokeColor
import com.bratelor.shopifymobileapp.commons.extensions.tickerTimer
import com.bratelor.shopifymobileapp.commons.views.EndlessPagerAdapter
import com.bratelor.shopifymobileapp.repository.models.responseModel.VDOfferLevel
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductMediaRecyclerAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.VDInformationAdapter
import com.google.android.exoplayer2.ExoPlayer
import android.Manifest
import android.net.Uri
import android.util.Patterns
import android.view.MotionEvent
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkButton
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.RestockMasterSubscriptionDialog
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.RestockRocketSubscriptionDialog
import com.bratelor.shopifymobileapp.ui.productList.others.OtherProductsListActivity
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import kotlinx.coroutines.cancel

/**
 * The activity is its own CoroutineScope through MainScope, so a bare launch runs on the main
 * thread and is cancelled by cancel() in onDestroy; this covers the slider autoplay ticker, the
 * cart badge collector and the web view styling calls. As a
 * CustomSectionsFragment.SectionsScrollListener it receives initScrollAwareSection from the custom
 * sections fragment it embeds.
 */
@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(),
    CustomSectionsFragment.SectionsScrollListener,
    CoroutineScope by MainScope() {

    /**
     * Koin-injected dependencies; preferences supplies login state, the customer id, customer tags
     * and the guest wish-list uuid used by the wish-list and review requests below.
     */
    private val preferences: SharedPreferences by inject()
    /**
     * Shared LiveData bus that delivers the write-review and ask-question button taps plus
     * helpful-vote updates; listenToViewModel resets each value to null after handling it.
     */
    private val utilLiveData: UtilLiveData by inject()
    /**
     * Recently viewed storage; insertProductToRecentViewDatabase deletes this product's row for
     * the store before inserting the new one.
     */
    private val recentProductsDatabase: RecentlyViewedProductsContract by inject()
    /**
     * Wish-list view model; its responses land in the handleWishList*,
     * handleAddToWishListResponse, handleCreateWishListResponse and
     * handleDeleteFromWishListResponse methods.
     */
    private val wViewModel: WishListViewModel by viewModel()
    /**
     * Kept so the review-creation handlers can dismiss the dialog once the provider answers.
     */
    internal var writeReviewDialog: WriteAReviewDialog? = null

    /**
     * Ask-question dialog built by showCreateHulkQuestionDialog and dismissed by its close button
     * or when the question response arrives.
     */
    private var mCreateHulkQuestionDialog: AlertDialog? = null
    private val inflater by lazy { getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater }
    private val photoLoader: PhotoLoader by inject()
    /**
     * Review provider switches read once at construction; callReviewsApi picks the first true one
     * in the order YotPo, JudgeMe, StampedIO, Hulk, so only one provider is ever queried per
     * screen.
     */
    private var isYotPoEnabled = AppFeatures.isYotPoEnabled
    private var isJudgeMeEnable = AppFeatures.isJudgeMeEnable
    private var isStampedIOEnable = AppFeatures.isStampedIOEnable
    /**
     * Starts false and becomes true in callReviewsApi only when the Hulk feature flag is on and
     * the Hulk display settings exist with status true.
     */
    private var isHulkReviewEnable = false
    /**
     * Media edges of the product, set in setupSliderData; the slider adapters, variant image
     * matching and the pager's video play/pause logic all index into this list.
     */
    internal var sliderImageList: ArrayList<ShopifyMediaEdge>? = null
    /**
     * Assigned only when dot pagination is built for more than one image; onPageSelected checks
     * isInitialized before touching it.
     */
    private lateinit var sliderImages: Array<ImageView?>
    private val displayHulkQuestions =
        BaseApplication.hulkReviewDisplaySettings?.isQuestionsEnabled ?: false
    /**
     * Drives both the wish-list icon (filled or bordered) and whether a tap on it adds or removes
     * the product.
     */
    private var isProductWishListed: Boolean = false
    /**
     * From pageSettings.changeImageOnVariantChange; when true, picking a variant with its own
     * image moves the slider to that image.
     */
    private var isChangeImageOnVariantChange: Boolean = false
    /**
     * Settings read from BaseApplication when the activity is constructed; handleLanguageResponse
     * later writes translated labels into mLanguage and pageSettings.
     */
    private var mHeader = BaseApplication.header
    private var mAppButton = BaseApplication.appButton
    internal var mLanguage = BaseApplication.language
    private var pageSettings = BaseApplication.productPage?.data
    /**
     * Product options chosen in the web view, filled by onPushJSON on a successful properties
     * message and written into the cart model as sorted JSON.
     */
    private var propertiesMap = HashMap<String, String>()

    /**
     * Model link for the selected variant, built by showHideSizeAROption; while blank, the
     * size-link tap does nothing.
     */
    private var sizeLink = ""
    private var appSizeLink = BaseApplication.sizeLink
    /**
     * Set when this screen adds to the cart; checkForUpSellCrossSell shows the up-sell sheet only
     * while it is true.
     */
    internal var isUpSellCrossSellFromMainProduct = false
    /**
     * Main-thread handler that repeats RepetitiveUpdater while one of the two flags below is set
     * by a long press and not yet cleared by the matching touch release.
     */
    private val repeatUpdateHandler = Handler(Looper.getMainLooper())
    private var autoIncrement: Boolean = false
    private var autoDecrement: Boolean = false

    /**
     * Unsynchronized lazy binding, so the first access must happen on the main thread; JavaScript
     * bridge calls reach it only through runOnUiThread.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityProductDetailBinding.inflate(layoutInflater) }
    private var selectWishListDialog: SelectWishListDialog? = null
    private val wishListLanguage = BaseApplication.advancedWishListStoreSettings?.language
    private val hulkReviewSetting = BaseApplication.hulkReviewDisplaySettings
    /**
     * From the wish-list store settings in initComponents; when true, a logged-in user picks lists
     * in SelectWishListDialog instead of toggling one default list.
     */
    private var hasMultipleWishList = false

    /**
     * Ids of the lists that already hold this product, filled from the logged-in status response
     * and handed to SelectWishListDialog as the preselection.
     */
    private var wishListIds = ArrayList<String>()
    /**
     * Cached customer lists; while empty, a wish-list tap fetches them first and
     * handleWishListsResponse opens the dialog.
     */
    private var wishLists = ArrayList<AdvancedWishListModel>()
    private var isGuestEnabled = false

    /**
     * Product tags that hide the restock button, parsed from the comma-separated setting in the
     * init block.
     */
    private var restockProductTags = ArrayList<String>()
    private var restockMasterSettings: RestockMasterAppSettings? =
        BaseApplication.restockMasterAppSettings

    internal val mViewModel: ProductDetailsViewModel by viewModel()
    /**
     * Null until the product query answers; the connectivity receiver uses that null to decide
     * whether to request again or show the no-internet view.
     */
    private var productData: ShopifyProductNode? = null
    private var productEdge: ShopifyProductEdge? = null
    /**
     * Per-provider averages and totals, passed as extras to ViewAllReviewActivity; only the
     * provider chosen in callReviewsApi ever moves its pair away from zero.
     */
    private var yotPoAverage: Float = 0f
    private var judgeMeAverage: Float = 0f
    private var stampedIOAverage: Float = 0f
    private var hulkAverage: Float = 0f
    private var yotPoTotalReview: Long = 0
    private var judgeMeTotalReview: Long = 0
    private var stampedIoTotalReview: Long = 0
    private var hulkTotalReview: Long = 0
    private var propertiesPrice: Double = 0.0
    /**
     * Quantity shown in the stepper; the decrement paths never take it below 1, and
     * doSimpleAddToCart reads the stepper text rather than this field.
     */
    private var qty = 1
    /**
     * True when any configured custom block names a metafield key; only then does
     * getProductMetaFields send a request.
     */
    private var hasMetaFields: Boolean = false

    /**
     * Numeric product id decoded from the GraphQL id in handleProductDetailsResponse; wish-list,
     * review, discount, options and sizing requests all send it.
     */
    private var decodedProductId: String? = null

    /**
     * Per-provider review lists; callReviewsApi passes the provider's list into reviewAppState,
     * and the response handlers clear and refill that same list object.
     */
    private var yotPoReviews = ArrayList<YotPoReview>()
    private var judgeMeReviews = ArrayList<JudgeMeReview>()
    private var stampedIoReviews = ArrayList<SIOResult>()

    private var hulkReviews = ArrayList<HulkReviews>()
    private var hulkQuestions = ArrayList<HulkAppsQuestions>()
    /**
     * Files attached to a Hulk review, cleared in handleCreateHulkReviewResponse so a later review
     * does not resend them.
     */
    private var hulkAppFiles = ArrayList<GalleryData>()
    private var hulkReviewCustomFields = ArrayList<HulkAppsReviewsCustomFields>()
    /**
     * Null when no review provider is enabled; setupReviewsData and showWriteReviewDialog return
     * early in that case.
     */
    private var reviewAppState: ReviewAppState? = null
    private var ratingDialogReviewsAdapter: ProductDetailReviewsAdapter? = null
    /**
     * Two separately mutated copies of dot_active, tinted in initComponents and swapped between
     * dot ImageViews as pages change.
     */
    private var sliderActiveDot: GradientDrawable? = null
    private var sliderNonActiveDot: GradientDrawable? = null

    /**
     * Fields of the ask-question dialog, assigned only by showCreateHulkQuestionDialog;
     * validateAskQuestionForm and submitHulkQuestion dereference them with !! and so must run
     * after that dialog exists.
     */
    private var etHulkQAQuestion: AppCompatEditText? = null
    private var etHulkQAName: AppCompatEditText? = null
    private var etHulkQAEmail: AppCompatEditText? = null
    /**
     * Toggled by "country_flag" and "country_refuse" messages; the web view's touch listener uses
     * it to stop the parent scroll view from stealing gestures.
     */
    private var isPOWebViewScrollEnabled: Boolean = false
    /**
     * Pager media adapter; onSliderImageClick reads its views to retarget the image viewer's
     * closing transition, and onPageSelected reads its viewsList to play or pause videos.
     */
    private var productMediaSliderAdapter: ProductMediaPagerAdapter? = null
    /**
     * Kept so scroll changes of the outer scroll view can be forwarded to the custom sections
     * through parentViewScrolled.
     */
    private var customSectionFragmentInstance: CustomSectionsFragment? = null

    private var productImagesAdapter: ProductImageAdapter? = null
    /**
     * Blocks shown below the description; starts as a copy of the configured blocks, then loses
     * the description block and unmatched metafield blocks and may gain a KIWI block.
     */
    private var customBlocksList: ArrayList<AppProductCustomBlock>? = null
    private var metaFieldsList: ArrayList<MetaField>? = null
    private var customBlocksAdapter: CustomBlocksAdapter? = null

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below restockMasterSettings to see its value. Each piece is trimmed, so "sale, hidden"
     * becomes ["sale", "hidden"]; missing settings give an empty list, which switches off the tag
     * check in setButtonsAvailability.
     */
    init {
        // Hidden restock tags arrive as one comma-separated string
        restockProductTags = restockMasterSettings?.hiddenTags?.split(",")?.toArrayList()
            ?.map { it.trim() }?.toArrayList() ?: ArrayList()
    }

    companion object {

        /**
         * Repeat interval constant in milliseconds for the quantity stepper.
         */
        private val REPEAT_DELAY = 50L

        /** Handles a message posted by the product options web view. */
        private fun onPushJSON(jsonData: String, activity: ProductDetailActivity) {
            // Checks run in a fixed order and each match returns: a disabled-options message hides
            // the web view, the two country types toggle web view scrolling, a "success"
            // properties status stores the properties and total price and adds to the cart, and
            // otherwise the first error message is shown. A JSON string that parses to null passes
            // every check and shows nothing. Example: totalPrice "12.50" with status "SUCCESS"
            // sets propertiesPrice to 12.5, because the status comparison ignores case.
            Timber.d("PO ==> $jsonData")
            var productOptions: ProductOptionsEvent? = BaseApplication.gson.fromJson(
                jsonData, object : TypeToken<ProductOptionsEvent>() {}.type
            )
            if (productOptions != null && !productOptions.isEnablePO) {
                activity.binding.poWebView.beGone()
                return
            }
            if (productOptions?.type == "country_flag") {
                activity.isPOWebViewScrollEnabled = true
                return
            }
            if (productOptions?.type == "country_refuse") {
                activity.isPOWebViewScrollEnabled = false
                return
            }
            if (productOptions?.properties?.status?.equals(
                    "success", ignoreCase = true
                ) == true
            ) {
                activity.propertiesMap = productOptions.properties?.data ?: hashMapOf()
                activity.propertiesPrice = productOptions.totalPrice?.toDoubleOrNull() ?: 0.0
                activity.doSimpleAddToCart()
            } else if (!productOptions?.properties?.message.isNullOrEmpty()) {
                val message = productOptions?.properties?.message?.get(0)
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(
                        activity.binding.root,
                        message,
                        Snackbar.LENGTH_LONG
                    ).apply {
                        getView().findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                        show()
                    }
                }
            }
        }

    /**
     * Review ids dropped from StampedIO results in handleStampedIOReviewsResponse; only reviewId
     * is compared, so the other SIOResult fields are left at their defaults.
     */
    private val stampedIOReviewFilter =
      arrayListOf<SIOResult>()
        .apply {
        add(
          SIOResult(
            reviewId = "AW9YZVTI44iMgC9RxXMn"
          )
        )
        add(
          SIOResult(
            reviewId = "AW9rsyvsbXT6HcmVHNSP"
          )
        )
        add(
          SIOResult(
            reviewId = "AW-iNE62bXT6HcmV71K3"
          )
        )
        add(
          SIOResult(
            reviewId = "AW-PkW8yL6YsE3n6BfTR"
          )
        )
        add(
          SIOResult(
            reviewId = "AW_DocdcL6YsE3n6Cc-i"
          )
        )
        add(
          SIOResult(
            reviewId = "AXDEU9jqbXT6HcmWBRJH"
          )
        )
      }

        /**
         * Has no upper limit, unlike onDecrementClicked, which floors the quantity at 1.
         */
        private fun onIncrementClicked(
            activity: ProductDetailActivity,
            v: View
        ) {
            activity.qty = activity.qty.plus(1)
            activity.binding.linearNumberStepper.tvQuantity.text =
                activity.qty.toString()
        }

        private fun onDecrementClicked(
            activity: ProductDetailActivity,
            v: View
        ) {
            // At quantity 1 the value stays 1 and the text is rewritten unchanged.
            if (activity.qty > 1) {
                activity.qty = activity.qty.minus(1)
            }
            activity.binding.linearNumberStepper.tvQuantity.text =
                activity.qty.toString()
        }

        private fun dismissHulkQuestionDialog(
            activity: ProductDetailActivity,
            v: View
        ) {
            activity.mCreateHulkQuestionDialog?.dismiss()
        }

        private fun onViewAllReviewsClicked(
            activity: ProductDetailActivity,
            v: View
        ) {
            // The rating row and the "view all" link both open the same screen with the current
            // provider state.
            activity.openAllReviewsScreen()
        }

        private fun onRatingClicked(
            activity: ProductDetailActivity,
            constraintRating: View
        ) {
            activity.openAllReviewsScreen()
        }

        private fun onWriteReviewClicked(
            activity: ProductDetailActivity,
            constraintRating: View
        ) {
            activity.showWriteReviewDialog()
        }
        private fun onPOCheckoutClicked(
            activity: ProductDetailActivity,
            anyVal: View
        ) {
            // The add-to-cart button goes through checkForPOCheckout so options chosen in the web
            // view can be collected before the product is added.
            activity.checkForPOCheckout()
        }
        private fun onSizeLinkClicked(
            activity: ProductDetailActivity,
            anyVal: View
        ) {
            // The model file link is appended to a viewer address and the intent is pinned to a
            // single package, so the system opens that app rather than showing a chooser.
            if (!activity.sizeLink.isBlank()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://arvr.google.com/scene-viewer/1.0?file=" + activity.sizeLink)
                intent.setPackage("com.google.android.googlequicksearchbox")
                activity.startActivity(intent)
            }
        }
        private fun onAlsoLikeClicked(
            activity: ProductDetailActivity,
            anyVal: View
        ) {
            // Passes the loaded recommendations and the heading text currently on screen, which
            // may already be translated.
            val intent = Intent(
                activity,
                OtherProductsListActivity::class.java
            ).putExtra("data", activity.productEdge?.productRecommendations)
                .putExtra("title", activity.binding.tvAlsoLike.text.toString())
            activity.startActivity(intent)
        }
        private fun onRestockClicked(
            activity: ProductDetailActivity,
            anyVal: View
        ) {
            // Restock master takes precedence over restock rocket inside openEnabledRestockDialog.
            activity.openEnabledRestockDialog()
        }

    }

    /**
     * Resolves the user's wish-list route in order: no connection shows an alert; a logged-in user
     * with multiple lists sees the list picker, fetching the lists first when none are cached; a
     * logged-in user with one list toggles the product; a guest toggles through the guest uuid
     * when guest lists are enabled; anyone else is sent to login. Answers arrive through the
     * wish-list observers, which refresh the status and icon.
     */
    private fun addRemoveProductWishList() {
        var selectedVariantId: String? = null
        if (!Utils.checkConnection(this))
            binding.root.showAlertMsg(mLanguage?.noInternetConnection)
        else {
            val mHandledVariantName = selectVariantName
            if (preferences.isLoggedIn) {
                if (hasMultipleWishList) {
                    if (wishLists.isNotEmpty())
                        selectWishListDialog()
                    else {
                        mLoader.show()
                        wViewModel.getListOfWishLists(DEV_URL, preferences.userId.decodeShopifyId())
                    }
                } else {
                    mLoader.show()
                    // With no selected variant the first variant is used; get(0) assumes the
                    // product has at least one variant, and the !! below assumes that variant has
                    // an id.
                    if (mHandledVariantName == null) selectedVariantId =
                        productData?.variants?.edges?.get(0)?.node?.id
                    else {
                        // Falls back to the first variant when none matches the selected name
                        val mVariantNodeList: ArrayList<ShopifyVariantEdge>? =
                            productData?.variants?.edges?.filter { variantNode ->
                                variantNode.node?.title == mHandledVariantName
                            } as ArrayList<ShopifyVariantEdge>?
                        selectedVariantId = if (mVariantNodeList.isNullOrEmpty())
                            productData?.variants?.edges?.get(0)?.node?.id else
                            mVariantNodeList[0].node?.id

                    }
                    val mAddProduct = AddProductToWishList()
                    mAddProduct.productId = decodedProductId
                    mAddProduct.variantId = selectedVariantId!!.decodeShopifyId()
                    mAddProduct.customerId = preferences.userId.decodeShopifyId()
                    mAddProduct.shop = DEV_URL
                    // An empty wishListIds on removal sends no list ids with the request, unlike
                    // the multi-list picker, which sends the ids the user chose.
                    if (isProductWishListed) {
                        mAddProduct.wishListIds = arrayListOf()
                        wViewModel.removeProductFromWishList(mAddProduct)
                    } else
                        wViewModel.addProductToWishList(mAddProduct)
                }
            } else if (isGuestEnabled) {
                mLoader.show()
                // Same variant resolution as the logged-in branch, but the request carries the
                // guest uuid, which stays null until handleAddToWishListResponse stores one from
                // the first successful add.
                if (mHandledVariantName == null) selectedVariantId =
                    productData?.variants?.edges?.get(0)?.node?.id
                else {
                    val mVariantNodeList: ArrayList<ShopifyVariantEdge>? =
                        productData?.variants?.edges?.filter { variantNode ->
                            variantNode.node?.title == mHandledVariantName
                        } as ArrayList<ShopifyVariantEdge>?
                    selectedVariantId = if (mVariantNodeList.isNullOrEmpty())
                        productData?.variants?.edges?.get(0)?.node?.id else
                        mVariantNodeList[0].node?.id
                }
                val mAddProduct = AddProductToWishListGuest()
                mAddProduct.productId = decodedProductId
                mAddProduct.variantId = selectedVariantId!!.decodeShopifyId()
                mAddProduct.uuid = preferences.wishListGuestUUID
                mAddProduct.shop = DEV_URL
                if (isProductWishListed) {
                    wViewModel.removeProductFromWishListGuest(mAddProduct)
                } else
                    wViewModel.addProductToWishListGuest(mAddProduct)
            } else
                startActivity(loginScreenIntent(LoginRoutes.OnResultRoute))
        }
    }

    /**
     * The GraphQL product query is sent through the view model, and its answer reaches
     * handleProductDetailsResponse through the productDetailsResponse observer. productId is
     * dereferenced with !!, so callers must pass a non-null key, as launchProductDetailsAPI does.
     */
    private fun callProductDetailAPI(productId: String?) {
        if (!Utils.checkConnection(this)) {
            binding.constraintLayout.showAlertMsg(mLanguage?.noInternetConnection)
        } else {
            binding.progressBar.beVisible()
            val query = GraphQLQuery.productDetailsQuery2(productId!!).toString()
            val body = query.toGraphQLBody()
            mViewModel.getProductDetails(body)
        }
    }

    /**
     * Runs on the IO dispatcher and only when Utils.isValidForDashboardAPI allows it.
     */
    private fun callProductSeenApi() {
        if (!Utils.isValidForDashboardAPI(this)) return
        launch(Dispatchers.IO) { mViewModel.callProductSeenApi(productData) }
    }

    /**
     * Sets reviewAppState to the chosen provider's state with its still-empty list and starts that
     * provider's requests; the lists fill later in the matching handle method. With no provider
     * enabled, only the skeleton is hidden and reviewAppState stays null. Example: with both YotPo
     * and Hulk enabled, only YotPo reviews are requested, though the Hulk icon size is still
     * applied to the rating bars.
     */
    private fun callReviewsApi() {
        if (!Utils.checkConnection(this)) return
        if (AppFeatures.isHulkReviewEnable
                && hulkReviewSetting != null
                && hulkReviewSetting.status) {
            isHulkReviewEnable = true
        }

        if (isHulkReviewEnable) {
            binding.ratingBar.setIcons(14.getDp(), 4)
            binding.rbNoReview.setIcons(14.getDp(), 4)
        }
        when {
            isYotPoEnabled -> {
                reviewAppState = YotPoState(productData, yotPoReviews)
                mViewModel.getYotPoReviewsOfAProduct(decodedProductId)
            }
            isJudgeMeEnable -> {
                reviewAppState = JudgeMeState(productData, judgeMeReviews)
                // JudgeMe needs two steps: the product handle is exchanged for a JudgeMe product
                // id first, and handleJudgeMeIdResponse then requests the reviews.
                mViewModel.getJudgeMeProductId(productData?.handle)
            }
            isStampedIOEnable -> {
                reviewAppState = StampedIOState(productData, stampedIoReviews)
                // The Basic header is "public:private" encoded as ISO-8859-1 bytes in Base64
                // without line breaks; a missing key leaves its side empty, so a missing private
                // key sends "public:".
                val publicToken = AppFeatures.stampedIOPublicKey ?: ""
                val privateToken = AppFeatures.stampedIOPrivateKey ?: ""
                val combineTokens = "$publicToken:$privateToken"
                val base64String = Base64.encodeToString(combineTokens.toByteArray(StandardCharsets.ISO_8859_1), Base64.NO_WRAP)
                val authToken = "Basic $base64String"
                mViewModel.getStampedIoReviews(authToken, decodedProductId)
            }

            isHulkReviewEnable -> {
                reviewAppState = HulkReviewState(productData, hulkReviewCustomFields, hulkReviews, hulkQuestions)
                // An empty stored user id is sent as null so reviews are fetched anonymously; both
                // lists start at page 1, and questions are requested only when the display
                // settings enable them.
                mViewModel.getHulkAppsReviews(if (preferences.userId.isEmpty()) null else preferences.userId.decodeShopifyId(), decodedProductId, 1)
                if (displayHulkQuestions) {
                    mViewModel.getHulkAppsQuestions(if (preferences.userId.isEmpty()) null else preferences.userId.decodeShopifyId(), decodedProductId, 1)
                }
                mViewModel.getHulkAppsReviewCustomFields()
            }
            else -> binding.skeletonLayout.beGone()
        }
    }

    /**
     * Converts the dialog's map into multipart parts for the Hulk review request. Each text field
     * goes through toString(), so a missing key is sent as the text "null"; customFields and
     * multipartFiles are cast back to the lists the dialog put in and become null when absent.
     */
    private fun createHulkReview(map: HashMap<String, Any>) {
        mViewModel.createHulkAppsReview(
            if (preferences.userId.isEmpty()) null else preferences.userId.decodeShopifyId(), decodedProductId?.toRequestBody(null),
            map["author"].toString().toRequestBody(null),
            map["email"].toString().toRequestBody(null),
            map["rate"].toString().toRequestBody(null),
            map["title"].toString().toRequestBody(null),
            map["message"].toString().toRequestBody(null),
            map["customFields"] as ArrayList<RequestBody>?,
            map["multipartFiles"] as ArrayList<MultipartBody.Part>?
        )
    }

    /**
     * Resolves the variant by title with a first-variant fallback, builds the cart model from it
     * and the stepper quantity, adds product-options properties when that feature is on, and hands
     * off to checkProductAvailableOrNot. The stepper text is parsed with toInt, so it must always
     * hold digits, as the stepper code keeps it.
     */
    private fun doSimpleAddToCart() {
        val variantName = selectVariantName
        // Selected variant by title, otherwise the first variant
        val variantNode = if (variantName == null) {
            productData?.variants?.edges?.get(0)?.node
        } else {
            val matchingEdges = productData?.variants?.edges?.filter { it.node?.title == variantName }
            if (!matchingEdges.isNullOrEmpty()) {
                matchingEdges[0].node
            } else {
                productData?.variants?.edges?.get(0)?.node
            }
        }
        // The pair's first item is the cart model and its second is the availability flag passed
        // on; a null result from convertToCartModel adds nothing.
        convertToCartModel(productData, variantNode, binding.linearNumberStepper.tvQuantity.text.toString().toInt())?.let { productPair ->
            val cartModel = productPair.first

            //setting product properties in cartModel
            if (AppFeatures.isProductOptionsEnabled) {
                // Sorting the keys gives the same JSON for the same options whatever order the web
                // view sent them in; {"b":"2","a":"1"} is stored as {"a":"1","b":"2"}.
                cartModel.properties = Gson().toJson(propertiesMap.toSortedMap())

                cartModel.propertiesPrice = "$propertiesPrice"
            }

            // Set before the add so checkForUpSellCrossSell, triggered by the cart manager, knows
            // the add came from this screen.
            isUpSellCrossSellFromMainProduct = true
            checkProductAvailableOrNot(productPair.second, cartModel)
        }
    }

    // Display texts of the product page, keyed by label id
    private fun getLanguageMap(): HashMap<String, String?> {
        // Keys must match those read back in handleLanguageResponse. Keys for title, vendor and
        // labels are added only when their text is not blank, while 1007 and 1009 to 1015 are
        // always added and may carry null.
        val dictionary = HashMap<String, String?>()
        if (!productData?.title.isNullOrBlank()) {
            dictionary["1001"] = productData?.title
        }
        if (!productData?.vendor.isNullOrBlank()) {
            dictionary["1002"] = productData?.vendor

        }
        if (binding.labelOnSale.text.isNotBlank()) {
            dictionary["1004"] = binding.labelOnSale.text.toString()
        }
        if (binding.tvSku.text.toString().isNotBlank()) {
            dictionary["1005"] = mLanguage?.sku
        }
        if (binding.labelQuantity.text.toString().isNotBlank()) {
            dictionary["1006"] = binding.labelQuantity.text.toString()
        }
        dictionary["1007"] = pageSettings?.relatedProductHeading
        if (binding.tvViewAllProducts.text.toString().isNotBlank()) {
            dictionary["1008"] = binding.tvViewAllProducts.text.toString()
        }

        dictionary["1009"] = mLanguage?.addToCartButton ?: "ADD TO CART"
        if (binding.labelDescription.text.toString().isNotBlank()) {
            dictionary["1010"] = binding.labelDescription.text.toString()
        }

        dictionary["1011"] = mLanguage?.kiwiLabel
        dictionary["1012"] = mLanguage?.reviewHeading
        dictionary["1013"] = mLanguage?.viewAllReviewTitle
        dictionary["1014"] = if (AppFeatures.isHulkReviewEnable) {
            hulkReviewSetting?.buttonSettings?.buttonText ?: "Write a review"
        } else {
            mLanguage?.addReviewButton ?: "Write a review"
        }
        dictionary["1015"] = if (AppFeatures.isHulkReviewEnable) {
            hulkReviewSetting?.buttonSettings?.zeroReviewsText ?: "Here is no review available"
        } else {
            mLanguage?.noReviewMessage ?: "Here is no review available"
        }

        //product recommendations
        productEdge?.productRecommendations?.forEachIndexed { index, productRecommendation ->
            if (!productRecommendation.title.isNullOrBlank()) {
                // Recommendations use their index for the title and "index-index" for the vendor,
                // so the vendor of the third recommendation is keyed "2-2".
                dictionary[index.toString()] = productRecommendation.title
            }
            if (!productRecommendation.vendor.isNullOrBlank()) {
                dictionary[index.toString() + "-" + index] = productRecommendation.vendor

            }
        }

        //product options
        productData?.options?.forEachIndexed { index, shopifyOptions ->
            if (!shopifyOptions.name.isNullOrBlank()) {
                // Option names are keyed "200" plus the option index and values add "-" plus the
                // value index; the second value of the first option is keyed "2000-1".
                dictionary["200" + index] = shopifyOptions.name
            }
            shopifyOptions.values?.forEachIndexed { i, s ->
                dictionary["200" + index + "-" + i] = s
            }

        }

        //product custom block
        customBlocksList?.forEachIndexed { index, block ->
            if (!block.title.isNullOrBlank()) {
                // Block titles use "300" plus the block index, the same positions
                // handleLanguageResponse writes back into the list captured before the request.
                dictionary["300" + index] = block.title
            }
        }

        return dictionary
    }

    /**
     * Shows the product options web view, exposes this activity to its JavaScript as AndroidBridge
     * so the page can call pushJSON, styles the page when loading finishes, and loads the options
     * page for this product.
     */
    private fun getProductOptions() {
        binding.poWebView.beVisible()
        binding.poWebView.applySettings()
        binding.poWebView.addJavascriptInterface(this, "AndroidBridge")

        binding.poWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                launch {
                    mViewModel.setProductOptionWebViewStyle(view)
                }
            }
        }

        // The callback from the chrome client restyles the page and injects the custom font CSS as
        // a javascript: URL.
        binding.poWebView.webChromeClient = ProductOptionsWebChromeClient(this) {
            mViewModel.setProductOptionWebViewStyle(binding.poWebView)
            binding.poWebView.loadUrl("javascript: " + mViewModel.getCustomFontCSS())
        }

        val tags = preferences.tags.joinToString(",")
        val sharedCollectionIds = productCollectionIds()

        // Customer tags are appended only when the customer has any, and collection ids only
        // together with tags; a guest with no tags sends neither, even for a product in
        // collections.
        binding.poWebView.loadUrl(
            "${AppFeatures.urlProductOptions}api/v2/store/product_data_mobile_api?product_id=$decodedProductId" +
                    "&store_id=${BaseApplication.DEV_URL}" +
                    "&currency_rate=${currencyUtils.currencyRate}" +
                    "&currency_symbol=${currencyUtils.currencySymbol}" +
                    if (tags.isNullOrEmpty()) ""
                    else {
                        "&customer_tags=$tags" + if (sharedCollectionIds.isNullOrEmpty()) "" else "&product_collections=$sharedCollectionIds"
                    }
        )
    }

    /**
     * The loader is hidden before anything else, so it closes even for a null response. "success"
     * must match exactly; any other status shows its own text when that is not empty.
     */
    fun handleRestockSubscriptionResponse(response: RestockNotifyMeResponse?) {
        mLoader.hide()
        if (response == null) return
        if (response.statusMessage == "success") {

            // Prefer the configured register message; fall back to the default text only when none is set
            val registerMsg = restockMasterSettings?.popupJson?.registerMsg
            // A configured but empty register message shows nothing at all, while a missing one
            // shows the default text.
            if (registerMsg != null) {
                if (registerMsg.isNotEmpty()) {
                    Snackbar.make(
                        binding.constraintLayout,
                        registerMsg,
                        Snackbar.LENGTH_LONG
                    ).apply {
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
     * A null or empty error means success here, and nothing is shown beyond hiding the loader.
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

    /**
     * Shows the configured success text for the user's login state when it has content once HTML
     * tags are stripped, otherwise the server message; then stores a guest uuid if this was the
     * first guest add and refreshes the wish-list status, which updates the icon.
     */
    fun handleAddToWishListResponse(response: AdvancedWishListResponse?) {
        // Only the first entry of the comma-separated configured message is shown
        val responseMessage: String =
            if (preferences.isLoggedIn) {
                // Example: a configured "Added to wishlist,Saved" shows "Added to wishlist"; a
                // missing setting gives "" and falls through to the server message.
                wishListLanguage?.successMessage?.forLoginUsers?.split(",")?.get(0) ?: ""
            } else {
                wishListLanguage?.successMessage?.withoutLogin?.split(",")?.get(0) ?: ""
            }
        if (responseMessage.getWithoutHtmlTags()  == "") {
            response?.message?.let {
                if (it.isNotEmpty()) {
                    Snackbar.make(binding.constraintLayout, it, Snackbar.LENGTH_LONG).apply {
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
            response.data?.uuid?.let { uuid ->
                preferences.wishListGuestUUID = uuid
            }
        }
        getProductStatusForWishLists(true)

    }

    /**
     * After creating a list, the lists are fetched again; handleWishListsResponse then reopens the
     * picker with the new list included.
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
        val decodedCustomerId = preferences.userId.decodeShopifyId()
        wViewModel.getListOfWishLists(BaseApplication.DEV_URL, decodedCustomerId)
    }

    /**
     * The status refresh is asynchronous, so the icon is first set to not wish-listed here and
     * later replaced by whatever the status response reports.
     */
    fun handleDeleteFromWishListResponse(deleteResponse: AdvancedWishListResponse?) {
        getProductStatusForWishLists(true)
        val removedProductMessage = wishListLanguage?.successMessage?.forItemRemoved ?: ""
        // An empty configured removal message falls back to the server message; a configured one
        // is shown as it is.
        if (removedProductMessage == "") {
            deleteResponse?.message?.let {
                if (it.isNotEmpty()) {
                    Snackbar.make(binding.constraintLayout, it, Snackbar.LENGTH_LONG).apply {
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
        isProductWishListed = false
        setupWishListIcon()

    }

    /**
     * The review dialog is dismissed whatever the outcome; a null or empty error shows no message.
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
     * Dismisses the question dialog and hides the loader before looking at the response, so both
     * close even when the response is null.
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
     * Dismisses the review dialog and clears the attached files before looking at the response.
     */
    fun handleCreateHulkReviewResponse(reviewsData: HulkReviewCreateResponse?) {
        writeReviewDialog?.dismiss()
        hulkAppFiles.clear()
        // An e-mail error takes precedence; otherwise the response message is shown
        if (reviewsData?.errors != null && reviewsData?.errors?.email?.get(0) != null
            && reviewsData?.errors?.email?.get(0) != ""
        ) {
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

    /**
     * Runs on the IO dispatcher. Deleting the product's row for this store before inserting means
     * a repeat visit replaces the old entry instead of adding a second one. Prices come from the
     * first variant, and the image stays unset when the product has no images.
     */
    private fun insertProductToRecentViewDatabase() {
        launch(Dispatchers.IO) {
            val recentlyViewed = RecentlyViewed().apply {
                productId = productData?.id
                title = productData?.title
                productData?.images?.edges?.firstOrNull()?.node?.originalSrc?.let { image = it }
                currentPrice = productData?.variants?.edges?.get(0)?.node?.price?.amount
                oldPrice = productData?.variants?.edges?.get(0)?.node?.compareAtPrice?.amount
                vendor = productData?.vendor
                storeName = BaseApplication.STORE_NAME
            }
            recentProductsDatabase.deleteProduct(productData?.id, BaseApplication.STORE_NAME)
            recentProductsDatabase.insertData(recentlyViewed)
        }
    }

    /**
     * Opens the sizing page in WebViewActivity for this product, with the product's decoded
     * collection ids joined by commas; a collection node without an id adds the text "null" to
     * that list.
     */
    private fun openKiwiWebPage() {
        val collections = ArrayList<String>()
        val data = productData?.collections
        data?.let { it ->
            it.edges?.let { edges ->
                for (edge in edges) {
                    collections.add(edge.node?.id?.decodeShopifyId().toString())
                }
            }
        }
        // Product values are URL-encoded, so a title, vendor or tag containing '&', '#' or spaces
        // stays within its own query parameter.
        val route =
            "https://app.kiwisizing.com/size?shop=${BaseApplication.Companion.DEV_URL}&product=${decodedProductId}&title=${Uri.encode(productData?.title)}&vendor=${Uri.encode(productData?.vendor)}&type=${Uri.encode(productData?.productType)}&tags=${Uri.encode(productData?.tags?.joinToString(
                ","
            ))}&collections=${
                Uri.encode(collections.joinToString(","))
            }&source=storeapp"
        val intent = Intent(this@ProductDetailActivity, WebViewActivity::class.java).apply {
            putExtra("webUrl", route)
            putExtra("title", productData?.title)
        }
        startActivity(intent)
    }

    /**
     * Cases are checked in order: sold out (no matching variant) disables add to cart and hides
     * restock; available enables add to cart; otherwise the restock button appears when restock
     * master allows this product or restock rocket is on, and the button text becomes the sold-out
     * label.
     */
    private fun setButtonsAvailability(isAvailable: Boolean, isSoldOut: Boolean) {
        // True when none of the product's tags is one of the restock tags.
        val isMasterRestock = if (AppFeatures.isRestockMasterEnabled && restockProductTags.isNotEmpty()) {
            // Example: restock tags ["hidden"] and product tags ["hidden", "new"] intersect, so
            // isMasterRestock is false and the restock button then appears only if restock rocket
            // is enabled.
            restockProductTags.intersect((productData?.tags ?: arrayListOf()).toSet()).isEmpty()
        } else true
        when {
            isSoldOut -> {
                binding.btnRestock.beGone()
                binding.btnAddToCart.isEnabled = false
                binding.btnAddToCart.text = mLanguage?.unavailableButton ?: "Unavailable"
                binding.btnAddToCart.checkAvailability(false)
            }
            isAvailable -> {
                binding.btnRestock.beGone()
                binding.btnAddToCart.isEnabled = true
                binding.btnAddToCart.text = mLanguage?.addToCartButton ?: "ADD TO CART"
                binding.btnAddToCart.checkAvailability(true)
            }
            (AppFeatures.isRestockMasterEnabled && isMasterRestock) || AppFeatures.isRestockRocketEnabled -> {
                binding.btnRestock.beVisible()
                binding.btnRestock.text = restockMasterSettings?.buttonSetting?.btnText
                    ?: "Notify Me"
                binding.btnAddToCart.text = mLanguage?.soldOut ?: "Out Of Stock"
                binding.btnAddToCart.checkAvailability(false)
            }
            else -> {
                binding.btnRestock.beGone()
                binding.btnAddToCart.text = mLanguage?.soldOut ?: "Out Of Stock"
                binding.btnAddToCart.checkAvailability(false)
            }
        }
    }

    /**
     * Collects the cart quantity flow on the main thread and hands each value to the collector
     * along with the badge view; the returned job runs until the activity scope is cancelled in
     * onDestroy.
     */
    private fun setCartCount(view: TextView): Job {
        return launch(Dispatchers.Main) {
            database.getQuantityCountAsFlow().collect(ProductDetailActivitySetCartCountCollector(view))
        }
    }

    /**
     * Requests the sizing chart with the same product fields the sizing web page uses, but
     * unencoded, since they travel as a map. A non-empty answer makes handleKiwiSizingResponse
     * append a KIWI block to customBlocksList. Nothing is sent when the feature is off or there is
     * no connection.
     */
    private fun setupKiwiApp() {

        if (!AppFeatures.isKiwiSizeEnabled || !Utils.checkConnection(this)) return

        val collections = ArrayList<String>()
        productData?.collections?.edges?.let { edges ->
            for (edge in edges) {
                collections.add(edge.node?.id?.decodeShopifyId().toString())
            }
        }
        mViewModel.getSizingChart(
            hashMapOf(
                "shop" to BaseApplication.Companion.DEV_URL,
                "product" to decodedProductId,
                "title" to productData?.title,
                "vendor" to productData?.vendor,
                "type" to productData?.productType,
                "tags" to productData?.tags?.joinToString(","),
                "collections" to collections.joinToString(","),
            ) as HashMap<String, Any>
        )
    }

    // Submit handler of the ask-question dialog
    private fun submitHulkQuestion() {
        // The keyboard is hidden through etHulkQAQuestion with !!, so this handler only works from
        // the dialog that set that field.
        if (Utils.checkConnection(this)) {
            Utils.hideKeyBoard(this, etHulkQAQuestion!!)
            if (validateAskQuestionForm()) {
                createHulkQuestion()
            }
        } else {
            val noInternetConnection = mLanguage?.noInternetConnection
            if (!noInternetConnection.isNullOrEmpty()) {
                Snackbar.make(binding.constraintLayout, noInternetConnection, Snackbar.LENGTH_LONG)
                    .apply {
                        val tv: TextView = this.view.findViewById(R.id.snackbar_text)
                        tv.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }
                    .show()
            }
        }
    }

    // Shares the product title and store link through the system chooser
    private fun shareProduct() {
        // Example: title "Mug" with a store URL shares "Mug", a blank line and the URL; without a
        // title only the URL is shared, and without either the text is empty.
        var shareText = ""
        if (productData?.title != null) {
            shareText = "${productData?.title}\n\n"
        }
        if (productData?.onlineStoreUrl != null) {
            shareText += productData?.onlineStoreUrl
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, productData?.title)
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        startActivity(Intent.createChooser(intent, "Share Using"))
    }

    /**
     * Launched in a new IO scope rather than the activity scope, so cancel() in onDestroy does not
     * stop an add already in progress. The cart manager reports the result through
     * AddToCartResultSnackbar bound to this activity.
     */
    fun checkProductAvailableOrNot(isProductAvailableForSale: Boolean, cartModel: CartModel) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            cartManager.performAddToCart(
                cartModel,
                isProductAvailableForSale,
                AddToCartResultSnackbar(this@ProductDetailActivity)
            )

        }
    }

    /**
     * Hides the size-link icon, then shows it only when the app's size-link settings list this
     * product, matched by decoded product id, and this exact variant id, compared
     * case-sensitively; the link is built from the variant's length, width and height with an inch
     * unit.
     */
    private fun showHideSizeAROption(variantId: String?) {
        binding.ivSizeLink.beGone()
        val variantSizeLink = appSizeLink?.sizeLink
            ?.find { it.product?.id == productData?.id?.let { id -> decodeShopifyId(id) } }?.product?.variants?.find {
                it.id.equals(variantId, false)
            }
        if (variantSizeLink != null) {
            binding.ivSizeLink.beVisible()
            sizeLink =
                "https://size.link/" + variantSizeLink.productLength + "/" + variantSizeLink.productWidth + "/" + variantSizeLink.productHeight + "/in/box.gltf"
        }
    }

    private fun callMultiLanguage() {
        // Both callbacks end in setupProductData, so the product renders whether translation
        // succeeds, returns null (default language), or fails.
        // The blocks whose titles are sent, by the position that keys them ("300" + index); the
        // metafield answer may shorten customBlocksList before the translation comes back.
        val sentBlocks = customBlocksList?.toList()
        mViewModel.doGoogleTranslate(getLanguageMap() as HashMap<String, String>, null, {
            if (it != null)
                handleLanguageResponse(it, sentBlocks)
            else
                setDefaultLanguage()
            setupProductData()
        }, {
            setDefaultLanguage()
            setupProductData()
        })

        // The description is translated only when it is not blank; with a blank description this
        // path never calls setupDescription, so the description block keeps its layout state.
        if (!productData?.descriptionHtml.isNullOrBlank()) mViewModel.doGoogleTranslate(
            null, productData?.descriptionHtml!!, {
                // The translated description is read from the result map under
                // "QUERY_TRANSLATION_KEY"; if that key is absent, the original descriptionHtml is kept.
                // Either way setupDescription runs, so the original or translated text is shown.
                it?.get("QUERY_TRANSLATION_KEY")?.let { t -> productData?.descriptionHtml = t }; setupDescription()
            }, {
                setupDescription()
            }
        )
    }

    private fun getIntentData() {
        // Without the extra nothing happens at all, neither a request nor an error view; an extra
        // that is not a String shows the product error view.
        if (intent.extras != null && intent.hasExtra("ProductKey")) {
            // The typed getSerializableExtra is only available from API 33 on
            val keyId = if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("ProductKey", String::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("ProductKey") as? String
            }
            if (keyId != null) {
                // The product is requested through the connectivity receiver rather than directly,
                // so the first request also waits for a connection.
                launchProductDetailsAPI(keyId)
            } else {
                setupProductErrorView()
            }
        }
    }

    /**
     * Reacts to a custom block tap by type. A product metafield block looks up the first metafield
     * with the block's key and namespace: a value that is a valid URL opens in WebViewActivity,
     * and other values are shown as HTML in a bottom sheet. A page block opens the store domain
     * plus "/pages/" plus the link handle. A KIWI block opens the sizing page. Any missing piece
     * ends the tap silently.
     */
    internal fun handleCustomBlockSelections(block: AppProductCustomBlock) {

        if (block.type == "product" && block.field == "metafield") {

            if (metaFieldsList.isNullOrEmpty()) return

            val metaField =
                metaFieldsList!!.filter { it.key == block.metaFieldKey && it.namespace == block.metaFieldNameSpace }

            if (metaField.isEmpty()) return

            val htmlData = metaField[0].value ?: return

            if (!Utils.isValidUrl(htmlData)) {
                launchHtmlBlockBottomSheet(block.title, htmlData)
            } else {
                val intent = Intent(this, WebViewActivity::class.java).putExtra(
                    "webUrl", htmlData
                )
                startActivity(intent)
            }

        } else if (block.type == "page") {

            val appDomain = BaseApplication.appDomain ?: return
            val domain = appDomain.domain ?: return
            val link = block.link ?: return
            val handle = link.handle ?: return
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

    private fun callNoInternetView() {
        // Switches from loading and placeholder to the no-internet layout; it is reached only
        // while no product has been loaded.
        binding.layoutNoInternet.tvMessage.text =
            mLanguage?.noInternetConnection ?: "Slow or no Internet connection.\\nPlease check your internet settings."
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    /**
     * Averages the YotPo review scores and shows them with the count. A response with no reviews
     * keeps the previous list instead of clearing it, and with no reviews at all average() of an
     * empty list gives NaN, which is what the rating bar and yotPoAverage receive. Example: scores
     * 5, 4 and 3 give 4.0 and a count of 3.
     */
    internal fun handleGetYotPoReviews(dataModel: YotPoReviewForProductModel?) {

        if (dataModel == null) return

        binding.constraintRating.beVisible()

        val reviews = dataModel.response?.reviews
        if (!reviews.isNullOrEmpty()) {
            yotPoReviews.clear()
            yotPoReviews.addAll(reviews)
        }

        val arrayList = ArrayList<Int>()
        yotPoReviews.forEach {
            arrayList.add(it.score)
        }

        val average = arrayList.average()
        binding.ratingBar.rating = average.toFloat()
        yotPoAverage = average.toFloat()
        yotPoTotalReview = yotPoReviews.size.toLong()

        binding.tvTotalRating.text = "(" + yotPoTotalReview + " " + mLanguage?.labelAfterReviewCount + ")"

        setupReviewsData()

    }

    /**
     * Requests the volume discount table for one variant with the product's collections and the
     * customer's tags; the answer reaches setupVolumeDiscountInformation through
     * handleVolumeDiscountInfo. A missing product id is sent as an empty string.
     */
    private fun getVolumeDiscounts(variantId: String?) {

        if (AppFeatures.isVolumeDiscountEnabled) {
            val map = mutableMapOf<String, Any?>()
            map["store_id"] = BaseApplication.DEV_URL
            map["pid"] = productData?.id?.decodeShopifyId() ?: ""
            map["product_collections"] = productCollectionIds()
            map["product_variants"] = variantId
            map["ctags"] = preferences.tags.joinToString(",")
            mViewModel.getVolumeDiscountOfferTable(map as HashMap<String, Any>)
        }

    }

    /**
     * The first variant sets the initial discount table; selecting another variant in initVariants
     * requests the table again for that variant.
     */
    private fun getProductOptionsOrVolumeDiscount() {
        val variantId = productData?.variants?.edges?.get(0)?.node?.id?.decodeShopifyId()
        getVolumeDiscounts(variantId)
        if (AppFeatures.isProductOptionsEnabled) {
            getProductOptions()
        }

    }

    private fun changeSliderImageOnVariantChange(variantImage: String) {
        // Images are matched by the last component of their URLs, so the first slider image with
        // the same last component as the variant image wins.
        val variantFileName = variantImage.getLastComponent()
        val list = sliderImageList?.filter {
            variantFileName == (it.node?.image?.originalSrc?.getLastComponent())
        }
        if (!list.isNullOrEmpty()) {
            val index = sliderImageList?.indexOf(list[0]) ?: 0
            // The pager index is offset by one from the slider list index, so the first image in
            // sliderImageList maps to pager item 1. Example: a match at list index 2 selects pager
            // item 3. The "slider" type shows the RecyclerView instead, at the list index itself.
            if (binding.rvProductSlider.visibility == View.VISIBLE) binding.rvProductSlider.scrollToPosition(index)
            else binding.productSliderPager.currentItem = index + 1
        }
    }

    /**
     * Current selection of the variant layout, matched against variant titles; null when nothing
     * is selected, in which case callers use the first variant.
     */
    private val selectVariantName: String?
        get() = binding.layoutProductVariant.selectVariantName

    private fun getProductStatusForWishLists(showLoader: Boolean) {
        // The request is skipped when there is no connection or wish lists are disabled.
        if (!Utils.checkConnection(this) || !AppFeatures.isWishListEnabled) return

        if (showLoader) {
            mLoader.show()
        }

        // Unlike the other variant lookups, getOrNull is used here, so a product without variants
        // sends a null variant id instead of throwing.
        val variantName = selectVariantName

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

        // Logged-in users are identified by customer id and guests by the stored uuid, which is
        // null before their first add; without either route the loader is just hidden. The answer
        // reaches handleWishListProductsStatusResponse.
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
     * Registered with the cart manager in initViews. It shows the up-sell sheet only for adds made
     * from this screen, using the first configured entry whose product id equals this product's
     * decoded id; that entry's relationProducts JSON is parsed into the product list, and a null
     * or empty string shows nothing.
     */
    private fun checkForUpSellCrossSell() {

        if (AppFeatures.isUpSellCrossSellEnabled && isUpSellCrossSellFromMainProduct) {
            val crossSell =
                BaseApplication.upSellCrossSell?.filterTo(arrayListOf()) { it.productId == decodedProductId }
            if (crossSell?.isNotEmpty() == true) {
                val relationProducts = crossSell[0].relationProducts
                if (relationProducts != null && relationProducts != "") {
                    val upSellCrossSellRelationProduct =
                        Gson().fromJson<ArrayList<UpSellCrossSellProducts>>(
                            relationProducts,
                            object : TypeToken<ArrayList<UpSellCrossSellProducts>>() {}.type
                        )

                    mViewModel.launchUpSellCrossSellBottomSheet(
                        this, mLoader, upSellCrossSellRelationProduct
                    )
                }
            }
        }

    }

    /**
     * Shows the loader while the metafields load; handleProductMetaFieldsResponse hides it and
     * prunes unmatched metafield blocks.
     */
    private fun getProductMetaFields() {
        if (Utils.checkConnection(this) && hasMetaFields) {
            mLoader.show()
            mViewModel.getProductMetaFields(decodedProductId)
        }
    }

    /**
     * Reads the three dialog fields as typed, after validateAskQuestionForm has checked them, and
     * sends a null user id when the stored id is empty.
     */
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
     * Properties are requested from the web view only when product options are on and the page is
     * visible with rendered content; a contentHeight of 0 means the page has not drawn anything,
     * so the product is added without properties. A successful request reaches doSimpleAddToCart
     * through pushJSON.
     */
    private fun checkForPOCheckout() {

        if (AppFeatures.isProductOptionsEnabled && binding.poWebView.isVisible() && binding.poWebView.contentHeight > 0) {
            mViewModel.getProductOptionProperties(binding.poWebView, decodedProductId)
        } else {
            doSimpleAddToCart()
        }
    }

  private fun handleLanguageResponse(response: HashMap<String, String>, sentBlocks: List<AppProductCustomBlock>?) {
    // Title and vendor fall back to the untranslated values; with neither a translated nor an
    // original vendor the vendor view is hidden.
    binding.tvProductTitle.text = response["1001"]
      ?: productData?.title
    (response["1002"]
      ?: productData?.vendor)?.run {
      binding.tvVendorName.text = this
    } ?: binding.tvVendorName.beGone()
    // The labels below have no fallback, so a key missing from the response sets null, which a
    // TextView shows as empty text, and clears mLanguage.sku or the related-products heading.
    binding.labelOnSale.text = response["1004"]
    mLanguage?.sku = response["1005"]
    binding.labelQuantity.text = response["1006"]
    pageSettings?.relatedProductHeading = response["1007"]
    binding.tvViewAllProducts.text = response["1008"]
    mLanguage?.addToCartButton = response["1009"]
    binding.labelDescription.text = response["1010"]
    mLanguage?.kiwiLabel = response["1011"]
    binding.labelReviews.text = response["1012"]
    binding.tvViewAllReviews.text = response["1013"]
    binding.tvWriteReview.text = response["1014"]
    binding.tvNoReviewAvailable.text = response["1015"]
    // Related Products
    productEdge?.productRecommendations?.let {
      for ((index, language) in it.withIndex()) {
        // Recommendations and options keep their original text when their key is missing, unlike
        // the labels above.
        language.title = response[index.toString()] ?: language.title
        language.vendor = response["$index-$index"] ?: language.vendor
      }
    }
    // Parsing Product options here
    productData?.options?.let {
      for ((index, option) in it.withIndex()) {
        val key = "200$index"
        option.translatedName = response[key] ?: option.name
        val values = ArrayList<String>()
        for ((index2, value) in option.values?.withIndex() ?: emptyList()) {
          values.add(response["$key-$index2"] ?: value)
        }
        option.translatedValues = values
      }
    }
    sentBlocks?.run {
      for ((index, block) in withIndex()) {
        // Block titles are always overwritten, so a block with no "300n" key ends up with a null
        // title.
        block.title = response["300$index"]
      }
    }
  }

  /**
   * Appends the questions instead of replacing them, then resets mHulkQuestionsResponse to null
   * once they have been used.
   */
  fun handleHulkAppsQuestionsResponse(response: HulkAppsQuestionsResponse?) {
    response?.data?.let {
      hulkQuestions.addAll(it)
      setupQuestionsData()
      mViewModel.mHulkQuestionsResponse.setValue(null)
    }
  }

  /**
   * A null response leaves the existing custom fields untouched; a response without data clears
   * them.
   */
  fun handleHulkAppsReviewsCustomFieldsResponse(response: HulkAppsReviewsSettingsResponse?) {
    if (response == null) return
    hulkReviewCustomFields.clear()
    response.data?.let {
      hulkReviewCustomFields.addAll(it)
    }
  }

  /**
   * Shows the Hulk average and total, replaces the review list and then resets
   * mHulkAppsReviewsResponse to null. A missing average keeps the previous rating, while a missing
   * total shows 0.
   */
  fun handleHulkAppsReviewsResponse(response: HulkReviewResponse?) {
    if (response == null) return
    binding.constraintRating.beVisible()
    response.avgRating?.let {
      binding.ratingBar.rating = it.toFloat()
      hulkAverage = it.toFloat()
    }
    hulkTotalReview = response.meta?.total ?: 0
    binding.tvTotalRating.text = "(${hulkTotalReview} ${mLanguage?.labelAfterReviewCount})"
    hulkReviews.clear()
    response.data?.takeIf { it.isNotEmpty() }?.let {
      hulkReviews.addAll(it)
    }
    setupReviewsData()
    mViewModel.mHulkAppsReviewsResponse.setValue(null)
  }

  fun handleJudgeMeIdResponse(response: JudgeMeProductIdResponse?) {
    response?.let {
      // The second step of the JudgeMe flow started in callReviewsApi; without a product id in the
      // response, no reviews are requested.
      it.product?.id?.also { productId ->
        mViewModel.getJudgeMeProductReviews("1000", "1", "$productId")
      }
    }
  }

  /**
   * Spam-curated reviews are dropped before averaging. Example: ratings 5, 3 and a spam 1 give 4.0
   * and a count of 2. With no reviews left the bar shows 0 and the count text is not updated.
   */
  fun handleJudgeMeReviewsResponse(response: JudgeMeReviewModel?) {
    if (response == null) return
    binding.constraintRating.beVisible()
    judgeMeReviews.clear()
    val reviews = response.reviews?.filter { it.curated != "spam" }
    if (!reviews.isNullOrEmpty()) {
      reviews.map { it.rating }.average().also {
        binding.ratingBar.rating = it.toFloat()
        judgeMeAverage = it.toFloat()
      }
      judgeMeReviews.addAll(reviews)
      judgeMeTotalReview = judgeMeReviews.size.toLong()
      binding.tvTotalRating.text = "(${judgeMeTotalReview} ${mLanguage?.labelAfterReviewCount})"
    } else {
      binding.ratingBar.rating = 0F
    }
    setupReviewsData()
  }

  fun handleKiwiSizingResponse(response: KiwiSizingResponse?) {
    // The block goes to the end of the current customBlocksList; if that list is still null, the
    // block is not shown.
    response?.sizing?.takeIf { it.isNotEmpty() }?.let {
      val block = AppProductCustomBlock()
      block.type = "KIWI"
      block.title = mLanguage?.kiwiLabel ?: "See Size Guides for more details"
      customBlocksList?.add(block)
      customBlocksAdapter?.notifyDataSetChanged()
    }
  }

  /**
   * A null edge or node shows the error view. Otherwise decodedProductId is set first, because the
   * calls that follow send it, and setupLanguage comes last since it renders the page once labels
   * are settled.
   */
  fun handleProductDetailsResponse(productEdge: ShopifyProductEdge?) {
    if (productEdge == null) {
      setupProductErrorView()
      return
    }
    this.productEdge = productEdge
    productData = productEdge.node
    if (productData != null) {
      decodedProductId = productData?.id?.decodeShopifyId()
      sendAnalytics()
      setupCustomBlocks()
      insertProductToRecentViewDatabase()
      getProductOptionsOrVolumeDiscount()
      callProductSeenApi()
      getProductMetaFields()
      callReviewsApi()
      setupLanguage()
    } else {
      setupProductErrorView()
    }
  }

  /**
   * Hides the loader, stores the metafields and removes product metafield blocks that have no
   * metafield with the same key and namespace. Example: a block keyed "size" with namespace
   * "custom" stays only if such a field came back; a null response removes all of those blocks.
   */
  fun handleProductMetaFieldsResponse(response: MetaFieldsResponse?) {
    mLoader.hide()
    metaFieldsList = response?.fields
    if (customBlocksList?.isNotEmpty() == true) {
      // Drop product metafield blocks that have no matching metafield
      customBlocksList?.removeAll { block ->
        block.type.equals("product") && block.field.equals("metafield") &&
            metaFieldsList?.filter {
              it.key.equals(block.metaFieldKey) && it.namespace.equals(block.metaFieldNameSpace)
            }.isNullOrEmpty()
      }
      customBlocksAdapter?.notifyDataSetChanged()
    }
  }

  fun handleStampedIOReviewsResponse(response: StampedIOReviewResponse?) {
    if (response == null) return
    binding.constraintRating.beVisible()
    response.results?.apply {
      // Drops the fixed filtered reviews and those whose review state is 0 or less; results
      // without a review object are kept.
      removeAll { result -> stampedIOReviewFilter.any { it.reviewId == result.reviewId } }
      removeAll {
        val review = it.review
        review != null && review.reviewState <= 0L
      }
    }
    response.summary?.let {
      // The count shown comes from the summary's published number, not from the number of results
      // kept.
      stampedIoTotalReview = it.published
    }
    binding.tvTotalRating.text = "(${stampedIoTotalReview} ${mLanguage?.labelAfterReviewCount})"
    stampedIoReviews.clear()
    response.results?.takeIf { it.isNotEmpty() }?.let {
      stampedIoReviews.addAll(it)
      // A kept result with a null review makes the !! throw; the exception is caught, so the
      // rating bar and stampedIOAverage keep their previous values.
      try {
        val average: Double
        it.map { result -> result.review }.map { review -> review!!.rating }.also { rating ->
          average = rating.average()
          binding.ratingBar.rating = average.toFloat()
          stampedIOAverage = average.toFloat()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    setupReviewsData()
  }

  fun handleVolumeDiscountInfo(info: VolumeDiscountInfo?) {
    if (info == null) return
    setupVolumeDiscountInformation(info)
  }

  /**
   * The loader is hidden even for a null response, which leaves the icon as it was. Logged-in
   * users read the first entry's status and wish-list ids; guests read its isExist flag; an empty
   * list means not wish-listed.
   */
  fun handleWishListProductsStatusResponse(response: ArrayList<AdvancedWishListProductModel>?) {
    mLoader.hide()
    if (response != null) {
      if (preferences.isLoggedIn) {
        wishListIds.clear()
        // In case customer is logged in
        if (response.isNotEmpty() && response[0].status) {
          isProductWishListed = true
          // Cleared above so ids from a previous status answer do not linger; the !! requires the
          // server to send the ids whenever status is true.
          wishListIds.addAll(response[0].wishListIds!!)
        } else {
          isProductWishListed = false
        }
      } else {
        // In case customer is Guest
        isProductWishListed = if (response.isEmpty()) {
          false
        } else {
          response[0].isExist
        }
      }
      setupWishListIcon()
    }
  }

  /**
   * An empty or null list neither dismisses nor reopens the picker; otherwise the cache is
   * replaced and a fresh picker is shown.
   */
  fun handleWishListsResponse(response: ArrayList<AdvancedWishListModel>?) {
    mLoader.hide()
    if (response == null || response.isEmpty()) return
    selectWishListDialog?.dismiss()
    wishLists.clear()
    wishLists.addAll(response)
    selectWishListDialog()
  }

  private fun hideRelatedProductsBlock() {
    binding.layoutMoreProductsHeader.beGone()
    binding.rvRelatedProducts.beGone()
  }

  private fun hideSaleViews() {
    binding.tvOldPrice.beGone()
    binding.labelOnSale.beGone()
  }

    /**
     * Reads the wish-list, pager color, variant-image and metafield settings before the views are
     * built; onCreate calls this first.
     */
    private fun initComponents() {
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

        // The length check looks at pagerColor, but the color parsed is activePagerColor.
        // Color.parseColor throws on a string it cannot parse, so a missing or unparseable
        // activePagerColor falls back to black.
        if (pageSettings == null || pageSettings?.pagerColor == null || pageSettings?.pagerColor?.length != 7) {
            sliderActiveDot?.setColor(Color.parseColor("#000000"))
        } else {
            sliderActiveDot?.setColor(runCatching { Color.parseColor(pageSettings?.activePagerColor) }.getOrDefault(Color.parseColor("#000000")))
        }

        // Both dots are inflated from the same dot_active drawable, so setColor on one must not
        // reach the other. mutate gives each dot its own state.
        sliderNonActiveDot =
            ContextCompat.getDrawable(
                this@ProductDetailActivity,
                R.drawable.dot_active
            )?.mutate() as GradientDrawable

        if (pageSettings == null || pageSettings?.pagerColor == null || pageSettings?.pagerColor?.length != 7) {
            sliderNonActiveDot?.setColor(Color.parseColor("#555555"))
        } else {
            sliderNonActiveDot?.setColor(Color.parseColor(pageSettings?.pagerColor))
        }

        pageSettings?.let {
            isChangeImageOnVariantChange = it.changeImageOnVariantChange
        }

        pageSettings?.customBlocks?.let {
            // Any block with a metafield key counts, whatever its type.
            hasMetaFields = it.any { bloc -> bloc.metaFieldKey != null }
        }
    }

    /**
     * Initialize Product Variant UI
     */
    private fun initVariants() {
        productData?.let {
            // The callback runs for each selection; a null variant means no variant matches the
            // chosen option combination, so the page falls back to the sold-out state with no SKU,
            // size link or sale labels.
            binding.layoutProductVariant.initVariantUI(it) { findVariant ->
                if (findVariant == null) {
                    setButtonsAvailability(isAvailable = false, isSoldOut = true)

                    setProductSku(null)

                    showHideSizeAROption(null)

                    hideSaleViews()
                } else {

                    // Sold out is passed as false here, so an unavailable variant reaches the
                    // restock cases of setButtonsAvailability instead of the unavailable case.
                    setButtonsAvailability(
                        isAvailable = findVariant.node?.isAvailableForSale == true,
                        isSoldOut = false
                    )

                    setProductSku(findVariant.node)

                    showHideSizeAROption(findVariant.node?.id?.decodeShopifyId())

                    //product price
                    setProductPrice(findVariant.node)

                    if (findVariant.node != null) {

                        //get volume discount on product
                        getVolumeDiscounts(findVariant.node?.id?.decodeShopifyId())

                        getProductStatusForWishLists(false)

                        //change product main image on variant click
                        if (isChangeImageOnVariantChange)
                            findVariant.node?.image?.originalSrc?.let { img ->
                                changeSliderImageOnVariantChange(img)
                            }

                    }
                }
            }
        }
    }

    private fun initViews() {
        // The up-sell check is registered with the cart manager so it runs after add-to-cart
        // events.
        cartManager.onUpSellCrossSell {
            checkForUpSellCrossSell()
        }

        // OR keeps the existing paint flags and adds underline or strike-through.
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
            // A quantity setting of false hides both the label and the stepper; the quantity then
            // stays at 1 for every add.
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
                customSectionFragmentInstance!!.parentViewScrolled()
            }
        })
    }

    /**
     * Half a second after the call, the page is scrolled to y = 1 with x kept.
     */
    override fun initScrollAwareSection() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding.scrollView.scrollTo(binding.scrollView.scrollX, 1)
        }, 500)
    }

    private fun launchHtmlBlockBottomSheet(htmlMetaTitle: String?, htmlMetaDetail: String) {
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
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(
            this,
            object : ConnectionChangeReceiver() {
                override fun onConnectionChanged(connected: Boolean?) {
                    // Once productData is set, connection changes are ignored; until then each
                    // reconnection sends the product request again.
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

    // Converts the media of a Hulk review into media edges for the full-screen viewer
    internal fun onHulkReviewMediaClick(position: Int, reviewPosition: Int, view: View) {
        // Media without a type of "video", compared ignoring case, is treated as an image; the
        // source URL and the image URL are both set to the review media's src.
        val mediaEdges = ArrayList<ShopifyMediaEdge>()
        val media = hulkReviews[reviewPosition].media
        if (media != null) {
            for (reviewMedia in media) {
                val imageNode = ShopifyImageNode()
                imageNode.originalSrc = reviewMedia.src
                val mediaSource = ShopifyMediaSource()
                mediaSource.url = reviewMedia.src
                val mediaSources = ArrayList<ShopifyMediaSource>()
                mediaSources.add(mediaSource)
                val mediaNode = ShopifyMediaNode()
                mediaNode.mediaContentType = if (reviewMedia.type.equals("video", true)) "VIDEO" else "IMAGE"
                mediaNode.image = imageNode
                mediaNode.sources = mediaSources
                val mediaEdge = ShopifyMediaEdge()
                mediaEdge.node = mediaNode
                mediaEdges.add(mediaEdge)
            }
        }
        onSliderImageClick(position, view, mediaEdges)
    }

    /**
     * Opens the full-screen viewer at the tapped position. viewer is declared before it is built
     * because the image change listener refers to it, and the listener runs only after show has
     * assigned it. A media type other than VIDEO, IMAGE or EXTERNAL_VIDEO loads an empty string,
     * leaving the placeholder.
     */
    internal fun onSliderImageClick(position: Int, view: View, mediaEdges: ArrayList<ShopifyMediaEdge>?) {
        if (mediaEdges == null) {
            return
        }
        var viewer: StfalconImageViewer? = null
        viewer = StfalconImageViewer.Builder(
            this,
            pageSettings?.imageViewType,
            mediaEdges,
            object : ImageLoader {
                override fun loadImage(imageView: ImageView, image: ShopifyMediaEdge) {
                    val mediaNode = image.node
                    if (mediaNode != null) {
                        val url = when (mediaNode.mediaContentType) {
                            "VIDEO" -> mediaNode.sources?.firstOrNull()?.url
                            "IMAGE" -> mediaNode.image?.originalSrc
                            "EXTERNAL_VIDEO" -> mediaNode.originUrl
                            else -> ""
                        }
                        Glide.with(binding.root.context)
                            .load(url)
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.media_gray_bg)
                            .into(imageView)
                    }
                }
            }
        ).withStartPosition(position)
            .withTransitionFrom(view)
            .withImageChangeListener { changedPosition ->
                // Keeps the closing transition pointed at the slider view of the current image
                val matchingImages = productMediaSliderAdapter?.views?.filter { sliderImage ->
                    sliderImage.i == changedPosition
                }
                if (!matchingImages.isNullOrEmpty()) {
                    viewer?.updateTransitionImage(matchingImages[0].v)
                }
            }
            .show()
    }

    /**
     * Shows the loader while the restock master subscription is sent;
     * handleRestockSubscriptionResponse hides it.
     */
    internal fun onSubscribeToRestock(notifyMe: NotifyMe) {
        mLoader.show()
        mViewModel.callRestockMasterNotifyMe(notifyMe)
    }

    /**
     * Passes the active provider state together with all four totals and averages; the providers
     * that were not queried send their zero defaults.
     */
    private fun openAllReviewsScreen() {
        startActivity(
            Intent(this, ViewAllReviewActivity::class.java).putExtra("review_state", reviewAppState)
                .putExtra("yotPoTotalReview", yotPoTotalReview).putExtra("judgeMeTotalReview", judgeMeTotalReview)
                .putExtra("stampedIoTotalReview", stampedIoTotalReview).putExtra("hulkTotalReview", hulkTotalReview)
                .putExtra("yotPoAverage", yotPoAverage).putExtra("judgeMeAverage", judgeMeAverage)
                .putExtra("stampedIOAverage", stampedIOAverage).putExtra("hulkAverage", hulkAverage)
        )
    }

    private fun openCreateWishListDialog() {
        // Closes the picker before creating the list, because handleCreateWishListResponse
        // refetches the lists and opens a new picker.
        CreateWishListDialog.Builder(this)
            .onCreateWishList {
                selectWishListDialog?.dismiss()
                mLoader.show()
                wViewModel.createAWishList(it)
            }.show()
    }

    private fun openEnabledRestockDialog() {
        if (AppFeatures.isRestockMasterEnabled)
            showRestockMasterDialog()
        else if (AppFeatures.isRestockRocketEnabled)
            showRestockRocketPopup()
    }

    /**
     * Decoded collection ids joined by commas, for example "11,42"; an empty string when the
     * product is in no collection.
     */
    private fun productCollectionIds(): String {
        val collectionId = ArrayList<String>()
        productData?.collections?.edges?.forEach {
            collectionId.add(it.node?.id?.decodeShopifyId().toString())
        }
        return collectionId.joinToString(",")
    }

    /**
     * Shows the cached lists with this product's current list ids preselected. The update callback
     * gets the list ids the user kept: an empty selection removes the product, otherwise it is
     * added with exactly those ids, using the selected variant or the first one.
     */
    private fun selectWishListDialog() {
        selectWishListDialog =
            SelectWishListDialog.Builder(this).pdpWishListPair(Pair(wishLists, wishListIds))
                .onOpenCreateWishlistDialog {
                    openCreateWishListDialog()
                }
                .onUpdateWishlists {
                    selectWishListDialog?.dismiss()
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
                        model.variantId = id!!.decodeShopifyId()
                        model.customerId = preferences.userId.decodeShopifyId()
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
                                    view.findViewById<TextView>(R.id.snackbar_text).typeface =
                                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                                }.show()
                        }
                    }
                }.show()
    }

    /**
     * Logs a view-item event for the product and a generic view-item event to both trackers.
     */
    private fun sendAnalytics() {
        GoogleAnalyticsManager.logAnalyticsViewProductEvent(firebaseAnalytics, productData)
        GoogleAnalyticsManager.logGoogleAnalyticsEvent(
            BaseApplication.mTracker,
            firebaseAnalytics,
            "AnalyticsEventViewItem"
        )
    }

    /**
     * Untranslated labels from the language settings with built-in defaults; the Hulk button
     * settings replace the review button and empty-state texts when Hulk reviews are enabled.
     */
    private fun setDefaultLanguage() {
        binding.tvProductTitle.text = productData?.title
        if (productData?.vendor != null) {
            binding.tvVendorName.text = productData?.vendor
        } else {
            binding.tvVendorName.beGone()
        }

        binding.labelQuantity.text = mLanguage?.quantity ?: "Quantity"
        binding.tvViewAllProducts.text = mLanguage?.viewAllProducts ?: "View all"
        binding.labelReviews.text = mLanguage?.reviewHeading ?: "Reviews"
        binding.tvViewAllReviews.text = mLanguage?.viewAllReviewTitle ?: "View All"
        binding.tvWriteReview.text = if (AppFeatures.isHulkReviewEnable)
            hulkReviewSetting?.buttonSettings?.buttonText ?: "Write a review"
        else mLanguage?.addReviewButton ?: "Write a review"
        binding.tvNoReviewAvailable.text = if (AppFeatures.isHulkReviewEnable)
            hulkReviewSetting?.buttonSettings?.zeroReviewsText ?: "Here is no review available"
        else mLanguage?.noReviewMessage ?: "Here is no review available"

    }

    /**
     * Missing or non-numeric amounts count as 0.0. The sale label and old price appear only when
     * the price is below the compare price: 8.00 against 10.00 shows both, while a missing compare
     * price gives 0.0 and hides them.
     */
    private fun setProductPrice(selectedVariant: ShopifyVariantNode?) {
        val finalPrice = if (selectedVariant?.price?.amount != null) {
            selectedVariant.price?.amount?.toDoubleOrNull() ?: 0.0
        } else 0.0

        val comparePrice = if (selectedVariant?.compareAtPrice?.amount != null) {
            selectedVariant.compareAtPrice?.amount?.toDoubleOrNull() ?: 0.0
        } else 0.0

        binding.tvCurrentPrice.text = currencyUtils.getFormattedPrice(finalPrice.toString())

        if (finalPrice < comparePrice) {
            binding.labelOnSale.beVisible()
            binding.tvOldPrice.viewVisibility(pageSettings?.isComparePrice ?: true)
            binding.tvOldPrice.text = currencyUtils.getFormattedPrice(comparePrice.toString())
        } else {
            hideSaleViews()
        }
    }

    private fun setProductSku(selectedVariant: ShopifyVariantNode?) {
        // The SKU is shown only when the setting disaplySKU is true; when it is not, a non-blank
        // SKU leaves the view's visibility as it was.
        if (selectedVariant?.sku.isNullOrBlank()) {
            binding.tvSku.beGone()
        } else {
            if (pageSettings?.disaplySKU == true) {
                binding.tvSku.beVisible()
                binding.tvSku.text = "${mLanguage?.sku ?: "SKU"} : ${selectedVariant?.sku}"
            }
        }
    }

    private fun setToolbar() {
        // Navigation counts as enabled unless the setting is explicitly false. Enabled uses the
        // white elevated toolbar; otherwise a transparent toolbar is used and the sale label is
        // pushed down to clear it.
        if (pageSettings?.isNavigationEnabled != false) {
            binding.appbar.toolbar.beGone()
            binding.appbarMain.toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"))
            ViewCompat.setElevation(binding.appbarMain.toolbar, 8f)
            setSupportActionBar(binding.appbarMain.toolbar)
            binding.appbarMain.textViewToolBarTitle.beGone()
            binding.appbarMain.imageLeftMenu.beVisible()
            binding.appbarMain.imageLeftMenu.setImageResource(R.drawable.ic_back)
            binding.appbarMain.imageLeftMenu.setOnClickListener {
                onBackPressed()
            }
        } else {
            binding.appbarMain.toolbar.beGone()
            binding.appbar.toolbar.setBackgroundColor(Color.parseColor("#00000000"))
            ViewCompat.setElevation(binding.appbar.toolbar, 0f)
            setSupportActionBar(binding.appbar.toolbar)
            binding.appbar.textViewToolBarTitle.beGone()
            binding.appbar.imageLeftMenu.beVisible()
            binding.appbar.imageLeftMenu.setImageResource(R.drawable.ic_back)
            binding.appbar.imageLeftMenu.setOnClickListener {
                onBackPressed()
            }
            binding.labelOnSale.setMargins(10.getDp(), 64.getDp(), 0.getDp(), 0.getDp())
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * The sizing request goes out first, then the configured blocks are copied; the first product
     * description block only supplies the description label and is removed from the list,
     * otherwise the label reads "Description".
     */
    private fun setupCustomBlocks() {
        setupKiwiApp()
        customBlocksList = ArrayList()
        if (!pageSettings?.customBlocks.isNullOrEmpty()) {
            customBlocksList?.addAll(pageSettings?.customBlocks!!)
        }
        val mCustomBlockKeyList =
            customBlocksList?.filter { it.type == "product" && it.field == "description" }
        if (!mCustomBlockKeyList.isNullOrEmpty()) {
            binding.labelDescription.text = mCustomBlockKeyList[0].title
            customBlocksList?.remove(mCustomBlockKeyList[0])
        }else{
            binding.labelDescription.text = "Description"
        }
        customBlocksAdapter = CustomBlocksAdapter(
            customBlocksList ?: arrayListOf(),
            ::handleCustomBlockSelections
        )
        binding.rvExtraBlocks.layoutManager = LinearLayoutManager(
            this@ProductDetailActivity,
        )
        binding.rvExtraBlocks.adapter = customBlocksAdapter
    }

    /**
     * Replaces the container's fragment with a new custom sections fragment and keeps it for
     * scroll forwarding.
     */
    @SuppressLint("CommitTransaction")
    private fun setupCustomSections() {
        val customSectionsFragment = CustomSectionsFragment.newInstance(PageType.ProductPage)
        customSectionsFragment.setListener(this)
        customSectionFragmentInstance = customSectionsFragment
        supportFragmentManager
            .beginTransaction()
            .replace(binding.customSectionsContainer.id, customSectionsFragment)
            .commit()
    }

    /**
     * Makes the description header toggle the web view. A non-blank description is wrapped in a
     * div with class pdp-desc and loaded with an empty base URL; a blank one leaves the
     * description block hidden.
     */
    fun setupDescription() {
        binding.descriptionBlock.setOnClickListener {
            showHideWebViewDescription()
        }
        productData?.let {
            val mHtmlBody = it.descriptionHtml ?: ""
            if (!mHtmlBody.isBlank()) {
                binding.descriptionBlock.beVisible()
                binding.labelDescription.beVisible()
                binding.webviewDescription.settings.javaScriptEnabled = true
                binding.webviewDescription.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        // Applies the configured description font once the page has loaded
                        view.loadUrl("javascript: " + mViewModel.getDescriptionFontCSS())
                    }
                }
                val style = "<html><body><div class=\"pdp-desc\">$mHtmlBody</div></body></html>"
                binding.webviewDescription.loadDataWithBaseURL("", style, "text/html", "utf-8", null)
            }
        }
    }

    /**
     * With translation off, labels are set and the page renders at once; with it on,
     * callMultiLanguage renders once the translation answers or fails.
     */
    private fun setupLanguage() {
        if (!AppFeatures.isLanguageTranslationEnabled) {
            setDefaultLanguage()
            setupProductData()
            setupDescription()
        } else {
            callMultiLanguage()
        }
    }
    /**
     * Shows the content and builds the slider, variants, related products and custom sections; it
     * runs once per product load, through either path of setupLanguage.
     */
    private fun setupProductData(){
        binding.progressBar.beGone()
        binding.scrollView.beVisible()
        binding.stickyView.beVisible()
        setupSliderData()
        initVariants()
        setupRelatedProducts()
        setupCustomSections()
    }
    /**
     * Replaces the loading state with a placeholder message; the placeholder button stays hidden.
     */
    private fun setupProductErrorView() {
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        binding.layoutPlaceHolder.ivPlaceholderImage.setImageResource(R.drawable.ic_box)
        binding.layoutPlaceHolder.tvPlaceholderMessage.text =
            mLanguage?.productDetailsNotFound ?: "Product details not available"
    }

    private fun setupQuestionsData() {
        // Shows the "view all" link once the questions have arrived and there are reviews.
        if (hulkReviews.isNotEmpty()) {
            binding.tvViewAllReviews.beVisible()
        }
    }

    private fun setupRelatedProducts() {
        // A heading that is blank hides only the header row, while the list can still appear
        // below.
        if (pageSettings != null && pageSettings?.isRelatedProduct == true) {
            if (pageSettings?.relatedProductHeading.isNullOrBlank()) {
                binding.layoutMoreProductsHeader.beGone()
            } else {
                binding.tvAlsoLike.text = pageSettings?.relatedProductHeading
            }
        } else {
            hideRelatedProductsBlock()
            return
        }

        val mProductRelatedList = productEdge?.productRecommendations
        if (mProductRelatedList.isNullOrEmpty()) {
            hideRelatedProductsBlock()
        } else {
            binding.layoutMoreProductsHeader.beVisible()
            binding.rvRelatedProducts.beVisible()
            setupRelatedProductsAdapter()
        }
    }

    private fun setupRelatedProductsAdapter() {
        // A tapped recommendation opens a new product screen with its id under the same
        // "ProductKey" extra that getIntentData reads; one without an id does nothing.
        val adapter = MoreProductAdapter(productEdge?.productRecommendations ?: arrayListOf()) {

            if (it.id != null) {
                startActivity(
                    Intent(this, ProductDetailActivity::class.java)
                        .putExtra("ProductKey", it.id)
                )
            }
        }
        binding.rvRelatedProducts.adapter = adapter
    }

    /**
     * Builds the horizontal review list from the active provider state, or shows the empty state
     * when every provider list is empty; animations are turned off for the list.
     */
    private fun setupReviewsData() {
        if (reviewAppState == null) {
            return
        }
        binding.layoutReviews.beVisible()
        if (yotPoReviews.isEmpty() && judgeMeReviews.isEmpty() && stampedIoReviews.isEmpty() && hulkReviews.isEmpty()) {
            binding.labelReviews.beGone()
            binding.tvViewAllReviews.beGone()
            binding.layoutNoReviews.beVisible()
        } else {
            binding.tvViewAllReviews.beVisible()
            binding.rvReviews.beVisible()
            binding.rvReviews.layoutAnimation = null
            binding.rvReviews.animation = null
            binding.rvReviews.itemAnimator = null
            binding.rvReviews.layoutManager =
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            binding.rvReviews.isNestedScrollingEnabled = true
            ratingDialogReviewsAdapter =
                ProductDetailReviewsAdapter(
                    this,
                    reviewAppState!!,
                    ::onHulkReviewMediaClick
                )
            binding.rvReviews.adapter = ratingDialogReviewsAdapter
        }
        // Hulk questions alone are enough to keep the "view all" link visible.
        if (hulkReviews.isNotEmpty() || hulkQuestions.isNotEmpty()) {
            binding.tvViewAllReviews.beVisible()
        }
    }

    private fun setupSliderData() {
        sliderImageList = productData?.media?.edges
        // A missing slider type counts as "carousel", which uses the ViewPager; any other value
        // uses the horizontal RecyclerView.
        val isCarousel = (pageSettings?.sliderType ?: "carousel") == "carousel"
        val productSlider: View = if (isCarousel) binding.productSliderPager else binding.rvProductSlider

        // Reset dimensions for slider/view.
        val set = ConstraintSet()
        set.clone(binding.sliderLayout)
        // A "square" image type gives 1:1; anything else, including a missing value, gives 1:1.4.
        set.setDimensionRatio(productSlider.id,
            if (pageSettings?.productImageType == "square") "1:1" else "1:1.4")
        set.connect(productSlider.id, ConstraintSet.TOP, binding.sliderLayout.id, ConstraintSet.TOP, 0)
        set.connect(productSlider.id, ConstraintSet.START, binding.sliderLayout.id, ConstraintSet.START, 0)
        set.connect(productSlider.id, ConstraintSet.END, binding.sliderLayout.id, ConstraintSet.END, 0)
        set.applyTo(binding.sliderLayout)

        // Show the chosen slider and fill it.
        if (isCarousel) {
            binding.rvProductSlider.beGone()
            binding.productSliderPager.beVisible()
            setupSliderPagerData()
        } else {
            binding.rvProductSlider.beVisible()
            binding.productSliderPager.beGone()
            setupSliderRecyclerData()
        }
    }

    private fun setupSliderPagerData() {
        // Setup adapters.
        productMediaSliderAdapter =
            ProductMediaPagerAdapter(
                this,
                sliderImageList,
                pageSettings?.imageViewType,
                ::onSliderImageClick
            )
        when {
            // With more than one item the endless adapter wraps the pager, and the first real
            // image sits at pager item 1, which is why other code adds 1 to list indexes. The !!
            // on size requires media to be present.
            sliderImageList?.size!! > 1 -> {
                binding.productSliderPager.adapter = EndlessPagerAdapter(productMediaSliderAdapter!!, binding.productSliderPager)
                binding.productSliderPager.currentItem = 1
            }
            else -> binding.productSliderPager.adapter = productMediaSliderAdapter!!
        }
        binding.productSliderPager.offscreenPageLimit = 1

        // Check automatic slider.
        // ** default  : true
        val isAutoPlay = pageSettings?.isAutoPlay ?: true
        if (isAutoPlay) {
            launch {
                // A delay of 0 or a null delay falls back to a 4 tick interval.
                val delay = pageSettings?.delay?.toInt() == 0
                // Each tick is handed to the slider pager collector; the coroutine lives in the
                // activity scope, so onDestroy stops it.
                tickerTimer(if (delay) 4 else pageSettings?.delay?.toInt() ?: 4).collect(ProductDetailActivitySliderPagerCollector(this@ProductDetailActivity))
            }
        }

        // Setup Image List adapter.
        productImagesAdapter = ProductImageAdapter(0, mList = sliderImageList ?: arrayListOf(),
                onClick = { binding.productSliderPager.currentItem = it + 1 ; productImagesAdapter?.setSelected(it) },
                sizeWidth = resources.getDimension(R.dimen._50sdp).toInt(),
                resId = R.drawable.bg_selected_image_black)
        val layoutManager = LinearLayoutManager(this@ProductDetailActivity, RecyclerView.HORIZONTAL, false)
        binding.rvProductFilmImage.layoutManager = layoutManager
        binding.rvProductFilmImage.adapter = productImagesAdapter

        // Dots are built only when pagination is on and set to "dots"; a null pageSettings builds
        // no dots.
        when {
            (pageSettings?.pager ?: true) && pageSettings?.paginationView == "dots" -> {
                // Set slider pagination.
                val dotsCount = sliderImageList?.size
                // A single image gets no dots, so sliderImages stays unassigned and the page listener
                // skips the dot update.
                if (dotsCount!! > 1) {
                    sliderImages = arrayOfNulls(dotsCount)
                    for (i in 0 until dotsCount) {
                        sliderImages!![i] = ImageView(this@ProductDetailActivity)
                        sliderImages!![i]?.setImageDrawable(sliderNonActiveDot)
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.setMargins(8, 0, 8, 0)
                        binding.linearDot.addView(sliderImages!![i], params)
                    }
                    sliderImages!![0]?.setImageDrawable(sliderActiveDot)
                }
            }
            // Thumbnails show only when pager is explicitly false; with pageSettings null the
            // first condition fails, so the !! is never reached.
            !(pageSettings?.pager ?: true) && pageSettings!!.paginationView == "thumbnails" -> {
                binding.rvProductFilmImage.beVisible()
                binding.linearDot.beGone()
            }
            else -> Unit
        }

        // Fewer than two images hide the thumbnail strip whatever the pagination setting.
        if (sliderImageList.isNullOrEmpty() || sliderImageList?.size!! < 2) {
            binding.rvProductFilmImage.beGone()
        }

        binding.productSliderPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(selectedPosition: Int) {
                // Maps the endless pager position to a list index. With 3 images: item 2 gives
                // index 1, item 4 (past the list size) gives 0, and item 0 gives -1, which the dot
                // update turns into the last dot.
                var pos: Int = if (sliderImageList?.size?:0 < selectedPosition) 0 else selectedPosition - 1
                // Selected slider pagination update.
                if (this@ProductDetailActivity::sliderImages.isInitialized) sliderImages.let {
                    if (it.size > 1) {
                        for (i in it.indices) {
                            it[i]?.setImageDrawable(sliderNonActiveDot)
                        }
                        if (pos != -1) {
                            it[pos]?.setImageDrawable(sliderActiveDot)
                        } else {
                            pos = it.size - 1
                            it[pos]?.setImageDrawable(sliderActiveDot)
                        }
                    }
                }

                val viewsList = productMediaSliderAdapter!!.viewsList
                // The selected video plays; other videos pause, and other embedded external videos
                // reload, which stops their playback.
                sliderImageList?.forEachIndexed { index, mediaEdge ->
                    when {
                        pos == index -> {
                            if (viewsList[index] != null && mediaEdge.node?.mediaContentType == "VIDEO") {
                                (viewsList[index] as ExoPlayer).apply {
                                    setPlayWhenReady(true)
                                    playbackState
                                    play()
                                }
                            }
                        }
                        pos != index -> {
                            when {
                                viewsList[index] != null && mediaEdge.node?.mediaContentType == "VIDEO" -> {
                                    (viewsList[index] as ExoPlayer).apply {
                                        setPlayWhenReady(false)
                                        playbackState
                                        pause()
                                    }
                                }
                                viewsList[index] != null && mediaEdge.node?.mediaContentType == "EXTERNAL_VIDEO" -> {
                                    (viewsList[index] as WebView).reload()
                                }
                            }
                        }
                    }
                }
                // The thumbnail strip follows with the position minus one, the same offset the
                // pager uses.
                productImagesAdapter?.setSelected(selectedPosition -1)
                layoutManager.scrollToPositionWithOffset(selectedPosition -1, 0)

            }
        })

    }

    /**
     * The recycler slider's scroll listener receives the adapter, the layout manager and this
     * activity.
     */
    private fun setupSliderRecyclerData() {
        binding.rvProductSlider.beVisible()
        val mediaSliderAdapter =
            ProductMediaRecyclerAdapter(
                this,
                sliderImageList,
                pageSettings?.imageViewType,
                ::onSliderImageClick
            )
        binding.rvProductSlider.adapter = mediaSliderAdapter
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvProductSlider.layoutManager = layoutManager
        binding.rvProductSlider.addOnScrollListener(
            ProductDetailActivitySliderRecyclerScrollListener(
                mediaSliderAdapter,
                layoutManager, this
            )
        )
    }

    private fun setupVolumeDiscountInformation(info: VolumeDiscountInfo) {
        // A header row is inserted at index 0 of the response's own list before it is shown, so
        // levels [A, B] are displayed as [header, A, B]; an empty list hides the card.
        info.offerLevels?.apply {
            when {
                isNotEmpty() -> {
                    binding.cardVolumeDiscount.beVisible()
                    val vdLabel = VDOfferLevel()
                    vdLabel.quantity = "Minimum Qty"
                    vdLabel.price = "Discount"
                    this.add(0, vdLabel)
                    binding.cardVolumeDiscount.strokeColor("#EEEEEE")
                    binding.rvVolumeDiscount.adapter = VDInformationAdapter(this, info)
                    binding.rvVolumeDiscount.layoutManager = LinearLayoutManager(this@ProductDetailActivity)
                }
                else -> binding.cardVolumeDiscount.beGone()
            }
        }
    }

    /**
     * Reflects isProductWishListed; callers set the flag first and call this afterwards.
     */
    private fun setupWishListIcon() {
        when(isProductWishListed) {
            true -> photoLoader.loadFilledWishListIcon(binding.ivWishList)
            else -> photoLoader.loadBorderedWishListIcon(binding.ivWishList)
        }
    }

    // Keeps stepping the quantity every 50 ms while a long press on a stepper button is active.
    inner class RepetitiveUpdater : Runnable {
        /**
         * Each run posts a fresh updater only while its flag is set, so clearing autoIncrement or
         * autoDecrement on touch release ends the chain after the pending step.
         */
        override fun run() {
            if (autoIncrement) {
                increment()
                repeatUpdateHandler.postDelayed(RepetitiveUpdater(), 50)
            } else if (autoDecrement) {
                decrement()
                repeatUpdateHandler.postDelayed(RepetitiveUpdater(), 50)
            }
        }
    }

    /**
     * Builds and shows the question dialog, labels its fields from the Hulk settings with built-in
     * defaults, and stores its three edit texts for validation and submission.
     */
    private fun showCreateHulkQuestionDialog() {
        val questionDialogView: View =
            inflater.inflate(R.layout.dialog_hulk_question, null)

        val alertDialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this)
        alertDialogBuilder.setView(questionDialogView).setCancelable(true)

        mCreateHulkQuestionDialog = alertDialogBuilder.create()
        mCreateHulkQuestionDialog?.show()

        val ivClose: ImageView = questionDialogView.findViewById(R.id.ivClose)
        val btnSubmit: HulkButton =
            questionDialogView.findViewById(R.id.buttonSubmit)

        val txtName: TextView = questionDialogView.findViewById(R.id.txtName)
        val txtEmail: TextView = questionDialogView.findViewById(R.id.txtEmail)
        val txtQuestion: TextView = questionDialogView.findViewById(R.id.txtQuestion)

        etHulkQAName =
            questionDialogView.findViewById(R.id.etName)
        etHulkQAEmail =
            questionDialogView.findViewById(R.id.etEmail)
        etHulkQAQuestion =
            questionDialogView.findViewById(R.id.etQuestion)

        val submitString: String =
            if (hulkReviewSetting?.language?.modal?.submit != null) {
                hulkReviewSetting.language.modal.submit.toString()
            } else {
                "Submit"
            }

        val nameString: String =
            if (hulkReviewSetting?.language?.modal?.name != null) {
                hulkReviewSetting.language.modal.name.toString()
            } else {
                "Name"
            }

        val emailString: String =
            if (hulkReviewSetting?.language?.modal?.email != null) {
                hulkReviewSetting.language.modal.email.toString()
            } else {
                "Email"
            }

        val questionString: String =
            if (hulkReviewSetting?.language?.modal?.questions != null) {
                hulkReviewSetting.language.modal.questions.toString()
            } else {
                "Your Question"
            }

        btnSubmit.setText(submitString)
        txtName.setText(nameString)
        txtEmail.setText(emailString)
        txtQuestion.setText(questionString)
        btnSubmit.setOnClickListener { submitHulkQuestion() }
        ivClose.setOnClickListener { dismissHulkQuestionDialog(this@ProductDetailActivity, it) }
    }

    /**
     * The arrow rotates 90 degrees while the description is open and returns to 0 when it is
     * hidden.
     */
    private fun showHideWebViewDescription() {

        binding.webviewDescription.let {
            if (it.isVisible()) {
                it.beGone()
                binding.ivArrow.rotation = 0f
            } else {
                it.beVisible()
                binding.ivArrow.rotation = 90f
            }
        }
    }

    /**
     * The dialog gets the current variant name, so the subscription is for the variant the user
     * has selected.
     */
    private fun showRestockMasterDialog() {
        RestockMasterSubscriptionDialog(
            activity = this,
            productData = productData,
            selectedVariantName = selectVariantName,
            restockMasterAppSettings = restockMasterSettings,
            onNotifyClick = ::onSubscribeToRestock
        ).openDialog()
    }

    private fun showRestockRocketPopup() {
        // Without a loaded product no dialog opens.
        if (productData != null) {
            RestockRocketSubscriptionDialog(this, productData!!, { notifyRequest ->
                mLoader.show()
                mViewModel.callRestockRocketNotifyMe(notifyRequest)
            }).openDialog()
        }
    }

    private fun showWriteReviewDialog() {
        // Without an active review provider no dialog opens.
        if (reviewAppState == null) return

        // The dialog asks for camera, storage, audio and vibration permissions through the base
        // activity, and each provider's submit callback goes to its own request.
        writeReviewDialog = WriteAReviewDialog(
            activity = this,
            reviewAppState = reviewAppState!!,
            onPermissionCheck = { this.checkPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.VIBRATE,
                ), ProductDetailActivityShowWriteReviewDialogAction(this)
            ) },
            onCreateYotPoReview = { mViewModel.createYotPoReview(it) },
            onCreateJudgeMeReview = { mViewModel.createAJudgeMeReview(it) },
            onCreateStampedIOReview = { createStampedIOReview(it) },
            onCreateHulkReview = { createHulkReview(it) })
        writeReviewDialog?.show()
    }

    private fun validateAskQuestionForm(): Boolean {

        if (etHulkQAName!!.text.toString().trim() == "") {
            "Name can't be blank".showToast(this)
            etHulkQAName?.requestFocus()
            return false
        } else if (etHulkQAEmail!!.text.toString().trim() == "") {
            "Email can't be blank".showToast(this)
            etHulkQAEmail?.requestFocus()
            return false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(etHulkQAEmail!!.getText().toString())
                .matches()
        ) {
            "Please enter a valid email".showToast(this)
            etHulkQAEmail?.requestFocus()
            return false
        } else if (etHulkQAQuestion!!.text.toString().trim() == "") {
            "Question can't be blank".showToast(this)
            return false
        }
        return true
    }

    /**
     * Wires the taps and the long-press stepping. Long press sets one direction flag, clears the
     * other and starts RepetitiveUpdater; releasing or cancelling the touch clears the flag, and
     * the touch listeners return false so normal click handling still runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun viewListeners() {
        binding.ivWishList.setOnClickListener { addRemoveProductWishList() }
        binding.constraintRating.setOnClickListener { onRatingClicked(this, it) }
        binding.tvViewAllReviews.setOnClickListener { onViewAllReviewsClicked(this, it) }
        binding.tvWriteReview.setOnClickListener { onWriteReviewClicked(this, it) }
        binding.btnAddToCart.setOnClickListener { onPOCheckoutClicked(this, it) }
        binding.btnRestock.setOnClickListener { onRestockClicked(this, it) }
        binding.linearNumberStepper.btnAdd.setOnClickListener {
            onIncrementClicked(this, it)
        }
        binding.linearNumberStepper.btnAdd.setOnLongClickListener {
            autoIncrement = true
            autoDecrement = false
            repeatUpdateHandler.post(RepetitiveUpdater())
            false
        }
        binding.linearNumberStepper.btnAdd.setOnTouchListener { _, motionEvent ->
            if ((motionEvent.action == MotionEvent.ACTION_UP ||
                        motionEvent.action == MotionEvent.ACTION_CANCEL) &&
                autoIncrement
            ) {
                autoIncrement = false
            }
            false
        }
        binding.linearNumberStepper.btnMinus.setOnClickListener {
            onDecrementClicked(this, it)
        }
        binding.linearNumberStepper.btnMinus.setOnLongClickListener {
            autoDecrement = true
            autoIncrement = false
            repeatUpdateHandler.post(RepetitiveUpdater())
            false
        }
        binding.linearNumberStepper.btnMinus.setOnTouchListener { _, motionEvent ->
            if ((motionEvent.action == MotionEvent.ACTION_UP ||
                        motionEvent.action == MotionEvent.ACTION_CANCEL) &&
                autoDecrement
            ) {
                autoDecrement = false
            }
            false
        }
        binding.ivSizeLink.setOnClickListener { onSizeLinkClicked(this, it) }
        binding.tvViewAllProducts.setOnClickListener { onAlsoLikeClicked(this, it) }
        binding.ivShare.setOnClickListener { shareProduct() }
        // Lets the web view keep its own scroll gestures when scrolling is enabled for it.
        binding.poWebView.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(isPOWebViewScrollEnabled)
            v.onTouchEvent(event)
            true
        }
    }

    /**
     * Called by RepetitiveUpdater; at quantity 1 nothing changes, so holding minus stops at 1.
     */
    fun decrement() {
        if (qty > 1) {
            qty = qty.minus(1)
            binding.linearNumberStepper.tvQuantity.text = qty.toString()
        }
    }

    fun increment() {
        qty++
        binding.linearNumberStepper.tvQuantity.text = qty.toString()
    }

    /**
     * Settings are read first because the toolbar and views depend on pageSettings; the product
     * request is set off by getIntentData and observed by listenToViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initComponents()
        setToolbar()
        initViews()
        viewListeners()
        getIntentData()
        listenToViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_product_details, menu)
        // The cart item uses a custom action view, so its icon and badge are styled here and a tap
        // on it is forwarded to onOptionsItemSelected by hand.
        val item = menu.findItem(R.id.cart)

        val menuItemView = item.actionView as ConstraintLayout
        val menuLayout: RelativeLayout = menuItemView.findViewById(R.id.relativeLayoutMenu)
        val imageView: ImageView = menuItemView.findViewById(R.id.menu_cart_icon)
        imageView.loadImage(mHeader?.cartIcon?.src, R.drawable.ic_cart_new)

        val badgeTextView: TextView = menuItemView.findViewById(R.id.menu_badge)
        badgeTextView.textColor(mAppButton?.textColor)

        val bg = badgeTextView.background
        if (bg != null) {
            val bgColor = mAppButton?.bgColor
            if (bgColor != null) {
                bg.mutate()
                // From Android Q on, BlendModeColorFilter tints the badge background; older
                // versions use the PorterDuff filter.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    bg.colorFilter =
                        BlendModeColorFilter(
                            Color.parseColor(bgColor),
                            BlendMode.SRC_ATOP
                        )
                } else {
                    @Suppress("DEPRECATION")
                    bg.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
        setCartCount(badgeTextView)

        menuLayout.setOnClickListener { onOptionsItemSelected(item) }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Cancels the MainScope, which stops the ticker, cart count and other coroutines started with
     * launch on this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * JavaScript bridge entry called by the product options page; it runs on a WebView background
     * thread, so the message is passed to the main thread before any view is touched.
     */
    @JavascriptInterface
    fun pushJSON(json: String) {
        runOnUiThread {
            onPushJSON(json, this)
        }
    }

    /**
     * Sends the product detail screen name only when analytics is enabled.
     */
    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.productDetails)
        }
    }

    /**
     * Registers every observer against this activity's lifecycle. Error responses hide the loaders
     * and show their message; a product error shows the error view; the handlers then cover
     * product, review, question, discount, restock and wish-list answers, and the shared bus
     * events are reset to null after use so each is handled once.
     */
    private fun listenToViewModel() {

        observe(this, mViewModel.errorResponse) {
            mLoader.hide()
            binding.progressBar.beGone()
            it.message?.let { message ->
                if (message.isNotEmpty()) {
                    val snackbar = Snackbar.make(
                        binding.constraintLayout, message, Snackbar.LENGTH_LONG
                    )
                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    snackbar.show()
                }
            }

        }
        observe(this, mViewModel.productErrorResponse) {
            mLoader.hide()
            binding.progressBar.beGone()
            setupProductErrorView()
        }
        observe(
            this@ProductDetailActivity,
            mViewModel.reviewsErrorResponse
        ) {
            binding.skeletonLayout.beGone()
        }

        observe(this@ProductDetailActivity, wViewModel.errorResponse) {
            mLoader.hide()
            binding.progressBar.beGone()
            it?.message?.let { message ->
                if (message.isNotEmpty()) {
                    val snackbar = Snackbar.make(
                        binding.constraintLayout, message, Snackbar.LENGTH_LONG
                    )
                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    snackbar.show()
                }
            }

        }

        observe(this@ProductDetailActivity, mViewModel.loaderLiveData) {
            if (it) mLoader.show() else mLoader.hide()
        }
        observe(this, mViewModel.productDetailsResponse, ::handleProductDetailsResponse)
        observe(this, mViewModel.kiwiSizingResponse, ::handleKiwiSizingResponse)
        observe(this, mViewModel.reviewsResponse, ::handleCreateReviewsResponse)
        observe(this, mViewModel.createHulkReviewsResponse, ::handleCreateHulkReviewResponse)
        observe(this, mViewModel.hulkQuestionResponse, CreateHulkQuestionHandler(this))
        observe(this, mViewModel.hulkQuestionsResponse, HulkAppsQuestionsHandler(this))
        observe(this, mViewModel.hulkAppsReviewsCustomFieldResponse, HulkAppsReviewsCustomFieldsHandler(this))
        observe(this, mViewModel.hulkAppsReviewsResponse, HulkAppsReviewsHandler(this))
        observe(this, mViewModel.getJudgeMeIdResponse, JudgeMeIdHandler(this))
        observe(this, mViewModel.getJudgeMeReviewsResponse, JudgeMeReviewsHandler(this))
        observe(this, mViewModel.getYotPoReviews, YotPoReviewsHandler(this))
        observe(this, mViewModel.stampedIOProductReviews, StampedIoReviewsHandler(this))
        observe(this, mViewModel.productMetaFieldsResponse, ProductMetaFieldsHandler(this))
        observe(this, mViewModel.volumeDiscountInfo, VolumeDiscountInfoHandler(this))
        observe(this, mViewModel.restockNotifyMeResponse, RestockSubscriptionHandler(this))
        observe(this, mViewModel.restockRocketResponse, RestockRocketHandler(this))
        observe(this, wViewModel.productStatusResponse, WishListProductsStatusHandler(this))
        observe(this, wViewModel.wishListsResponse, ::handleWishListsResponse)
        observe(this, wViewModel.deleteFromWishListResponse, ::handleDeleteFromWishListResponse)
        observe(this, wViewModel.addToWishListResponse, ::handleAddToWishListResponse)
        observe(this, wViewModel.createWishListResponse, ::handleCreateWishListResponse)

        observe(this@ProductDetailActivity, utilLiveData.buttonWriteAReviewClick) {
            // true opens the write-review dialog and false the ask-question dialog; null is the
            // reset value written back after each event.
            when (it) {
                true -> {
                    showWriteReviewDialog()
                    utilLiveData.buttonWriteAReviewClick.value = null
                }

                false -> {
                    showCreateHulkQuestionDialog()
                    utilLiveData.buttonWriteAReviewClick.value = null
                }

                null -> {}

            }
        }
        // Copies the helpful counts of the updated reviews onto the local reviews with the same id
        // and redraws the list.
        observe(this@ProductDetailActivity, utilLiveData.hulkReview) {
            if (it != null) {
                it.forEach { hulkReviews1 ->
                    hulkReviews.filter { hulkReviews ->
                        hulkReviews.id == hulkReviews1.id
                    }.forEach { hulkReviews ->
                        hulkReviews.helpfuls = hulkReviews1.helpfuls
                    }
                }
                ratingDialogReviewsAdapter?.notifyDataSetChanged()
                utilLiveData.hulkReview.value = null
            }
        }
        // Copies the helpful counts of the updated questions onto the local questions with the
        // same id; no list is redrawn here.
        observe(this@ProductDetailActivity, utilLiveData.hulkQuestion) {
            if (it != null) {
                it.forEach { hulkQuestions1 ->
                    hulkQuestions.filter { hulkAppsQuestions ->
                        hulkAppsQuestions.id == hulkQuestions1.id
                    }.forEach { hulkAppsQuestions ->
                        hulkAppsQuestions.helpful = hulkQuestions1.helpful
                    }
                }
                utilLiveData.hulkQuestion.value = null
            }
        }
    }

}
