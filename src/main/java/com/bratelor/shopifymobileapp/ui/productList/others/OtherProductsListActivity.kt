/*
 * Shows a two-column grid of products handed over whole in the "data" extra, and lets the user
 * open one or toggle it on a wish list. onCreate reads the extras, builds the adapter over
 * productsList, registers observers on WishListViewModel, then asks for the wish-list status of
 * every shown product. Each add or delete response triggers another status request, and the status
 * response updates wishListedIds, which the adapter then receives in full. Logged-in users are
 * identified by customer id, and guests by a stored UUID when guest wish lists are on. Anyone else
 * is sent to login.
 */
package com.bratelor.shopifymobileapp.ui.productList.others

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.loginScreenIntent
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.wishListGuestUUID
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishList
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductDetails
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ActivityOthersProductListBinding
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LoginRoutes
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The "you may also like" list of a product page: the recommendations come whole in the "data"
 * extra, so nothing is fetched but their wish-list state.
 */
class OtherProductsListActivity : BaseActivity<ActivityOthersProductListBinding>() {

    override val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityOthersProductListBinding.inflate(layoutInflater) }

    private val wViewModel: WishListViewModel by viewModel()
    private val preferences: SharedPreferences by inject()

    /**
     * Captured when the activity object is built, so a language loaded later is not picked up by
     * this screen.
     */
    var mLanguage: AppLanguage? = BaseApplication.language

    private val productsList = arrayListOf<ShopifyProductNode>()
    private lateinit var productsAdapter: OtherProductsAdapter
    /**
     * Decoded product ids currently marked as wish-listed. handleWishListProductsStatusResponse
     * keeps them free of duplicates, and the list is emptied before each status refresh that
     * follows a delete.
     */
    private val wishListedIds = arrayListOf<String>()

    /**
     * Stays false unless wish lists are enabled and the store settings allow guests. When it is
     * false, a logged-out user who taps the wish-list control is sent to the login screen.
     */
    private var isGuestEnabled = false
    /**
     * Read once, on the first status request, so later changes to AppFeatures do not affect this
     * screen.
     */
    private val showWishList: Boolean by lazy {
        AppFeatures.isWishListEnabled && AppFeatures.displayWishlistOption
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()

        if (AppFeatures.isWishListEnabled) {
            BaseApplication.advancedWishListStoreSettings?.general?.let {
                isGuestEnabled = it.isGuestEnabled
            }
        }

        // Order matters here. The list must be filled before the adapter is built over it and its
        // emptiness is checked, and productsAdapter must exist before any status response reaches
        // handleWishListProductsStatusResponse.
        getIntentData()
        setupAdapter()
        listenToViewModel()
        getWishListStatus()
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun getIntentData() {
        binding.appbar.textViewToolBarTitle.text = intent.getStringExtra("title") ?: ""
        // API 33 and up use the typed lookup, and older versions cast the untyped result. A
        // missing or mistyped extra leaves productsList empty, which shows the empty text.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra("data", ArrayList::class.java)
        else intent.getSerializableExtra("data") as? ArrayList<*>
        (data as? ArrayList<ShopifyProductNode>)?.let { productsList.addAll(it) }
    }

    private fun setupAdapter() {
        binding.rvProducts.layoutManager = GridLayoutManager(this, 2)
        // The adapter receives productsList itself, which getIntentData has just filled.
        productsAdapter = OtherProductsAdapter(
            productsList,
            BaseApplication.collectionSettings,
            ProductSelectedReference(this)::invoke,
            ProductWishListedReference(this)::invoke
        )
        binding.rvProducts.adapter = productsAdapter
        if (productsList.isEmpty()) {
            binding.tvNoProducts.text = mLanguage?.noDataFound ?: "No products"
            binding.tvNoProducts.beVisible()
        }
    }

    private fun listenToViewModel() {
        observe(wViewModel.wishListsResponse, WishListsResponseReference(this)::invoke)
        observe(wViewModel.addToWishListResponse, AddToWishListResponseReference(this)::invoke)
        observe(wViewModel.createWishListResponse, CreateWishListResponseReference(this)::invoke)
        observe(wViewModel.deleteFromWishListResponse, DeleteFromWishListResponseReference(this)::invoke)
        observe(wViewModel.productStatusResponse, WishListProductsStatusReference(this)::invoke)
        observe(wViewModel.allWishListProductsGuestResponse, AllWishListProductsGuestReference(this)::invoke)
    }

    internal fun onProductSelected(product: ShopifyProductNode) {
        // The Shopify id is decoded and then encoded again for ProductDetailActivity. A product
        // with no id opens nothing.
        product.id?.decodeShopifyId()?.let {
            startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
        }
    }

    /**
     * Only the first variant is used, and a product without variants yields null.
     */
    private fun firstVariantId(product: ShopifyProductNode): String? =
        product.variants?.edges?.getOrNull(0)?.node?.id?.decodeShopifyId()

    /**
     * isWishListed is the current state, so true means remove and false means add. Each request
     * shows the loader, and the response handlers hide it.
     */
    internal fun onProductWishListed(product: ShopifyProductNode, isWishListed: Boolean, position: Int) {
        if (preferences.isLoggedIn) {
            mLoader.show()
            val body = AddProductToWishList().apply {
                productId = product.id?.decodeShopifyId()
                variantId = firstVariantId(product)
                customerId = preferences.userId.decodeShopifyId()
                shop = BaseApplication.DEV_URL
            }
            if (isWishListed) {
                // Removal for a logged-in user sends an empty wishListIds list along with the
                // product.
                body.wishListIds = arrayListOf()
                wViewModel.removeProductFromWishList(body)
            } else wViewModel.addProductToWishList(body)
        } else if (isGuestEnabled) {
            mLoader.show()
            val body = AddProductToWishListGuest().apply {
                productId = product.id?.decodeShopifyId()
                variantId = firstVariantId(product)
                uuid = preferences.wishListGuestUUID
                shop = BaseApplication.DEV_URL
            }
            if (isWishListed) wViewModel.removeProductFromWishListGuest(body)
            else wViewModel.addProductToWishListGuest(body)
        } else {
            // With no login and no guest wish list, the tap opens the login screen instead of
            // sending a request.
            startActivity(loginScreenIntent(LoginRoutes.OnResultRoute))
        }
    }

    private fun getWishListStatus() {
        // Skips the request when the wish list is hidden or there are no products to ask about.
        if (!showWishList || productsList.isEmpty()) return
        val request = AdvancedWishListProductStatus().apply {
            shop = BaseApplication.DEV_URL
            // One entry per shown product, in list order, pairing its decoded id with its first
            // variant id.
            ids = ArrayList(productsList.map { AdvancedWishListProductDetails(it.id?.decodeShopifyId(), firstVariantId(it)) })
        }
        // When the user is neither logged in nor allowed as a guest, no request is sent and
        // wishListedIds stays as it is.
        if (preferences.isLoggedIn) {
            request.customerId = preferences.userId.decodeShopifyId()
            wViewModel.getProductStatus(request)
        } else if (isGuestEnabled) {
            request.uuid = preferences.wishListGuestUUID
            wViewModel.getProductStatusGuest(request)
        }
    }

    internal fun handleWishListProductsStatusResponse(list: ArrayList<AdvancedWishListProductModel>?) {
        mLoader.hide()
        // Merges the reply into wishListedIds. If status or isExist is set, the id is added once;
        // otherwise it is removed, and items without productId are skipped. For example, ["1"]
        // with replies (2, true) and (1, false) becomes ["2"].
        list?.forEach { item ->
            val id = item.productId ?: return@forEach
            if (item.status || item.isExist) {
                if (!wishListedIds.contains(id)) wishListedIds.add(id)
            } else wishListedIds.remove(id)
        }
        // The adapter always receives the whole set, not just the ids that changed.
        productsAdapter.wishListedProducts(wishListedIds)
    }

    internal fun handleWishListsResponse(list: ArrayList<AdvancedWishListModel>?) {
        mLoader.hide()
    }

    internal fun handleAddToWishListResponse(response: AdvancedWishListResponse?) {
        mLoader.hide()
        // Asks for the status again so the added product shows as wish-listed.
        getWishListStatus()
    }

    internal fun handleCreateWishListResponse(response: AdvancedWishListResponse?) {
        mLoader.hide()
    }

    internal fun handleDeleteFromWishListResponse(response: AdvancedWishListResponse?) {
        mLoader.hide()
        // Cleared first so that an id the new status reply no longer mentions does not stay
        // marked.
        wishListedIds.clear()
        getWishListStatus()
    }

    internal fun handleAllWishListProductsGuestResponse(products: AdvancedWishListProducts?) {
        mLoader.hide()
    }

    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.productList)
    }
}
