/*
 * Holds the shopping cart screen's logic. It turns stored cart rows into Storefront checkout
 * mutations and request bodies for the draft order and cart detail services, and checks configured
 * order limits before checkout. Network work is launched in viewModelScope on the IO dispatcher,
 * and each repository flow is collected by a collector object. Those collectors are built with
 * this view model, and the MutableLiveData fields are internal rather than private, so code
 * outside the class can set them while the screen observes the read-only getters. Some suspend
 * methods return or collect directly and leave dispatching to their caller. It also builds
 * JavaScript that injects CSS into a web page, embedding font files as base64 when dynamic fonts
 * are on, and fills the terms checkbox with a clickable link.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.addDeviceDetails
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getClickableSpan
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.tags
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartConversionBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppOrderLimits
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SaleRequestBody
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderRequestBody
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderStatusResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.VariantInventoryResponse
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckOutResponseData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateCartData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartData
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetails
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsCustomer
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartItem
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartPerformRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseData
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseLocation
import com.bratelor.shopifymobileapp.repository.models.responseModel.LogBaseResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderDetail
import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderDetailsResponse
import com.bratelor.shopifymobileapp.repository.repositories.POVDRepository
import com.bratelor.shopifymobileapp.repository.repositories.ReorderRepository
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * Repositories, currency formatting and the cart database come in through the constructor;
 * shopifyAdminRepository and cartDatabase are internal, so code in the same module can reach them
 * through this instance.
 */
