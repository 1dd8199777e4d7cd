/*
 * Shows the stored cart as a list and keeps it in step with the cart table, and from it starts
 * discount, checkout, free-gift and abandoned-cart requests through ShoppingCartViewModel. Every
 * path that changes or re-reads the cart ends in handleCartDatabase. That method refills
 * cartProductList from CartContract, redraws the adapter, recomputes the total and checks for
 * cart-total gifts. listenToViewModel wires view-model results and quantity-count changes to this
 * fragment, and the handle* methods clear the loader that a request turned on. Checkout runs
 * checks for terms, order limits and connection, then an address step, then a GraphQL checkout
 * request whose URL opens in WebViewActivity.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.Storefront
import com.bratelor.shopifymobileapp.R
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
import com.bratelor.shopifymobileapp.controller.GIFT_BASE_ON_CART
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTags
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderResponse
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckOutResponseData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateCartData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.databinding.FragmentCartBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.sealedModels.AddressForCheckout
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import com.bratelor.shopifymobileapp.ui.address.AddUpdateAddressDialog
import com.bratelor.shopifymobileapp.ui.address.AddressListActivity
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartViewModel
import com.bratelor.shopifymobileapp.ui.cart.adapters.CartAdapter
import com.bratelor.shopifymobileapp.ui.cart.changeProductQuantityAtCart
import com.bratelor.shopifymobileapp.ui.cart.giftMotivator.BaseOnCartGift
import com.bratelor.shopifymobileapp.ui.cart.giftMotivator.FreeGiftMotivatorDialog
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.jvm.internal.Ref

/**
 * The cart tab of the dashboard: the same cart as ShoppingCartActivity, hosted in a fragment.
 */
