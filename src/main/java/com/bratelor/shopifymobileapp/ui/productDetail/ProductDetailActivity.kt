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
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.showAlertMsg
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.controller.BaseApplication.Companion.DEV_URL
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppButton
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppHeader
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppProductCustomBlock
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSizeLink
import com.bratelor.shopifymobileapp.data.models.reviews.ReviewAppState
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReview
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaField
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyVariantEdge
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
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

@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(),
    CustomSectionsFragment.SectionsScrollListener,
    CoroutineScope by MainScope() {

    private val preferences: SharedPreferences by inject()
    private val utilLiveData: UtilLiveData by inject()
    private val recentProductsDatabase: RecentProductsDatabase by inject()
    private val wViewModel: WishListViewModel by viewModel()
    internal var writeReviewDialog: WriteAReviewDialog? = null

    private var mCreateHulkQuestionDialog: AlertDialog? = null
    private val inflater: LayoutInflater by inject()
    private val photoLoader: PhotoLoader by inject()

    private var isYotPoEnabled = false
    private var isJudgeMeEnable = false
    private var isStampedIOEnable = false
    private var isHulkReviewEnable = false
    internal var sliderImageList: ArrayList<ShopifyMediaEdge>? = null
    private lateinit var sliderImages: Array<ImageView?>

    private val displayHulkQuestions: Boolean = false
    private var isProductWishListed: Boolean = false
    private var isChangeImageOnVariantChange: Boolean = false
    private var mHeader: AppHeader? = null
    private var mAppButton: AppButton? = null
    internal var mLanguage: AppLanguage? = null
    private var pageSettings: AppSectionData? = null
    private var propertiesMap: HashMap<String, String>? = null

    private var sizeLink: String? = null
    private var appSizeLink: AppSizeLink? = null
    private var isUpSellCrossSellFromMainProduct = false

    private lateinit var repeatUpdateHandler: Handler
    private var autoIncrement: Boolean = false
    private var autoDecrement: Boolean = false
    override val binding by viewBinding(ActivityProductDetailBinding::inflate)
    private var selectWishListDialog: SelectWishListDialog? = null
    private lateinit var wishListLanguage: AdvancedWishListStoreLanguageSettings
    private lateinit var hulkReviewSetting: HulkReviewSettings
    private var hasMultipleWishList = false
    private var wishListIds: ArrayList<String>? = null
    private var wishLists: ArrayList<AdvancedWishListModel> = arrayListOf()
    private var isGuestEnabled = false

    private var restockProductTags: ArrayList<String>? = null
    private var restockMasterSettings: RestockMasterAppSettings? = null

    private val mViewModel: ProductDetailsViewModel by viewModel()

    private var productData: ShopifyProductNode? = null
    private var productEdge: ShopifyProductEdge? = null
    private var yotPoAverage: Float = 0f
    private var judgeMeAverage: Float = 0f
    private var stampedIOAverage: Float = 0f
    private var hulkAverage: Float = 0f
    private var yotPoTotalReview: Long = 0
    private var judgeMeTotalReview: Long = 0
    private var stampedIoTotalReview: Long = 0
    private var hulkTotalReview: Long = 0
    private var propertiesPrice: Double = 0.0
    private var qty: Int = 0
    private var hasMetaFields: Boolean = false

    private var decodedProductId: String? = null
    private var yotPoReviews: ArrayList<YotPoReview>? = arrayListOf()
    private var judgeMeReviews: ArrayList<JudgeMeReview>? = arrayListOf()
    private var stampedIoReviews: ArrayList<SIOResult>? = arrayListOf()
    private var hulkReviews: ArrayList<HulkReviews>? = arrayListOf()
    private var hulkQuestions: ArrayList<HulkAppsQuestions>? = arrayListOf()
    private var hulkAppFiles: ArrayList<GalleryData>? = arrayListOf()
    private var hulkReviewCustomFields: ArrayList<HulkAppsReviewsCustomFields>? = arrayListOf()
    private var reviewAppState: ReviewAppState? = null
    private var ratingDialogReviewsAdapter: ProductDetailReviewsAdapter? = null
    private var sliderActiveDot: GradientDrawable? = null
    private var sliderNonActiveDot: GradientDrawable? = null
    private var etHulkQAQuestion: AppCompatEditText? = null
    private var etHulkQAName: AppCompatEditText? = null
    private var etHulkQAEmail: AppCompatEditText? = null
    private var isPOWebViewScrollEnabled: Boolean = false
    private var productMediaSliderAdapter: ProductMediaPagerAdapter? = null
    private var customSectionFragmentInstance: CustomSectionsFragment? = null

    private var productImagesAdapter: ProductImageAdapter? = null
    private var customBlocksList: ArrayList<AppProductCustomBlock>? = null
    private var metaFieldsList: ArrayList<MetaField>? = null
    private var customBlocksAdapter: CustomBlocksAdapter? = null


    companion object {
        private val REPEAT_DELAY = 50L
    }


    /**
     * Adds the product to a wish list, or removes it if it is already listed. Logged-in users use
     * their customer id and guests use the stored guest UUID. Anyone else is sent to login.
     */
    private fun addRemoveProductWishList() {
        var selectedVariantId: String? = null
        // Offline, only an alert is shown and no wish-list request is made.
        if (!Utils.checkConnection(this))
            binding.root.showAlertMsg(mLanguage?.noInternetConnection)
        else {
            val mHandledVariantName = selectVariantName
            if (preferences.isLoggedIn) {
                // With multiple wish lists the user picks a list in a dialog instead of the
                // product being toggled directly.
                if (hasMultipleWishList) {
                    // Once the lists are loaded the picker opens at once. Otherwise they are
                    // fetched first for the decoded customer id, with the loader shown while the
                    // request runs.
                    if (wishLists.isNotEmpty())
                        selectWishListDialog()
                    else {
                        mLoader.show()
                        wViewModel.getListOfWishLists(preferences.userId.decodeShopifyId(), DEV_URL)
                    }
                } else {
                    mLoader.show()
                    // With no selected variant name, the first variant of the product is used.
                    if (mHandledVariantName == null) selectedVariantId =
                        productData?.variants?.edges?.get(0)?.node?.id
                    else {
                        // Falls back to the first variant when none matches the selected name
                        val mVariantNodeList: ArrayList<ShopifyVariantEdge>? =
                            productData?.variants?.edges?.filter { variantNode ->
                                variantNode.node?.title == mHandledVariantName
                            } as ArrayList<ShopifyVariantEdge>?
                        selectedVariantId = if (mVariantNodeList.isNullOrEmpty())
                            // A name that matches no variant title also falls back to the first
                            // variant. If several titles match, the first match wins.
                            productData?.variants?.edges?.get(0)?.node?.id else
                            mVariantNodeList[0].node?.id

                    }
                    val mAddProduct = AddProductToWishList()
                    mAddProduct.productId = decodedProductId
                    // The variant id is decoded from its Shopify id form before it is sent, like
                    // the product and customer ids.
                    mAddProduct.variantId = selectedVariantId!!.decodeShopifyId()
                    mAddProduct.customerId = preferences.userId.decodeShopifyId()
                    mAddProduct.shop = DEV_URL
                    // The isProductWishListed flag decides the direction of the toggle: remove if
                    // already listed, add otherwise.
                    if (isProductWishListed) {
                        // The removal request sends an empty wishListIds list rather than naming
                        // specific lists.
                        mAddProduct.wishListIds = arrayListOf()
                        wViewModel.removeProductFromWishList(mAddProduct)
                    } else
                        wViewModel.addProductToWishList(mAddProduct)
                }
            } else if (isGuestEnabled) {
                // The guest path resolves the variant the same way as the logged-in single-list
                // path.
                mLoader.show()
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
                // Guests are identified by the wish-list UUID kept in preferences, since there is
                // no customer id.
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
     * Requests the product details through the GraphQL product query. When offline, an alert is
     * anchored on the constraint layout and no request is sent.
     */
    private fun callProductDetailAPI(productId: String?) {
        if (!Utils.checkConnection(this)) {
            binding.constraintLayout.showAlertMsg(mLanguage?.noInternetConnection)
        } else {
            // The progress bar is made visible before the request starts.
            binding.progressBar.beVisible()
            // The query is turned into a string and then wrapped as a GraphQL request body for the
            // view model.
            val query = GraphQLQuery.productDetailsQuery2(productId).toString()
            val body = query.toGraphQLBody()
            mViewModel.getProductDetails(body)
        }
    }

    /**
     * Reports that the current product was seen, but only when the dashboard API check passes.
     * Otherwise it returns without doing anything.
     */
    private fun callProductSeenApi() {
        if (!Utils.isValidForDashboardAPI(this)) return
        // The call runs on the IO dispatcher within this activity's scope, so the main thread is
        // not blocked. It passes productData as it is at launch time, which may be null if details
        // have not loaded yet.
        launch(Dispatchers.IO) { mViewModel.callProductSeenApi(productData) }
    }


}
