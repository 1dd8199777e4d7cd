/*
 * Drives a Shopify product detail screen: it keeps the loaded product, the per-provider review and
 * question lists, and a snapshot of store-wide settings copied from BaseApplication when the
 * activity is constructed. Its handlers submit a review question after a connectivity check and
 * form validation, share the product, and add to cart on an IO coroutine whose callbacks open
 * either the login screen or a checkout web view. It also shows a size AR link for a chosen
 * variant. Page labels and the description are translated first, and rendering runs only after
 * each translation succeeds or fails.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReview
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockMasterAppSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Silences lint for concatenated setText strings, notifyDataSetChanged calls and WebViews with
 * JavaScript enabled.
 */
@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(), CoroutineScope,
    CustomSectionsFragment.SectionsScrollListener {

    /**
     * Inflated once on first access; NONE skips locking, so the first read must happen on one
     * thread, in practice the main thread.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityProductDetailBinding.inflate(layoutInflater) }
    private var productData: ShopifyProductNode? = null
    private val recentProductsDatabase by inject<RecentProductsRoomDatabase>()
    val mViewModel by viewModel<ProductDetailsViewModel>()
    private val wViewModel: WishListViewModel by viewModel()
    private val preferences by inject<MobileMateSharedPreferences>()
    private val utilLiveData: UtilLiveData by inject()
    private val photoLoader: PhotoLoader by inject()
    /**
     * The three provider flags are read once at construction, so later changes in AppFeatures do
     * not reach this screen.
     */
    private var isYotPoEnabled = AppFeatures.isYotPoEnabled
    private var isJudgeMeEnable = AppFeatures.isJudgeMeEnable
    private var isStampedIOEnable = AppFeatures.isStampedIOEnable
    /**
     * Falls back to false when the Hulk display settings are null.
     */
    private val displayHulkQuestions =
        BaseApplication.hulkReviewDisplaySettings?.isQuestionsEnabled ?: false
    private val inflater by lazy { getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater }
    private var propertiesMap = HashMap<String, String>()
    private var qty = 1
    /**
     * Like the fields below it, this copies the BaseApplication value at construction; later
     * reassignments there are not seen here.
     */
    private var mHeader = BaseApplication.header
    private var mAppButton = BaseApplication.appButton
    private var mLanguage = BaseApplication.language
    private var pageSettings = BaseApplication.productPage?.data
    private var appSizeLink = BaseApplication.sizeLink
    private val wishListLanguage = BaseApplication.advancedWishListStoreSettings?.language
    private val hulkReviewSetting = BaseApplication.hulkReviewDisplaySettings

    /**
     * Assigned by the ask-question dialog; submitHulkQuestion dereferences it with !!, so it must
     * be set before a submit.
     */
    private var etHulkQAQuestion: AppCompatEditText? = null

    private var yotPoReviews = ArrayList<YotPoReview>()
    private var judgeMeReviews = ArrayList<JudgeMeReview>()
    private var stampedIoReviews = ArrayList<SIOResult>()

    private var hulkReviews = ArrayList<HulkReviews>()
    private var hulkQuestions = ArrayList<HulkAppsQuestions>()
    private var hulkAppFiles = ArrayList<GalleryData>()
    private var hulkReviewCustomFields = ArrayList<HulkAppsReviewsCustomFields>()

    private var wishListIds = ArrayList<String>()
    private var wishLists = ArrayList<AdvancedWishListModel>()

    /**
     * Stays empty until showHideSizeAROption finds a matching variant.
     */
    private var sizeLink = ""

    private var restockProductTags = ArrayList<String>()
    private var restockMasterSettings: RestockMasterAppSettings? =
        BaseApplication.restockMasterAppSettings
    /**
     * Posts work to the main thread, so anything it runs may touch views.
     */
    private val repeatUpdateHandler = Handler(Looper.getMainLooper())

    /**
     * Property initializers run in source order before this block, so restockMasterSettings is
     * already set here. For example " a, b ,c" becomes [a, b, c]; null settings or null tags give
     * an empty list, while an empty string gives a list with one empty entry.
     */
    init {
        // Hidden restock tags arrive as one comma-separated string
        restockProductTags = restockMasterSettings?.hiddenTags?.split(",")?.toArrayList()
            ?.map { it.trim() }?.toArrayList() ?: ArrayList()
    }

    companion object

    // Submit handler of the ask-question dialog
    private fun submitHulkQuestion() {
        // When offline, the question is not sent, and a snackbar appears only if a localized
        // message exists.
        if (Utils.checkConnection(this)) {
            // Throws if the dialog's edit text was never assigned.
            Utils.hideKeyBoard(this, etHulkQAQuestion!!)
            // The question is created only when validation passes; a failed form leaves the dialog
            // open for correction.
            if (validateAskQuestionForm()) {
                createHulkQuestion()
            }
        } else {
            val noInternetConnection = mLanguage?.noInternetConnection
            if (!noInternetConnection.isNullOrEmpty()) {
                Snackbar.make(binding.constraintLayout, noInternetConnection, Snackbar.LENGTH_LONG)
                    .apply {
                        val tv: TextView = this.view.findViewById(R.id.snackbar_text)
                        // With no subheading font configured this assigns null, which TextView
                        // treats as the default typeface.
                        tv.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }
                    .show()
            }
        }
    }

    // Shares the product title and store link through the system chooser
    private fun shareProduct() {
        // Builds the title, a blank line, then the store URL, e.g. title "Mug" gives "Mug\n\n"
        // followed by the URL; if both are null the text is empty.
        var shareText = ""
        if (productData?.title != null) {
            shareText = "${productData?.title}\n\n"
        }
        if (productData?.onlineStoreUrl != null) {
            shareText += productData?.onlineStoreUrl
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // The subject extra is null when the product has no title.
        intent.putExtra(Intent.EXTRA_SUBJECT, productData?.title)
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        startActivity(Intent.createChooser(intent, "Share Using"))
    }

    /**
     * Each call creates a fresh IO scope that is not tied to the activity, so the request keeps
     * running after the screen closes.
     */
    fun checkProductAvailableOrNot(isProductAvailableForSale: Boolean, cartModel: CartModel) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            cartManager.performAddToCart(
                cartModel,
                isProductAvailableForSale,
                object : AddToCartCallback {
                    override fun onSuccess() {
                        // With no saved login data the user is sent to log in instead of checkout.
                        if (preferences.loginData == null) {
                            startActivity(Intent(this@ProductDetailActivity, LoginActivity::class.java))
                        } else {
                            startActivity(
                                Intent(
                                    this@ProductDetailActivity,
                                    CheckOutWebView::class.java
                                ).putExtra(
                                    "url",
                                    preferences.loginData?.cart?.webUrl?.ifEmpty { "https://${(BaseApplication.baseAPIUrl)}/cart" }
                                )
                            )
                        }
                    }

                    // When no checkout URL is available, the store's generic cart page built from
                    // baseAPIUrl is opened instead.
                    override fun onCheckoutURLError() {
                        startActivity(
                            Intent(
                                this@ProductDetailActivity,
                                CheckOutWebView::class.java
                            ).putExtra("url", "https://${(BaseApplication.baseAPIUrl)}/cart")
                        )
                    }

                    override fun onError(error: String) {
                        // Empty error messages are dropped; others are shown via runOnUiThread
                        // because a snackbar must be built on the UI thread.
                        if (error.isNotEmpty()) {
                            runOnUiThread {
                                Snackbar.make(binding.constraintLayout, error, Snackbar.LENGTH_SHORT)
                                    .apply {
                                        val tv: TextView = this.view.findViewById(R.id.snackbar_text)
                                        tv.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                                    }
                                    .show()
                            }
                        }
                    }
                },
            )

        }
    }


    /**
     * The icon is hidden first, so it stays hidden unless a match is found. The product is matched
     * by its decoded Shopify id, then the variant by exact, case-sensitive id. On no match,
     * sizeLink keeps whatever value it had before.
     */
    private fun showHideSizeAROption(variantId: String) {
        binding.ivSizeLink.beGone()
        val variantSizeLink = appSizeLink?.sizeLink
            ?.find { it.product?.id == productData?.id?.let { id -> decodeShopifyId(id) } }?.product?.variants?.find {
                it.id.equals(variantId, false)
            }
        if (variantSizeLink != null) {
            binding.ivSizeLink.beVisible()
            // Dimensions become path segments, e.g. length 10, width 5, height 2 give
            // 10/5/2/in/box.gltf after the host.
            sizeLink =
                "https://size.link/" + variantSizeLink.productLength + "/" + variantSizeLink.productWidth + "/" + variantSizeLink.productHeight + "/in/box.gltf"
        }
    }

    /**
     * Translates the label map, then renders the product. Both a null result and a failure fall
     * back to default labels, so setupProductData runs in every outcome.
     */
    private fun callMultiLanguage() {
        mViewModel.doGoogleTranslate(getLanguageMap(), null, {
            if (it != null)
                handleLanguageResponse(it)
            else
                setDefaultLanguage()
            setupProductData()
        }, {
            setDefaultLanguage()
            setupProductData()
        })

        // Sent straight after the label request without waiting for it, so the description and the
        // product data are not ordered relative to each other; blank descriptions skip
        // translation.
        if (!productData?.descriptionHtml.isNullOrBlank()) mViewModel.doGoogleTranslate(
            null, productData?.descriptionHtml!!, {
                // The translated description is read from the result map under
                // "QUERY_TRANSLATION_KEY"; if that key is absent, the original descriptionHtml is kept.
                // Either way setupDescription runs, so the original or translated text is shown.
                productData?.descriptionHtml = it?.get("QUERY_TRANSLATION_KEY") ?: productData?.descriptionHtml; setupDescription()
            }, {
                // On failure the untranslated description is rendered.
                setupDescription()
            }
        )
    }
}