class ShoppingCartViewModel(
    private val hulkMobileRepository: HulkMobileRepository,
    private val shopifyGraphQLRepository: ShopifyGraphQLRepository,
    internal val shopifyAdminRepository: ShopifyAdminRepository,
    private val povdRepository: POVDRepository,
    private val reorderRepository: ReorderRepository,
    private val currencyUtils: CurrencyUtils,
    internal val cartDatabase: CartContract,
) : BaseViewModel() {

    /**
     * Within this class the loader is only ever set to false, after each order status response has
     * been handed on in getStatusOfAnOrder.
     */
    internal val _loaderLiveData = MutableLiveData<Boolean>()
    val loaderLiveData: LiveData<Boolean> get() = _loaderLiveData

    /**
     * Each backing field below is paired with a getter that returns the same instance typed as
     * LiveData, so writers and observers share one value while the public type hides the setters.
     */
    internal val _checkoutGenerateResponse = MutableLiveData<GraphQLResponseBody<CheckOutResponseData>>()

    /**
     * Observed View for generating checkout url
     */
    val checkoutGenerateResponse: LiveData<GraphQLResponseBody<CheckOutResponseData>> get() = _checkoutGenerateResponse

    internal val _getCartDetailsResponse = MutableLiveData<GetCartDetailsResponse>()

    /**
     * Observed View for updating cart details
     */
    val getCartDetailsResponse: LiveData<GetCartDetailsResponse> get() = _getCartDetailsResponse

    internal val _draftOrderResponse = MutableLiveData<DraftOrderResponse>()

    /**
     * Observed View for creating draft order
     */
    val draftOrderResponse: LiveData<DraftOrderResponse> get() = _draftOrderResponse

    internal val _orderStatusResponse = MutableLiveData<DraftOrderStatusResponse>()

    /**
     * Observed View for getting status of an order
     */
    val orderStatusResponse: LiveData<DraftOrderStatusResponse> get() = _orderStatusResponse

    internal val _reorderDetailsResponse = MutableLiveData<ReorderDetailsResponse>()

    /**
     * Observed View for getting reorder data
     */
    val reorderDetailsResponse: LiveData<ReorderDetailsResponse> get() = _reorderDetailsResponse

    /**
     * The type parameter is nullable, so observers must handle a posted null as well as a
     * CreateCartData.
     */
    internal val _cartCheckoutResponse = MutableLiveData<CreateCartData?>()

    /**
     * Observed View for getting cart ID and its checkout url
     */
    val cartCheckoutResponse: LiveData<CreateCartData?> get() = _cartCheckoutResponse

    internal val _errorResponse = MutableLiveData<Throwable>()

    /**
     * Observed view when error occurs
     */
    val errorResponse: LiveData<Throwable> get() = _errorResponse

    /**
     * A second reference to this same instance, exposed at internal visibility.
     */
    internal val viewModel: ShoppingCartViewModel = this

    /**
     * Adding Dispatchers.IO to the scope's context keeps viewModelScope's Job, so the request is
     * cancelled when the view model is cleared. The collector gets both this view model and the
     * request body that was sent; nothing is returned to the caller.
     */
    fun createADraftOrder(service: RestInterface, requestBody: DraftOrderRequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            povdRepository.createADraftOrder(service, requestBody).collect(CreateDraftOrderCollector(this@ShoppingCartViewModel, requestBody))
        }
    }

    /**
     * The mutation body must already be serialized; results reach observers only through the
     * collector, never as a return value.
     */
    fun createShopifyCart(query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.createCartMutation(query).collect(CreateShopifyCartCollector(this@ShoppingCartViewModel))
        }
    }

    /**
     * Same launch pattern as createShopifyCart; the GraphQL body is sent as given and the
     * collector handles the response.
     */
    fun generateCheckoutURL(query: RequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyGraphQLRepository.generateCheckout(query).collect(GenerateCheckoutUrlCollector(this@ShoppingCartViewModel))
        }
    }

    /**
     * The request body is handed to the collector with this view model, so the collector has the
     * same body that produced the response.
     */
    fun getCartDetails(service: RestInterface, body: CartDetailsRequestBody) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            povdRepository.getCartDetails(service, body).collect(CartDetailsCollector(this@ShoppingCartViewModel, body))
        }
    }

    /**
     * Runs on the caller's dispatcher, unlike the launch-based methods. A null query throws
     * NullPointerException at the !! before any request, and the result is null when the response
     * has no body.
     */
    suspend fun getProductDetails(query: RequestBody?): ShopifyProductEdge? {
        return shopifyGraphQLRepository.getProductDetailsAsResponseBody(query!!).body()?.data
    }

    /**
     * The !! runs inside the launched coroutine, so a null orderId fails inside the coroutine, not
     * at the call site.
     */
    fun getReorderDetails(orderId: String?) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            reorderRepository.getReorderDetails(orderId!!).collect(ReorderDetailsCollector(this@ShoppingCartViewModel, orderId))
        }
    }

    /**
     * A pass-through to the admin repository on the caller's coroutine; variantId must not be
     * null.
     */
    suspend fun getVariantInventory(variantId: String?): VariantInventoryResponse? {
        return shopifyAdminRepository.getVariantInventory(variantId!!)
    }

    /**
     * These three collect into collectors referenced as objects, not constructed with this view
     * model, so no reference to this instance is handed to them.
     */
    suspend fun callAbandonedCartConversionApi(body: AbandonedCartConversionBody?) {
        hulkMobileRepository.callAbandonedCartConversionApi(body).collect(AbandonedCartConversionCollector)
    }

    suspend fun callCartPerformApi(body: CartPerformRequestBody?) {
        hulkMobileRepository.callCartPerformApi(body).collect(CartPerformCollector)
    }

    suspend fun callSaleProductApi(body: SaleRequestBody?) {
        hulkMobileRepository.callSaleProductApi(body).collect(SaleProductCollector)
    }

    /**
     * The empty collect block runs the flow to completion and discards every emitted value.
     */
    suspend fun sendAbandonedCartTags(id: String?, body: AbandonedCartTagsRequestBody?) {
        hulkMobileRepository.saveAbandonedCartApi(id, body).collect { }
    }

    /**
     * Builds a checkout-creation mutation from cart rows. A row's freeGift JSON, when present,
     * becomes extra rows placed just before that row: for [A with gifts G1 and G2, B] the line
     * items are G1, G2, A, B. Each line item carries its own properties and then any LogBase line
     * item properties. Checkout-level attributes are the device details followed by the LogBase
     * cart attributes.
     */
    fun getCartMutationQuery(products: ArrayList<CartModel>, mailingAddress: Storefront.MailingAddressInput, note: String?, logBaseResponse: LogBaseResponse? = null): Storefront.MutationQuery {
        val lineItemList = ArrayList<Storefront.CheckoutLineItemInput>()
        val customAttributes = ArrayList<Storefront.AttributeInput>()

        // These LogBase attributes are built once and appended to every line item, gift rows
        // included.
        if (AppFeatures.isLogBaseEnabled && logBaseResponse?.data != null) {
            logBaseResponse.data?.lineItemProperty?.forEach { (key, value) ->
                customAttributes.add(Storefront.AttributeInput(key, value.toString()))
            }
        }
        val allProducts = ArrayList<CartModel>()
        products.forEach { product ->
            if (!product.freeGift.isNullOrBlank()) {
                // freeGift must be a JSON array of CartModel; malformed JSON makes Gson throw,
                // which aborts the whole query build.
                val list: ArrayList<CartModel> = Gson().fromJson(product.freeGift!!, object : TypeToken<ArrayList<CartModel>>() {}.type)
                allProducts.addAll(list)
            }
            allProducts.add(product)
        }
        // Rows are not merged by variant, so two rows with the same variant become two line items.
        allProducts.forEach { product ->
            val item = Storefront.CheckoutLineItemInput(product.productQuantity, ID(product.proVariantId))
            val shopifyProperties = ArrayList<Storefront.AttributeInput>()
            if (!product.properties.isNullOrEmpty()) {
                // Gson reads JSON numbers in an Any map as Double, so {"Size": 2} becomes the
                // attribute value "2.0".
                val properties = Gson().fromJson<HashMap<String, Any>>(product.properties, object : TypeToken<HashMap<String, Any>>() {}.type)
                properties?.forEach { entry ->
                    shopifyProperties.add(Storefront.AttributeInput(entry.key, entry.value.toString()))
                }
            }
            // Row properties come first and LogBase properties after, so a key present in both
            // appears twice instead of being replaced.
            shopifyProperties.addAll(customAttributes)
            // Wrapping in Input.value sets the field explicitly, even when the list is empty.
            item.setCustomAttributesInput(Input.value(shopifyProperties))
            lineItemList.add(item)
        }
        val listOfAttributes = ArrayList<Storefront.AttributeInput>()
        listOfAttributes.addDeviceDetails(BaseApplication.deviceId)
        // Unlike the line item check, this one does not require non-null data;
        // getLogBaseAttributes returns an empty list for null.
        if (AppFeatures.isLogBaseEnabled) {
            listOfAttributes.addAll(getLogBaseAttributes(logBaseResponse?.data))
        }
        return GraphQLQuery.createCheckoutFromCartItems(lineItemList, listOfAttributes, mailingAddress, note)
    }

    /**
     * Builds the same checkout mutation for a past order. A quantity of 0 is sent as 1 (0 → 1, 3 →
     * 3), and only device details are attached: no gifts, properties or LogBase attributes.
     */
    fun getCartMutationQueryForReorder(products: ArrayList<ReorderDetail>, mailingAddress: Storefront.MailingAddressInput, note: String?): Storefront.MutationQuery {
        val lineList = ArrayList<Storefront.CheckoutLineItemInput>()
        products.forEach { product ->
            val item = Storefront.CheckoutLineItemInput(if (product.productQuantity == 0) 1 else product.productQuantity, ID(product.variantId))
            lineList.add(item)
        }
        val listOfAttributes = ArrayList<Storefront.AttributeInput>()
        listOfAttributes.addDeviceDetails(BaseApplication.deviceId)
        return GraphQLQuery.createCheckoutFromCartItems(lineList, listOfAttributes, mailingAddress, note)
    }

    /**
     * Converts each LogBase cart attribute value to its string form; null data or a null attribute
     * map gives an empty list.
     */
    private fun getLogBaseAttributes(getData: LogBaseData?): ArrayList<Storefront.AttributeInput> {
        val listOfAttributes = ArrayList<Storefront.AttributeInput>()
        getData?.cartAttributes?.forEach { (key, value) ->
            listOfAttributes.add(Storefront.AttributeInput(key, value.toString()))
        }
        return listOfAttributes
    }

    /**
     * Same entries as getLogBaseAttributes, but values keep their original type instead of
     * becoming strings.
     */
    fun getLogBaseAttributesMap(getData: LogBaseData?): HashMap<String, Any?> {
        val listOfAttributes = HashMap<String, Any?>()
        getData?.cartAttributes?.forEach { (key, value) ->
            listOfAttributes[key] = value
        }
        return listOfAttributes
    }

    fun getLogBaseLocation(data: LogBaseResponse?): LogBaseLocation? {
        // Matching is exact and case-sensitive on the literal attribute value, and a missing
        // attribute or a null response also yields null.
        return if (data?.data?.cartAttributes?.get("Order Fulfillment Type") == "Store Pickup") {
            data?.data?.additionalDetails?.location
        } else {
            null
        }
    }

    /**
     * Maps one cart row to a draft order CartItem with prices in cents, written as Double strings.
     * For productPrice "12.50" and quantity 3: unit 1250.0 and line total 3750.0. A null
     * productPrice throws at the !!, and text that is not a number throws NumberFormatException.
     */
    fun saveCartProductToDraftOrder(model: CartModel, logBaseResponse: LogBaseResponse?): CartItem {
        val priceInCents = model.productPrice!!.toDouble() * 100
        val fullPrice = model.productPrice!!.toDouble() * model.productQuantity
        val priceInFULLCents = fullPrice * 100

        val cartItem = CartItem()
        // id and variantId are both the decoded variant id, while key is the decoded product id,
        // not the local row id used by getCartDetailsRequestBody.
        cartItem.id = model.proVariantId.decodeShopifyId()
        // A null properties string gives null properties rather than an error.
        cartItem.properties = gson.fromJson(model.properties, object : TypeToken<HashMap<String, Any>>() {}.type)
        cartItem.quantity = model.productQuantity.toString()
        cartItem.variantId = model.proVariantId.decodeShopifyId()
        cartItem.title = model.productTitle
        cartItem.price = priceInCents.toString()
        cartItem.originalPrice = priceInCents.toString()
        cartItem.originalLinePrice = priceInCents.toString()
        cartItem.discountedPrice = priceInCents.toString()
        cartItem.linePrice = (priceInFULLCents).toString()
        // This second assignment leaves originalLinePrice holding the line total (3750.0 in the
        // example above), not the unit price.
        cartItem.originalLinePrice = (priceInFULLCents).toString()
        cartItem.totalDiscount = "0"
        cartItem.productId = model.productId?.decodeShopifyId()
        cartItem.key = model.productId?.decodeShopifyId()
        cartItem.productHasOnlyDefaultVariant = "false"
        cartItem.giftCard = "false"
        cartItem.finalPrice = priceInCents.toString()
        cartItem.finalLinePrice = (priceInFULLCents).toString()
        cartItem.productTitle = model.productTitle
        cartItem.variantTitle = model.proVariantTitle
        // Attributes are added whenever LogBase line item properties exist; the feature flag is
        // not consulted here.
        if (logBaseResponse?.data?.lineItemProperty != null) {
            val map = HashMap<String, Any?>()
            logBaseResponse.data?.lineItemProperty?.forEach { (key, value) ->
                map[key] = value
            }
            cartItem.attributes = map
        }
        return cartItem
    }

    /**
     * Builds the cart details request body. Items are keyed by their list index as a string ("0",
     * "1", …), and all totals are in cents as Double strings. For rows 10.00 × 2 and 5.00 × 1, the
     * line finals are 2000.0 and 500.0 and totalPrice is 2500.0.
     */
    fun getCartDetailsRequestBody(preferences: SharedPreferences, productsList: ArrayList<CartModel>, note: String, discountCode: String): CartDetailsRequestBody {
        val baseBody = CartDetailsRequestBody()
        val collections = HashMap<String, Any>()
        val newData = HashMap<String, Any>()
        var totalPrice = 0.0
        for (i in productsList.indices) {
            val model = productsList[i]
            val priceInCents = model.productPrice!!.toDouble() * 100
            val fullPrice = model.productPrice!!.toDouble() * model.productQuantity * 100
            // finalPrice uses the same formula as fullPrice, so the line price and the final line
            // price are always equal here.
            val finalPrice = model.productPrice!!.toDouble() * model.productQuantity * 100
            totalPrice += finalPrice

            val cartItem = CartItem()
            cartItem.id = model.proVariantId.decodeShopifyId()
            cartItem.properties = gson.fromJson(model.properties, object : TypeToken<HashMap<String, Any>>() {}.type)
            cartItem.quantity = model.productQuantity.toString()
            cartItem.title = model.productTitle
            cartItem.price = priceInCents.toString()
            cartItem.originalPrice = priceInCents.toString()
            cartItem.discountedPrice = priceInCents.toString()
            cartItem.linePrice = (fullPrice).toString()
            cartItem.originalLinePrice = (fullPrice).toString()
            cartItem.totalDiscount = "0"
            cartItem.productId = model.productId?.decodeShopifyId()
            cartItem.variantId = model.proVariantId.decodeShopifyId()
            // The key is the local row id, which stays unique even when two rows share a variant.
            cartItem.key = model.mainId.toString()
            cartItem.productHasOnlyDefaultVariant = "false"
            cartItem.giftCard = "false"
            cartItem.finalPrice = priceInCents.toString()
            cartItem.finalLinePrice = (finalPrice).toString()
            cartItem.productTitle = model.productTitle
            cartItem.variantTitle = model.proVariantTitle
            newData[i.toString()] = cartItem

            if (!model.collections.isNullOrEmpty()) {
                // Collections are keyed by decoded variant id; rows whose id decodes to null share
                // the "" key, and a later such row replaces an earlier one.
                collections[model.proVariantId.decodeShopifyId() ?: ""] = Gson().fromJson(model.collections, Array<String>::class.java)
            }
        }

        val customer = CartDetailsCustomer()
        // For a guest the customer object is still sent, just without an id.
        if (preferences.isLoggedIn) {
            customer.id = preferences.userId.decodeShopifyId()
        }
        val bodyCart = CartDetails()
        bodyCart.note = note
        bodyCart.originalTotalPrice = totalPrice.toString()
        bodyCart.totalPrice = totalPrice.toString()
        bodyCart.totalDiscount = "0"
        bodyCart.totalWeight = "0"
        // itemCount counts rows, not units: the example above gives "2" although the quantities
        // add up to 3.
        bodyCart.itemCount = productsList.size.toString()
        bodyCart.items = newData
        bodyCart.requiresShipping = "true"
        bodyCart.currency = BaseApplication.mCurrency
        bodyCart.itemsSubtotalPrice = totalPrice.toString()

        val dAta = CartData()
        dAta.shopSlug = BaseApplication.STORE_NAME
        dAta.storeId = BaseApplication.DEV_URL
        // The symbol is followed by a literal {{amount}} placeholder; with symbol "$" the format
        // is "${{amount}}".
        dAta.moneyFormat = BaseApplication.mCurrencySymbol + "{{amount}}"
        dAta.cart = bodyCart
        dAta.product = ""
        dAta.productCollections = ""
        dAta.productVariants = ""
        dAta.productId = ""
        dAta.customer = customer
        // Feature flags are sent as the strings "true" or "false", not as booleans.
        dAta.productOption = if (AppFeatures.isProductOptionsEnabled) "true" else "false"
        dAta.volumeDiscount = if (AppFeatures.isVolumeDiscountEnabled) "true" else "false"
        dAta.cartCollections = collections

        baseBody.data = dAta
        // The same collections map is placed both inside data and at the top level.
        baseBody.cartCollections = collections
        baseBody.storeId = BaseApplication.DEV_URL
        baseBody.discountCode = discountCode
        // Tags are comma-joined, so ["vip", "wholesale"] becomes "vip,wholesale" and no tags give
        // an empty string.
        baseBody.customerTags = preferences.tags.joinToString(",")
        return baseBody
    }

    /**
     * Checks the cart against the configured cart, product and tag limits and shows a message for the first one not met
     */
    fun isOrderLimitFulfilled(
        mView: View,
        limits: AppOrderLimits?,
        cartAmount: Double,
        cartQuantity: Int,
        cartWeight: Double,
        cartProductList: ArrayList<CartModel>,
    ): Boolean {
        // When limits are disabled the result is always true. Checks run in a fixed order and the
        // first failure returns false. A message appears only when its text is non-blank, but
        // false is returned either way. Bounds are strict: with a minimum amount of 50, a cart of
        // 50 passes and a cart of 49.99 fails.
        if (AppFeatures.isOrderLimitsEnabled) {
            val cartLimits = limits?.cartLimits
            val productLimits = limits?.productLimits
            val tagLimits = limits?.tagLimits

            if (cartLimits?.minimumCartAmount != null && cartAmount < cartLimits.minimumCartAmount!!.toDouble()) {
                val message = BaseApplication.language?.minimumCartAmount ?: ""
                if (!message.isBlank()) {
                    mView.showLimitMessage(message + " " + currencyUtils.getFormattedPrice(cartLimits.minimumCartAmount))
                }
                return false
            }
            if (cartLimits?.maximumCartAmount != null && cartAmount > cartLimits.maximumCartAmount!!.toDouble()) {
                val message = "The maximum cart amount must be"
                if (!message.isBlank()) {
                    mView.showLimitMessage(message + " " + currencyUtils.getFormattedPrice(cartLimits.maximumCartAmount))
                }
                return false
            }
            if (cartLimits?.minimumCartQuantity != null && cartQuantity < cartLimits.minimumCartQuantity!!.toInt()) {
                val message = BaseApplication.language?.minimumCartQuantity ?: ""
                if (!message.isBlank()) {
                    mView.showLimitMessage(message + " " + cartLimits.minimumCartQuantity!!.toInt())
                }
                return false
            }
            if (cartLimits?.maximumCartQuantity != null && cartQuantity > cartLimits.maximumCartQuantity!!.toInt()) {
                val message = "The maximum cart quantity must be"
                if (!message.isBlank()) {
                    mView.showLimitMessage(message + " " + cartLimits.maximumCartQuantity!!.toInt())
                }
                return false
            }
            if (cartLimits?.minimumCartWeight != null && cartWeight < cartLimits.minimumCartWeight!!.toDouble()) {
                val message = BaseApplication.language?.minimumCartWeight ?: ""
                if (!message.isBlank()) {
                    mView.showLimitMessage("$message ${cartLimits.minimumCartWeight!!.toDouble()} ${BaseApplication.appDomain?.weightUnit}")
                }
                return false
            }
            if (cartLimits?.maximumCartWeight != null && cartWeight > cartLimits.maximumCartWeight!!.toDouble()) {
                val message = "The maximum cart weight must be"
                if (!message.isBlank()) {
                    mView.showLimitMessage("$message ${cartLimits.maximumCartWeight!!.toDouble()} ${BaseApplication.appDomain?.weightUnit}")
                }
                return false
            }
            // A product limit applies only once that product is in the cart, and quantities of all
            // its variants are summed. With a minimum of 5 and two variants at 2 each, the total
            // of 4 fails.
            if (!productLimits.isNullOrEmpty()) {
                for (productLimit in productLimits) {
                    val minimumQuantity = productLimit.minimumProductQuantity?.toInt() ?: 0
                    val title = productLimit.products?.title
                    val productId = productLimit.products?.id?.encodeProductID()
                    // The limit's product id is encoded before comparison, so it matches the form
                    // stored in CartModel.productId.
                    val matchingProducts = cartProductList.filter { it.productId == productId }
                    if (matchingProducts.isNotEmpty()) {
                        val totalQuantity = matchingProducts.sumOf { it.productQuantity }
                        if (minimumQuantity > totalQuantity) {
                            val message = BaseApplication.language?.minimumProductQuantity ?: ""
                            if (!message.isBlank()) {
                                mView.showLimitMessage("$title. $message $minimumQuantity")
                            }
                            return false
                        }
                    }
                }
            }
            if (!tagLimits.isNullOrEmpty()) {
                // If any tag limit has null tags, the whole tag check is skipped and the cart
                // passes.
                if (tagLimits.find { it.tags == null } == null) {
                    val tagQuantityMap = HashMap<String, Int>()
                    for (model in cartProductList) {
                        // A null productTags makes Gson return null, so the row counts under the
                        // empty tag "". Rows tagged ["a","b"] with quantity 2 and ["a"] with
                        // quantity 1 give a=3 and b=2.
                        val tags: List<String> = gson.fromJson<ArrayList<String>>(model.productTags, object : TypeToken<ArrayList<String>>() {}.type)
                            ?: listOf("")
                        for (tag in tags) {
                            val quantity = tagQuantityMap[tag] ?: 0
                            tagQuantityMap[tag] = model.productQuantity + quantity
                        }
                    }
                    for (tagLimit in tagLimits) {
                        for (tag in tagLimit.tags.toArrayList()) {
                            // A missing minimum becomes 0, which always passes, and a maximum of 0
                            // means no upper bound.
                            val minimumQuantity = tagLimit.minimumQuantity?.toInt() ?: 0
                            val maximumQuantity = tagLimit.maximumQuantity?.toInt() ?: 0
                            // Tags with no matching product in the cart are skipped, so a minimum
                            // only applies once some product with that tag has been added. With a
                            // minimum of 5 and a=3, the message asks to add 2 more.
                            if (tagQuantityMap[tag] != null) {
                                val quantity = tagQuantityMap[tag] ?: 0
                                if (minimumQuantity > quantity) {
                                    mView.showLimitMessage("Add " + (minimumQuantity - quantity) + " more of " + tag + " product type in the cart to proceed with checkout.")
                                    return false
                                }
                                if (maximumQuantity != 0 && quantity > maximumQuantity) {
                                    mView.showLimitMessage("Remove " + (quantity - maximumQuantity) + " quantity of " + tag + " product type in the cart to proceed with checkout.")
                                    return false
                                }
                            }
                        }
                    }
                }
                // Reached only after every tag limit has passed or been skipped.
                return true
            }
        }
        return true
    }

    /**
     * Shows a long snackbar in the sub heading font, skipping empty messages
     */
    private fun View.showLimitMessage(message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        // With no sub heading font set, the typeface becomes null and the text view falls back to
        // its default typeface.
        textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }

    fun getStatusOfAnOrder(orderId: String?) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            // A new collector is made for each emitted response, and the loader is hidden after
            // each one. If the flow throws, the loader is not hidden here.
            shopifyAdminRepository.getStatusOfAnOrder(orderId!!).collect { response ->
                OrderStatusCollector(this@ShoppingCartViewModel, orderId).emit(response)
                _loaderLiveData.postValue(false)
            }
        }
    }

    /**
     * Returns the configured terms text unchanged when no URL is set. Otherwise it appends
     * termsString and makes that part a link that opens the URL with ACTION_VIEW. The colour must
     * be a format Color.parseColor accepts, such as #RRGGBB, or it throws
     * IllegalArgumentException.
     */
    private fun getTermsSpan(context: Context, cartData: AppSectionData, termsString: String?): CharSequence? {
        var string: CharSequence? = (cartData.termConditionText)

        if (string != null && !cartData.termConditionUrl.isNullOrBlank()) {
            val stringTerms = "$string $termsString".trim()
            val termsAnd = termsString.toString()
            val termsColor = BaseApplication.appSubHeadingFont?.color ?: "#000000"
            string = stringTerms.getClickableSpan(termsAnd, Color.parseColor(termsColor), hyperLink = true, bold = false) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(cartData.termConditionUrl)))
            }
        }
        return string
    }

    /**
     * Break down CSS and encode font and attach
     */
    fun getLogBaseFontCSS(): String {
        // Each font key is the custom file name without ".ttf", or else the font name followed by
        // its weight. These keys are looked up in Dataset.fontLocation to find the font file
        // paths.
        val style1 = if (BaseApplication.appHeadingFont?.fontName == "custom") {
            BaseApplication.appHeadingFont?.fileName?.replace(".ttf", "")
        } else {
            BaseApplication.appHeadingFont?.fontName + BaseApplication.appHeadingFont?.weight
        }
        val style2 = if (BaseApplication.appSubHeadingFont?.fontName == "custom") {
            BaseApplication.appSubHeadingFont?.fileName?.replace(".ttf", "")
        } else {
            BaseApplication.appSubHeadingFont?.fontName + BaseApplication.appSubHeadingFont?.weight
        }
        val style3 = if (BaseApplication.appBodyFont?.fontName == "custom") {
            BaseApplication.appBodyFont?.fileName?.replace(".ttf", "")
        } else {
            BaseApplication.appBodyFont?.fontName + BaseApplication.appBodyFont?.weight
        }

        val fontFile1 = Dataset.fontLocation[style1]
        val fontFile2 = Dataset.fontLocation[style2]
        val fontFile3 = Dataset.fontLocation[style3]

        // Each found font file is read fully into memory and base64-encoded on every call, so
        // large fonts make this call slow and memory-heavy.
        val font1Base64 = fontFile1?.let { FileInputStream(File(it)).getFontAsBase64() }
        val font2Base64 = fontFile2?.let { FileInputStream(File(it)).getFontAsBase64() }
        val font3Base64 = fontFile3?.let { FileInputStream(File(it)).getFontAsBase64() }

        val fontFeatures = BaseApplication.appPlanFeatures?.settings
        // With dynamic fonts the CSS gets data URLs carrying the file bytes; otherwise it points
        // at fonts bundled in the app resources, quoted for use inside url().
        val h1 = if (fontFeatures?.dynamicFont == true) {
            "data:font/ttf;base64," + font1Base64
        } else {
            "\"file:///android_res/font/poppins_bold.ttf\""
        }

        val h2 = if (fontFeatures?.dynamicFont == true) {
            "data:font/ttf;base64," + font2Base64
        } else {
            "\"file:///android_res/font/poppins_medium.ttf\""
        }

        val h3 = if (fontFeatures?.dynamicFont == true) {
            "data:font/ttf;base64," + font3Base64
        } else {
            "\"file:///android_res/font/poppins_regular.ttf\""
        }

        // Binds the three fonts to named families and applies them to the page's selectors, so the
        // heading, sub heading and body fonts of the app carry over to the page.
        val style = """
            @font-face { font-family: heading_font; src: url($h1); }
            @font-face { font-family: sub_heading_font; src: url($h2); }
            @font-face { font-family: body_font; src: url($h3); }
            .ft-options {font-family: heading_font}
            label {font-family: sub_heading_font}
            #delivery-location-zip {font-family: body_font}
            .additional-details-input {font-family: body_font}
            #delivery-location-search {font-family: sub_heading_font}
        """
        // Newlines are turned into spaces because the CSS is placed inside a single-quoted
        // JavaScript string, which cannot hold raw line breaks. Base64 text and the double-quoted
        // file URLs contain no single quotes, so the string literal stays intact.
        return "var style = document.createElement('style'); style.innerHTML = '${style.replace("\n", " ")}'; document.head.appendChild(style);"
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1. On IOException it logs and encodes
     * the bytes read so far. NO_WRAP keeps the output on one line for the JavaScript string.
     */
    private fun InputStream.getFontAsBase64(): String {
        val bao = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        try {
            var l: Int
            while (read(buffer).also { l = it } != -1) {
                bao.write(buffer, 0, l)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val base64 = Base64.encodeToString(bao.toByteArray(), Base64.NO_WRAP).toString()
        return base64
    }

    /**
     * Break down CSS and without encoding font and attach
     */
    fun getLogBaseDefaultCSS(): String {
        // Fills the placeholders in the LogBase CSS template from the app's fonts and button
        // settings; each replace swaps every occurrence of its placeholder.
        var style: String? = AppFeatures.getLogBaseCSS()
        style = style?.replace("{{body-color}}", BaseApplication.appBodyFont?.color.toString())
        style = style?.replace("{{sub-headings-color}}", BaseApplication.appSubHeadingFont?.color.toString())
        style = style?.replace("{{headings-color}}", BaseApplication.appHeadingFont?.color.toString())
        style = style?.replace("{{body-fontsize}}", BaseApplication.appBodyFont?.size.toString())
        style = style?.replace("{{sub-headings-fontsize}}", BaseApplication.appSubHeadingFont?.size.toString())
        style = style?.replace("{{headings-fontsize}}", BaseApplication.appHeadingFont?.size.toString())
        style = style?.replace("{{button-color}}", BaseApplication.appButton?.textColor.toString())
        style = style?.replace("{{button-background-color}}", BaseApplication.appButton?.bgColor.toString())
        style = style?.replace("{{button-corner-radius}}", BaseApplication.appButton?.borderRadius.toString())
        // The background and separator colours are fixed values rather than taken from app
        // settings.
        style = style?.replace("{{backgroundColor}}", "#FFFFFF")
        style = style?.replace("{{separatorColor}}", "#0D121212")
        // The filled CSS is wrapped in a script that appends a style element to the page head.
        style = "var style = document.createElement('style'); style.innerHTML = '$style'; document.head.appendChild(style);"
        return style
    }

    /**
     * Sets up terms and conditions checkBox
     */
    fun setupTermsAndConditions(context: Context, cartData: AppSectionData, cbTerms: CheckBox) {
        // With neither terms text nor a URL configured, the box is checked and hidden, so any code
        // reading isChecked sees the terms as accepted.
        if (cartData.termConditionText.isNullOrBlank() && cartData.termConditionUrl.isNullOrBlank()) {
            cbTerms.isChecked = true
            cbTerms.beGone()
        } else {
            // If getTermsSpan returns null, which happens when the text is null but a URL is set,
            // the checkbox gets empty text.
            val terms = SpannableStringBuilder().append(getTermsSpan(context, cartData, BaseApplication.language?.readMore) ?: "")

            cbTerms.text = terms
            // LinkMovementMethod is needed for the clickable span to receive taps; without it the
            // link text would not respond.
            cbTerms.movementMethod = LinkMovementMethod.getInstance()

            cbTerms.beVisible()
        }
    }
}
