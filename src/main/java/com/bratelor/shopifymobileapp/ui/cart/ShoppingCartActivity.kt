/*
 * Keeps cartProductList as a copy of the cart database and refreshes it through handleCartDatabase
 * whenever the quantity count changes or a row is edited. CartAdapter reports taps through handler
 * objects that call back into the public methods here. Checkout runs in a fixed order: terms,
 * order limits, connection, then an address, and finally a Storefront mutation. A logged-in user
 * picks the address in AddressListActivity; a guest enters it in a dialog. The resulting checkout
 * URL opens in WebViewActivity.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.Storefront
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.showSnackBar
import com.bratelor.shopifymobileapp.commons.extensions.appEmblem
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.getMailingAddress
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTags
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderResponse
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckOutResponseData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateCartData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.databinding.ActivityShoppingCartBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.sealedModels.AddressForCheckout
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import com.bratelor.shopifymobileapp.ui.address.AddUpdateAddressDialog
import com.bratelor.shopifymobileapp.ui.address.AddressListActivity
import com.bratelor.shopifymobileapp.ui.cart.adapters.CartAdapter
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.jvm.internal.Ref

/**
 * The cart screen: rows from the cart database, quantity and removal, discount code, order limits,
 * terms and the checkout through the Storefront API.
 */
