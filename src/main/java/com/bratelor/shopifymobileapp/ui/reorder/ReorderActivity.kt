/*
 * Loads the lines of one past order into an editable list, then sends them either to the cart or
 * to a checkout created for an address the user supplies. ShoppingCartViewModel does the network
 * work, and its LiveData answers are observed in listenToViewModel through handler objects built
 * with this activity. productsList is the one piece of shared state. The adapter reads it
 * directly, so every change here is followed by a notify call and setupTotalPrice to keep the rows
 * and the item count in step. The loader is shown before each request and hidden in
 * handleReorderDetailsResponse, handleCheckoutGenerateResponse or handleAPIError.
 */
package com.bratelor.shopifymobileapp.ui.reorder

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.getMailingAddress
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckOutResponseData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.databinding.ActivityReorderBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderDetail
import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.sealedModels.AddressForCheckout
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.address.AddUpdateAddressDialog
import com.bratelor.shopifymobileapp.ui.address.AddressListActivity
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartViewModel
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.google.android.material.snackbar.Snackbar
import com.shopify.buy3.Storefront
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.jvm.internal.Ref

/**
 * Reorder of a past order (extra "orderId"): its products from the reorder app, quantities with
 * a stock check, then either into the cart or, after an address, straight to checkout.
 */
