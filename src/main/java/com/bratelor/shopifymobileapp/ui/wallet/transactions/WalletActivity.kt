/*
 * Shows the signed-in customer's store credit for whichever wallet backend the AppFeatures flags
 * enable (CreditYards or Rewardify) and lets them pick an amount on a slider to either open a
 * credit checkout or redeem points. onCreate wires the views, the Rewardify adapter and the
 * LiveData observers, then getWalletDetails asks the ViewModel for data. Each observer routes its
 * result or error to a handler that sets the slider range, labels, list or placeholder. The amount
 * text under the slider is the shared value that both checkout validation and the request bodies
 * read. Paging state lives in currentPage, shouldLoadMoreItems and rewardifyTransactions.
 */
package com.bratelor.shopifymobileapp.ui.wallet.transactions

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.userEmail
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsBody
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCart
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCartItem
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCheckoutBody
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCheckoutResponse
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCustomerActivity
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCustomerResponse
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyCustomerAccount
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemRequestBody
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemResponse
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyTransaction
import com.bratelor.shopifymobileapp.databinding.ActivityWalletBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.wallet.WalletViewModel
import com.bratelor.shopifymobileapp.ui.wallet.discounts.RewardifyDiscountsActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.coroutines.CoroutineContext

@SuppressLint("SetTextI18n")
class WalletActivity : BaseActivity<ActivityWalletBinding>(), CoroutineScope {

    /**
     * Backs coroutineContext, so every launch in this activity runs in MainScope, which uses the
     * main dispatcher.
     */
    private val scope = MainScope()
    /**
     * Thread-safety is turned off for the lazy binding because it is only touched from UI
     * callbacks.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWalletBinding.inflate(
            layoutInflater
        )
    }
    private val mViewModel: WalletViewModel by viewModel()
    private val preferences: SharedPreferences by inject()
    private var scrollListener: OnScrollListener? = null
    /**
     * Reset to zero and re-summed from the cart database on every getCartProducts call.
     */
    private var finalPayablePrice: Double = 0.0
    private var isAbandonedCart: Boolean = false
    /**
     * Keeps the last non-blank order id from a checkout response, so a later response with a blank
     * id reuses the earlier one.
     */
    private var draftOrderId: String = ""
    /**
     * Rewardify page number: it is incremented before each load-more request and reset to 1 after
     * a redemption.
     */
    private var currentPage = 1
    /**
     * Set to false when a page comes back empty, which stops further load-more calls until a
     * redemption resets it.
     */
    private var shouldLoadMoreItems = true
    /**
     * Filled asynchronously by getCartProductsList, and only when CreditYards is enabled.
     */
    private var cartProductList = ArrayList<CartModel>()
    /**
     * The same list instance is handed to rewardifyTransactionsAdapter, so handlers mutate it in
     * place and then notify the adapter.
     */
    private val rewardifyTransactions = arrayListOf<RewardifyTransaction>()
    private lateinit var rewardifyTransactionsAdapter: RewardifyTransactionsAdapter

