/*
 * Lists one collection's products in a paged grid, fetched with Storefront GraphQL queries and
 * appended as each page arrives. onCreate reads the collection from the intent, builds the adapter
 * and scroll listener, subscribes to three view models and requests the first page.
 * loadMoreProducts asks for the next page while the last answer reported more, and each answer
 * moves the cursor to the last product shown. A new sort empties the grid and restarts from a null
 * cursor. Quick add fetches details first, and wish-list taps go to the logged-in or guest
 * service, after which the wish-listed ids are fetched again.
 */
package com.bratelor.shopifymobileapp.ui.productList

import android.content.Intent
import android.content.SharedPreferences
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
import com.bratelor.shopifymobileapp.repository.models.local.ShopifyProductsResponse
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LoginRoutes
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.filter.FilterBottomSheetDialog
import com.bratelor.shopifymobileapp.ui.filter.FilterName
import com.bratelor.shopifymobileapp.ui.filter.HulkFilterType
import com.bratelor.shopifymobileapp.ui.filter.collectionSort.CollectionSortingDialog
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import com.bratelor.shopifymobileapp.ui.productList.adapters.ProductListAdapter
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import com.shopify.buy3.Storefront
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProductListActivity : BaseActivity<ActivityProductListBinding>() {

    override val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityProductListBinding.inflate(layoutInflater) }

    private val mViewModel: ProductListViewModel by viewModel()
    private val pViewModel: ProductDetailsViewModel by viewModel()
    private val wViewModel: WishListViewModel by viewModel()
    private val preferences: SharedPreferences by inject()

    /**
     * Read once when the activity object is created; a language set on BaseApplication afterwards
     * does not reach this screen.
     */
    var mLanguage: AppLanguage? = BaseApplication.language

    private var collectionHandle: String? = null
    private var collectionId: String? = null
    private var mTitle: String? = null

    /**
     * The adapter holds this same list, so every change to it must be followed by the matching
     * notifyItem call or the RecyclerView falls out of step with the data.
     */
    private val productsList = arrayListOf<ProductModel>()
    private lateinit var productsAdapter: ProductListAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    private var scrollListener: ProductListScrollListener? = null

    // Paging: the cursor of the last product shown, and whether the server has more.
    private var cursor: String? = null
    private var hasNextPage = false

    // Sorting as chosen in CollectionSortingDialog; the first row (Featured) is the default.
    private var sortPosition = 0
    /**
     * MANUAL with reverse false is the collection's own hand-set order, the state that matches
     * sortPosition 0.
     */
    private var sortKey: Storefront.ProductCollectionSortKeys = Storefront.ProductCollectionSortKeys.MANUAL
    private var reverse = false

    // Tag filters offered through the Hulk filter dialog; empty hides the filter button.
    private val hulkFilters = arrayListOf<FilterName>()

    private var isGuestEnabled = false
    private val showWishList: Boolean by lazy {
        AppFeatures.isWishListEnabled && AppFeatures.displayWishlistOption
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()

        // Guest wish-listing counts only when the feature is on and the store's general settings
        // are loaded; otherwise isGuestEnabled stays false and a logged-out heart tap opens the
        // login screen.
        if (AppFeatures.isWishListEnabled) {
            BaseApplication.advancedWishListStoreSettings?.general?.let {
                isGuestEnabled = it.isGuestEnabled
            }
        }

        // The order matters: the handle must be read before callProductsAPI, which gives up
        // without one, and the adapter and observers must exist before the first answer can
        // arrive.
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
        if (hulkFilters.isEmpty()) binding.textViewFilter.beGone()

        gridLayoutManager = GridLayoutManager(this, 2)
        binding.rvProducts.layoutManager = gridLayoutManager
        productsAdapter = ProductListAdapter(
            productsList,
            BaseApplication.collectionSettings,
            showWishList,
            ProductModelQuickAddReference(this)::invoke,
            ProductSelectedReference(this)::invoke,
            ProductWishListedReference(this)::invoke
        )
        binding.rvProducts.adapter = productsAdapter
        scrollListener = ProductListScrollListener(gridLayoutManager, this)
        binding.rvProducts.addOnScrollListener(scrollListener!!)

        binding.textViewSort.setOnClickListener { onSortClick() }
        binding.textViewFilter.setOnClickListener { onFilterClick() }
        binding.ivGridToggle.setOnClickListener { onGridToggleClick() }
    }

    private fun listenToViewModel() {
        observe(mViewModel.getProductsResponse(), ShopifyProductsResponseReference(this)::invoke)
        // An error hides both loaders, but its message replaces the grid only when nothing has
        // loaded yet, so a failed later page keeps the rows already shown.
        observe(mViewModel.errorResponse) {
            binding.progressBar.beGone()
            mLoader.hide()
            if (productsList.isEmpty()) {
                binding.tvNoProducts.text = it.message ?: mLanguage?.noDataFound ?: "No products"
                binding.tvNoProducts.beVisible()
            }
        }
        // The only detail request made on this screen is the quick add's, so every detail answer
        // goes to showQuickViewDialog.
        observe(pViewModel.productDetailsResponse) {
            mLoader.hide()
            showQuickViewDialog(it)
        }
        observe(pViewModel.productErrorResponse) {
            mLoader.hide()
        }
        observe(wViewModel.wishListsResponse, WishListsResponseReference(this)::invoke)
        observe(wViewModel.addToWishListResponse, AddToWishListResponseReference(this)::invoke)
        observe(wViewModel.createWishListResponse, CreateWishListResponseReference(this)::invoke)
        observe(wViewModel.deleteFromWishListResponse, DeleteFromWishListResponseReference(this)::invoke)
        observe(wViewModel.productStatusResponse, WishListProductsStatusReference(this)::invoke)
        observe(wViewModel.allWishListProductsGuestResponse, AllWishListProductsGuestReference(this)::invoke)
    }

    /**
     * Asks for the page after the current cursor; with no cursor this is the first page.
     */
    private fun callProductsAPI() {
        val handle = collectionHandle ?: return
        // Offline, the message is set but made visible only over an empty grid; cursor and
        // hasNextPage are untouched, so a later call asks for the same page.
        if (!Utils.checkConnection(this)) {
            binding.tvNoProducts.text = mLanguage?.noInternetConnection ?: "No internet connection"
            if (productsList.isEmpty()) binding.tvNoProducts.beVisible()
            return
        }
        binding.tvNoProducts.beGone()
        binding.progressBar.beVisible()
        // A null cursor asks for the first page, any other cursor for the page after that product;
        // the query text is wrapped as a GraphQL request body.
        val query = GraphQLQuery.productListQuery(sortKey, reverse, handle, cursor).toString()
        mViewModel.getProducts(query.toGraphQLBody())
    }

    fun loadMoreProducts() {
        // hasNextPage is false before the first answer and right after a reload, so scrolling asks
        // for nothing until an answer reports more.
        if (hasNextPage) callProductsAPI()
    }

    internal fun handleShopifyProductsListResponse(response: ShopifyProductsResponse) {
        binding.progressBar.beGone()
        hasNextPage = response.hasNextPage
        // Worked example: with 20 rows shown and an answer of 20 more, start is 20, rows 20 to 39
        // are announced as inserted and the cursor becomes row 39's.
        val start = productsList.size
        productsList.addAll(response.products)
        cursor = productsList.lastOrNull()?.cursor
        productsAdapter.notifyItemRangeInserted(start, response.products.size)
        // Checked after appending, so an empty later page leaves the rows in place and the message
        // hidden.
        if (productsList.isEmpty()) {
            binding.tvNoProducts.text = mLanguage?.noDataFound ?: "No products"
            binding.tvNoProducts.beVisible()
        } else {
            binding.tvNoProducts.beGone()
            // Only the new page is asked about; products from earlier pages keep their state in
            // wishListedIds.
            getWishListStatus(response.products)
        }
    }

    /**
     * Starts the list again from the first page, as after a change of sorting.
     */
    private fun reloadProducts() {
        // Paging state is cleared before the request, so the first answer after a new sort begins
        // a fresh list instead of being appended to the old one.
        cursor = null
        hasNextPage = false
        val count = productsList.size
        productsList.clear()
        // The count is taken before clear(), because the removal notice needs to know how many
        // rows went away; for example, 40 rows give a removal of 0 to 39.
        productsAdapter.notifyItemRangeRemoved(0, count)
        scrollListener?.setPreviousTotal(0)
        callProductsAPI()
    }

    private fun onSortClick() {
        CollectionSortingDialog.Builder(this)
            .selectedOptionIndex(sortPosition)
            .onOptionSelected { position, isSort, key, _, _ ->
                sortPosition = position
                sortKey = key
                reverse = isSort
                reloadProducts()
            }
            .show()
    }

    private fun onFilterClick() {
        FilterBottomSheetDialog.Builder(this)
            .filterData(HulkFilterType(hulkFilters))
            .collectionHandle(collectionHandle)
            .collectionTitle(mTitle)
            .onHulkFilterApply { keys ->
                if (keys.isNotEmpty()) {
                    startActivity(
                        Intent(this, FilteredProductListActivity::class.java)
                            .putExtra("collectionHandle", collectionHandle)
                            .putExtra("filteredKeys", keys)
                            .putExtra("title", mTitle)
                    )
                }
            }
            .onFilterClear {
                // Unticks every tag in place so the next filter dialog opens clear; the grid is
                // not reloaded because filtered results are shown on another screen.
                hulkFilters.forEach { f -> f.tagList.forEach { it.isChecked = false } }
            }
            .show()
    }

    private fun onGridToggleClick() {
        // Flips between 2 and 1 columns, then rebinds every row so each item can lay itself out
        // for the new span.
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
        // Offline, only the message text changes; the view stays hidden unless it was already
        // showing.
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
        // Exactly one variant edge means there is nothing to choose; a null or multi-variant list
        // falls through to the detail page.
        if (variants?.size == 1) {
            // A null result from convertToCartModel ends the quick add with nothing shown, since
            // the observer has already hidden the loader.
            val cart = convertToCartModel(node, variants[0].node, 1) ?: return
            // Launched in lifecycleScope, so the add-to-cart work is tied to this activity's
            // lifecycle; its outcome goes to ProductListAddToCartCallback.
            lifecycleScope.launch {
                cartManager.performAddToCart(cart.first, cart.second, ProductListAddToCartCallback(this@ProductListActivity))
            }
        } else {
            // The GraphQL id is decoded with decodeShopifyId and encoded again, giving the same
            // ProductKey form as onProductSelected.
            node.id?.decodeShopifyId()?.let {
                startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
            }
        }
    }

    internal fun onProductWishListed(product: ProductModel, isWishListed: Boolean, position: Int) {
        // Logged-in users act on their customer wish list, guests on the guest one when the store
        // allows it, and anyone else is sent to login.
        if (preferences.isLoggedIn) {
            // The add or delete observer hides the loader again; the hearts change only after the
            // status is fetched again.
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
        // Nothing is asked when the hearts are hidden or the list is empty, for example after an
        // empty page.
        if (!showWishList || products.isEmpty()) return
        val request = AdvancedWishListProductStatus().apply {
            shop = BaseApplication.DEV_URL
            ids = ArrayList(products.map { AdvancedWishListProductDetails(it.id, it.variantId) })
        }
        // Logged-in status is looked up by customer id and guest status by the stored guest UUID;
        // with neither, no request is made and no heart is filled.
        if (preferences.isLoggedIn) {
            request.customerId = preferences.userId.decodeShopifyId()
            wViewModel.getProductStatus(request)
        } else if (isGuestEnabled) {
            request.uuid = preferences.wishListGuestUUID
            wViewModel.getProductStatusGuest(request)
        }
    }

    /**
     * Grows across pages; the adapter receives this same list instance after every status answer.
     */
    private val wishListedIds = arrayListOf<String>()

    internal fun handleWishListProductsStatusResponse(list: ArrayList<AdvancedWishListProductModel>?) {
        mLoader.hide()
        list?.forEach { item ->
            val id = item.productId ?: return@forEach
            // Either flag counts as wish-listed. An id is added once and removed when both flags
            // are false, while products missing from the answer keep their previous state.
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
        // Cleared first so the removed product drops out; the status answer then rebuilds the set
        // for all loaded products.
        wishListedIds.clear()
        getWishListStatus(productsList)
    }

    internal fun handleAllWishListProductsGuestResponse(products: AdvancedWishListProducts?) {
        mLoader.hide()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        val searchMenu = menu.findItem(R.id.search)
        val cartMenu = menu.findItem(R.id.cart)
        BaseApplication.header?.search?.let { searchMenu?.isVisible = it }
        BaseApplication.header?.cart?.let { cartMenu?.isVisible = it }

        // Items with an action view do not route their clicks to onOptionsItemSelected, so the
        // layout inside each one forwards them by hand.
        searchMenu?.actionView?.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
            ?.setOnClickListener { onOptionsItemSelected(searchMenu) }
        cartMenu?.actionView?.let { cartView ->
            cartView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
                ?.setOnClickListener { onOptionsItemSelected(cartMenu) }
            val menuBadge = cartView.findViewById<TextView>(R.id.menu_badge)
            // The badge follows the cart quantity held in the local database, observed against
            // this activity's lifecycle.
            database.quantityCount.observe(this, CartBadgeUpdater(menuBadge))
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
