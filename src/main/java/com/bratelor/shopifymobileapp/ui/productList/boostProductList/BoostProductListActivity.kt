/*
 * Lists one collection's products in a paged grid from a filter route, requested as numbered pages
 * of 20 and appended, with the answer's facets offered as filters. onCreate reads the collection
 * from the intent, builds the adapter and scroll listener, subscribes to three view models and
 * requests page 1. loadMoreProducts raises the page while fewer products are shown than the
 * answer's total. A new sort or filter empties the grid and restarts at page 1, keeping the facets
 * and the user's choices. Quick add and wish-list taps go through product details and the
 * wish-list service.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.convertToCartModel
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.loginScreenIntent
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.wishListGuestUUID
import com.bratelor.shopifymobileapp.commons.utils.Utils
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
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import com.bratelor.shopifymobileapp.databinding.ActivityProductListBinding
import com.bratelor.shopifymobileapp.repository.models.local.ProductModel
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LoginRoutes
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.filter.FilterBottomSheetDialog
import com.bratelor.shopifymobileapp.ui.filter.collectionSort.CollectionSortingDialog
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel
import com.bratelor.shopifymobileapp.ui.productList.adapters.ProductListAdapter
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostFilterOption
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostSearchData
import com.bratelor.shopifymobileapp.ui.filter.BoostFilterType
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BoostProductListActivity : BaseActivity<ActivityProductListBinding>() {

    override val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityProductListBinding.inflate(layoutInflater) }

    private val mViewModel: ProductListViewModel by viewModel()
    private val pViewModel: ProductDetailsViewModel by viewModel()
    private val wViewModel: WishListViewModel by viewModel()
    private val preferences: SharedPreferences by inject()

    var mLanguage: AppLanguage? = BaseApplication.language

    private var collectionHandle: String? = null
    /**
     * The id is preferred over the handle as the query's collection scope.
     */
    private var collectionId: String? = null
    private var mTitle: String? = null

    /**
     * The adapter holds this same list; each change must be followed by its notifyItem call or the
     * grid falls out of step.
     */
    private val productsList = arrayListOf<ProductModel>()
    private lateinit var productsAdapter: ProductListAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    private var scrollListener: ProductScrollListener? = null

    // Paging: Boost pages are numbered from 1; totalProduct tells when the list is complete.
    private var page = 1
    /**
     * Copied from every answer; it is 0 before the first one, so loadMoreProducts asks for nothing
     * until page 1 has arrived.
     */
    private var totalProduct = 0
    /**
     * Worked example: 45 products arrive as pages of 20, 20 and 5; once 45 rows are shown, paging
     * stops.
     */
    private val pageLimit = 20

    // Sorting as chosen in CollectionSortingDialog: Boost takes the global key; null is its default.
    private var sortPosition = 0
    /**
     * Sent as the sort parameter only when set; null sends none and leaves the order to the
     * server.
     */
    private var globalSortKey: String? = null

    // Facets of the last answer, with the values the user has chosen in the filter dialog.
    private var boostFilters = arrayListOf<BoostFilterOption>()

    private var isGuestEnabled = false
    private val showWishList: Boolean by lazy {
        AppFeatures.isWishListEnabled && AppFeatures.displayWishlistOption
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()

        // Guests can wish-list only when the feature is on and the store's general settings are
        // loaded; otherwise a logged-out heart tap opens login.
        if (AppFeatures.isWishListEnabled) {
            BaseApplication.advancedWishListStoreSettings?.general?.let {
                isGuestEnabled = it.isGuestEnabled
            }
        }

        // The intent must be read before the first request builds its scope, and the adapter and
        // observers must exist before the first answer arrives.
        getIntentData()
        setupViews()
        listenToViewModel()
        callProductsAPI()
    }

    private fun getIntentData() {
        collectionHandle = intent.getStringExtra("collectionHandle")
        collectionId = intent.getStringExtra("collectionId")
        mTitle = intent.getStringExtra("title")
        binding.appbar.textViewToolBarTitle.text = mTitle ?: ""
    }

    private fun setupViews() {
        binding.textViewSort.text = mLanguage?.sortScreenHeading ?: "Sort"
        binding.textViewFilter.text = mLanguage?.filterScreenHeading ?: "Filter"

        gridLayoutManager = GridLayoutManager(this, 2)
        binding.rvProducts.layoutManager = gridLayoutManager
        productsAdapter = ProductListAdapter(
            productsList,
            BaseApplication.collectionSettings,
            showWishList,
            QuickAddProductHandler(this),
            ProductSelectionHandler(this),
            ProductWishListHandler(this)
        )
        binding.rvProducts.adapter = productsAdapter
        scrollListener = ProductScrollListener(gridLayoutManager, this)
        binding.rvProducts.addOnScrollListener(scrollListener!!)

        binding.textViewSort.setOnClickListener { onSortClick() }
        binding.textViewFilter.setOnClickListener { onFilterClick() }
        binding.ivGridToggle.setOnClickListener { onGridToggleClick() }
    }

    private fun listenToViewModel() {
        observe(mViewModel.boostProductsResponse, BoostSearchDataHandler(this))
        observe(mViewModel.errorResponse) {
            binding.progressBar.beGone()
            mLoader.hide()
            // A failed page gives its number back so the next scroll asks for it again, and page 1
            // is never lowered; for example, a failure on page 3 returns page to 2.
            if (page > 1) page--
            if (productsList.isEmpty()) {
                // Only an empty grid is replaced by the message, so rows from earlier pages stay
                // after a later page fails.
                binding.tvNoProducts.text = it.message ?: mLanguage?.noDataFound ?: "No products"
                binding.tvNoProducts.beVisible()
            }
        }
        // The only detail request on this screen is the quick add's, so every detail answer goes
        // to showQuickViewDialog.
        observe(pViewModel.productDetailsResponse) {
            mLoader.hide()
            showQuickViewDialog(it)
        }
        observe(pViewModel.productErrorResponse) {
            mLoader.hide()
        }
        observe(wViewModel.wishListsResponse, WishListsResponseHandler(this))
        observe(wViewModel.addToWishListResponse, AddToWishListResponseHandler(this))
        observe(wViewModel.createWishListResponse, CreateWishListResponseHandler(this))
        observe(wViewModel.deleteFromWishListResponse, DeleteFromWishListResponseHandler(this))
        observe(wViewModel.productStatusResponse, WishListProductsStatusHandler(this))
        observe(wViewModel.allWishListProductsGuestResponse, GuestWishListProductsHandler(this))
    }

    /**
     * Asks Boost's filter route for one page of the collection, with the chosen sort and facets.
     */
    private fun callProductsAPI() {
        if (!Utils.checkConnection(this)) {
            binding.tvNoProducts.text = mLanguage?.noInternetConnection ?: "No internet connection"
            if (productsList.isEmpty()) binding.tvNoProducts.beVisible()
            // Offline, the page raised by loadMoreProducts is taken back, so a later scroll
            // requests the same page.
            if (page > 1) page--
            return
        }
        binding.tvNoProducts.beGone()
        binding.progressBar.beVisible()
        // The scope is the collection id when given, else the handle, else the literal 0; page 2,
        // for example, adds &page=2&limit=20.
        val filter = StringBuilder("shop=${BaseApplication.DEV_URL}")
            .append("&collection_scope=${collectionId ?: collectionHandle ?: 0}")
            .append("&page=$page&limit=$pageLimit")
        globalSortKey?.let { filter.append("&sort=$it") }
        // Only selected facet values are sent. A value with a minimum or maximum becomes
        // filterOptionId=min:max with a missing side left blank, so a minimum of 10 alone gives
        // 10:. Any other value becomes a repeated [] parameter holding its key.
        boostFilters.forEach { option ->
            option.data.filter { it.selected }.forEach { value ->
                if (value.minValue != null || value.maxValue != null) {
                    filter.append("&${option.filterOptionId}=${value.minValue ?: ""}:${value.maxValue ?: ""}")
                } else {
                    // Uri.encode escapes characters such as spaces and ampersands, so a key cannot
                    // split the query string; a null key sends an empty value.
                    filter.append("&${option.filterOptionId}[]=${Uri.encode(value.key ?: "")}")
                }
            }
        }
        // The string goes to the view model as it is; the answer returns through
        // boostProductsResponse and failures through errorResponse.
        mViewModel.callBoostProducts(filter.toString())
    }

    fun loadMoreProducts() {
        // Example: 40 shown of 45 raises the page from 2 to 3 and asks again; at 45 of 45 nothing
        // happens.
        if (productsList.size < totalProduct) {
            page++
            callProductsAPI()
        }
    }

    internal fun handleBoostProductsListResponse(response: BoostSearchData?) {
        binding.progressBar.beGone()
        // A null answer sets the total to 0, which stops further paging until a reload.
        totalProduct = response?.totalProduct ?: 0
        // The facets are kept from the first answer, so the user's choices survive paging.
        if (boostFilters.isEmpty()) response?.filter?.options?.let { boostFilters = it }
        // The view model turns the answer's products into the adapter's ProductModel; a null list
        // appends nothing.
        val products = mViewModel.mapProductsForAdapter(response?.products ?: arrayListOf())
        // Worked example: 20 rows shown and 20 new ones give start 20, so rows 20 to 39 are
        // announced as inserted.
        val start = productsList.size
        productsList.addAll(products)
        productsAdapter.notifyItemRangeInserted(start, products.size)
        // Checked after appending, so an empty later page leaves the rows in place and keeps the
        // message hidden.
        if (productsList.isEmpty()) {
            binding.tvNoProducts.text = mLanguage?.noDataFound ?: "No products"
            binding.tvNoProducts.beVisible()
        } else {
            binding.tvNoProducts.beGone()
            // Only the new products are asked about; earlier pages keep their state in
            // wishListedIds.
            getWishListStatus(products)
        }
    }

    /**
     * Starts the list again from the first page, as after a change of sorting or filters.
     */
    private fun reloadProducts() {
        // Page and total go back to their starting values before the request, while boostFilters
        // is kept, so its selections shape the new query.
        page = 1
        totalProduct = 0
        val count = productsList.size
        productsList.clear()
        // The count is taken before clear(), because the removal notice needs it; 40 rows give a
        // removal of 0 to 39.
        productsAdapter.notifyItemRangeRemoved(0, count)
        scrollListener?.setPreviousTotal(0)
        callProductsAPI()
    }

    private fun onSortClick() {
        CollectionSortingDialog.Builder(this)
            .selectedOptionIndex(sortPosition)
            .onOptionSelected { position, _, _, globalKey, _ ->
                sortPosition = position
                globalSortKey = globalKey
                reloadProducts()
            }
            .show()
    }

    private fun onFilterClick() {
        FilterBottomSheetDialog.Builder(this)
            .filterData(BoostFilterType(boostFilters))
            .collectionHandle(collectionHandle)
            .collectionTitle(mTitle)
            .onBoostFilterApply {
                // The dialog returns the facet list with its selections, which replaces the stored
                // one before the reload builds the new query.
                boostFilters = it
                reloadProducts()
            }
            .onFilterClear {
                // Unticks every value in place and reloads, so the next query carries no facet
                // parameters while the facet list itself is kept.
                boostFilters.forEach { option -> option.data.forEach { it.selected = false } }
                reloadProducts()
            }
            .show()
    }

    private fun onGridToggleClick() {
        // Flips between 2 and 1 columns and rebinds every row so each item lays itself out for the
        // new span.
        gridLayoutManager.spanCount = if (gridLayoutManager.spanCount == 2) 1 else 2
        productsAdapter.notifyItemRangeChanged(0, productsList.size)
    }

    internal fun onProductSelected(product: ProductModel) {
        product.id?.let {
            startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
        }
    }

    /**
     * Quick add loads the product first; showQuickViewDialog then adds it or opens its page.
     */
    internal fun onQuickAdd(product: ProductModel) {
        val id = product.id ?: return
        if (!Utils.checkConnection(this)) {
            binding.tvNoProducts.text = mLanguage?.noInternetConnection ?: "No internet connection"
            return
        }
        mLoader.show()
        val query = GraphQLQuery.productDetailsQuery2(id.encodeProductID()).toString()
        pViewModel.getProductDetails(query.toGraphQLBody())
    }

    /**
     * A product with one variant goes straight to the cart; any other opens its detail page,
     * where the variant is chosen.
     */
    internal fun showQuickViewDialog(edge: ShopifyProductEdge?) {
        val node = edge?.node ?: return
        val variants = node.variants?.edges
        // One variant edge means there is nothing to choose; a null or multi-variant list opens
        // the detail page instead.
        if (variants?.size == 1) {
            // A null from convertToCartModel ends the quick add silently; the observer has already
            // hidden the loader.
            val cart = convertToCartModel(node, variants[0].node, 1) ?: return
            // Launched in lifecycleScope, so the add is bound to this activity's lifecycle; the
            // outcome goes to AddProductToCartResultHandler.
            lifecycleScope.launch {
                cartManager.performAddToCart(cart.first, cart.second, AddProductToCartResultHandler(this@BoostProductListActivity))
            }
        } else {
            node.id?.decodeShopifyId()?.let {
                startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
            }
        }
    }

    internal fun onProductWishListed(product: ProductModel, isWishListed: Boolean, position: Int) {
        // Logged-in users act on their customer wish list, guests on the guest list when the store
        // allows it, and anyone else goes to login.
        if (preferences.isLoggedIn) {
            mLoader.show()
            val body = AddProductToWishList().apply {
                productId = product.id
                variantId = product.variantId
                customerId = preferences.userId.decodeShopifyId()
                shop = BaseApplication.DEV_URL
            }
            if (isWishListed) {
                body.wishListIds = arrayListOf()
                wViewModel.removeProductFromWishList(body)
            } else wViewModel.addProductToWishList(body)
        } else if (isGuestEnabled) {
            mLoader.show()
            val body = AddProductToWishListGuest().apply {
                productId = product.id
                variantId = product.variantId
                uuid = preferences.wishListGuestUUID
                shop = BaseApplication.DEV_URL
            }
            if (isWishListed) wViewModel.removeProductFromWishListGuest(body)
            else wViewModel.addProductToWishListGuest(body)
        } else {
            startActivity(loginScreenIntent(LoginRoutes.OnResultRoute))
        }
    }

    /**
     * Asks the wish-list service which of the given products are wish-listed.
     */
    private fun getWishListStatus(products: List<ProductModel>) {
        // Nothing is asked when the hearts are hidden or the list is empty, such as after an empty
        // page.
        if (!showWishList || products.isEmpty()) return
        val request = AdvancedWishListProductStatus().apply {
            shop = BaseApplication.DEV_URL
            ids = ArrayList(products.map { AdvancedWishListProductDetails(it.id, it.variantId) })
        }
        // Logged-in status is looked up by customer id and guest status by the stored guest UUID;
        // with neither, nothing is requested.
        if (preferences.isLoggedIn) {
            request.customerId = preferences.userId.decodeShopifyId()
            wViewModel.getProductStatus(request)
        } else if (isGuestEnabled) {
            request.uuid = preferences.wishListGuestUUID
            wViewModel.getProductStatusGuest(request)
        }
    }

    private val wishListedIds = arrayListOf<String>()

    internal fun handleWishListProductsStatusResponse(list: ArrayList<AdvancedWishListProductModel>?) {
        mLoader.hide()
        list?.forEach { item ->
            val id = item.productId ?: return@forEach
            // Either flag counts as wish-listed. An id is added once and removed when both flags
            // are false, and products missing from the answer keep their state.
            if (item.status || item.isExist) {
                if (!wishListedIds.contains(id)) wishListedIds.add(id)
            } else wishListedIds.remove(id)
        }
        productsAdapter.wishListedProducts(wishListedIds)
    }

    internal fun handleWishListsResponse(list: ArrayList<AdvancedWishListModel>?) {
        mLoader.hide()
    }

    internal fun handleAddToWishListResponse(response: AdvancedWishListResponse?) {
        mLoader.hide()
        // Asks again about every loaded product, not just the tapped one, so all the hearts
        // reflect the server.
        getWishListStatus(productsList)
    }

    internal fun handleCreateWishListResponse(response: AdvancedWishListResponse?) {
        mLoader.hide()
    }

    internal fun handleDeleteFromWishListResponse(response: AdvancedWishListResponse?) {
        mLoader.hide()
        // Cleared first so the removed product drops out; the status answer rebuilds the set for
        // all loaded products.
        wishListedIds.clear()
        getWishListStatus(productsList)
    }

    internal fun handleGuestWishListProductsResponse(products: AdvancedWishListProducts?) {
        mLoader.hide()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        val searchMenu = menu.findItem(R.id.search)
        val cartMenu = menu.findItem(R.id.cart)
        BaseApplication.header?.search?.let { searchMenu?.isVisible = it }
        BaseApplication.header?.cart?.let { cartMenu?.isVisible = it }

        // Items with an action view do not send their clicks to onOptionsItemSelected, so each
        // inner layout forwards them by hand.
        searchMenu?.actionView?.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
            ?.setOnClickListener { onOptionsItemSelected(searchMenu) }
        cartMenu?.actionView?.let { cartView ->
            cartView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
                ?.setOnClickListener { onOptionsItemSelected(cartMenu) }
            val menuBadge = cartView.findViewById<TextView>(R.id.menu_badge)
            database.quantityCount.observe(this, CartMenuBadgeUpdater(menuBadge))
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
            R.id.search -> Utils.startNewActivity(this, Intent(this, SearchActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.productList)
    }
}