    companion object {
        /**
         * Formats to at most two decimals with US symbols, so the separator is always a dot
         * whatever the device locale, and trailing zeros are dropped: 5.0 becomes "5" and 12.3
         * stays "12.3".
         */
        val numFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))

        init {
            // CEILING rounds any extra fraction up, so 12.341 becomes "12.35" rather than "12.34".
            numFormat.roundingMode = RoundingMode.CEILING
        }

    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // Shows a long snackbar in the app's sub-heading font; empty messages are skipped
    private fun View.showSnackbar(message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        textView.typeface =
            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }

    /**
     * Shared error path for the ViewModel's general errors: it clears the blocking loader and
     * shows the error text only when one is present.
     */
    private fun handleAPIError(data: ApiResponseErrorData?) {
        mLoader.hide()
        data?.errorMessage?.let {
            binding.root.showSnackbar(it)
        }
    }

    /**
     * Checkout errors hide the loader and the progress bar; the content stays visible.
     */
    private fun handleCheckoutAPIError(error: Throwable?) {
        mLoader.hide()
        binding.progressBar.beGone()
        error?.let {
            // A throwable with a null localized message hides the loaders without showing any
            // snackbar.
            it.localizedMessage?.let { message ->
                binding.constraintLayout.showSnackbar(message)
            }
        }
    }

    /**
     * Stores the order id before building the intent, so the checkoutID extra carries the current
     * id, or the previous or empty one if this response's id is blank.
     */
    private fun handleCreateCheckoutResponse(response: CreditYardsCheckoutResponse?) {
        mLoader.hide()
        // The order id from the response is passed as checkoutID.
        response?.orderId?.let {
            if (it.isNotBlank()) {
                draftOrderId = it
            }
        }
        // The web view opens only for a non-blank checkout URL, and its title falls back to
        // "Checkout" when no language strings are loaded.
        response?.checkoutUrl?.let {
            if (it.isNotBlank()) {
                startActivity(
                    Intent(this, WebViewActivity::class.java)
                        .putExtra("webUrl", response.checkoutUrl)
                        .putExtra(
                            "title",
                            BaseApplication.language?.checkoutButton ?: "Checkout"
                        )
                        .putExtra("checkoutID", draftOrderId)
                        .putExtra("isDraftOrderCheckout", true)
                )
            }
        }

        // A non-blank message is still shown even if the checkout screen was just started.
        response?.message?.let {
            if (it.isNotBlank()) {
                binding.root.showSnackbar(response.message)
            }
        }
    }

    /**
     * A failed customer fetch hides the whole wallet content behind the "wallet is empty"
     * placeholder as well as showing the error.
     */
    private fun handleCustomerAPIError(error: Throwable?) {
        binding.progressBar.beGone()
        setupPlaceHolder()
        error?.let {
            it.localizedMessage?.let { message ->
                binding.constraintLayout.showSnackbar(message)
            }
        }
    }

    /**
     * A null response shows the placeholder. A null or zero balance hides the slider, amount and
     * checkout button. Any other balance becomes the slider maximum, so a balance of 250 lets the
     * user slide from 0 to 250.
     */
    private fun handleStoreCreditCustomerResponse(response: CreditYardsCustomerResponse?) {
        binding.progressBar.beGone()
        response?.let {
            // Exceptions while configuring the slider are only logged, so the balance label and
            // the list below are still updated.
            try {
                if ((response.balance ?: 0L) == 0L) {
                    binding.creditSlider.beGone()
                    binding.tvCheckoutAmount.beGone()
                    binding.btnCheckout.beGone()
                } else {
                    binding.creditSlider.apply {
                        valueTo = (response.balance ?: 1L).toFloat()
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            binding.labelTotalCredit.text =
                "You have " + currencyUtils.getFormattedPrice(response.balance?.toString())
            // Non-empty activity replaces the list with a CreditYards adapter. Otherwise the
            // no-data placeholder is shown instead.
            if (!response.activity.isNullOrEmpty())
                setupCreditsAdapter(response.activity!!)
            else
                setupPlaceholderData()
        } ?: setupPlaceHolder()
    }

    /**
     * The amount arrives as a string. A null or non-numeric value parses to 0 and hides the
     * checkout controls, the same as a real zero balance. A null account shows the placeholder.
     */
    private fun handleRewardifyCustomerInfo(account: RewardifyCustomerAccount?) {
        account?.let {
            try {
                val amount = it.amount
                val finalAmount = amount?.toFloatOrNull() ?: 0.0f
                if (finalAmount == 0.0f) {
                    binding.creditSlider.beGone()
                    binding.tvCheckoutAmount.beGone()
                    binding.btnCheckout.beGone()
                } else {
                    val valueTo = it.amount?.toFloatOrNull() ?: 1.0f
                    // Resets the value to 0 before changing the maximum, so the current value can
                    // never sit above the new range, and clears the amount text to match.
                    binding.creditSlider.value = 0f
                    binding.creditSlider.valueTo = valueTo
                    binding.tvCheckoutAmount.text = "0"
                    // The balance label is written only when the balance is non-zero, using the
                    // parsed float: "12.5" is shown through the currency formatter.
                    binding.labelTotalCredit.text =
                        "You have " + currencyUtils.getFormattedPrice(valueTo.toString())
                }

            } catch (e: Exception) {
                Timber.e(e)
            }

        } ?: setupPlaceHolder()
    }

    /**
     * Appends each non-empty page to the shared list. A null or empty page ends paging, and the
     * placeholder appears only if no page has ever returned rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun handleRewardifyTransactionsData(data: ArrayList<RewardifyTransaction>?) {
        if (!data.isNullOrEmpty()) {
            rewardifyTransactions.addAll(data)
            rewardifyTransactionsAdapter.notifyDataSetChanged()
        } else {
            shouldLoadMoreItems = false
            if (rewardifyTransactions.isEmpty())
                setupPlaceHolder()
        }
    }

    /**
     * After any redeem response the list is emptied and paging restarts at page 1.
     * getWalletDetails then refetches the customer info, which also resets the slider to 0, and
     * the first transactions page.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun handleRewardifyRedeemResponse(data: RewardifyRedeemResponse?) {
        mLoader.hide()
        rewardifyTransactions.clear()
        rewardifyTransactionsAdapter.notifyDataSetChanged()
        shouldLoadMoreItems = true
        currentPage = 1
        getWalletDetails()
    }

    /**
     * In CreditYards mode an empty cart is rejected first. In both modes the amount text must
     * parse to a non-zero number: "0" or unparsable text is refused, and "12.5" goes on to
     * createCheckout.
     */
    private fun handleCheckoutClick() {
        if (AppFeatures.isCreditYardsEnabled && database.allProductsFromCart.isEmpty()) {
            binding.root.showSnackbar("Your cart is empty")
        } else if ((binding.tvCheckoutAmount.text.toString().toDoubleOrNull() ?: 0.0) == 0.0) {
            binding.root.showSnackbar("The amount must be greater than 0")
        } else {
            createCheckout()
        }
    }

    private fun getIntentData() {
        isAbandonedCart = intent.getBooleanExtra("abandonedCart", false)
    }

    /**
     * Builds the checkout cart from the cart database and sums quantity × price plus quantity ×
     * properties price for each item. For example, quantity 2, price "10" and properties price
     * "1.5" add 23.0 to finalPayablePrice.
     */
    private fun getCartProducts(): CreditYardsCart {
        finalPayablePrice = 0.0
        val cartList: ArrayList<CreditYardsCartItem> = arrayListOf()
        database.allProductsFromCart.forEach {
            it.productPrice?.let { price ->
                finalPayablePrice = finalPayablePrice.plus(it.productQuantity * price.toDouble())
            }
            it.propertiesPrice?.let { propertiesPrice ->
                finalPayablePrice =
                    finalPayablePrice.plus(it.productQuantity * propertiesPrice.toDouble())
            }
            // A null properties string becomes "{}", so the item gets an empty map. Otherwise the
            // JSON is parsed into a HashMap and copied into the item's properties.
            val props = it.properties ?: "{}"
            cartList.add(
                CreditYardsCartItem(
                    productId = it.proVariantId.decodeShopifyId(),
                    quantity = it.productQuantity,
                    properties = HashMap<String, Any>().apply {
                        BaseApplication.gson.fromJson<HashMap<String, Any>>(
                            props,
                            object : TypeToken<HashMap<String, Any>>() {}.type
                        )?.let {
                            putAll(it)
                        }
                    }
                )
            )
        }
        return CreditYardsCart(list = cartList)
    }

    /**
     * Copies the cart rows into cartProductList inside a coroutine on the activity's main scope.
     * It only runs when CreditYards is enabled.
     */
    private fun getCartProductsList() {
        if (AppFeatures.isCreditYardsEnabled) {
            launch {
                cartProductList = database.allProductsFromCart.toArrayList()
            }
        }
    }

    /**
     * When offline it shows the language's no-internet text (if non-empty) and returns before the
     * progress bar appears. CreditYards needs one request keyed by the stored email, while
     * Rewardify fires two independent requests: customer info and the transactions page at
     * currentPage.
     */
    private fun getWalletDetails() {
        if (!Utils.checkConnection(this)) {
            BaseApplication.language?.noInternetConnection?.let {
                if (it.isNotEmpty())
                    binding.constraintLayout.showSnackbar(it)
            }
            return
        }
        binding.progressBar.beVisible()
        if (AppFeatures.isCreditYardsEnabled)
            mViewModel.getStoreCreditCustomer(CreditYardsBody(preferences.userEmail))
        else if (AppFeatures.isRewardifyEnabled) {
            getRewardifyCustomerInfo()
            getRewardifyTransactions()
        }
    }

    /**
     * The blocking loader shown here is hidden by the checkout, redeem or error handlers.
     * CreditYards sends the cart plus the amount text. Otherwise Rewardify points are redeemed for
     * that amount in the app's currency, or an empty currency string when none is configured.
     */
    private fun createCheckout() {
        if (!Utils.checkConnection(this)) {
            BaseApplication.language?.noInternetConnection?.let {
                if (it.isNotEmpty()) {
                    binding.constraintLayout.showSnackbar(it)
                }
            }
            return
        }
        mLoader.show()
        if (AppFeatures.isCreditYardsEnabled) {
            mViewModel.createStoreCreditCheckout(creditCheckoutResponseBody())
        } else {
            mViewModel.redeemRewardifyPoints(
                preferences.userId.decodeShopifyId(), RewardifyRedeemRequestBody(
                    BaseApplication.appDomain?.currency ?: "",
                    binding.tvCheckoutAmount.text.toString()
                )
            )
        }
    }

    private fun getRewardifyCustomerInfo() {
        mViewModel.getRewardifyCustomerInfo(preferences.userId.decodeShopifyId())
    }

    private fun getRewardifyTransactions() {
        mViewModel.getRewardifyTransactions(preferences.userId.decodeShopifyId(), currentPage)
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = "Your store credit"
    }

    private fun initViews() {
        binding.apply {
            labelTransactions.text = "Transactions"
            labelDiscounts.text = "Discount List"
            labelDiscounts.paintFlags = labelDiscounts.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            labelDiscounts.viewVisibility(AppFeatures.isRewardifyEnabled)
            labelDiscounts.setOnClickListener {
                startActivity(Intent(this@WalletActivity, RewardifyDiscountsActivity::class.java))
            }
            btnCheckout.text =
                if (AppFeatures.isCreditYardsEnabled) BaseApplication.language?.checkoutButton
                    ?: "Checkout" else "Redeem"
            creditSlider.addOnSliderTouchListener(creditSliderListener)
            btnCheckout.setOnClickListener { handleCheckoutClick() }
        }
    }

    private fun listenToViewModel() {
        observe(this, mViewModel.loaderLiveData) {
            handleLoader(it)
        }
        observe(this, mViewModel.errorResponse) { handleAPIError(it) }
        observe(this, mViewModel.customerErrorResponse) { handleCustomerAPIError(it) }
        observe(this, mViewModel.checkoutErrorResponse) { handleCheckoutAPIError(it) }
        observe(this, mViewModel.customerResponse) { handleStoreCreditCustomerResponse(it) }
        observe(this, mViewModel.rewardifyCustomerInfo) { handleRewardifyCustomerInfo(it) }
        observe(this, mViewModel.checkoutResponse) { handleCreateCheckoutResponse(it) }
        observe(this, mViewModel.rewardifyTransactionsData) {
            handleRewardifyTransactionsData(
                it
            )
        }
        observe(this, mViewModel.rewardifyRedeemPointsResponse) {
            handleRewardifyRedeemResponse(
                it
            )
        }
    }

    /**
     * Called from the scroll listener. The page counter moves forward before any request. In
     * CreditYards mode, when Rewardify is off, or when offline, it defers to getWalletDetails,
     * which handles the offline snackbar. Otherwise it fetches only the next transactions page.
     */
    fun onLoadMoreTransactions() {
        if (shouldLoadMoreItems) {
            currentPage++
            if (AppFeatures.isCreditYardsEnabled || !AppFeatures.isRewardifyEnabled || !Utils.checkConnection(this))
                getWalletDetails()
            else {
                binding.progressBar.beVisible()
                getRewardifyTransactions()
            }
        }
    }

    /**
     * Ties the progress bar's visibility to the ViewModel's loading flag.
     */
    private fun handleLoader(isLoading: Boolean) {
        binding.progressBar.viewVisibility(isLoading)
    }

    /**
     * The amount text changes only when the user lifts their finger, not during a drag. Releasing
     * at 33.333 writes "33.34" because numFormat rounds up.
     */
    private val creditSliderListener = object : Slider.OnSliderTouchListener {
        override fun onStartTrackingTouch(slider: Slider) {

        }

        override fun onStopTrackingTouch(slider: Slider) {
            val sliderValue = binding.creditSlider.value
            binding.tvCheckoutAmount.text = numFormat.format(sliderValue.toDouble())
        }
    }

    /**
     * The generic empty-wallet placeholder: it hides the wallet content, the placeholder button
     * and the image, and uses a fixed message.
     */
    private fun setupPlaceHolder() {
        binding.constraintLayout.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        binding.layoutPlaceHolder.ivPlaceholderImage.beGone()
        binding.layoutPlaceHolder.tvPlaceholderMessage.text = "Your wallet is empty."
    }

    /**
     * The no-data variant hides the rounded view instead of the image and takes its message from
     * the language strings, which may be null.
     */
    private fun setupPlaceholderData() {
        binding.constraintLayout.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
        binding.layoutPlaceHolder.roundedView.beGone()
        binding.layoutPlaceHolder.tvPlaceholderMessage.text = BaseApplication.language?.noDataFound
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
    }

    /**
     * Replaces the Rewardify adapter attached in onCreate with an unpaged list of CreditYards
     * activity.
     */
    private fun setupCreditsAdapter(activities: ArrayList<CreditYardsCustomerActivity>) {
        binding.rvTransactions.adapter = CreditYardsTransactionsAdapter(activities)
        binding.rvTransactions.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Must run before any transactions data arrives, because handleRewardifyTransactionsData and
     * the redeem handler use this lateinit adapter. The scroll listener is attached in every mode
     * and feeds onLoadMoreTransactions.
     */
    private fun setupRewardifyTransactionsAdapter() {
        rewardifyTransactionsAdapter =
            RewardifyTransactionsAdapter(rewardifyTransactions)
        binding.rvTransactions.apply {
            adapter = rewardifyTransactionsAdapter
            val linearLayoutManager = LinearLayoutManager(this@WalletActivity)
            layoutManager = linearLayoutManager
            scrollListener = object : OnScrollListener(linearLayoutManager, true) {
                override fun onLoadMore() {
                    onLoadMoreTransactions()
                }

                override fun onPosition(prevFirstVisibleItem: Int) {}
            }
            addOnScrollListener(scrollListener!!)
        }
    }

    /**
     * Calling getCartProducts here also resets and recomputes finalPayablePrice. The amount is
     * sent exactly as the text shown under the slider.
     */
    private fun creditCheckoutResponseBody(): CreditYardsCheckoutBody {
        return CreditYardsCheckoutBody(
            customerEmail = preferences.userEmail,
            cart = getCartProducts(),
            amount = binding.tvCheckoutAmount.text.toString()
        )
    }

    /**
     * Order matters: views and the adapter exist before the observers are registered, and the
     * observers exist before getWalletDetails triggers the first responses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        setToolbar()
        initViews()
        getCartProductsList()
        setupRewardifyTransactionsAdapter()
        listenToViewModel()
        getWalletDetails()
    }

    /**
     * Reports this screen to analytics only when the analytics feature flag is on.
     */
    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.creditsYard)
        }
    }

}
