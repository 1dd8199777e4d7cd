/*
 * Holds part of the product detail screen: fetching reviews from one review provider, sending a
 * Hulk review, adding the chosen variant to the cart, building a dictionary of display texts, and
 * loading the product options web view. callReviewsApi picks the first enabled provider flag in a
 * fixed order. It stores a matching ReviewAppState that wraps this activity's review lists, then
 * asks mViewModel to load that provider's data. doSimpleAddToCart reads the quantity stepper and,
 * when product options are enabled, attaches propertiesMap and propertiesPrice to the cart model.
 * getProductOptions must set the web view's clients and bridge before it loads the options URL, so
 * that the page's finish and progress events restyle it.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.util.Base64
import android.webkit.WebView
import android.webkit.WebViewClient

import kotlinx.coroutines.launch

import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.convertToCartModel
import com.bratelor.shopifymobileapp.commons.extensions.setIcons
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.applySettings
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppProductCustomBlock
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.reviews.HulkReviewState
import com.bratelor.shopifymobileapp.data.models.reviews.JudgeMeState
import com.bratelor.shopifymobileapp.data.models.reviews.ReviewAppState
import com.bratelor.shopifymobileapp.data.models.reviews.StampedIOState
import com.bratelor.shopifymobileapp.data.models.reviews.YotPoState
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReview
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.productOptions.ProductOptionsWebChromeClient

import kotlinx.coroutines.CoroutineScope

import okhttp3.RequestBody.Companion.toRequestBody

import com.google.gson.Gson

import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody

/**
 * The activity is its own CoroutineScope, so the launch in the options page's onPageFinished runs
 * in this scope rather than needing a separate one.
 */
