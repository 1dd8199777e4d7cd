package com.bratelor.shopifymobileapp.ui.productDetail

import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppOrderLimits
import com.bratelor.shopifymobileapp.data.models.kiwi.KiwiSizingResponse
import com.bratelor.shopifymobileapp.data.models.restockRocket.RestockRocketRequest
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoCreateReviewRequestBody
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReviewForProductModel
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaFieldsResponse
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.data.repository.JudgeMeRepository
import com.bratelor.shopifymobileapp.data.repository.KiwiRepository
import com.bratelor.shopifymobileapp.data.repository.RestockRocketRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.data.repository.YotPoRepository
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateHulkAppsQuestionRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.JudgeMeCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.POWebViewContent
import com.bratelor.shopifymobileapp.repository.models.requestBody.POWebViewRequest
import com.bratelor.shopifymobileapp.repository.models.requestBody.POWebViewTypography
import com.bratelor.shopifymobileapp.repository.models.requestBody.ProductSeenData
import com.bratelor.shopifymobileapp.repository.models.requestBody.ProductSeenRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkQuestionHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsHelpfulRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeCustomFormQuestionResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockNotifyMeResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import com.bratelor.shopifymobileapp.repository.repositories.HulkReviewsRepository
import com.bratelor.shopifymobileapp.repository.repositories.POVDRepository
import com.bratelor.shopifymobileapp.repository.repositories.RestockRepository
import com.bratelor.shopifymobileapp.repository.repositories.StampedIORepository
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.onError
import com.bratelor.shopifymobileapp.repository.service.onLoading
import com.bratelor.shopifymobileapp.repository.service.onSuccess
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.ProductCrossSellUpsellDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn

import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File
import java.io.FileInputStream

