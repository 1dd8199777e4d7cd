/*
 * Shows one wishlist's products in a two-column grid and answers every change by fetching the
 * products again. A logged-in customer's products come from the list passed in the "wishList"
 * extra, while a guest's come from the device's guest UUID; removing a product follows the same
 * split. Adapter actions arrive through the Setup* objects and ViewModel results through the
 * ListenToViewModel* observers, each given this activity. mapWishListProductToCartModel turns
 * fetched Shopify product details into one cart line and passes it to the cart manager.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.convertToCartModel
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.wishListGuestUUID
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ActivityWishListBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.WishListProductsAdapter
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The products of one wishlist: the customer's (or the guest's) default list, or the list passed
 * as the "wishList" extra by AdvancedWishListsActivity.
 */
class WishListActivity : BaseActivity<ActivityWishListBinding>() {

    internal val mViewModel: WishListViewModel by viewModel()
    private val preferences: SharedPreferences by inject()
    private val photoLoader: PhotoLoader by inject()

    /**
     * Read from BaseApplication.language once, when the activity is created.
     */
    internal var mLanguage: AppLanguage? = BaseApplication.language

    /**
     * Null when the activity starts without a "wishList" extra or with one that is not an
     * AdvancedWishListModel. In that case the title falls back and the request carries a null list
     * id.
     */
    private var wishList: AdvancedWishListModel? = null
    /**
     * Shared with the adapter by reference and refilled in place on each products response.
     */
    private val productsList = arrayListOf<AdvancedWishListProduct>()
    private lateinit var productsAdapter: WishListProductsAdapter

    override val binding: ActivityWishListBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityWishListBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast turns a missing or wrongly typed extra into null instead of throwing.
        wishList = intent.getSerializableExtra("wishList") as? AdvancedWishListModel

        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.textViewToolBarTitle.text =
            wishList?.name ?: BaseApplication.advancedWishListStoreSettings?.language?.headingText ?: "Wishlist"

        // Two products per row.
        binding.rvWishListProducts.layoutManager = GridLayoutManager(this, 2)
        // The three Setup* objects, each given this activity, are the adapter's handlers for its
        // item actions.
        productsAdapter = WishListProductsAdapter(
            productsList,
            BaseApplication.collectionSettings,
            photoLoader,
            SetupAdapterOpenDetails(this),
            SetupAdapterWishListed(this),
            SetupAdapterAddToCart(this)
        )
        binding.rvWishListProducts.adapter = productsAdapter