@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(), CoroutineScope,
    CustomSectionsFragment.SectionsScrollListener {

    private var customBlocksList: ArrayList<AppProductCustomBlock>? = null
    private var productEdge: ShopifyProductEdge? = null
    private var productData: ShopifyProductNode? = null

    /**
     * Serialized in sorted key order into the cart model's properties when product options are
     * enabled.
     */
    private var propertiesMap = HashMap<String, String>()
    /**
     * Copied into the cart model as its string form, for example 2.5 becomes "2.5".
     */
    private var propertiesPrice = 0.0
    private var pageSettings: AppSectionData? = null

    /**
     * Set to true in doSimpleAddToCart just before checkProductAvailableOrNot runs.
     */
    private var isUpSellCrossSellFromMainProduct = false
    /**
     * Passed as the product id to every review request and into the product options URL, so a null
     * here reaches those calls unchanged.
     */
    private var decodedProductId: String? = null

    /**
     * callReviewsApi only ever sets this to true; it never resets it to false.
     */
    private var isHulkReviewEnable = false
    private val displayHulkQuestions = false

    private val hulkReviewSetting: HulkReviewSettings? = null

    /**
     * Holds the state object for whichever provider callReviewsApi chose last.
     */
    private var reviewAppState: ReviewAppState? = null
    private var isYotPoEnabled = false
    private var isJudgeMeEnable = false
    private var isStampedIOEnable = false

    var mLanguage: AppLanguage? = null


    /**
     * These lists are passed by reference into the ReviewAppState objects, so the state and the
     * activity see the same list instances.
     */
    private var yotPoReviews = ArrayList<YotPoReview>()
    private var judgeMeReviews = ArrayList<JudgeMeReview>()
    private var stampedIoReviews = ArrayList<SIOResult>()
    private var hulkReviews = ArrayList<HulkReviews>()
    private var hulkQuestions = ArrayList<HulkAppsQuestions>()
    private var hulkReviewCustomFields = ArrayList<HulkAppsReviewsCustomFields>()

    companion object

    private fun callReviewsApi() {
        // With no connection, nothing is requested and the skeleton stays as it is.
        if (!Utils.checkConnection(this)) return
        if (AppFeatures.isHulkReviewEnable
                && hulkReviewSetting != null
                && hulkReviewSetting.status) {
            isHulkReviewEnable = true
        }

        // Hulk ratings use a star icon size of 14 dp on both the rating bar and the no-review bar.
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
                // This branch sends the product handle, not decodedProductId, so the view model
                // can resolve that provider's own product id.
                mViewModel.getJudgeMeProductId(productData?.handle)
            }
            isStampedIOEnable -> {
                reviewAppState = StampedIOState(productData, stampedIoReviews)
                val publicToken = AppFeatures.stampedIOPublicKey ?: ""
                val privateToken = AppFeatures.stampedIOPrivateKey ?: ""
                // Builds HTTP Basic credentials as "public:private". A missing key leaves its side
                // of the colon empty.
                val combineTokens = "$publicToken:$privateToken"
                // NO_WRAP keeps the encoded value on one line, so no line break ends up inside the
                // Authorization header.
                val base64String = Base64.encodeToString(combineTokens.toByteArray(StandardCharsets.ISO_8859_1), Base64.NO_WRAP)
                val authToken = "Basic $base64String"
                mViewModel.getStampedIoReviews(authToken, decodedProductId)
            }

            isHulkReviewEnable -> {
                reviewAppState = HulkReviewState(productData, hulkReviewCustomFields, hulkReviews, hulkQuestions)
                // An empty stored user id is sent as null; otherwise the decoded Shopify id is
                // sent. Page 1 is requested.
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
     * Text fields are read by the keys author, email, rate, title and message and wrapped as
     * request bodies with no media type. The custom fields and files are cast as they stand and
     * may be null.
     */
    private fun createHulkReview(map: HashMap<String, Any>) {
        mViewModel.createHulkAppsReview(
            if (preferences.userId.isEmpty()) null else preferences.userId.decodeShopifyId(), decodedProductId?.toRequestBody(null),
            map["author"].toString().toRequestBody(null),
            map["email"].toString().toRequestBody(null),
            map["rate"].toString().toRequestBody(null),
            map["title"].toString().toRequestBody(null),
            map["message"].toString().toRequestBody(null),
            map["customFields"] as ArrayList<Any>?,
            map["multipartFiles"] as ArrayList<MultipartBody.Part>?
        )
    }

    private fun doSimpleAddToCart() {
        // Falls back to the first variant when no name is selected or no title matches. For
        // example, selecting "Red" with variants "Blue" and "Red" picks "Red". If two variants
        // share a title, the first of them is used.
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
        // The stepper text is parsed as an Int. The pair's first item is the cart model and its
        // second is passed on to the availability check.
        productData?.convertToCartModel(variantNode, binding.linearNumberStepper.tvQuantity.text.toString().toInt())?.let { productPair ->
            val cartModel = productPair.first

            //setting product properties in cartModel
            if (AppFeatures.isProductOptionsEnabled) {
                // The map is sorted before serializing, so keys "size" and "color" always come out
                // as color first, then size, whatever order they were added in.
                cartModel.properties = Gson().toJson(propertiesMap.toSortedMap())

                cartModel.propertiesPrice = "$propertiesPrice"
            }

            isUpSellCrossSellFromMainProduct = true
            checkProductAvailableOrNot(productPair.second, cartModel)
        }
    }

    // Display texts of the product page, keyed by label id
    private fun getLanguageMap(): HashMap<String, String?> {
        // Page labels use the fixed keys 1001 to 1015. Most are added only when the text is not
        // blank, but 1007, 1009 and 1011 to 1015 are always set, and 1007 and 1011 to 1013 may be
        // null.
        val dictionary = HashMap<String, String?>()
        if (!productData?.title.isNullOrBlank()) {
            dictionary["1001"] = productData?.title
        }
        if (!productData?.vendor.isNullOrBlank()) {
            dictionary["1002"] = productData?.vendor

        }
        if (binding.labelOnSale.saleLabelText.isNotBlank()) {
            dictionary["1004"] = binding.labelOnSale.saleLabelText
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

        // Falls back to "ADD TO CART" when no language, or no button text, is loaded.
        dictionary["1009"] = mLanguage?.addToCartButton ?: "ADD TO CART"
        if (binding.labelDescription.text.toString().isNotBlank()) {
            dictionary["1010"] = binding.labelDescription.text.toString()
        }

        dictionary["1011"] = mLanguage?.kiwiLabel
        dictionary["1012"] = mLanguage?.reviewHeading
        dictionary["1013"] = mLanguage?.viewAllReviewTitle
        // When the Hulk feature is on, the button and empty-review texts come from the Hulk
        // settings, with the same English fallbacks.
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
                // Recommendations are keyed by list position. The item at index 2 puts its title
                // under "2" and its vendor under "2-2".
                dictionary[index.toString()] = productRecommendation.title
            }
            if (!productRecommendation.vendor.isNullOrBlank()) {
                dictionary[index.toString() + "-" + index] = productRecommendation.vendor

            }
        }

        //product options
        productData?.options?.forEachIndexed { index, shopifyOptions ->
            if (!shopifyOptions.name.isNullOrBlank()) {
                // The key is string concatenation, not addition. Option 1 gives "2001", and its
                // third value gives "2001-2"; option 10 would give "20010".
                dictionary["200" + index] = shopifyOptions.name
            }
            shopifyOptions.values?.forEachIndexed { i, s ->
                dictionary["200" + index + "-" + i] = s
            }

        }

        //product custom block
        customBlocksList?.forEachIndexed { index, block ->
            if (!block.title.isNullOrBlank()) {
                // Custom block titles follow the same pattern, so block 0 is "3000".
                dictionary["300" + index] = block.title
            }
        }

        return dictionary
    }

    private fun getProductOptions() {
        binding.poWebView.beVisible()
        binding.poWebView.applySettings()
        // The page can call this activity's JavaScript-exposed methods under the name
        // AndroidBridge.
        binding.poWebView.addJavascriptInterface(this, "AndroidBridge")

        binding.poWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Styling is launched as a coroutine each time a page finishes loading.
                launch {
                    mViewModel.setProductOptionWebViewStyle(view)
                }
            }
        }

        // The callback restyles the view and injects the custom font CSS through a javascript:
        // URL.
        binding.poWebView.webChromeClient = ProductOptionsWebChromeClient(this) {
            mViewModel.setProductOptionWebViewStyle(binding.poWebView)
            binding.poWebView.loadUrl("javascript: " + mViewModel.customFontCSS)
        }

        val tags = preferences.tags.joinToString(",")
        val sharedCollectionIds = productCollectionIds()

        // customer_tags is added only when tags exist, and product_collections only inside that
        // branch, so collection ids without tags are left out of the URL.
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
}