class CartFragment : Fragment() {
    lateinit var binding: FragmentCartBinding
    private val mViewModel: ShoppingCartViewModel by viewModel()
    private val preferences: SharedPreferences by inject()
    private val restServiceProvider: RestServiceProvider by inject()
    private val currencyUtils: CurrencyUtils by inject()
    /**
     * Resolved from Koin as soon as the fragment object is constructed, not on first use like the
     * injected fields above.
     */
    private val database: CartContract = get()
    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(requireContext()) }
    /**
     * The adapter is given this same list, so it is cleared and refilled in place and never
     * reassigned.
     */
    val cartProductList: ArrayList<CartModel> = ArrayList()
    lateinit var cartAdapter: CartAdapter
    /**
     * Set once the gift dialog has been offered; cleared when no cart-total offer qualifies, so
     * the next crossing of a threshold offers again.
     */
    private var isGiftOffered = false

    /**
     * Registered at construction, because the Activity Result API requires registration before the
     * fragment starts. A result without an AddressEdge under "selectedAddress" is ignored.
     */
    private val addressResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            val address = result.data?.getSerializableExtra("selectedAddress") as? AddressEdge
            address?.node?.getMailingAddress()?.let { addAddressToCheckout(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        binding = FragmentCartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observers or handleCartDatabase run; cartAdapter is
        // lateinit and would throw if read first.
        setupCartData()
        initViews()
        listenToViewModel()
        // Initial fill. The quantityCount observer also fires with the current value once the view
        // starts, which reloads the list a second time.
        handleCartDatabase(database.allProductsFromCart)
    }

    private fun setupCartData() {
        cartAdapter = CartAdapter(
            cartProductList,
            CartFragmentSetupCartData1(this),
            CartFragmentSetupCartData2(this),
            CartFragmentSetupCartData3(this),
            CartFragmentSetupCartData4(this),
            CartFragmentSetupCartData5(this),
        )
        binding.layoutCart.rvCart.layoutManager = LinearLayoutManager(requireContext())
        binding.layoutCart.rvCart.adapter = cartAdapter
    }

    private fun initViews() {
        with(binding.layoutCart) {
            mViewModel.setupTermsAndConditions(requireContext(), AppSectionData(), cbTerms)
            btnApplyDiscount.setOnClickListener {
                val code = etDiscountCode.text.toString().trim()
                // Nothing is sent for a blank code or an empty cart. The answer arrives through
                // getCartDetailsResponse, and handleGetCartDetailsResponse turns the loader off.
                if (code.isNotEmpty() && cartProductList.isNotEmpty()) {
                    handleLoader(true)
                    mViewModel.getCartDetails(
                        restServiceProvider.productOptionsService,
                        mViewModel.getCartDetailsRequestBody(preferences, cartProductList, "", code)
                    )
                }
            }
            btnCheckout.setOnClickListener { onCheckoutClick() }
            btnContinueShopping.beGone()
        }
    }

    private fun listenToViewModel() {
        viewLifecycleOwner.observe(mViewModel.loaderLiveData, CartFragmentListenToViewModel2(this))
        viewLifecycleOwner.observe(mViewModel.checkoutGenerateResponse, CartFragmentListenToViewModel4(this))
        viewLifecycleOwner.observe(mViewModel.getCartDetailsResponse, CartFragmentListenToViewModel5(this))
        viewLifecycleOwner.observe(mViewModel.draftOrderResponse, CartFragmentListenToViewModel6(this))
        viewLifecycleOwner.observe(mViewModel.cartCheckoutResponse, CartFragmentListenToViewModel7(this))
        // Any failed request clears the loader that its caller turned on.
        viewLifecycleOwner.observe(mViewModel.errorResponse) {
            handleLoader(false)
            showMessage(it.localizedMessage)
        }
        // The count is only a trigger: its value is ignored, and the whole table is re-read on
        // each change.
        viewLifecycleOwner.observe(database.quantityCount) { CartFragmentListenToViewModel3(this).invoke(database.allProductsFromCart) }
    }

    private fun onCheckoutClick() {
        if (cartProductList.isEmpty()) return
        if (!binding.layoutCart.cbTerms.isChecked) {
            showMessage("Please accept the terms and conditions")
            return
        }
        // An unparseable price counts as 0. Prices "12.50" ×2 and "abc" ×1 give an amount of 25.0;
        // a missing weight also counts as 0.
        val amount = cartProductList.sumOf { (it.productPrice?.toDoubleOrNull() ?: 0.0) * it.productQuantity }
        val quantity = cartProductList.sumOf { it.productQuantity }
        val weight = cartProductList.sumOf { (it.productWeight ?: 0.0) * it.productQuantity }
        // A false result stops checkout here.
        if (!mViewModel.isOrderLimitFulfilled(binding.root, BaseApplication.orderLimits, amount, quantity, weight, cartProductList)) return
        if (!Utils.checkConnection(requireContext())) {
            showMessage(BaseApplication.language?.noInternetConnection ?: "Please check your internet connection")
            return
        }
        // Logged only after all checks have passed.
        GoogleAnalyticsManager.logAnalyticsBeginCheckoutEvent(firebaseAnalytics, cartProductList)
        if (preferences.isLoggedIn) {
            // The chosen address comes back through addressResultLauncher and then goes to
            // addAddressToCheckout.
            addressResultLauncher.launch(
                Intent(requireContext(), AddressListActivity::class.java).putExtra("addressFrom", "Checkout")
            )
        } else {
            // The callback is built before show() returns the dialog, so it gets a Ref that is
            // filled in afterwards with the shown dialog.
            val addressDialog = Ref.ObjectRef<AddUpdateAddressDialog?>()
            addressDialog.element = AddUpdateAddressDialog.Builder(requireActivity())
                .setAddressState(AddressForCheckout.INSTANCE)
                .onAddCheckoutAddress(CartFragmentGetAddressWithoutUserSession(addressDialog, this))
                .show()
        }
    }

    fun addAddressToCheckout(mailingAddress: Storefront.MailingAddressInput?) {
        // A null address starts nothing, and the loader stays off.
        if (mailingAddress == null) return
        handleLoader(true)
        val query = mViewModel.getCartMutationQuery(cartProductList, mailingAddress, null)
        // The answer arrives through checkoutGenerateResponse and is handled by
        // handleCheckoutGenerateResponse.
        mViewModel.generateCheckoutURL(query.toString().toGraphQLBody())
    }

    fun handleLoader(isLoading: Boolean) {
        if (isLoading) binding.layoutCart.progressBar.beVisible() else binding.layoutCart.progressBar.beGone()
    }

    fun getDatabase(): CartContract = database

    fun handleCartDatabase(products: List<CartModel?>) {
        cartProductList.clear()
        // Null entries are dropped, so the list only ever holds real rows.
        cartProductList.addAll(products.filterNotNull())
        cartAdapter.notifyDataSetChanged()
        // offerCartGifts reads cartProductList, so it has to run after the refill.
        offerCartGifts()
        with(binding.layoutCart) {
            if (cartProductList.isEmpty()) {
                emptyLayout.beVisible()
                cartLayout.beGone()
            } else {
                emptyLayout.beGone()
                cartLayout.beVisible()
            }
            // Free gifts added by addFreeGiftsToCart carry price "0", so they add nothing to the
            // total.
            val total = cartProductList.sumOf { (it.productPrice?.toDoubleOrNull() ?: 0.0) * it.productQuantity }
            tvTotal.text = currencyUtils.getFormattedPrice(total.toString())
        }
    }

    /**
     * Offers the cart-total gifts the cart reaches and has not claimed yet, once until the cart
     * falls back below them or the gift leaves the cart.
     */
    private fun offerCartGifts() {
        // Only paid rows count. Two items at "30" make 60, which reaches an offer with cartTotal
        // "50"; a missing or unparseable cartTotal becomes Double.MAX_VALUE and is never reached.
        val total = cartProductList.filter { !it.isFreeGift }.sumOf { (it.productPrice?.toDoubleOrNull() ?: 0.0) * it.productQuantity }
        // An offer is dropped once any free-gift row in the cart has one of its gift variant ids.
        val offers = BaseApplication.giftMotivator.orEmpty().filter { offer ->
            offer.offerType == GIFT_BASE_ON_CART && total >= (offer.cartTotal?.toDoubleOrNull() ?: Double.MAX_VALUE) &&
                cartProductList.none { product -> product.isFreeGift && offer.freeGifts.orEmpty().any { it.variantId == product.proVariantId } }
        }
        if (offers.isEmpty()) isGiftOffered = false
        if (offers.isEmpty() || isGiftOffered) return
        // Set before the dialog opens, so refreshes while it is showing do not open another one.
        isGiftOffered = true
        // A dialog the system restored (the device turned) gets the callback back instead of a second dialog
        (requireActivity().supportFragmentManager.findFragmentByTag("GiftCartDialog") as? FreeGiftMotivatorDialog)?.let { it.onGiftAddToCart = ::addFreeGiftsToCart; return }
        // A copy, so the picks made in the dialog stay out of the app's settings
        val gifts: ArrayList<FreeGiftMotivator> = Gson().fromJson(Gson().toJson(offers), object : TypeToken<ArrayList<FreeGiftMotivator>>() {}.type)
        // The picks made in the dialog come back to addFreeGiftsToCart.
        FreeGiftMotivatorDialog.Builder(requireActivity()).motivatorData(BaseOnCartGift(gifts)).onGiftAddToCart { addFreeGiftsToCart(it) }.show()
    }

    fun addFreeGiftsToCart(motivators: ArrayList<FreeGiftMotivator>) {
        for (motivator in motivators) for (gift in motivator.freeGifts.orEmpty()) {
            // Unchecked gifts are skipped unless the offer's freeProductsAddToCart is "all".
            if (!gift.isChecked && motivator.freeProductsAddToCart != "all") continue
            // Each gift becomes a new row with quantity 1. Each insert refreshes the quantity
            // count, so the count observer also reloads the list.
            database.insertData(CartModel().apply {
                productId = gift.productId
                proVariantId = gift.variantId
                productTitle = gift.productTitle
                proVariantTitle = gift.variantTitle
                productImage = gift.originalSrc
                productPrice = "0"
                productQuantity = 1
                isFreeGift = true
            })
        }
        // Reloads right away instead of waiting for the observer's delivery.
        handleCartDatabase(database.allProductsFromCart)
    }

    fun handleCheckoutGenerateResponse(response: GraphQLResponseBody<out CheckOutResponseData?>?) {
        handleLoader(false)
        val checkout = response?.data?.checkoutCreate?.checkout
        // Only a returned webUrl opens checkout; the checkout id and the GraphQL flag go along
        // with it to WebViewActivity.
        if (checkout?.webUrl != null) {
            startActivity(
                Intent(requireContext(), WebViewActivity::class.java)
                    .putExtra("webUrl", checkout.webUrl)
                    .putExtra("checkoutID", checkout.id)
                    .putExtra("isGraphQLCheckout", true)
            )
        } else {
            // A checkout user error is shown before a top-level GraphQL error; when there is
            // neither, showMessage ignores the null.
            val error = response?.data?.checkoutCreate?.checkoutUserErrors?.firstOrNull()?.message
            showMessage(error ?: response?.errors?.firstOrNull()?.message)
        }
    }

    fun handleCartCheckoutResponse(response: CreateCartData?) {
        handleLoader(false)
        // Without a checkout URL, only the loader is cleared and no message is shown.
        response?.cartCreate?.cart?.checkoutUrl?.let {
            startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("webUrl", it))
        }
    }

    fun handleGetCartDetailsResponse(response: GetCartDetailsResponse?) {
        handleLoader(false)
        // The list is reloaded first and then the server total replaces the local total that
        // handleCartDatabase wrote.
        handleCartDatabase(database.allProductsFromCart)
        val total = response?.data?.totalPrice?.toDoubleOrNull()
        // Needs status "success" and a numeric totalPrice, which is divided by 100 before
        // formatting: "4999" is shown as 49.99.
        if (response?.status != "success" || total == null) showMessage(response?.message)
        else binding.layoutCart.tvTotal.text = currencyUtils.getFormattedPrice((total / 100).toString())
    }

    fun handleDraftOrderResponse(response: DraftOrderResponse?) {
        // Only clears the loader; the response itself is not read.
        handleLoader(false)
    }

    fun onOpenProduct(product: CartModel) {
        startActivity(Intent(requireContext(), ProductDetailActivity::class.java).putExtra("ProductKey", product.productId))
    }

    fun onRemoveProduct(product: CartModel) {
        CartFragmentOnRemoveProduct(product, this).run()
        // The list is reloaded after the removal; cart data goes to the log web view only while
        // that view is shown.
        handleCartDatabase(database.allProductsFromCart)
        if (binding.layoutCart.logBaseWebView.isShown) sendDataToLogBase()
    }

    fun onGiftCardClick(product: CartModel) {
        // A free gift opens its main product through freeGiftMainId, and any other row opens its
        // own product id.
        val mainId = if (product.isFreeGift) product.freeGiftMainId else product.productId
        startActivity(Intent(requireContext(), ProductDetailActivity::class.java).putExtra("ProductKey", mainId))
    }

    fun showProductOptionDialog(position: Int) {
        val product = cartProductList.getOrNull(position) ?: return
        // properties is parsed as a JSON map; null properties parse to null and give an empty
        // message. For example, {"Size":"M"} is shown as "Size: M".
        val properties: HashMap<String, Any>? = Gson().fromJson(product.properties, object : TypeToken<HashMap<String, Any>>() {}.type)
        val text = properties?.entries?.joinToString("\n") { "${it.key}: ${it.value}" } ?: ""
        AlertDialog.Builder(requireContext()).setTitle(product.productTitle).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }

    fun updateProduct(product: CartModel) {
        // The row is matched by the model's mainId, so the model must come from the table.
        database.updateCart(product)
        handleCartDatabase(database.allProductsFromCart)
    }

    fun updateProductQuantity(position: Int, isPlus: Boolean) {
        // A position outside the list does nothing.
        val product = cartProductList.getOrNull(position) ?: return
        lifecycleScope.launch {
            mViewModel.changeProductQuantityAtCart(product, isPlus) { success, quantity, message ->
                lifecycleScope.launch {
                    updateProductQuantityResult(success, isPlus, position, quantity, message)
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
        // The list is ordered by main id, so the last row is the newest one; an empty cart sends
        // nothing.
        val model = database.allProductsFromCart.lastOrNull() ?: return
        val body = AbandonedCartTagsRequestBody().apply {
            deviceId = BaseApplication.deviceId
            tags = AbandonedCartTags().apply {
                cartImage = model.productImage
                productName = model.productTitle
                productId = model.productId?.decodeShopifyId()
                // Milliseconds become whole seconds: 12345678 becomes 12345.
                timeStamp = System.currentTimeMillis().div(1000)
                // The user id is sent only when logged in; an id that decodes to null is sent as
                // "".
                if (preferences.isLoggedIn) userId = preferences.userId.decodeShopifyId() ?: ""
            }
        }
        lifecycleScope.launch {
            mViewModel.sendAbandonedCartTags(preferences.appEmblem, body)
        }
    }

    fun sendDataToLogBase() {
        val cartMap = HashMap<String, Any>()
        // Builds the same request body as the discount request but with an empty code; when the
        // body has no data, the map goes without a "cart" entry.
        mViewModel.getCartDetailsRequestBody(preferences, cartProductList, "", "").data?.let { cartMap["cart"] = it }
        CartFragmentSendDataToLogBase(cartMap, this).run()
    }

    private fun showMessage(message: String?) {
        // Null or empty messages are skipped, so callers may pass nullable errors straight
        // through.
        if (message.isNullOrEmpty()) return
        val snackBar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
        // The snackbar text uses the app's subheading font when one is set.
        snackBar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackBar.show()
    }

    /**
     * Result of the Truecaller sign-in (request code 100) started for the guest address; the
     * Truecaller helper is not part of this app's code, so nothing is read from it here.
     */
    fun onTrueCallerResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    companion object {

        /**
         * Holds the one fragment that newInstance hands out; the static reference keeps it alive,
         * which is why the lint warning is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: CartFragment? = null

        /**
         * Returns the same fragment on every call until killInstance clears it.
         */
        fun newInstance(): CartFragment {
            if (null == instance) {
                instance = CartFragment()
            }
            return instance as CartFragment
        }

        /**
         * The next newInstance call builds a new fragment.
         */
        fun killInstance() {
            instance = null
        }
    }
}