        listenToViewModel()
        // Products are loaded once in onCreate; later reloads come only from the change handlers.
        getWishListProducts()
    }

    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, "Wish List")
        }
    }

    private fun listenToViewModel() {
        mViewModel.wishListProducts.observe(this, ListenToViewModelWishListProducts(this))
        // Logged-in and guest product responses use the same observer type, so both fill the grid
        // the same way.
        mViewModel.allWishListProductsGuestResponse.observe(this, ListenToViewModelWishListProducts(this))
        mViewModel.productStatusResponse.observe(this, ListenToViewModelProductStatus(this))
        mViewModel.wishListsResponse.observe(this, ListenToViewModelWishLists(this))
        mViewModel.addToWishListResponse.observe(this, ListenToViewModelAddProduct(this))
        mViewModel.createWishListResponse.observe(this, ListenToViewModelCreate(this))
        mViewModel.deleteFromWishListResponse.observe(this, ListenToViewModelDelete(this))
        mViewModel.subscribeResponse.observe(this, ListenToViewModelSubscribe(this))
        mViewModel.errorResponse.observe(this, ListenToViewModelApiError(this))
    }

    private fun getWishListProducts() {
        mLoader.show()
        // Login state picks the source. A customer's products are fetched by shop, decoded
        // customer id and list id, while a guest's are fetched by the stored guest UUID, ignoring
        // wishList.
        if (preferences.isLoggedIn) {
            mViewModel.getProductsOfWishList(BaseApplication.DEV_URL, preferences.userId.decodeShopifyId(), wishList?.id, 1)
        } else {
            mViewModel.getAllWishListProductsGuest(BaseApplication.DEV_URL, preferences.wishListGuestUUID)
        }
    }

    /**
     * Replaces the grid's contents. A null response or null data leaves the grid empty, which
     * shows the no-products text.
     */
    internal fun handleWishListProductsResponse(response: AdvancedWishListProducts?) {
        mLoader.hide()
        productsList.clear()
        response?.data?.let { productsList.addAll(it) }
        productsAdapter.notifyDataSetChanged()
        // The empty text is updated after every reload, so removing the last product shows it.
        if (productsList.isEmpty()) binding.tvNoProducts.beVisible() else binding.tvNoProducts.beGone()
    }

    internal fun handleProductStatusResponse(response: ArrayList<AdvancedWishListProductModel>?) {
        mLoader.hide()
    }

    internal fun handleWishListsResponse(response: ArrayList<AdvancedWishListModel>?) {
        mLoader.hide()
    }

    internal fun handleAddProductToWishListResponse(response: AdvancedWishListResponse?) {
        // Only reloads. getWishListProducts shows the loader again, and the products handler hides
        // it.
        getWishListProducts()
    }

    internal fun handleCreateWishListResponse(response: AdvancedWishListResponse?) {
        showMessage(response?.message)
        getWishListProducts()
    }

    /**
     * A removal always leads to a fresh fetch, so the grid and the empty text follow the server
     * rather than a local removal.
     */
    internal fun handleDeleteFromWishListResponse(response: AdvancedWishListResponse?) {
        mLoader.hide()
        getWishListProducts()
    }

    /**
     * Shows the message without a reload, since subscribing does not change the products.
     */
    internal fun handleSubscribeToWishlistResponse(response: AdvancedWishListResponse?) {
        mLoader.hide()
        showMessage(response?.message)
    }

    internal fun handleAPIError(error: Throwable?) {
        mLoader.hide()
        showMessage(error?.message)
    }

    internal fun openProductDetailsScreen(product: AdvancedWishListProduct) {
        // Products without an id are ignored. The id is passed through encodeProductID before it
        // goes to the detail screen as "ProductKey".
        product.productId?.let {
            startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", encodeProductID(it)))
        }
    }

    /**
     * A tap on the heart of a product here always removes it. The loader stays visible until the
     * following reload is handled.
     */
    internal fun onProductWishListed(product: AdvancedWishListProduct, position: Int) {
        mLoader.show()
        deleteProductFromWishList(product)
    }

    internal fun onProductAddToCart(product: AdvancedWishListProduct) {
        // Without a product id nothing happens, and the loader is not shown.
        val productId = product.productId ?: return
        mLoader.show()
        addProductToCartFromWishList(encodeProductID(productId), product)
    }

    internal fun mapWishListProductToCartModel(details: ShopifyProductNode?, product: AdvancedWishListProduct) {
        // Uses the variant whose decoded id equals the product's variantId, or else the first
        // variant. For example, with variants decoding to 11 and 12, variantId 12 picks 12 and
        // variantId 99 picks 11.
        val variant = details?.variants?.edges?.firstOrNull {
            decodeShopifyId(it.node?.id) == product.variantId
        }?.node ?: details?.variants?.edges?.firstOrNull()?.node
        // The quantity is always 1. A null result from convertToCartModel hides the loader and
        // stops, so nothing is added.
        val cart = convertToCartModel(details, variant, 1)
        if (cart == null) {
            mLoader.hide()
            return
        }
        // Runs in a coroutine tied to the activity's lifecycle. The outcome goes to
        // AddProductToCartResultHandler together with the product.
        lifecycleScope.launch {
            cartManager.performAddToCart(cart.first, cart.second, AddProductToCartResultHandler(this@WishListActivity, product))
        }
    }

    internal fun deleteProductFromWishList(product: AdvancedWishListProduct) {
        // Uses the same split as fetching: a customer removes by customer id, a guest by UUID.
        if (preferences.isLoggedIn) {
            mViewModel.removeProductFromWishList(AddProductToWishList().apply {
                customerId = preferences.userId.decodeShopifyId()
                productId = product.productId
                variantId = product.variantId
                shop = BaseApplication.DEV_URL
                // Limits the removal to this list; with no list passed in, wishListIds is null.
                wishListIds = wishList?.id?.let { arrayListOf(it) }
            })
        } else {
            mViewModel.removeProductFromWishListGuest(AddProductToWishListGuest().apply {
                uuid = preferences.wishListGuestUUID
                productId = product.productId
                variantId = product.variantId
                shop = BaseApplication.DEV_URL
            })
        }
    }

    private fun showMessage(message: String?) {
        // Null or empty messages are skipped, so only real text reaches the snackbar.
        if (message.isNullOrEmpty()) return
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }
}
