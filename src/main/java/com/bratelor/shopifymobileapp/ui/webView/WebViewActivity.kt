/*
 * Runs a checkout page in a WebView and turns the moment the page reaches a "/thank_you" URL into
 * order reporting. onCreate clears stored web data, reads the intent extras (which starts the page
 * load), sets the toolbar and registers the view-model observers. On the thank-you URL the local
 * cart is copied into saleItems and deleted, then callDashboardAPIs asks either for the
 * draft-order status or for the GraphQL checkout result. The observers send those results to the
 * two handle methods, which log a purchase event, send the sale, optionally report an
 * abandoned-cart conversion, remove abandoned-cart tags and hide the loader. isOrderPlaced makes
 * the thank-you handling run once and sends back navigation to the dashboard.
 */
package com.bratelor.shopifymobileapp.ui.webView

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bratelor.shopifymobileapp.commons.extensions.accessToken
import com.bratelor.shopifymobileapp.commons.extensions.appEmblem
import com.bratelor.shopifymobileapp.commons.extensions.applySettings
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartConversionBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartConversionData
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTags
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SaleData
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SaleItem
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SaleRequestBody
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderStatusResponse
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckCheckoutData
import com.bratelor.shopifymobileapp.databinding.ActivityWebViewBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartViewModel
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

class WebViewActivity : BaseActivity<ActivityWebViewBinding>(), CoroutineScope by MainScope() {

    companion object {
        /**
         * Intent extra key read in getIntentData; when true, completion is checked through the
         * draft-order status call instead of the GraphQL query.
         */
        const val IS_DRAFT_ORDER_CHECKOUT = "isDraftOrderCheckout"
    }

    private var webUrl: String? = null
    private var isDraftOrderCheckout: Boolean = false
    private var isGraphQLCheckout: Boolean = false
    private var checkoutID: String? = null
    private var isAbandonedCart: Boolean = false
    private var title: String? = null
    /**
     * Set on the first thank-you URL and never reset, so later history updates on the same page do
     * not copy the cart or call the APIs again.
     */
    internal var isOrderPlaced: Boolean = false

    private val sViewModel by viewModel<ShoppingCartViewModel>()
    private val mViewModel by viewModel<CheckoutViewModel>()
    private val preferences: SharedPreferences by inject()
    /**
     * Filled from the cart on the thank-you URL. getSaleRequestBody assigns this same list object
     * to the request, not a copy.
     */
    internal val saleItems: ArrayList<SaleItem> by lazy { ArrayList() }