class ShoppingCartActivity : BaseActivity<ActivityShoppingCartBinding>() {
    override val binding: ActivityShoppingCartBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityShoppingCartBinding.inflate(layoutInflater)
    }
    private val mViewModel: ShoppingCartViewModel by viewModel()
    private val preferences: SharedPreferences by inject()
    private val restServiceProvider: RestServiceProvider by inject()
    /**
     * The adapter holds this same list, so it is changed in place and the adapter is notified
     * rather than replaced.
     */
    val cartProductList: ArrayList<CartModel> = ArrayList()
    lateinit var cartAdapter: CartAdapter

    /**
     * As a property initializer this registers during construction, before the activity starts, as
     * the result API requires. A cancelled pick, or data without an AddressEdge, leaves checkout
     * where it was.
     */
    private val addressResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val address = result.data?.getSerializableExtra("selectedAddress") as? AddressEdge
            address?.node?.getMailingAddress()?.let { addAddressToCheckout(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // cartAdapter is lateinit, so setupCartData must run before anything calls
        // handleCartDatabase.
        setupCartData()
        initViews()
        listenToViewModel()
        // The first load reads the database directly; later loads come from the quantityCount
        // observer.
        handleCartDatabase(database.allProductsFromCart)
    }

    private fun setupCartData() {
        cartAdapter = CartAdapter(
            cartProductList,
            OpenProductHandler(this),
            RemoveProductHandler(this),
            UpdateProductQuantityHandler(this),
            ProductOptionDialogHandler(this),
            GiftCardClickHandler(this),
        )
        binding.layoutCart.rvCart.layoutManager = LinearLayoutManager(this)
        binding.layoutCart.rvCart.adapter = cartAdapter
    }

    private fun initViews() {
        with(binding.layoutCart) {
            mViewModel.setupTermsAndConditions(this@ShoppingCartActivity, AppSectionData(), cbTerms)
            btnApplyDiscount.setOnClickListener {
                val code = etDiscountCode.text.toString().trim()
                // An empty code or an empty cart does nothing, and the result arrives on
                // getCartDetailsResponse.
                if (code.isNotEmpty() && cartProductList.isNotEmpty()) {
                    handleLoader(true)
                    mViewModel.getCartDetails(
                        restServiceProvider.productOptionsService,
                        mViewModel.getCartDetailsRequestBody(preferences, cartProductList, "", code)
                    )
                }
            }
            btnCheckout.setOnClickListener { onCheckoutClick() }
            btnContinueShopping.setOnClickListener { finish() }
        }
    }

    private fun listenToViewModel() {
        observe(mViewModel.loaderLiveData, LoaderHandler(this))
        observe(mViewModel.checkoutGenerateResponse) { handleCheckoutGenerateResponse(it) }
        observe(mViewModel.cartCheckoutResponse, CartCheckoutResponseHandler(this))
        observe(mViewModel.getCartDetailsResponse, GetCartDetailsResponseHandler(this))
        observe(mViewModel.draftOrderResponse, DraftOrderResponseHandler(this))
        observe(mViewModel.errorResponse) {
            handleLoader(false)
            showMessage(it.localizedMessage)
        }
        // Any change of the count re-reads the whole cart table rather than patching single rows.
        observe(database.quantityCount) { handleCartDatabase(database.allProductsFromCart) }
    }

    private fun onCheckoutClick() {
        if (cartProductList.isEmpty()) return
        if (!binding.layoutCart.cbTerms.isChecked) {
            showMessage("Please accept the terms and conditions")
            return
        }
        // Unparseable prices count as 0 and missing weights as 0. Example: a price of "10.50" with
        // quantity 2 plus a price of "abc" with quantity 1 gives an amount of 21.0.
        val amount = cartProductList.sumOf { (it.productPrice?.toDoubleOrNull() ?: 0.0) * it.productQuantity }
        val quantity = cartProductList.sumOf { it.productQuantity }
        val weight = cartProductList.sumOf { (it.productWeight ?: 0.0) * it.productQuantity }
        // The view model checks the totals against BaseApplication.orderLimits; false stops
        // checkout here.
        if (!mViewModel.isOrderLimitFulfilled(binding.root, BaseApplication.orderLimits, amount, quantity, weight, cartProductList)) return
        if (!Utils.checkConnection(this)) {
            showMessage(BaseApplication.language?.noInternetConnection ?: "Please check your internet connection")
            return
        }
        // The begin-checkout event is logged before the address step, so checkouts abandoned at
        // the address are counted too.
        GoogleAnalyticsManager.logAnalyticsBeginCheckoutEvent(firebaseAnalytics, cartProductList)
        if (preferences.isLoggedIn) {
            addressResultLauncher.launch(
                Intent(this, AddressListActivity::class.java).putExtra("addressFrom", "Checkout")
            )
        } else {
            // The callback is built before the dialog exists, so it gets a holder that is filled
            // once show() returns the dialog.
            val addressDialog = Ref.ObjectRef<AddUpdateAddressDialog?>()
            addressDialog.element = AddUpdateAddressDialog.Builder(this)
                .setAddressState(AddressForCheckout.INSTANCE)
                .onAddCheckoutAddress(AddressWithoutUserSessionCallback(addressDialog, this))
                .show()
        }
    }

    fun addAddressToCheckout(mailingAddress: Storefront.MailingAddressInput?) {
        if (mailingAddress == null) return
        handleLoader(true)
        val query = mViewModel.getCartMutationQuery(cartProductList, mailingAddress, null)
        // The answer comes back through checkoutGenerateResponse to
        // handleCheckoutGenerateResponse.
        mViewModel.generateCheckoutURL(query.toString().toGraphQLBody())
    }

    fun handleLoader(isLoading: Boolean) {
        if (isLoading) binding.layoutCart.progressBar.beVisible() else binding.layoutCart.progressBar.beGone()
    }

    fun handleCartDatabase(products: List<CartModel>) {
        cartProductList.clear()
        cartProductList.addAll(products)
        cartAdapter.notifyDataSetChanged()
        with(binding.layoutCart) {
            if (cartProductList.isEmpty()) {
                emptyLayout.beVisible()
                cartLayout.beGone()
            } else {
                emptyLayout.beGone()
                cartLayout.beVisible()
            }
            // This local total can be replaced by the server's total in
            // handleGetCartDetailsResponse.
            val total = cartProductList.sumOf { (it.productPrice?.toDoubleOrNull() ?: 0.0) * it.productQuantity }
            tvTotal.text = currencyUtils.getFormattedPrice(total.toString())
        }
    }

    fun handleCheckoutGenerateResponse(response: GraphQLResponseBody<out CheckOutResponseData?>?) {
        handleLoader(false)
        val checkout = response?.data?.checkoutCreate?.checkout
        // Without a URL, the checkout's first user error is shown, else the first GraphQL error.
        if (checkout?.webUrl != null) {
            startActivity(
                Intent(this, WebViewActivity::class.java)
                    .putExtra("webUrl", checkout.webUrl)
                    .putExtra("checkoutID", checkout.id)
                    .putExtra("isGraphQLCheckout", true)
            )
        } else {
            val error = response?.data?.checkoutCreate?.checkoutUserErrors?.firstOrNull()?.message
            showMessage(error ?: response?.errors?.firstOrNull()?.message)
        }
    }

    fun handleCartCheckoutResponse(response: CreateCartData?) {
        handleLoader(false)
        // Without a checkout URL only the loader is hidden.
        response?.cartCreate?.cart?.checkoutUrl?.let {
            startActivity(Intent(this, WebViewActivity::class.java).putExtra("webUrl", it))
        }
    }

    fun handleGetCartDetailsResponse(response: GetCartDetailsResponse?) {
        handleLoader(false)
        // Reloading first resets the total to the local sum, and a valid server total then
        // replaces it.
        handleCartDatabase(database.allProductsFromCart)
        val total = response?.data?.totalPrice?.toDoubleOrNull()
        if (response?.status != "success" || total == null) showMessage(response?.message)
        else binding.layoutCart.tvTotal.text = currencyUtils.getFormattedPrice((total / 100).toString())
    }

    fun handleDraftOrderResponse(response: DraftOrderResponse?) {
        // A draft order response only hides the progress bar.
        handleLoader(false)
    }

    fun onOpenProduct(product: CartModel) {
        startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", product.productId))
    }

    fun onRemoveProduct(product: CartModel) {
        removeProductFromCart(product)
        handleCartDatabase(database.allProductsFromCart)
        // The LogBase sync runs only while its web view is shown.
        if (binding.layoutCart.logBaseWebView.isShown) sendDataToLogBase()
    }

    fun onGiftCardClick(product: CartModel) {
        // A free gift opens the product it came with rather than itself.
        val mainId = if (product.isFreeGift) product.freeGiftMainId else product.productId
        startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", mainId))
    }

    fun showProductOptionDialog(position: Int) {
        val product = cartProductList.getOrNull(position) ?: return
        // Example: properties of {"Size":"M","Color":"Red"} show the lines "Size: M" and "Color:
        // Red". Null properties show an empty message.
        val properties: HashMap<String, Any>? = Gson().fromJson(product.properties, object : TypeToken<HashMap<String, Any>>() {}.type)
        val text = properties?.entries?.joinToString("\n") { "${it.key}: ${it.value}" } ?: ""
        AlertDialog.Builder(this).setTitle(product.productTitle).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }

    fun updateProduct(product: CartModel) {
        database.updateCart(product)
        handleCartDatabase(database.allProductsFromCart)
    }

    fun updateProductQuantity(position: Int, isPlus: Boolean) {
        // A position outside the current list is ignored.
        val product = cartProductList.getOrNull(position) ?: return
        lifecycleScope.launch {
            mViewModel.changeProductQuantityAtCart(product, isPlus) { success, quantity, message ->
                lifecycleScope.launch {
                    updateProductQuantityResult(success, isPlus, this@ShoppingCartActivity, position, quantity, message)
                    handleCartDatabase(database.allProductsFromCart)
                }
            }
        }
    }

    fun callCartPerformApi(quantity: Int) {
        lifecycleScope.launch {
            mViewModel.callCartPerformApi(Utils.getCartPerformRequestBody(quantity))
        }
    }

    fun sendLatestProductToAbandonedCart() {
        // Only the last cart row is reported, and nothing is sent for an empty cart.
        val model = database.allProductsFromCart.lastOrNull() ?: return
        val body = AbandonedCartTagsRequestBody().apply {
            deviceId = BaseApplication.deviceId
            tags = AbandonedCartTags().apply {
                cartImage = model.productImage
                productName = model.productTitle
                productId = model.productId?.decodeShopifyId()
                // The time stamp is in whole seconds since the epoch.
                timeStamp = System.currentTimeMillis().div(1000)
                // A user id is added only when logged in; if the id cannot be decoded, the field
                // is set to an empty string.
                if (preferences.isLoggedIn) userId = preferences.userId.decodeShopifyId() ?: ""
            }
        }
        lifecycleScope.launch {
            mViewModel.sendAbandonedCartTags(preferences.appEmblem, body)
        }
    }

    fun sendDataToLogBase() {
        val cartMap = HashMap<String, Any>()
        // The request body's data, when present, is sent under the "cart" key; otherwise the map
        // goes out empty.
        mViewModel.getCartDetailsRequestBody(preferences, cartProductList, "", "").data?.let { cartMap["cart"] = it }
        sendCartMapToLogBase(cartMap)
    }

    private fun showMessage(message: String?) = binding.root.showSnackBar(message)

    override fun sendScreenEvent() {
        // The screen event is sent only when analytics is enabled in AppFeatures.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, "Cart")
        }
    }
}