class ProductDetailsViewModel(
    internal val shopifyGraphQLRepository: ShopifyGraphQLRepository,
    internal val shopifyAdminRepository: ShopifyAdminRepository,
    internal val yotPoRepository: YotPoRepository,
    internal val judgeMeRepository: JudgeMeRepository,
    internal val stampedIORepository: StampedIORepository,
    internal val hulkReviewsRepository: HulkReviewsRepository,
    internal val restockRepository: RestockRepository,
    internal val povdRepository: POVDRepository,
    internal val kiwiRepository: KiwiRepository,
    internal val hulkMobileRepository: HulkMobileRepository,
    internal val restockRocketRepository: RestockRocketRepository,
) : BaseViewModel() {
    internal val _loaderLiveData = MutableLiveData<Boolean>()
    val loaderLiveData: LiveData<Boolean>
        get() = _loaderLiveData

    internal val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> = _errorResponse

    internal val _reviewsErrorResponse = MutableLiveData<Throwable>()
    val reviewsErrorResponse: LiveData<Throwable> = _reviewsErrorResponse

    internal val _reviewsResponse = MutableLiveData<String>()
    val reviewsResponse: LiveData<String> = _reviewsResponse

    internal val _createHulkReviewsResponse = MutableLiveData<HulkReviewCreateResponse>()
    val createHulkReviewsResponse: LiveData<HulkReviewCreateResponse> = _createHulkReviewsResponse

    internal val _hulkQuestionResponse = MutableLiveData<HulkReviewCreateResponse>()
    val hulkQuestionResponse: LiveData<HulkReviewCreateResponse> = _hulkQuestionResponse

    internal val _productDetailsResponse = MutableLiveData<ShopifyProductEdge>()
    val productDetailsResponse: LiveData<ShopifyProductEdge> = _productDetailsResponse

    internal val _productErrorResponse = MutableLiveData<Throwable>()
    val productErrorResponse: LiveData<Throwable> = _productErrorResponse

    internal val _restockNotifyMeResponse = MutableLiveData<RestockNotifyMeResponse>()
    val restockNotifyMeResponse: LiveData<RestockNotifyMeResponse> = _restockNotifyMeResponse

    internal val _productMetaFieldsResponse = MutableLiveData<MetaFieldsResponse>()
    val productMetaFieldsResponse: LiveData<MetaFieldsResponse> = _productMetaFieldsResponse

    // YOTPO
    internal val _getYotPoReviews = MutableLiveData<YotPoReviewForProductModel>()
    val getYotPoReviews: LiveData<YotPoReviewForProductModel> = _getYotPoReviews

    //Judge.me
    internal val _getJudgeMeIdResponse = MutableLiveData<JudgeMeProductIdResponse>()
    val getJudgeMeIdResponse: LiveData<JudgeMeProductIdResponse> = _getJudgeMeIdResponse

    internal val _getJudgeMeReviewsResponse = MutableLiveData<JudgeMeReviewModel>()
    val getJudgeMeReviewsResponse: LiveData<JudgeMeReviewModel> = _getJudgeMeReviewsResponse

    // STAMPED.IO
    internal val _stampedIOProductReviews = MutableLiveData<StampedIOReviewResponse>()
    val stampedIOProductReviews: LiveData<StampedIOReviewResponse> = _stampedIOProductReviews

    /**
     * This holder is public and mutable, so other code can post to it directly, as well as through
     * getHulkAppsReviews.
     */
    val mHulkAppsReviewsResponse = MutableLiveData<HulkReviewResponse?>()
    val hulkAppsReviewsResponse: LiveData<HulkReviewResponse?> = mHulkAppsReviewsResponse

    internal val mHulkReviewHelpfulResponse = MutableLiveData<HulkReviewHelpfulResponse>()
    val hulkReviewHelpfulResponse: LiveData<HulkReviewHelpfulResponse> = mHulkReviewHelpfulResponse

    val mHulkQuestionsResponse = MutableLiveData<HulkAppsQuestionsResponse?>()
    val hulkQuestionsResponse: LiveData<HulkAppsQuestionsResponse?>
        get() = mHulkQuestionsResponse

    internal val mHulkQuestionHelpfulResponse = MutableLiveData<HulkQuestionHelpfulResponse>()
    val hulkQuestionHelpfulResponse: LiveData<HulkQuestionHelpfulResponse>
        get() = mHulkQuestionHelpfulResponse

    // Kiwi
    internal val _kiwiSizingResponse = MutableLiveData<KiwiSizingResponse>()
    val kiwiSizingResponse: LiveData<KiwiSizingResponse> = _kiwiSizingResponse

    internal val _volumeDiscountInfo = MutableLiveData<VolumeDiscountInfo>()
    val volumeDiscountInfo: LiveData<VolumeDiscountInfo> = _volumeDiscountInfo

    internal val _hulkAppsReviewsSettingsResponse = MutableLiveData<HulkAppsReviewsSettingsResponse>()
    val hulkAppsReviewsCustomFieldResponse: LiveData<HulkAppsReviewsSettingsResponse>
        get() = _hulkAppsReviewsSettingsResponse

    internal val _judgeMeCustomFormQuestionResponse =
        MutableLiveData<JudgeMeCustomFormQuestionResponse>()
    val judgeMeCustomFormQuestionResponse: LiveData<JudgeMeCustomFormQuestionResponse>
        get() = _judgeMeCustomFormQuestionResponse

    internal val _restockRocketResponse = MutableLiveData<String>()
    val restockRocketResponse: LiveData<String>
        get() = _restockRocketResponse

    /**
     * This is a reference to this instance, kept for use from lambdas and nested scopes.
     */
    internal val viewModel = this

    /**
     * Suspends until the repository flow completes. Each emission is ignored, so the result is
     * fire-and-forget from the caller's point of view.
     */
    suspend fun callProductSeenApi(shopifyProduct: ShopifyProductNode?) {
        val body = getProductSeenApiBody(shopifyProduct)
        hulkMobileRepository.callProductSeenApi(body).collect {

        }
    }

    private fun getProductSeenApiBody(shopifyProduct: ShopifyProductNode?): ProductSeenRequestBody {
        val body = ProductSeenRequestBody()
        body.shop = BaseApplication.DEV_URL
        body.deviceId = BaseApplication.deviceId
        body.data = ProductSeenData().also {
            it.name = shopifyProduct?.title
            // The product id goes through decodeShopifyId before sending, and the name and id stay
            // null when no product is given.
            it.productId = shopifyProduct?.id?.decodeShopifyId()
        }
         return body
    }

    fun callRestockRocketNotifyMe(body: RestockRocketRequest) {
        viewModelScope.launch {
            restockRocketRepository.callNotifyMe(BaseApplication.DEV_URL, body).collect(
                CallRestockRocketNotifyMeOnSuccessCollector(CallRestockRocketNotifyMeOnErrorCollector({}, this@ProductDetailsViewModel), this@ProductDetailsViewModel)
            )
        }
    }

    fun launchUpSellCrossSellBottomSheet(
        context: ProductDetailActivity,
        mLoader: ProgressUtil,
        upselCrossselProducts: ArrayList<UpSellCrossSellProducts>?
    ) {
        // The dialog opens only when there is at least one upsell or cross-sell product.
        if (!upselCrossselProducts.isNullOrEmpty()) {
            ProductCrossSellUpsellDialog.Builder(context)
                .optionsList(upselCrossselProducts)
                .onProductAddToCart { productID, productVariantId ->
                    crossSellProductAddToCart(context, mLoader, productID, productVariantId)
                }
                .show()
        }
    }

    private fun crossSellProductAddToCart(
        context: ProductDetailActivity,
        mLoader: ProgressUtil,
        productID: String?,
        productVariantId: String?
    ) {
        // The add to cart is silently skipped if either id is missing or there is no connection.
        // In both cases the loader is never shown.
        if (productID != null && productVariantId != null) {
            if (Utils.checkConnection(context)) {
                mLoader.show()
                // This runs in a standalone IO scope, not viewModelScope, so it is not cancelled
                // when the ViewModel is cleared. It also receives the Activity and the loader for
                // its whole run.
                CoroutineScope(Dispatchers.IO).launch {
                    crossSellProductAddToCart(
                        productID, this@ProductDetailsViewModel, context, mLoader
                    )
                }
            }
        }
    }

    fun getProductDetails2(
        body: RequestBody,
        onResult: (ShopifyProductEdge?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        ProductDetailsFetcher(onResult, this@ProductDetailsViewModel, body)()
    }

    fun getProductDetails(query: RequestBody) {
        // Collection runs on IO, so results go out with postValue. The flow-based methods that use
        // launchIn(viewModelScope) run on the main dispatcher and set value directly.
        viewModelScope.launch(Dispatchers.IO) {
            shopifyGraphQLRepository.getProductDetailsAsFlow(query).collect(ProductDetailsCollector(this@ProductDetailsViewModel))
        }
    }

    fun getProductMetaFields(productId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            shopifyAdminRepository.getProductMetaFields(productId).collect(ProductMetaFieldsCollector(this@ProductDetailsViewModel))
        }
    }

    fun callRestockMasterNotifyMe(data: NotifyMe) {
        viewModelScope.launch(Dispatchers.IO) {
            restockRepository.callRestockNotifyMe(data).collect(CallRestockMasterNotifyMeCollector(this@ProductDetailsViewModel, data))
        }
    }

    fun getYotPoReviewsOfAProduct(yotpoProductID: String?) {
        yotPoRepository.getYotPoReviewsOfAProduct(yotpoProductID)
            .onSuccess {
                _getYotPoReviews.value = it
            }
            .onError {
                _reviewsErrorResponse.value = Exception(it?.errorMessage)
            }.launchIn(viewModelScope)
    }

    fun createYotPoReview(body: YotPoCreateReviewRequestBody) {
        flow(YotPoSuccessTransform(flow(YotPoErrorTransform(yotPoRepository.createYotPoReview(body), this)), this))
            .launchIn(viewModelScope)
    }

    fun getJudgeMeProductId(judgeMeProductId: String?) {
        // Sets the loader to true while loading but never clears it here, so observers must hide
        // it when a success or error arrives.
        judgeMeRepository.getJudgeMeProductId(judgeMeProductId).onLoading {
            _loaderLiveData.value = true
        }.onSuccess {
            _getJudgeMeIdResponse.value = it
        }.onError {
            _reviewsErrorResponse.value = Exception(it?.errorMessage)
        }.launchIn(viewModelScope)
    }

    fun getJudgeMeProductReviews(
        perPage: String,
        page: String,
        judgeMeProductId: String
    ) {
        judgeMeRepository.getJudgeMeProductReviews(
            perPage,
            page,
            judgeMeProductId
        ).onLoading {
            _loaderLiveData.value = true
        }.onSuccess {
            _getJudgeMeReviewsResponse.value = it
        }.onError {
            _reviewsErrorResponse.value = Exception(it?.errorMessage)
        }.launchIn(viewModelScope)
    }

    fun createAJudgeMeReview(request: JudgeMeCreateReviewRequestBody) {
        val posted = judgeMeRepository.createAJudgeMeReview(request)
        flow(JudgeMeReviewSuccessTransform(flow { CreateAJudgeMeReviewOnError(posted, this@ProductDetailsViewModel)(this) }, this))
            .launchIn(viewModelScope)
    }

    fun getStampedIoReviews(
        token: String,
        productId: String?,
        page: Int = 1
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            stampedIORepository.getStampedIoReviews(
                token,
                productId, page
            ).collect(StampedIoReviewsCollector<Any>(this@ProductDetailsViewModel, token, productId))
        }
    }

    fun createStampedIoReview(
        productId: String,
        author: String,
        email: String,
        rating: Int,
        title: String,
        message: String,
        productTitle: String,
        productImage: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            stampedIORepository.createStampedIoReview(
                productId,
                author, email, rating, title, message, productTitle, productImage
            ).collect(StampedIoReviewCollector<Any>(this@ProductDetailsViewModel))
        }
    }

    fun getHulkAppsReviewCustomFields() {
        viewModelScope.launch(Dispatchers.IO) {
            hulkReviewsRepository.getHulkAppsReviewCustomFields().collect(HulkAppsReviewsCustomFieldsCollector(this@ProductDetailsViewModel))
        }
    }

    fun getHulkAppsReviews(customerId: String?, productId: String?, page: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            hulkReviewsRepository.getHulkAppsReviews(customerId, productId, page).collect(HulkAppsReviewsCollector(this@ProductDetailsViewModel))
        }
    }

    fun addHulkAppsReviewsHelpful(
        customerId: String?,
        reviewId: String,
        body: HulkReviewsHelpfulRequestBody
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            hulkReviewsRepository.addHulkAppsReviewsHelpful(
                customerId, reviewId, body
            ).collect(AddHulkAppsReviewsHelpfulCollector(this@ProductDetailsViewModel))
        }
    }

    fun addHulkAppsQuestionsHelpful(
        customerId: String?,
        questionId: String,
        body: HulkReviewsHelpfulRequestBody
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            hulkReviewsRepository.addHulkAppsQuestionsHelpful(
                customerId, questionId, body
            ).collect(AddHulkAppsQuestionsHelpfulCollector(this@ProductDetailsViewModel))
        }
    }

    fun getHulkAppsQuestions(customerId: String?, productId: String?, page: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            hulkReviewsRepository.getHulkAppsQuestions(customerId, productId, page).collect(HulkAppsQuestionsCollector(this@ProductDetailsViewModel))
        }
    }

    fun createHulkAppsReview(
        customerId: String?,
        productId: RequestBody?,
        author: RequestBody?,
        email: RequestBody?,
        rating: RequestBody?,
        title: RequestBody?,
        body: RequestBody?,
        customFields: ArrayList<RequestBody>?,
        media: ArrayList<MultipartBody.Part>?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            hulkReviewsRepository.createHulkAppsReview(
                customerId, productId, author, email, rating, title, body, customFields, media
            ).collect(HulkReviewCollector<Any>(this@ProductDetailsViewModel))
        }
    }

    fun createHulkAppsQuestion(
        customerId: String?,
        body: CreateHulkAppsQuestionRequestBody
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            hulkReviewsRepository.createHulkAppsQuestion(
                customerId, body
            ).collect(HulkQuestionCollector<Any>(this@ProductDetailsViewModel))
        }
    }

    fun getCustomFontCSS(): String {
        var fontFamilyHeading: String? =
            "${BaseApplication.appHeadingFont?.fontName}${
                BaseApplication.appHeadingFont?.weight
            }"
        // For an uploaded font, the lookup key is the file name without ".ttf". Otherwise the key
        // is fontName followed by weight, for example "Poppins" and "700" give "Poppins700". If
        // appHeadingFont is null, the key becomes "nullnull".
        if (BaseApplication.appHeadingFont?.fontName.equals("custom")) {
            fontFamilyHeading =
                BaseApplication.appHeadingFont?.fileName?.replace(".ttf", "")
        }

        var fontFamilySubHeading: String? =
            "${BaseApplication.appSubHeadingFont?.fontName}${
                BaseApplication.appSubHeadingFont?.weight
            }"
        if (BaseApplication.appSubHeadingFont?.fontName.equals("custom")) {
            fontFamilySubHeading =
                BaseApplication.appSubHeadingFont?.fileName?.replace(".ttf", "")
        }

        var fontFamilyBody: String? =
            "${BaseApplication.appBodyFont?.fontName}${
                BaseApplication.appBodyFont?.weight
            }"
        if (BaseApplication.appBodyFont?.fontName.equals("custom")) {
            fontFamilyBody =
                BaseApplication.appBodyFont?.fileName?.replace(".ttf", "")
        }

        // Each FileInputStream is handed to Utils.getFontAsBase64, and this method never closes
        // it.
        val appHeadingFontBase64 =
            (Dataset.fontLocation[fontFamilyHeading])?.let { FileInputStream(File(it)) }
                ?.let { Utils.getFontAsBase64(it) }
        val appSubHeadingFontBase64 =
            (Dataset.fontLocation[fontFamilySubHeading])?.let { FileInputStream(File(it)) }
                ?.let { Utils.getFontAsBase64(it) }
        val appBodyFontBase64 =
            (Dataset.fontLocation[fontFamilyBody])?.let { FileInputStream(File(it)) }
                ?.let { Utils.getFontAsBase64(it) }

        // With dynamicFont on, the font is inlined as a base64 data URL. If the font file was not
        // found in Dataset.fontLocation, the base64 value is null and is interpolated as the text
        // "null". The fallback keeps its own double quotes because it is placed directly inside
        // url().
        val appHeadingFont =
            if (BaseApplication.appPlanFeatures?.settings?.dynamicFont == true) "data:font/ttf;base64,$appHeadingFontBase64"
            else "\"file:///android_res/font/poppins_bold.ttf\""
        val appSubHeadingFont =
            if (BaseApplication.appPlanFeatures?.settings?.dynamicFont == true) "data:font/ttf;base64,$appSubHeadingFontBase64"
            else "\"file:///android_res/font/poppins_medium.ttf\""
        val appBodyFont =
            if (BaseApplication.appPlanFeatures?.settings?.dynamicFont == true) "data:font/ttf;base64,$appBodyFontBase64"
            else "\"file:///android_res/font/poppins_regular.ttf\""

        // The result is a JavaScript snippet for evaluateJavascript, not raw CSS. The CSS sits
        // inside a single-quoted JS string literal, so a font URL or file name containing a single
        // quote would end the string early.
        return "var style = document.createElement('style'); style.innerHTML = '\n" +
                "            @font-face { font-family: heading_font; src: url(${appHeadingFont}); }\n" +
                "            @font-face { font-family: sub_heading_font; src: url(${appSubHeadingFont}); }\n" +
                "            @font-face { font-family: body_font; src: url(${appBodyFont}); }\n" +
                "            .hulkapps_option_name { font-family: heading_font; }\n" +
                "            .hulkapps_option_value { font-family: sub_heading_font; }\n" +
                "            .hulkapps_option_set { font-family: body_font; }\n" +
                "            #option_display_total_format { font-family: body_font; }\n" +
                "            .des-detail, .hulkapps_option, .pn_render .hulkapps_option_child, .et_render, .tb_render, .ta_render, .fu_render, .dd_render, .dd_multi_render, .nf_render, .dp_render { font-family: body_font; }\n" +
                "            body { font-family: body_font; src: url(${appBodyFont}); }\n" +
                "        '; document.head.appendChild(style);"
    }

    /**
     * Tells the product options page inside the WebView to submit and report the selected option
     * properties. "device" 1 is sent as a number.
     */
    fun getProductOptionProperties(webView: WebView, shopifyId: String?) {
        val request = hashMapOf(
            "type" to "submit_click",
            "product_id" to shopifyId,
            "device" to 1
        )

        // Gson serializes the map into a JSON object literal, which is valid JavaScript, so it can
        // be passed straight as the sendMessage argument.
        val product = Gson().toJson(request)
        webView.evaluateJavascript("sendMessage($product)", null)
    }

    /**
     * Sends the app's heading, sub heading and body typography and button colours to the options
     * page. This uses the same sendMessage channel as getProductOptionProperties, with type
     * "setup_styles".
     */
    fun setProductOptionWebViewStyle(webView: WebView) {
        val json = POWebViewRequest().also {
            it.device = 1
            it.type = "setup_styles"
            it.typography = POWebViewTypography().also { typography ->
                typography.headings = POWebViewContent().also { headings ->
                    headings.color = BaseApplication.appHeadingFont?.color
                    headings.size = BaseApplication.appHeadingFont?.size
                }
                typography.subHeadings = POWebViewContent().also { subHeadings ->
                    subHeadings.color = BaseApplication.appSubHeadingFont?.color
                    subHeadings.size = BaseApplication.appSubHeadingFont?.size
                }
                typography.body = POWebViewContent().also { body ->
                    body.color = BaseApplication.appBodyFont?.color
                    body.size = BaseApplication.appBodyFont?.size
                }
            }
            it.button = POWebViewContent().also { button ->
                button.borderRadius = BaseApplication.appButton?.borderRadius
                button.textColor = BaseApplication.appButton?.textColor
                button.bgColor = BaseApplication.appButton?.bgColor
            }
        }
        // Uses getGson() from the base class, unlike getProductOptionProperties, which uses a
        // plain Gson().
        val product = gson.toJson(json)
        webView.evaluateJavascript("sendMessage($product)", null)
    }

    fun getDescriptionFontCSS(): String {
        var fontFamilyBody: String? =
            "${BaseApplication.appBodyFont?.fontName}${
                BaseApplication.appBodyFont?.weight
            }"
        if (BaseApplication.appBodyFont?.fontName.equals("custom")) {
            fontFamilyBody =
                BaseApplication.appBodyFont?.fileName?.replace(".ttf", "")
        }
        val appBodyFontBase64 =
            (Dataset.fontLocation[fontFamilyBody])?.let { FileInputStream(File(it)) }
                ?.let { Utils.getFontAsBase64(it) }
        val appBodyFont =
            if (BaseApplication.appPlanFeatures?.settings?.dynamicFont == true) "data:font/ttf;base64,$appBodyFontBase64"
            else "\"file:///android_res/font/poppins_regular.ttf\""

        // The description text uses the body font size, or "10px" when none is configured. The
        // white background and zero side margins apply to every element under body.
        return "var style = document.createElement('style'); style.innerHTML = '\n" +
                "            @font-face { font-family: body_font; src: url(${appBodyFont}); }\n" +
                "            .pdp-desc { font-family: body_font; font-size: ${BaseApplication.appBodyFont?.size ?: "10px"} !important; }\n" +
                "            body, body * {background-color:#FFFFFF; margin-left: 0px; margin-right: 0px; }\n" +
                "            img { max-width:100%; object-fit: contain; }\n" +
                "        '; document.head.appendChild(style);"
    }

    fun getSizingChart(queries: HashMap<String, Any>) {
        kiwiRepository.getSizingChart(queries)
            .onSuccess {
                _kiwiSizingResponse.value = it
            }
            .onError {
                // Sizing chart errors share reviewsErrorResponse with the review calls.
                _reviewsErrorResponse.value = Exception(it?.errorMessage)
            }.launchIn(viewModelScope)
    }

    fun getVolumeDiscountOfferTable(queryMap: HashMap<String, Any>) {
        viewModelScope.launch(Dispatchers.IO) {
            povdRepository.getVolumeDiscountOfferTable(queryMap).collect(VolumeDiscountOfferCollector(this@ProductDetailsViewModel, queryMap as HashMap<String, Any?>))
        }
    }

    // Returns false and shows a snackbar when the selected quantity is below the product's minimum.
    fun isOrderLimitFulfilled(
        mView: View,
        orderLimits: AppOrderLimits?,
        productId: String,
        productTitle: String,
        defaultSelectedQuantity: Int,
        productTags: ArrayList<String>
    ): Boolean {
        // Never reassigned, so a failing limit returns false and every other path returns true.
        var orderLimitMapProduct = false

        if (AppFeatures.isOrderLimitsEnabled) {
            var message: String
            var productTitleFinder: String?
            var productId1: String?

            if (orderLimits?.productLimits?.isNullOrEmpty() != true) {
                orderLimits?.productLimits?.forEach {
                    message = ""
                    // A missing minimum counts as 0, which can never exceed a selected quantity of
                    // 0 or more, so such a limit never blocks.
                    val minimumProductQuantity = it.minimumProductQuantity?.toInt() ?: 0
                    productTitleFinder = it.products?.title
                    productId1 = it.products?.id?.encodeProductID()

                    // The limit's product id is encoded with encodeProductID before comparison, so
                    // productId must arrive in that same encoded form or no limit will ever match.
                    if (productId == productId1) {
                        // The check is strict: a minimum of 3 with 3 selected passes, while 3 with
                        // 2 selected fails.
                        if (minimumProductQuantity > defaultSelectedQuantity) {
                            message = BaseApplication.language?.minimumProductQuantity ?: ""

                            if (message.isNotBlank()) {
                                // Example: title "Mug", message "Minimum quantity is", minimum 3
                                // gives "Mug. Minimum quantity is 3".
                                message = "$productTitleFinder. $message $minimumProductQuantity"

                                if (message.isNotEmpty()) {
                                    val snackbar = Snackbar.make(mView, message, Snackbar.LENGTH_LONG)
                                    snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                        .typeface =
                                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                                    snackbar.show()
                                }
                            }
                            // Returns false on the first matching limit whose minimum exceeds the
                            // selected quantity, even when no message text is configured and no
                            // snackbar is shown. Later limits in the list are not checked once one
                            // fails.
                            return orderLimitMapProduct
                        }
                    }
                }
            }
        }

        // Reached when order limits are disabled, no product limit matches this product, or every
        // matching limit is met; all of these allow the order.
        return !orderLimitMapProduct
    }
}