    /**
     * Created without synchronization, so it is only safe to touch from the main thread, as every
     * use here does.
     */
    override val binding: ActivityWebViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWebViewBinding.inflate(layoutInflater)
    }
    /**
     * Read from the database only on first access. That first access happens in the thank-you
     * coroutine before deleteAll, so later analytics reads reuse that first result instead of
     * querying the emptied cart.
     */
    private val cartProducts: List<CartModel> by lazy { database.getAllProductsFromCart() }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setData(url: String) {
        Timber.v("OKHTTP ===> $url")
        binding.mWebView.applySettings()
        if (isGraphQLCheckout) {
            val map = hashMapOf<String, String?>()
            // The header value may be null when no token is stored, because the map holds nullable
            // strings.
            map["X-Shopify-Customer-Access-Token"] = preferences.accessToken
            binding.mWebView.loadUrl(url, map)
        } else {
            binding.mWebView.loadUrl(url)
        }

        binding.mWebView.webViewClient = object : WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                // Detection works by matching part of the URL, so any URL containing "/thank_you"
                // counts as a placed order.
                if (url != null && url.contains("/thank_you") && !isOrderPlaced) {
                    isOrderPlaced = true
                    // Runs on the activity's MainScope, so each step inside runs in order: copy
                    // the items, delete the cart, then query the order.
                    launch {
                        cartProducts.forEach { model ->
                            val saleItem = SaleItem().apply {
                                title = model.productTitle
                                // A null product id stays null. Only the variant id is always
                                // decoded.
                                productId = model.productId?.decodeShopifyId()
                                variantId = model.proVariantId.decodeShopifyId()
                                price = model.productPrice
                            }
                            saleItems.add(saleItem)
                        }
                        // Deleted only after the loop has copied every item into saleItems, so the
                        // sale request still has the items.
                        database.deleteAll()
                        // Returns at once when no checkoutID was passed, so in that case the cart
                        // is cleared but no sale is reported.
                        callDashboardAPIs()
                    }
                }
                super.doUpdateVisitedHistory(view, url, isReload)
            }

            // Hides the progress layout at the end of every page load, not just the first one.
            override fun onPageFinished(view: WebView, url: String) {
                binding.linearLayoutProgressBar.beGone()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // This overload is called for failed subresources as well as the main page, so any
                // failed resource also hides the progress layout.
                binding.linearLayoutProgressBar.beGone()
            }
        }
    }

    private fun callAbandonedCartConversionAPI(totalPrice: String?) {
        // Uses a new IO scope that is separate from the activity's MainScope, so it has no tie to
        // the activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val body = getAbandonedCartConversionBody(orderTotal = totalPrice)

            sViewModel.callAbandonedCartConversionApi(body)
        }
    }

    private fun callRemoveAbandonedCartProductAPI() {
        // When there is no connection the tag removal is skipped, and it is not retried.
        if (Utils.checkConnection(this@WebViewActivity)) {
            CoroutineScope(Dispatchers.IO).launch {
                val appEmblem = preferences.appEmblem
                val body = getRemoveAbandonedCartBody()
                mViewModel.sendAbandonedCartTags(appEmblem, body)
            }
        }
    }

    private fun callSaleProductApi(body: SaleRequestBody) {
        CoroutineScope(Dispatchers.IO).launch {
            sViewModel.callSaleProductApi(body)
        }
    }

    internal fun callDashboardAPIs() {
        // Without an id there is nothing to query, so the loader is never shown.
        if (checkoutID == null) return

        mLoader.show()
        if (isDraftOrderCheckout)
            // For draft orders, checkoutID is the draft order id used in the status request.
            sViewModel.getStatusOfAnOrder(orderId = checkoutID!!)
        else {
            val query = GraphQLQuery.checkCheckoutComplete(checkoutID = checkoutID!!).toString()
            mViewModel.checkCheckoutComplete(query.toGraphQLBody())
        }
    }

    /**
     * Runs before any URL loads, so cookies, storage, cache, form data and history from an earlier
     * session do not carry into this checkout. flush writes the cookie removal to storage.
     */
    private fun clearWebViewData() {
        WebStorage.getInstance().deleteAllData()
        android.webkit.CookieManager.getInstance().removeAllCookies(null)
        android.webkit.CookieManager.getInstance().flush()
        binding.mWebView.clearCache(true)
        binding.mWebView.clearFormData()
        binding.mWebView.clearHistory()
        binding.mWebView.clearSslPreferences()
        deleteDatabase("webview.db")
        deleteDatabase("webviewCache.db")
    }

    private fun getAbandonedCartConversionBody(orderTotal: String?): AbandonedCartConversionBody {
        return AbandonedCartConversionBody().apply {
            shop = BaseApplication.DEV_URL
            deviceId = BaseApplication.deviceId
            data = AbandonedCartConversionData().apply {
                total = orderTotal
            }
        }
    }

    /**
     * isGraphQLCheckout must be read before setData, because setData uses it to choose whether to
     * send the token header. checkoutID and isDraftOrderCheckout are read after the load starts,
     * and they are only used once the thank-you URL appears.
     */
    private fun getIntentData() {
        if (intent.extras != null) {
            title = intent.getStringExtra("title")
            isAbandonedCart = intent.getBooleanExtra("abandonedCart", false)
            isGraphQLCheckout = intent.getBooleanExtra("isGraphQLCheckout", false)
            webUrl = intent.getStringExtra("webUrl")
            webUrl?.let {
                setData(it)
            }
            checkoutID = intent.getStringExtra("checkoutID")
            isDraftOrderCheckout = intent.getBooleanExtra(IS_DRAFT_ORDER_CHECKOUT, false)
        }
    }

    /**
     * Product fields are sent as empty strings. userId is added only for a logged-in user, and it
     * is "" when the stored id decodes to null.
     */
    private fun getRemoveAbandonedCartBody(): AbandonedCartTagsRequestBody {
        val removeAbandonedCartTags = AbandonedCartTags().apply {
            cartImage = ""
            productName = ""
            productId = ""
            timeStamp = ""
        }

        if (preferences.isLoggedIn) {
            removeAbandonedCartTags.userId = preferences.userId.decodeShopifyId() ?: ""
        }

        return AbandonedCartTagsRequestBody().apply {
            deviceId = BaseApplication.deviceId
            tags = removeAbandonedCartTags
        }
    }

    /**
     * Shop and device come from BaseApplication. The order id and total come from whichever
     * completion handler calls this.
     */
    private fun getSaleRequestBody(orderId: String?, orderTotal: String?): SaleRequestBody {
        return SaleRequestBody().apply {
            shop = BaseApplication.DEV_URL
            deviceId = BaseApplication.deviceId
            data = SaleData().apply {
                items = saleItems
                this.orderId = orderId
                total = orderTotal
            }
        }
    }

    /**
     * handle [checkCheckoutComplete] API response
     * send sale API request and remove abandoned
     * cart tags if checkout completed
     */
    internal fun handleCheckCheckoutResponse(data: CheckCheckoutData?) {
        // If any link in data, node or order is null, nothing is reported, but the loader is still
        // hidden below.
        data?.let { checkCheckoutData ->
            checkCheckoutData.node?.let { node ->
                node.order?.let { order ->

                    val orderTotal = order.totalPrice?.amount

                    //---- Log purchase event
                    GoogleAnalyticsManager.logAnalyticsPurchaseEvent(
                        firebaseAnalytics,
                        products = cartProducts.toArrayList(),
                        totalValue = orderTotal?.toDouble() ?: 0.0,
                        shipping = order.totalShippingPrice?.amount?.toDouble() ?: 0.0,
                        discount = order.totalTax?.amount?.toDouble() ?: 0.0
                    )

                    val orderId = order.id?.split("/")?.last()?.split("?")?.first()
                    callSaleProductApi(getSaleRequestBody(orderId, orderTotal))

                    if (isAbandonedCart) {
                        callAbandonedCartConversionAPI(orderTotal)
                    }

                    callRemoveAbandonedCartProductAPI()

                    // Clears the stored cart on the main scope after the reports have been
                    // started. The thank-you path has already cleared it.
                    launch { database.deleteAll() }
                }
            }
        }
        mLoader.hide()
    }

    /**
     * Only a status of exactly "completed" triggers reporting. Any other status, or a null
     * response, only hides the loader.
     */
    internal fun handleDraftOrderStatusResponse(response: DraftOrderStatusResponse?) {
        response?.let { statusResponse ->
            statusResponse.draftOrder?.let { draftOrder ->
                if (draftOrder.status == "completed") {
                    //---- Log purchase event
                    GoogleAnalyticsManager.logAnalyticsPurchaseEvent(
                        firebaseAnalytics,
                        products = cartProducts.toArrayList(),
                        totalValue = draftOrder.totalPrice?.toDouble() ?: 0.0,
                        shipping = draftOrder.shippingLine?.price?.toDouble() ?: 0.0,
                        discount = draftOrder.tax?.toDouble() ?: 0.0
                    )

                    // Unlike the GraphQL path, this uses the draft order's orderId as given, with
                    // no parsing.
                    callSaleProductApi(getSaleRequestBody(draftOrder.orderId, draftOrder.totalPrice))

                    if (isAbandonedCart) {
                        callAbandonedCartConversionAPI(draftOrder.totalPrice)
                    }

                    callRemoveAbandonedCartProductAPI()

                    launch { database.deleteAll() }
                }
            }
        }
        mLoader.hide()
    }

    /**
     * An error from either view model hides the loader. Successful responses go to the matching
     * handler, which then hides the loader itself.
     */
    private fun listenToViewModel() {
        observe(mViewModel.errorResponse) { mLoader.hide() }
        observe(sViewModel.errorResponse) { mLoader.hide() }
        observe(mViewModel.checkCheckoutResponse, ::handleCheckCheckoutResponse)
        observe(sViewModel.orderStatusResponse, ::handleDraftOrderStatusResponse)
    }

    private fun setToolbar() {
        binding.appbar.apply {
            setupToolbar(this)
            textViewToolBarTitle.beVisible()
            imageViewToolbar.beGone()
            textViewToolBarTitle.text = title.orEmpty()
        }
    }

    /**
     * After an order, this opens the dashboard with a "from" extra and finishes the task's
     * activities. super.onBackPressed still runs afterwards.
     */
    override fun onBackPressed() {
        if (isOrderPlaced)
            startActivity(
                Intent(
                    this,
                    DashboardActivity::class.java
                ).putExtra("from", "Thank you page")
            ).run { finishAffinity() }
        super.onBackPressed()
    }

    /**
     * Pauses the WebView before the activity pauses. onResume reverses that order.
     */
    override fun onPause() {
        binding.mWebView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mWebView.onResume()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        binding.mWebView.destroy()
        super.onDestroy()
    }

    /**
     * Order matters here. Stored data is cleared before getIntentData loads the URL, and the title
     * is read before setToolbar shows it. The observers are registered last, which is safe because
     * responses only follow the thank-you navigation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clearWebViewData()
        getIntentData()
        setToolbar()
        listenToViewModel()
    }

    override fun sendScreenEvent() {
        // No screen event is sent when Google Analytics is disabled in AppFeatures.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(
                firebaseAnalytics,
                screenTracker.webView
            )
        }
    }
}
