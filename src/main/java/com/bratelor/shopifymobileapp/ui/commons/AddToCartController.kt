/*
 * Adds a product variant to the local cart after checking its stock. It first fetches the
 * variant's inventory through the admin repository. If Recharge is enabled, it looks up the
 * product's selling plans: one plan is applied automatically and several open a selection dialog.
 * It then checks the inventory policy against the quantity already in the cart database, and
 * either inserts a new row or raises the stored quantity. The outcome goes to the caller's
 * callback. `performAddToCart` must run first, because it stores the model, the availability flag
 * and the callback in fields that every later step reads.
 */
package com.bratelor.shopifymobileapp.ui.commons

import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.bratelor.shopifymobileapp.commons.extensions.encodeVariantID
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.appEmblem
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTags
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTagsRequestBody
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.VariantInventory
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.VariantInventoryResponse
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepository
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargePlan
import com.bratelor.shopifymobileapp.repository.service.ApiErrorLogger
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.Status
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.RechargeSelectionDialog
import com.bratelor.shopifymobileapp.ui.recharge.RechargeAppManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The `MainScope` delegation means the background API calls started with `launch` run on the main
 * dispatcher and belong to this controller's scope.
 */
class AddToCartController(
    private val context: FragmentActivity,
    private val database: CartContract,
    private val preferences: SharedPreferences,
    private val rechargeAppManager: RechargeAppManager,
    private val apiErrorLogger: ApiErrorLogger
) : KoinComponent, CoroutineScope by MainScope() {

    /**
     * Set only by `performAddToCart` after the connectivity check passes; reading it before then
     * throws `UninitializedPropertyAccessException`.
     */
    private lateinit var onProductAddedToCart: (ValidateAddToCartResult) -> Unit
    /**
     * The model being added; later steps write the selling plan, price and quantity into this
     * object.
     */
    private lateinit var cartModel: CartModel
    private val shopifyAdminRepository by inject<ShopifyAdminRepository>()
    private val hulkMobileRepository by inject<HulkMobileRepository>()
    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }
    private val mLoader: ProgressUtil by lazy { ProgressUtil(context as? AppCompatActivity) }

    /**
     * The language is read once, when the controller is built, so its messages do not follow later
     * language changes.
     */
    private var mLanguage = BaseApplication.language
    /**
     * Defaults to true until `performAddToCart` replaces it with the caller's value.
     */
    private var isProductAvailableForSale = true
    /**
     * Optional hook run from `trackCartEvents`, only after a cart row has been inserted or
     * updated.
     */
    private var crossSellPopup: (() -> Unit)? = null

    fun onUpSellCrossSell(crossSellPopup: () -> Unit) {
        this.crossSellPopup = crossSellPopup
    }

    /**
     * Entry point. When offline, the callback gets a failure and no field is touched, so state
     * from an earlier call stays in place.
     */
    suspend fun performAddToCart(
        cartModel: CartModel,
        isProductAvailableForSale: Boolean,
        onProductAddedToCart: (ValidateAddToCartResult) -> Unit
    ) {
        if (!Utils.checkConnection(context)) {
            onProductAddedToCart.invoke(
                ValidateAddToCartResult(
                    false, mLanguage?.noInternetConnection ?: "No internet connection"
                )
            )
            return
        }
        // These fields must be stored before `getVariantDetails`, because every later step reads
        // them instead of taking parameters.
        this.onProductAddedToCart = onProductAddedToCart
        this.cartModel = cartModel
        this.isProductAvailableForSale = isProductAvailableForSale
        getVariantDetails()
    }

    /**
     * Shows the loader on the main thread before the network fetch. The recharge step or the
     * failure branch below hides it again.
     */
    private suspend fun getVariantDetails() {
        withContext(Dispatchers.Main) {
            mLoader.show()
        }
        // The `return` inside `let` leaves this method, so the generic failure below runs only
        // when the response or its variant is null.
        getVariantDetails(cartModel.proVariantId.decodeShopifyId())?.variant?.let {
            checkForRechargeSellingPlans(it)
            return
        }
        withContext(Dispatchers.Main) {
            mLoader.hide()
        }
        onProductAddedToCart.invoke(
            ValidateAddToCartResult(
                false,
                "Internal server error"
            )
        )
    }

    /**
     * Decodes the id again before the admin inventory request.
     */
    private suspend fun getVariantDetails(variantID: String?): VariantInventoryResponse? {
        return shopifyAdminRepository.getVariantInventory(variantID.decodeShopifyId()!!)
    }

    /**
     * Hides the loader before any branch continues, so the selection dialog is never shown under
     * it.
     */
    private suspend fun checkForRechargeSellingPlans(inventory: VariantInventory) {
        if (!AppFeatures.isRechargeEnabled) {
            withContext(Dispatchers.Main) {
                mLoader.hide()
            }
            checkVariantAvailability(cartModel, isProductAvailableForSale, inventory)
            return
        }
        val sellingPlans =
            rechargeAppManager.getSellingPlansOfAProduct(cartModel.productId.decodeShopifyId()!!)?.plans
        withContext(Dispatchers.Main) {
            mLoader.hide()
        }
        when {
            // No plans mean the product is sold normally. A single plan is applied without
            // asking, and any other count opens the selection dialog.
            sellingPlans.isNullOrEmpty() -> {
                checkVariantAvailability(cartModel, isProductAvailableForSale, inventory)
            }

            sellingPlans.size == 1 -> {
                addRechargeProductToCart(sellingPlans[0], inventory)
            }

            else -> {
                launchRechargeDialog(sellingPlans, inventory)
            }
        }
    }

    /**
     * Treats `discountAmount` as a percentage of the price. For example, a price of "50.00" with a
     * discount of "10" gives 10 * 50 / 100 = 5.0, so the string "45.0" is stored. A missing or
     * non-numeric value counts as 0.0, which means no discount.
     */
    private fun addRechargeProductToCart(rechargePlan: RechargePlan, inventory: VariantInventory) {
        val productPrice = cartModel.productPrice?.toDoubleOrNull() ?: 0.0
        val discountAmount = rechargePlan.discountAmount?.toDoubleOrNull() ?: 0.0
        val price = if (discountAmount > 0) discountAmount * productPrice / 100 else 0.0
        checkVariantAvailability(
            cartModel,
            isProductAvailableForSale,
            inventory,
            rechargePlan.planId,
            (productPrice - price).toString()
        )
    }

    /**
     * Fire-and-forget: failures go to the error logger with the token and request body, and
     * success results are ignored.
     */
    private fun callAbandonedCartAPI(cartModel: CartModel) {
        launch {
            val requestBody = getAbandonedCartBody(cartModel)
            hulkMobileRepository.saveAbandonedCartApi(preferences.appEmblem, requestBody)
                .collect {
                    when (it.status) {
                        Status.Error -> {
                            apiErrorLogger.saveErrorLog(
                                "callAbandonedCartAPI",
                                hashMapOf("token" to preferences.appEmblem, "API body" to requestBody),
                                it.errorResponse
                            )
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * Reports the added quantity in the same fire-and-forget way; only `Status.Error` is acted on.
     */
    private fun callCartPerformApi(qty: Int) {
        launch {
            val requestBody = Utils.getCartPerformRequestBody(qty)
            hulkMobileRepository.callCartPerformApi(requestBody)
                .collect {
                    when (it.status) {
                        Status.Error -> {
                            apiErrorLogger.saveErrorLog(
                                "callCartPerformApi",
                                requestBody,
                                it.errorResponse
                            )
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * Any non-positive quantity is raised to 1. The plan id and the price are written into the
     * model only when given.
     */
    private fun checkVariantAvailability(
        model: CartModel,
        productAvailableForSale: Boolean,
        inventory: VariantInventory,
        sellingPlanID: String? = null,
        productPrice: String? = null
    ) {
        if (model.productQuantity <= 0) model.productQuantity = 1
        sellingPlanID?.let { model.sellingPlanId = sellingPlanID }
        productPrice?.let { model.productPrice = it }
        // The quantity of this variant already in the cart with the same properties and properties
        // price; the deny policy below adds the new quantity to it.
        val countQty = database.countQty(
            inventory.variantId?.encodeVariantID(),
            model.properties,
            model.propertiesPrice
        )
        // A blank or missing inventory-management value means stock is not tracked, so the item is
        // added even when the product is marked unavailable for sale.
        val response = if (inventory.inventoryManagement.isNullOrBlank()) {
            insertOrUpdateCartDataInDb(model)
            ValidateAddToCartResult(true)
        } else if (inventory.policy == "deny") {
            val totalVariantQuantity = (countQty + model.productQuantity).let {
                if (inventory.quantity ?: 0 < it) {
                    ValidateAddToCartResult(
                        false,
                        mLanguage?.productQuantityError
                    )
                } else {
                    if (productAvailableForSale) {
                        insertOrUpdateCartDataInDb(model)
                        ValidateAddToCartResult(true)
                    } else {
                        ValidateAddToCartResult(false, "Product is not in stock")
                    }
                }
            }
            totalVariantQuantity
        } else {
            if (productAvailableForSale) {
                insertOrUpdateCartDataInDb(model)
                ValidateAddToCartResult(true)
            } else {
                ValidateAddToCartResult(false, "Product is not in stock")
            }
        }
        // The callback receives the result of whichever branch ran.
        onProductAddedToCart.invoke(response)
    }

    /**
     * The timestamp is in seconds. The user id is set only when logged in, and falls back to an
     * empty string if decoding yields null.
     */
    private fun getAbandonedCartBody(model: CartModel): AbandonedCartTagsRequestBody {
        val tags = AbandonedCartTags().apply {
            cartImage = model.productImage
            productName = model.productTitle
            productId = model.productId?.decodeShopifyId()
            timeStamp = System.currentTimeMillis().div(1000)
            if (preferences.isLoggedIn) {
                userId = preferences.userId.decodeShopifyId() ?: ""
            }
        }
        return AbandonedCartTagsRequestBody().apply {
            deviceId = BaseApplication.deviceId
            this.tags = tags
        }
    }

    private fun insertOrUpdateCartDataInDb(model: CartModel) {
        // A row counts as existing only if the variant matches and its properties, properties
        // price and selling plan match too. The same variant with a different plan therefore gets
        // a new row.
        val isProductExistsInDb =
            database.isDataExists(model.proVariantId) && database.isDataExistsWithPropertiesAndRecharge(
                model.proVariantId, model.properties, model.propertiesPrice,
                model.sellingPlanId
            )
        if (isProductExistsInDb) {
            updateProduct(model)
        } else {
            insertProduct(model)
        }
    }

    private fun insertProduct(model: CartModel) {
        database.insertData(model)
        trackCartEvents(model)
    }

    /**
     * The dialog receives the parsed price, or 0.0 when it is missing.
     */
    private fun launchRechargeDialog(
        data: ArrayList<RechargePlan>,
        variantData: VariantInventory
    ) {
        RechargeSelectionDialog.Builder(context)
            .productPrice(cartModel.productPrice?.toDoubleOrNull() ?: 0.0)
            .subscriptionData(data)
            .onSelectOption { rechargePlan ->
                when (rechargePlan.type) {
                    "onetime" -> checkVariantAvailability(
                        cartModel,
                        isProductAvailableForSale,
                        variantData
                    )

                    "subscription" -> addRechargeProductToCart(rechargePlan, variantData)
                }
            }
            .show()
    }

    /**
     * Runs after each successful insert or update: it shows the cross-sell popup, starts both
     * background API calls and logs two analytics events.
     */
    private fun trackCartEvents(model: CartModel) {
        crossSellPopup?.invoke()
        callCartPerformApi(model.productQuantity)
        callAbandonedCartAPI(model)
        GoogleAnalyticsManager.logGoogleAnalyticsEvent(
            BaseApplication.mTracker,
            firebaseAnalytics,
            "AnalyticsEventAddToCart"
        )
        GoogleAnalyticsManager.logAnalyticsAddToCartEvent(firebaseAnalytics, model)
    }

    private fun updateProduct(model: CartModel) {
        // The stored quantity is looked up with the same key as the existence check, so the
        // selling plan is part of it.
        val variantOldQuantity =
            database.getVariantQuantity(model.proVariantId, model.properties, model.propertiesPrice, model.sellingPlanId)
        // Adds to the existing amount rather than replacing it. For example, 2 in the cart plus 1
        // being added stores 3.
        val newQuantity = variantOldQuantity + model.productQuantity
        database.updateCartItem(model.proVariantId, newQuantity, model.properties, model.propertiesPrice, model.sellingPlanId)
        trackCartEvents(model)
    }
}