class ReorderActivity : BaseActivity<ActivityReorderBinding>() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read must not race between threads;
     * every read shown here happens on the main thread in lifecycle callbacks or click handlers.
     */
    override val binding: ActivityReorderBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityReorderBinding.inflate(layoutInflater)
    }

    private val mViewModel: ShoppingCartViewModel by viewModel()
    private val preferences: SharedPreferences by inject()

    /**
     * Read once when the activity object is built; every label falls back to fixed English text
     * when it is null.
     */
    var mLanguage: AppLanguage? = BaseApplication.language
    /**
     * The adapter holds this same list instance, so it is changed in place and never replaced, and
     * the adapter is notified after each change.
     */
    val productsList: ArrayList<ReorderDetail> = ArrayList()
    /**
     * Set by the plus and minus callbacks just before the shared quantity handler runs: true for
     * plus, false for minus. onIncreaseQuantity reads it to refuse a minus at quantity one or
     * below.
     */
    var isClickPlusOrMinus = false
    var reorderProductsAdapter: ReorderProductsAdapter? = null

    /**
     * Registered as a field so the launcher exists before the activity starts, which the Activity
     * Result API requires; getMailingAddressInput launches it for logged-in users.
     */
    private val addressResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A cancelled pick, a missing extra or an extra of another type becomes null here,
                // and then no checkout request is made.
                val address = result.data?.getSerializableExtra("selectedAddress") as? AddressEdge
                address?.node?.getMailingAddress()?.let { addAddressToCheckout(it) }
            }
        }

    /**
     * Observers are attached before the details request is sent. The loader stays up until the
     * details or an error arrive, and a missing "orderId" extra is passed on as null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        initViews()
        listenToViewModel()
        mLoader.show()
        mViewModel.getReorderDetails(intent.getStringExtra("orderId"))
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = "Reorder"
    }

    private fun initViews() {
        // Plus and minus share IncreaseQuantityHandler, and only isClickPlusOrMinus, set first,
        // tells the two apart.
        reorderProductsAdapter = ReorderProductsAdapter(
            productsList,
            {
                isClickPlusOrMinus = true
                IncreaseQuantityHandler(this).invoke(it)
            },
            {
                isClickPlusOrMinus = false
                IncreaseQuantityHandler(this).invoke(it)
            },
            OpenProductHandler(this),
            RemoveProductHandler(this)
        )
        binding.rvReorderProducts.layoutManager = LinearLayoutManager(this)
        binding.rvReorderProducts.adapter = reorderProductsAdapter
        binding.btnAddToCart.text = mLanguage?.addToCartButton ?: "Add to cart"
        binding.btnCheckout.text = mLanguage?.checkoutButton ?: "Checkout"
        binding.btnAddToCart.setOnClickListener { addProductsToCart(true) }
        binding.btnCheckout.setOnClickListener { getMailingAddressInput() }
    }

    private fun listenToViewModel() {
        observe(mViewModel.reorderDetailsResponse, ReorderDetailsResponseHandler(this))
        observe(mViewModel.checkoutGenerateResponse, CheckoutGenerateResponseHandler(this))
        observe(mViewModel.errorResponse, ApiErrorHandler(this))
    }

    /**
     * Each product goes through the add-to-cart checks; the result for the last one opens the
     * cart (or asks for an address when isAddToCart is false).
     */
    private fun addProductsToCart(isAddToCart: Boolean) {
        if (productsList.isEmpty()) return
        mLoader.show()
        lifecycleScope.launch {
            productsList.forEachIndexed { index, product ->
                val cartModel = CartModel()
                cartModel.proVariantId = product.variantId
                cartModel.productTitle = product.productTitle
                cartModel.productPrice = product.price
                cartModel.productImage = product.image
                // A quantity of 0 is sent as 1, matching what the row shows: lines with quantities
                // 3 and 0 are added as 3 and 1.
                cartModel.productQuantity = if (product.productQuantity == 0) 1 else product.productQuantity
                cartManager.performAddToCart(
                    cartModel, true, AddProductToCartResultHandler(this@ReorderActivity, index, isAddToCart)
                )
            }
        }
    }

    fun handleReorderDetailsResponse(reorderDetailsResponse: ReorderDetailsResponse?) {
        mLoader.hide()
        // The response replaces the list as a whole, so the adapter gets a full refresh. A null
        // response or null data leaves the list empty and the count at 0.
        productsList.clear()
        reorderDetailsResponse?.data?.let { productsList.addAll(it) }
        reorderProductsAdapter?.notifyDataSetChanged()
        setupTotalPrice()
    }

    fun setupTotalPrice() {
        // Counts pieces, not money. Quantities 2, 0 and 3 give 2 + 1 + 3 = 6 and the label "6
        // items", with 0 counted as 1, as in the rows.
        val quantity = productsList.sumOf { if (it.productQuantity == 0) 1 else it.productQuantity }
        binding.tvTotalItems.text = "$quantity ${mLanguage?.orderItems ?: "items"}"
    }

    fun handleAPIError(error: Throwable) {
        mLoader.hide()
        // A Throwable with no localized message shows nothing, because showMessage skips null.
        showMessage(error.localizedMessage)
    }

    fun handleCheckoutGenerateResponse(response: GraphQLResponseBody<CheckOutResponseData>?) {
        mLoader.hide()
        val checkout = response?.data?.checkoutCreate?.checkout
        // A webUrl means the checkout was created, so the web view gets the URL, the checkout id
        // and a flag marking it as a GraphQL checkout.
        if (checkout?.webUrl != null) {
            startActivity(
                Intent(this, WebViewActivity::class.java)
                    .putExtra("webUrl", checkout.webUrl)
                    .putExtra("checkoutID", checkout.id)
                    .putExtra("isGraphQLCheckout", true)
            )
        } else {
            // With no URL, the first checkout user error wins over the first top-level GraphQL
            // error. With neither, the loader hides and no message appears.
            val error = response?.data?.checkoutCreate?.checkoutUserErrors?.firstOrNull()?.message
            showMessage(error ?: response?.errors?.firstOrNull()?.message)
        }
    }

    fun onIncreaseQuantity(index: Int) {
        // bindingAdapterPosition is -1 once a row has left the adapter, and a stale index can
        // exceed a list shortened by a removal; both return here.
        if (index < 0 || index >= productsList.size) return
        val product = productsList[index]
        // Going below one is not a quantity change; the bin removes a product.
        if (!isClickPlusOrMinus && product.productQuantity <= 1) return
        mLoader.show()
        lifecycleScope.launch {
            try {
                // A null inventory answer is passed on as a null inventoryManagement, an empty
                // policy and a quantity of 0.
                val inventory = mViewModel.getVariantInventory(product.variantId)?.variant
                checkInventoryExists(
                    product,
                    this@ReorderActivity,
                    inventory?.inventoryManagement,
                    index,
                    inventory?.policy ?: "",
                    inventory?.quantity ?: 0
                )
                hideLoaderAfterVariantCheck(this@ReorderActivity)
            } catch (e: Exception) {
                showVariantCheckError(e)
            }
        }
    }

    /**
     * The reorder line carries no product id, so there is no product page to open from it.
     */
    fun onOpenProduct(reOrderProduct: ReorderDetail) {
        showMessage(reOrderProduct.productTitle)
    }

    fun onRemoveProduct(reOrderProduct: ReorderDetail) {
        // Removes the first element equal to the row's item, then refreshes the rows and the item
        // count.
        productsList.remove(reOrderProduct)
        reorderProductsAdapter?.notifyDataSetChanged()
        setupTotalPrice()
    }

    fun startShoppingCartActivity() {
        startActivity(Intent(this, ShoppingCartActivity::class.java))
        // finish() takes this screen off the back stack, so Back from the cart does not return to
        // the reorder list.
        finish()
    }

    /**
     * A logged-in user picks one of the saved addresses; a guest enters one in the dialog.
     */
    fun getMailingAddressInput() {
        if (productsList.isEmpty()) return
        if (preferences.isLoggedIn) {
            // The chosen address comes back through addressResultLauncher and goes on to
            // addAddressToCheckout.
            addressResultLauncher.launch(
                Intent(this, AddressListActivity::class.java).putExtra("addressFrom", "Checkout")
            )
        } else {
            // The callback needs the dialog before show() returns it, so it receives this mutable
            // holder, whose element is filled right after show().
            val addressDialog = Ref.ObjectRef<AddUpdateAddressDialog?>()
            addressDialog.element = AddUpdateAddressDialog.Builder(this)
                .setAddressState(AddressForCheckout.INSTANCE)
                .onAddCheckoutAddress(AddressSavedCallback(addressDialog, this))
                .show()
        }
    }

    fun addAddressToCheckout(mailingAddress: Storefront.MailingAddressInput?) {
        // A null address makes no request and leaves the loader hidden.
        if (mailingAddress == null) return
        mLoader.show()
        // The whole current list, with its edited quantities, goes into the mutation. The answer
        // comes back on checkoutGenerateResponse or errorResponse, both observed in
        // listenToViewModel.
        val query = mViewModel.getCartMutationQueryForReorder(productsList, mailingAddress, null)
        mViewModel.generateCheckoutURL(query.toString().toGraphQLBody())
    }

    private fun showMessage(message: String?) {
        // Null or empty text shows no snackbar.
        if (message.isNullOrEmpty()) return
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
        // The snackbar text gets the app's sub-heading font. When that font is null, the typeface
        // is set to null, which TextView treats as its default.
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }

    override fun sendScreenEvent() {
        // Sent only when analytics is enabled, under the orders screen name.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.orders)
        }
    }
}
