/*
 * Runs the store's main screen: a bottom navigation whose tabs swap fragments inside one
 * container, a side drawer built from the configured side menu, and a toolbar with search and cart
 * icons. Tab changes go through the shared fragmentChangeLiveData. Callers post a position (1 to 5
 * for the built-in tabs, 6 and up for custom pages). The observer set up in fragmentChangeObserve
 * maps that position to a fragment, shows it through replaceFragment and resets the value to null.
 * When a screen is not part of the bottom menu (menuList), the same request starts that screen's
 * own activity instead. onCreate also starts the store feature fetches, each of which clears its
 * AppFeatures flag when it throws, checks the customer token and cleans free gifts out of the
 * cart.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beInVisible
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.checkAccessTokenExpiryTime
import com.bratelor.shopifymobileapp.commons.extensions.clear
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.accessToken
import com.bratelor.shopifymobileapp.commons.extensions.getCurrentAppVersion
import com.bratelor.shopifymobileapp.commons.extensions.expireAt
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.giftMotivator
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.loginScreenIntent
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.startProductListScreen
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkBottomNavigation
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppBottomMenuItem
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppButton
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppDomain
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppHeader
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSideMenu
import com.bratelor.shopifymobileapp.databinding.ActivityDashboardBinding
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LoginRoutes
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.account.AccountActivity
import com.bratelor.shopifymobileapp.ui.account.AccountFragment
import com.bratelor.shopifymobileapp.ui.blogList.BlogListActivity
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.categories.CategoriesActivity
import com.bratelor.shopifymobileapp.ui.categories.CategoriesFragment
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData
import com.bratelor.shopifymobileapp.ui.customPage.CustomPageActivity
import com.bratelor.shopifymobileapp.ui.customPage.CustomPageFragment
import com.bratelor.shopifymobileapp.ui.dashboard.adapters.DrawerAdapter
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment
import com.bratelor.shopifymobileapp.ui.dashboard.wishlist.AdvancedWishListsFragment
import com.bratelor.shopifymobileapp.ui.dashboard.wishlist.WishListFragment
import com.bratelor.shopifymobileapp.ui.home.HomeActivity
import com.bratelor.shopifymobileapp.ui.home.HomeFragment
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationHistoryActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.storeUrl.StoreUrlActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.bratelor.shopifymobileapp.ui.wishlist.AdvancedWishListsActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale

/**
 * Delegating to MainScope gives the bare launch calls a main-thread scope that onDestroy cancels.
 * Only deleteFreeGiftsFromCart uses it. The feature fetches build their own CoroutineScope, so
 * cancel() does not stop them.
 */
class DashboardActivity : BaseActivity<ActivityDashboardBinding>(), CoroutineScope by MainScope() {

    /**
     * Tab positions double as the item ids of the bottom navigation menu, since
     * findItem(fragmentPos) looks the checked item up by them. Custom pages take positions from 6
     * upward.
     */
    companion object {
        const val MENU_HOME = 1
        const val MENU_CATEGORIES = 2
        const val MENU_WISH_LIST = 3
        const val MENU_CART = 4
        const val MENU_ACCOUNT = 5
    }

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so binding must only be first touched from
     * one thread.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityDashboardBinding.inflate(layoutInflater) }
    private val orderTrackerViewModel by viewModel<OrderTrackerViewModel>()
    /**
     * Shared holder whose fragment value carries the requested tab position. Writing to it is how
     * most methods here switch tabs, and the observer sets it back to null after each switch.
     */
    private val fragmentChangeLiveData: UtilLiveData by inject()
    private val mViewModel by viewModel<DashboardViewModel>()
    private val preferences: SharedPreferences by inject()
    private var drawerAdapter: DrawerAdapter? = null
    /**
     * These four are read from BaseApplication once, when the activity is constructed. A later
     * reassignment in BaseApplication is not seen by this instance.
     */
    private var mHeader: AppHeader? = BaseApplication.header
    private var appDomain: AppDomain? = BaseApplication.appDomain
    private var mSideMenu: AppSideMenu? = BaseApplication.sideMenu
    private var mAppButton: AppButton? = BaseApplication.appButton
    private var searchMenu: MenuItem? = null
    private var cartMenu: MenuItem? = null
    internal var bottomNavigation: HulkBottomNavigation? = null
    /**
     * -1 until a tab or custom page has been requested. After that it holds the last requested
     * position.
     */
    private var fragmentPos = -1
    /**
     * Filled by the bottom navigation's initialization callback. An entry such as "cart" or a
     * custom page name means that screen is a tab. Without one, the load methods start the
     * screen's own activity.
     */
    var menuList: ArrayList<String> = arrayListOf()
    /**
     * The header's cart icon setting, worked out in onCreateOptionsMenu. It is restored on every
     * tab except the cart tab, which hides the toolbar cart icon.
     */
    private var isCartVisible = false
    /**
     * Set to true only when setupDrawerData finds an enabled side menu item. The menu icon and
     * back handling check it before touching the drawer.
     */
    private var isDrawerEnabled = false
    /**
     * The fragment currently shown in the container. replaceFragment hides it before showing the
     * next one and then replaces it.
     */
    private var previousFragment: Fragment? = null
    /**
     * Read only when the wish list is not a tab, to pick between the login screen and
     * WishListActivity. This class never assigns it.
     */
    var isGuestEnabled = false
    /**
     * Enabled side menu items after setupDrawerData's filtering. setupSidebar narrows them again
     * before building the adapter.
     */
    var sideMenus = arrayListOf<AppBottomMenuItem>()
    /**
     * Chooses AdvancedWishListsActivity over WishListActivity for a logged-in customer when the
     * wish list is not a tab. loadWishListFragment reads the store setting instead.
     */
    var hasMultipleWishList = false

    /**
     * Getting store advanced wishlist store settings
     */
    private fun getAdvancedWishListSettings() {
        // Needs a connection and the wish list flag. The call runs on its own IO scope, and the
        // handler keeps a reference to this activity.
        if (Utils.checkConnection(this)) {
            if (AppFeatures.isWishListEnabled) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        mViewModel.getAdvancedWishListSettings(
                            BaseApplication.DEV_URL,
                            AdvancedWishListSettingsHandler(this@DashboardActivity)
                        )
                    } catch (e: Exception) {
                        // A failing fetch turns the wish list off in the global AppFeatures.
                        // setupDrawerData has already run in onCreate, so only later reads see the
                        // change.
                        AppFeatures.isWishListEnabled = false
                    }

                }
            }
        }
    }

    private fun getHulkReviewsSettings() {
        // Same pattern as the wish list fetch. It needs a connection and the flag, runs on its own
        // IO scope, and clears isHulkReviewEnable if the call throws.
        if (Utils.checkConnection(this)) {
            if (AppFeatures.isHulkReviewEnable) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        mViewModel.getHulkReviewsSettings()
                    } catch (e: Exception) {
                        AppFeatures.isHulkReviewEnable = false
                    }

                }
            }
        }
    }

    /**
     * Getting order status Tracker settings
     */
    private fun getOrderStatusSettings() {
        if (Utils.checkConnection(this)) {
            // Also requires an order tracker key. This fetch runs on a Main scope, not IO. The
            // view model can still disable OST later through disableOST, which listenToViewModel
            // observes.
            if (AppFeatures.isOSTEnabled && AppFeatures.orderTrackerKey != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        orderTrackerViewModel.getOSTSettings()
                    } catch (e: Exception) {
                        AppFeatures.isOSTEnabled = false
                    }
                }
            }
        }
    }

    private fun getRechargeSellingPlans() {
        if (Utils.checkConnection(this)) {
            // A thrown call switches recharge off in AppFeatures. It is never retried in this
            // activity.
            if (AppFeatures.isRechargeEnabled) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        mViewModel.getRechargeSellingPlans()
                    } catch (e: Exception) {
                        AppFeatures.isRechargeEnabled = false
                    }
                }
            }
        }
    }

    /**
     * Getting reorder master settings
     */
    private fun getReorderMasterSettings() {
        if (Utils.checkConnection(this)) {
            // Shares the order tracker key requirement with the OST fetch. A thrown call disables
            // reorder only and leaves OST on.
            if (AppFeatures.isReorderEnabled && AppFeatures.orderTrackerKey != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        orderTrackerViewModel.getReorderMasterSettings()
                    } catch (e: Exception) {
                        AppFeatures.isReorderEnabled = false
                    }
                }
            }
        }
    }

    private fun getRestockMasterAppSettings() {
        // Unlike the other fetches, this one has no connection check and no catch. initSettings
        // calls it only when the restock flag is on.
        CoroutineScope(Dispatchers.Main).launch {
            mViewModel.getRestockMasterAppSettings()
        }
    }

    /**
     * handling all api errors here
     * @param e1 Throwable
     */
    fun handleAPIError(e1: Throwable?) {
        mLoader.hide()
        val message = e1?.message
        // A null or empty message shows nothing, but the loader has already been hidden either
        // way.
        if (!message.isNullOrEmpty()) {
            val snackbar = Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_SHORT)
            // The snackbar text takes the configured sub-heading font, resolved against Dataset's
            // font location.
            snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.getFontLocation())
            snackbar.show()
        }
    }

    private fun loadCustomPage(index: Int) {
        // Turns a position back into a custom page name. Positions start at 6, so 7 selects the
        // second key of customPages. A position past the last page makes elementAt throw.
        BaseApplication.customPages?.keys?.elementAt(index - 6)?.let {
            replaceFragment(CustomPageFragment.newInstance(it))
        }

    }

    private fun showInAppReviewDialog() {
        when {
            // The view model decides from preferences whether to ask. The Play review API first
            // requests a ReviewInfo and only launches the flow if that request succeeds. A failed
            // request is dropped without any message.
            mViewModel.shouldDisplayInAppReview(preferences) -> {
                val manager = ReviewManagerFactory.create(applicationContext ?: this)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // We got the ReviewInfo object
                        val reviewInfo = task.result
                        val flow = manager.launchReviewFlow(this, reviewInfo)
                        flow.addOnCompleteListener {
                            // Nothing to do once the review flow has finished
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_cart, menu)
        searchMenu = menu.findItem(R.id.search)
        cartMenu = menu.findItem(R.id.cart)
        // With no search flag in the header, the search icon keeps its inflated visibility.
        mHeader?.search?.let {
            searchMenu?.isVisible = it
        }
        // Cart visibility follows the header's cart flag. The exception is a cart linked to a
        // custom page missing from customPages, which is always hidden. With no cart flag,
        // isCartVisible stays false and the icon keeps its inflated default.
        mHeader?.cart?.apply {
            if (mHeader?.cartLinkIsCustomPage == true) {
                if (BaseApplication.customPages?.get(mHeader?.cartLinkType) == null) {
                    isCartVisible = false
                    cartMenu?.isVisible = false
                } else {
                    isCartVisible = this
                    cartMenu?.isVisible = this
                }
            } else {
                isCartVisible = this
                cartMenu?.isVisible = this
            }
        }
        searchMenu?.icon?.let {
            // mutate() gives this icon its own drawable state, so the black tint doesn't spread to
            // other users of the same drawable. API 29 and up use BlendModeColorFilter; older
            // versions use the PorterDuff overload.
            it.mutate()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.colorFilter = BlendModeColorFilter(ContextCompat.getColor(this, R.color.colorBlack), BlendMode.SRC_ATOP)
            } else {
                it.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), PorterDuff.Mode.SRC_ATOP)
            }
        }
        //Menu Custom Item
        val coordinatorLayout = searchMenu?.actionView as CoordinatorLayout
        // Search and cart use custom action views. Their clickable containers are wired at the end
        // to forward clicks to onOptionsItemSelected, because the action view takes the touch
        // instead of the menu item.
        val menuSearchLayout = coordinatorLayout.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val imageViewSearchMenu = coordinatorLayout.findViewById<ImageView>(R.id.menu_search_icon)
        imageViewSearchMenu.loadImage(mHeader?.searchIcon?.src, R.drawable.ic_search_new)

        //Cart
        val constraintLayout = cartMenu?.actionView as ConstraintLayout
        val cartContainer = constraintLayout.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val cartBadge = constraintLayout.findViewById<View>(R.id.menu_badge) as TextView
        val cartIconImage = constraintLayout.findViewById<ImageView>(R.id.menu_cart_icon)
        cartIconImage.loadImage(mHeader?.cartIcon?.src, R.drawable.ic_cart_new)
        // The badge text and background follow the app button colors. bgColor must be a string
        // Color.parseColor accepts, otherwise it throws IllegalArgumentException.
        cartBadge.textColor(mAppButton?.textColor)
        cartBadge.background?.let {
            mAppButton?.bgColor?.let { bgColor ->
                it.mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.colorFilter = BlendModeColorFilter(Color.parseColor(bgColor), BlendMode.SRC_ATOP)
                } else {
                    it.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }

        // The badge tracks the cart quantity from the database while this activity is alive.
        database.quantityCount.observe(this) {
            cartBadge.text = it.toString()
        }
        // Forwarding to onOptionsItemSelected keeps the custom views on the same search and cart
        // handling as a normal menu click.
        cartContainer.setOnClickListener {
            cartMenu?.let { onOptionsItemSelected(it) }
        }
        menuSearchLayout.setOnClickListener {
            searchMenu?.let { onOptionsItemSelected(it) }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * If the page is a bottom tab, its position is its index among the customPages keys plus 6.
     * With keys [sale, about], "about" becomes 7. That position is posted and checked in the
     * bottom bar, and the observer turns 7 back into "about" through loadCustomPage(Int). Pages
     * that are not tabs open in CustomPageActivity, with the name as the page_name extra.
     */
    private fun loadCustomPage(parent: String) {
        if (menuList.contains(parent)) {
            BaseApplication.customPages?.keys?.let {
                fragmentPos = it.indexOf(parent) + 6
                fragmentChangeLiveData.fragment.value = fragmentPos
                cartMenu?.isVisible = isCartVisible
                val itm = binding.bottomNavigationView.menu.findItem(fragmentPos)
                itm?.isChecked = true
            }
        } else {
            val intent = Intent(this, CustomPageActivity::class.java)
            intent.putExtra("page_name", parent)
            startActivity(intent)
        }
    }

    private fun checkForCustomerAccessTokenExpiration() {
        // Only for a logged-in customer. When the stored expiry fails checkAccessTokenExpiryTime,
        // the view model renews the token with a GraphQL body built from the stored token, and it
        // is handed the preferences as editPreferences.
        if (preferences.isLoggedIn) {
            if (preferences.expireAt.checkAccessTokenExpiryTime()) {
                Timber.d("Customer token is fine")
            } else {
                mViewModel.refreshCustomerAccessToken(customerAccessTokenQuery = GraphQLQuery.renewToken(preferences.accessToken).toString().toGraphQLBody(), editPreferences = preferences)
            }
        }
    }

    private fun clearStoreDetails() {
        // Wipes the local cart database and every stored preference, login included. Currency
        // conversion goes back to a neutral rate of 1.0 with no ISO code or flag.
        database.deleteAll()
        preferences.clear()
        currencyUtils.currencyRate = 1.0
        currencyUtils.currencyISO = null
        currencyUtils.currencyFlag = null
    }

    private fun deleteFreeGiftsFromCart() {
        // The gift motivator config is serialized to JSON and compared with the copy in
        // preferences. Only when it differs is the new copy stored and the cart cleaned. Cleaning
        // drops the freeGift link from each product that has one and deletes products that are
        // themselves free gifts. Both passes work on the same list read once from the database.
        launch {
            val items = BaseApplication.giftMotivator
            val newStoredData = Gson().toJson(items)
            if (newStoredData == preferences.giftMotivator) return@launch
            preferences.giftMotivator = newStoredData
            val cartProducts = database.allProductsFromCart
            cartProducts.filter { it.freeGift != null }.forEach {
                it.freeGift = null
                database.updateCart(it)
            }
            cartProducts.filter { it.isFreeGift }.forEach {
                database.deleteProduct(it)
            }
        }
    }

    private fun disableSideMenu() {
        // Hides the menu icon and locks the drawer closed, so a swipe can't open it either.
        binding.appbar.imageLeftMenu.beGone()
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun fragmentChangeObserve() {
        // Every position posted to fragmentChangeLiveData ends up here. 1 to 5 pick the built-in
        // fragments, and any other value is treated as a custom page position. Resetting to null
        // afterwards means the value is acted on once. The null check then ignores that reset when
        // it comes back through this observer.
        fragmentChangeLiveData.fragment.observe(this) { fragment ->
            if (fragment != null) {
                fragmentPos = fragment
                when (fragment) {
                    MENU_HOME -> replaceFragment(HomeFragment.newInstance())
                    MENU_CATEGORIES -> replaceFragment(CategoriesFragment.newInstance())
                    MENU_WISH_LIST -> loadWishListFragment()
                    MENU_CART -> replaceFragment(CartFragment.newInstance())
                    MENU_ACCOUNT -> replaceFragment(AccountFragment.newInstance())
                    else -> {
                        loadCustomPage(fragment)
                    }
                }
                fragmentChangeLiveData.fragment.value = null
            }
        }

    }

    private fun getIntentData() {
        // Routes the launch intent to a tab or a screen. The "from" values select a tab when it is
        // in menuList and otherwise start the matching activity. Branches are checked in order and
        // only the first match runs, so an intent with both a "from" value and a ProductKey goes
        // by "from". While onCreate runs, cartMenu is still null until the options menu is
        // created, so the cartMenu?.isVisible lines may do nothing then.
        if (intent.extras != null) {
            if (intent.getStringExtra("from") == "cartActivity") {
                if (menuList.contains("categories")) {
                    fragmentPos = MENU_CATEGORIES
                    fragmentChangeLiveData.fragment.value = fragmentPos
                    binding.bottomNavigationView.menu.findItem(
                        fragmentPos
                    ).isChecked =
                        true
                    cartMenu?.isVisible = isCartVisible
                } else {
                    Utils.startNewActivity(this, Intent(this, CategoriesActivity::class.java))
                }
            } else if (intent.getStringExtra("from") == "Thank you page") {
                if (menuList.contains("categories")) {
                    fragmentPos = MENU_CATEGORIES
                    fragmentChangeLiveData.fragment.value = fragmentPos
                    binding.bottomNavigationView.menu.findItem(
                        fragmentPos
                    ).isChecked =
                        true
                    cartMenu?.isVisible = isCartVisible
                } else {
                    Utils.startNewActivity(this, Intent(this, CategoriesActivity::class.java))
                }
                // Only arrival from the thank-you page may ask for an in-app review, and the
                // categories screen is chosen first.
                showInAppReviewDialog()
            } else if (intent.getStringExtra("from") == "WishList") {
                if (menuList.contains("wishlist")) {
                    fragmentPos = MENU_WISH_LIST
                    fragmentChangeLiveData.fragment.value = fragmentPos
                    binding.bottomNavigationView.menu.findItem(
                        fragmentPos
                    ).isChecked =
                        true
                    cartMenu?.isVisible = isCartVisible
                } else {
                    // The wish list is not a tab here. A logged-in customer gets the advanced or
                    // the single list by hasMultipleWishList. A guest is sent to login unless
                    // guests are allowed.
                    val intent = if (preferences.isLoggedIn) {
                        if (hasMultipleWishList) {
                            Intent(this, AdvancedWishListsActivity::class.java)
                        } else {
                            Intent(
                                this, WishListActivity::class.java
                            )
                        }
                    } else if (!isGuestEnabled) {
                        loginScreenIntent(LoginRoutes.OnResultRoute)
                    } else {
                        Intent(this, WishListActivity::class.java)
                    }
                    startActivity(intent)
                }
            } else if (intent.getStringExtra("from") == "Account") {
                if (menuList.contains("account")) {
                    fragmentPos = MENU_ACCOUNT
                    fragmentChangeLiveData.fragment.value = fragmentPos
                    binding.bottomNavigationView.menu.findItem(
                        fragmentPos
                    ).isChecked =
                        true
                    cartMenu?.isVisible = isCartVisible
                } else {
                    Utils.startNewActivity(this, Intent(this, AccountActivity::class.java))
                }
            } else if (intent.getStringExtra("from") == "cartFragment") {
                if (menuList.contains("cart")) {
                    fragmentPos = MENU_CART
                    fragmentChangeLiveData.fragment.value = fragmentPos
                    binding.bottomNavigationView.menu.findItem(
                        fragmentPos
                    ).isChecked =
                        true
                    cartMenu?.isVisible = isCartVisible
                } else {
                    Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
                }
            } else if (intent.getStringExtra("ProductKey") != null) {
                //If Deep Link not null
                val intent = Intent(this, ProductDetailActivity::class.java).putExtra(
                    "ProductKey", intent.getStringExtra(
                        "ProductKey"
                    )
                )
                // Inside its own initializer the local intent is not yet in scope, so
                // intent.getStringExtra reads the activity's launch intent. The new intent passes
                // on the same ProductKey.
                startActivity(intent)
            } else if (intent.getStringExtra("collectionHandle") != null) {
                val handle = intent.getStringExtra("collectionHandle")
                val collectionId = intent.getStringExtra("collectionId")
                val title = intent.getStringExtra("title")
                // Without a collectionId nothing opens, even when a handle is present.
                collectionId?.let {
                    startProductListScreen(
                        collectionId = it,
                        collectionName = handle,
                        title = title
                    )
                }
            } else if (intent.getStringExtra("pageHandle") != null) {
                val handle = intent.getStringExtra("pageHandle")
                // The URL is the store domain plus /pages/ plus the handle: handle "about" gives
                // <domain>/pages/about. Nothing opens unless both are present and loadWebScreen
                // accepts the URL.
                if (appDomain?.domain != null && handle != null) {
                    val url = appDomain?.domain + "/pages/" + handle
                    loadWebScreen(url)
                }
            } else if (intent.getStringExtra("cart") == "cart") {
                // Only an extra "cart" equal to "cart" opens the cart, flagged with abandonedCart.
                Utils.startNewActivity(
                    this,
                    Intent(
                        this, ShoppingCartActivity::class.java
                    ).putExtra("abandonedCart", true)
                )
            }
        }
    }

    private fun initSettings() {
        // The select-content event is logged on every creation of this activity, before any
        // feature check.
        GoogleAnalyticsManager.logGoogleAnalyticsEvent(
            BaseApplication.mTracker, firebaseAnalytics, "AnalyticsEventSelectContent"
        )
        if (AppFeatures.isRestockMasterEnabled) {
            getRestockMasterAppSettings()
        }

        // The Growave and Rewardify tokens are requested only when their feature flags are on.
        // Their results stay inside the view model.
        if (AppFeatures.isGrowaveEnabled) {
            mViewModel.getGrowaveToken()
        }

        if (AppFeatures.isRewardifyEnabled) {
            mViewModel.getRewardifyToken()
        }
    }

    private fun initView() {
        // The logout button is shown only when the package name is exactly the preview package. In
        // every other build it stays at its layout default.
        if (packageName == "com.hulkapps.preview") {
            binding.buttonLogout.beVisible()
        }
        binding.txtVersions.text = this.getCurrentAppVersion()

        binding.buttonLogout.setOnClickListener {
            logoutCurrentStoreSession()
        }
    }

    /**
     * Called from both back navigation and onDestroy, so each fragment class's killInstance can
     * run twice when leaving by back.
     */
    private fun killFragments() {
        HomeFragment.killInstance()
        CartFragment.killInstance()
        AccountFragment.killInstance()
        WishListFragment.killInstance()
        CategoriesFragment.killInstance()
        AdvancedWishListsFragment.killInstance()
        CustomPageFragment.killInstance()
    }

    private fun listenToViewModel() {
        // API errors from the dashboard view model all go through handleAPIError, which hides the
        // loader and may show a snackbar.
        observe(mViewModel.getErrorResponse()) {
            handleAPIError(it)
        }
        orderTrackerViewModel.disableOST.observe(this) {
            AppFeatures.isOSTEnabled = false
            // AccountFragment is found by its class name, the same tag replaceFragment used when
            // adding it. If the account tab was never shown, the lookup gives null and only the
            // flag changes.
            val accountFragment =
                supportFragmentManager.findFragmentByTag(AccountFragment::class.java.name) as AccountFragment?
            accountFragment?.removeOSTMenuIfAlreadyIncluded()
        }
    }

    private fun loadAccountScreen() {
        // Unlike the other load screen methods, this one calls replaceFragment directly instead of
        // posting a position, so the observer doesn't run for it.
        if (menuList.contains("account")) {
            fragmentPos = MENU_ACCOUNT
            replaceFragment(AccountFragment.newInstance())
            cartMenu?.isVisible = isCartVisible
            binding.bottomNavigationView.menu.findItem(
                fragmentPos
            ).isChecked = true
        } else {
            startActivity(Intent(this, AccountActivity::class.java))
        }
    }

    private fun loadCartScreen() {
        if (menuList.contains("cart")) {
            fragmentPos = MENU_CART
            fragmentChangeLiveData.fragment.value = fragmentPos
            // The cart tab hides the toolbar cart icon, since the cart itself is on screen.
            cartMenu?.isVisible = false
            binding.bottomNavigationView.menu.findItem(
                fragmentPos
            ).isChecked = true
        } else {
            startActivity(Intent(this, ShoppingCartActivity::class.java))
        }
    }

    private fun loadCategoriesScreen() {
        // Same shape as the other load screen methods: post the tab position and check it in the
        // bottom bar, or start the standalone activity when categories is not in menuList.
        if (menuList.contains("categories")) {
            fragmentPos = MENU_CATEGORIES
            fragmentChangeLiveData.fragment.value = fragmentPos
            cartMenu?.isVisible = isCartVisible
            binding.bottomNavigationView.menu.findItem(
                fragmentPos
            ).isChecked = true
        } else {
            startActivity(Intent(this, CategoriesActivity::class.java))
        }
    }

    private fun loadHomeScreen() {
        // The home tab gets the same treatment. HomeActivity is started only when "home" is
        // missing from menuList.
        if (menuList.contains("home")) {
            fragmentPos = MENU_HOME
            fragmentChangeLiveData.fragment.value = fragmentPos
            cartMenu?.isVisible = isCartVisible
            binding.bottomNavigationView.menu.findItem(
                fragmentPos
            ).isChecked = true
        } else {
            startActivity(Intent(this, HomeActivity::class.java))
        }
    }

    private fun loadWebScreen(url: String?, title: String? = "") {
        // An invalid URL opens nothing. The title defaults to an empty string.
        if (Utils.isValidUrl(url)) {
            startActivity(Intent(this, WebViewActivity::class.java).putExtra("webUrl", url).putExtra("title", title))
        }
    }

    private fun loadWishListFragment() {
        // Advanced wish lists show only when the store settings report multiple lists and the
        // customer is logged in. A false value, or settings not loaded yet (null), falls back to
        // the single list.
        when (BaseApplication.advancedWishListStoreSettings?.general?.hasMultipleWishList) {
            true -> {
                if (preferences.isLoggedIn) {
                    replaceFragment(AdvancedWishListsFragment.newInstance())
                } else {
                    replaceFragment(WishListFragment.newInstance())
                }
            }
            false -> {
                replaceFragment(WishListFragment.newInstance())
            }
            else -> {
                replaceFragment(WishListFragment.newInstance())
            }
        }
    }

    private fun loadWishListScreen() {
        // The decision here uses the activity's hasMultipleWishList field, not the store settings
        // that loadWishListFragment reads.
        if (menuList.contains("wishlist")) {
            fragmentPos = MENU_WISH_LIST
            fragmentChangeLiveData.fragment.value = fragmentPos
            cartMenu?.isVisible = isCartVisible
            binding.bottomNavigationView.menu.findItem(
                fragmentPos
            ).isChecked = true
        } else {
            startActivity(if (preferences.isLoggedIn) {
                if (hasMultipleWishList) {
                    Intent(this, AdvancedWishListsActivity::class.java)
                } else {
                    Intent(this, WishListActivity::class.java)
                }
            } else if (!isGuestEnabled) {
                loginScreenIntent(LoginRoutes.OnResultRoute)
            } else {
                Intent(this, WishListActivity::class.java)
            })
        }
    }

    private fun logoutCurrentStoreSession() {
        // Store data is cleared before StoreUrlActivity starts, and the should-restart-koin extra
        // goes with it. finishAffinity then finishes this activity and those below it in the task
        // that share its affinity.
        clearStoreDetails()
        val intent = Intent(this, StoreUrlActivity::class.java)
        intent.putExtra("should-restart-koin", true)
        startActivity(intent)
        finishAffinity()
    }

    fun onClickSideMenu(menu: AppBottomMenuItem, position: Int) {
        // Called by DrawerAdapter with the tapped item and its adapter position. Each known type
        // closes the drawer before acting. "navigation" instead toggles isExpand and redraws only
        // that row, so the drawer stays open.
        when (menu.type) {
            "collection" -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                // The last "/" segment of the collection id is passed on: an id ending in
                // /Collection/123 yields 123. With no id, nothing opens.
                menu.collectionLink?.id?.split("/")?.lastOrNull()?.let {
                    startProductListScreen(
                        collectionId = it,
                        collectionName = menu.collectionLink?.handle,
                        title = menu.collectionLink?.title
                    )
                }
            }

            "account" -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                loadAccountScreen()
            }

            "wishlist" -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                loadWishListScreen()
            }

            "product" -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                // The product id is passed through encodeProductID before going to the detail
                // screen.
                menu.productLink?.id?.let {
                    startActivity(
                        Intent(this, ProductDetailActivity::class.java)
                            .putExtra("ProductKey", it.encodeProductID())
                    )
                }
            }

            "blog" -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                startActivity(
                    Intent(this, BlogListActivity::class.java)
                        .putExtra("blogId", menu.blogLink?.id)
                        .putExtra("title", menu.blogLink?.title)
                )
            }

            "cart" -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                loadCartScreen()
            }

            "home" -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                loadHomeScreen()
            }

            "notification_history" -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                Utils.startNewActivity(
                    this,
                    Intent(this, NotificationHistoryActivity::class.java).putExtra("title", menu.title)
                )
            }

            "webpage" -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                loadWebScreen(menu.webPageLink, menu.title)
            }

            "categories" -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                loadCategoriesScreen()
            }

            "navigation" -> {
                // Only the changed row is rebound, which updates its expanded state without
                // rebuilding the list.
                menu.isExpand = !menu.isExpand
                drawerAdapter?.notifyItemChanged(position)
            }
        }
        // Runs after the when for any item flagged as a custom page, using its type as the page
        // name. The String overload of loadCustomPage then decides between tab and activity.
        if (menu.isCustomPage) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            menu.type?.let { loadCustomPage(it) }
        }
    }

    private fun onNavigationItemSelectedListener(item: MenuItem) {
        // Each tab only posts its position; the observer does the fragment swap. The cart tab
        // hides the toolbar cart icon, and every other tab restores isCartVisible.
        when (item.itemId) {
            MENU_HOME -> {
                fragmentChangeLiveData.fragment.value = MENU_HOME
                cartMenu?.isVisible = isCartVisible
            }

            MENU_CATEGORIES -> {
                fragmentChangeLiveData.fragment.value = MENU_CATEGORIES
                cartMenu?.isVisible = isCartVisible
            }

            MENU_WISH_LIST -> {
                fragmentChangeLiveData.fragment.value = MENU_WISH_LIST
                cartMenu?.isVisible = isCartVisible
            }

            MENU_CART -> {
                fragmentChangeLiveData.fragment.value = MENU_CART
                cartMenu?.isVisible = false
            }

            MENU_ACCOUNT -> {
                fragmentChangeLiveData.fragment.value = MENU_ACCOUNT
                cartMenu?.isVisible = isCartVisible
            }

            else -> {
                // Custom page tabs carry position ids of 6 and up, which the observer maps back to
                // page names.
                fragmentChangeLiveData.fragment.value = item.itemId
                cartMenu?.isVisible = isCartVisible
            }
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // The class name serves as the tag, so each fragment class gets at most one tagged entry
        // in the container. listenToViewModel relies on this to find AccountFragment.
        val tag = fragment::class.java.name
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // The fragment is added only when it isn't already added and no fragment holds its tag.
        // Otherwise the existing one is just hidden or shown, which keeps its state. If the same
        // fragment is chosen again, the hide and show in one transaction leave it visible.
        if (!fragment.isAdded && fm.findFragmentByTag(tag) == null) {
            transaction.add(R.id.fragmentContainerView, fragment, tag)
        }
        previousFragment?.let {
            transaction.hide(it)
        }

        transaction.show(fragment)
        // commitAllowingStateLoss lets the switch happen even after the activity state is saved,
        // at the cost that such a change may not survive a restore.
        transaction.commitAllowingStateLoss()
        previousFragment = fragment
    }

    private fun setBottomNavigationUI() {
        // The builder's initialization callback fills menuList, and item selection goes to
        // onNavigationItemSelectedListener.
        bottomNavigation =
            HulkBottomNavigation.Builder(this).setBottomNavigationView(
                binding.bottomNavigationView
            ).onCompleteInitialization { list ->
                menuList = list
            }.onItemSelected { item ->
                onNavigationItemSelectedListener(item)
            }.build()

        // The first enabled bottom menu item picks the starting tab. A slug outside the five
        // built-in ones, or no enabled item at all, starts on home.
        val bottomMenu = BaseApplication.bottomMenu?.items?.find {
            it.isEnable
        }?.slug

        if (bottomMenu != null) {
            when (bottomMenu) {
                "home" -> {
                    fragmentChangeLiveData.fragment.value = MENU_HOME
                }
                "categories" -> {
                    fragmentChangeLiveData.fragment.value = MENU_CATEGORIES
                }
                "wishlist" -> {
                    fragmentChangeLiveData.fragment.value = MENU_WISH_LIST
                }
                "cart" -> {
                    fragmentChangeLiveData.fragment.value = MENU_CART
                }
                "account" -> {
                    fragmentChangeLiveData.fragment.value = MENU_ACCOUNT
                }
                else -> {
                    fragmentChangeLiveData.fragment.value = MENU_HOME
                }
            }
        } else {
            fragmentChangeLiveData.fragment.value = MENU_HOME
        }
        // getIntentData checks menuList, so it runs after build(). A position it posts replaces
        // the default one set above before the observer is registered.
        getIntentData()
    }

    private fun setSideBarTitle(imageLogo: ImageView, tvLogo: TextView) {
        imageLogo.beInVisible()
        tvLogo.beVisible()
        // Hyphens become spaces, the first letter is uppercased and the rest lowercased:
        // "my-COOL-store" becomes "My cool store".
        tvLogo.text = BaseApplication.STORE_NAME?.replace("-", " ")
            ?.substring(0, 1)?.uppercase(Locale.ROOT) + BaseApplication.STORE_NAME?.replace("-", " ")
            ?.substring(1)?.lowercase(Locale.ROOT)
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar, false)
        // Asks for dark status bar icons: through the insets controller on API 30 and up, through
        // the deprecated system UI flag below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION") window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                @Suppress("DEPRECATION") window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }

        // The drawer icon comes from the header, with ic_menu as the fallback image.
        binding.appbar.imageLeftMenu.loadImage(mHeader?.drawerIcon?.src, R.drawable.ic_menu)
        val src = mHeader?.logo?.src
        if (src != null) {
            binding.appbar.imageViewToolbar.beVisible()
            binding.appbar.imageViewToolbar.loadImage(src)
            binding.appbar.textViewToolBarTitle.beGone()
            binding.appbar.imageViewToolbar.setOnClickListener {
                // A logo tap does something only when the header links the logo to a custom page
                // that exists in customPages.
                if (mHeader?.logoLinkIsCustomPage == true) {
                    mHeader?.logoLinkType?.let { pageName ->
                        if (BaseApplication.customPages?.get(pageName) != null) {
                            loadCustomPage(pageName)
                        }
                    }
                }
            }
        } else {
            setToolbarTitle()
        }
    }

    private fun setToolbarTitle() {
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.textViewToolBarTitle.text =
            BaseApplication.STORE_NAME?.replace("-", " ")?.substring(0, 1)?.uppercase(Locale.ROOT) + BaseApplication.STORE_NAME?.replace("-", " ")
                ?.substring(1)?.lowercase(Locale.ROOT)
    }

    private fun setupDrawerData() {
        // A missing side menu, or one with no items, disables the drawer. When the wish list
        // feature is off, wishlist entries are dropped from sideMenus.
        mSideMenu?.let {
            if (!it.items.isNullOrEmpty()) {
                if (!AppFeatures.isWishListEnabled) {
                    sideMenus = it.items?.filter { wList ->
                        wList.type != "wishlist" && wList.isEnable
                    }?.toCollection(arrayListOf()) ?: arrayListOf()
                } else {
                    sideMenus = it.items?.filter { items ->
                        items.isEnable
                    }?.toCollection(arrayListOf()) ?: arrayListOf()
                }
                // The enabled check looks at the unfiltered items. When none is enabled, the early
                // return also skips the logo setup and the menu icon listener below.
                val findSideBar = it.items?.find { enableMenu ->
                    enableMenu.isEnable
                }
                if (findSideBar != null) {
                    isDrawerEnabled = true
                    setupSidebar()
                } else {
                    disableSideMenu()
                    return
                }
            } else {
                disableSideMenu()
            }
        } ?: disableSideMenu()

        // showLogo true shows the header logo image, or the store name as text when there is no
        // logo. false hides both. A missing setting falls back to the store name text.
        mSideMenu?.showLogo?.let {
            if (it) {
                if (mHeader?.logo?.src != null) {
                    binding.ivLogo.beVisible()
                    binding.tvLogo.beGone()
                    binding.ivLogo.loadImage(mHeader?.logo?.src)
                } else {
                    setSideBarTitle(binding.ivLogo, binding.tvLogo)
                }
            } else {
                binding.ivLogo.beInVisible()
                binding.tvLogo.beGone()
            }
        } ?: setSideBarTitle(binding.ivLogo, binding.tvLogo)
        //Menu icon show
        binding.appbar.imageLeftMenu.setOnClickListener {
            // The icon opens the drawer only when setupDrawerData enabled it, so a locked drawer
            // stays shut.
            if (isDrawerEnabled) {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            }
        }
    }

    internal fun setupSidebar() {
        // Custom page items are kept only if their page exists in customPages. Other enabled items
        // are kept as they are.
        val activeSideMenu = ArrayList<AppBottomMenuItem>()
        sideMenus.filter { it.isEnable }.forEach {
            if (it.isCustomPage) {
                if (BaseApplication.customPages?.get(it.type) != null) {
                    activeSideMenu.add(it)
                }
            } else {
                activeSideMenu.add(it)
            }
        }

        // The first callback handles taps through onClickSideMenu. The second only toggles
        // isExpand and rebinds that row.
        drawerAdapter = DrawerAdapter(this, activeSideMenu, { appButton, position -> onClickSideMenu(appButton, position) }, { item, pos ->
            item.isExpand = !item.isExpand
            drawerAdapter?.notifyItemChanged(pos)
        })
        binding.listDrawerMenu.layoutManager = LinearLayoutManager(this)
        binding.listDrawerMenu.adapter = drawerAdapter
    }

    private fun startShoppingCartActivity() {
        Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
    }

    /**
     * Switching to the categories tab unless it is already shown
     */
    fun loadCollectionFragment() {
        // Returns early when categories is already the shown fragment, so no position is
        // re-posted. Otherwise it selects the tab the same way the other load methods do.
        if (previousFragment is CategoriesFragment) return
        fragmentPos = MENU_CATEGORIES
        fragmentChangeLiveData.fragment.value = fragmentPos
        binding.bottomNavigationView.menu.findItem(
            fragmentPos
        ).isChecked =
            true
        cartMenu?.isVisible = isCartVisible
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is forwarded to the cart fragment only when it is the one on screen.
        // Other codes, or another visible fragment, get only the default handling.
        if (requestCode == 100) {
            (previousFragment as? CartFragment)?.onTrueCallerResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back closes an open drawer first. Only when there is nothing to close does the activity
        // go back and clear the fragment instances.
        if (isDrawerEnabled && binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
            killFragments()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view and toolbar are set up before the drawer. Error observers are registered before
        // any fetch can report. Default and intent tab positions are posted in
        // setBottomNavigationUI before fragmentChangeObserve registers, so only the last of them
        // is delivered.
        initView()
        setToolbar()
        initSettings()
        setupDrawerData()
        listenToViewModel()
        setBottomNavigationUI()
        fragmentChangeObserve()
        // The token check and the feature fetches start after the UI is set up. Their failures
        // only switch flags or surface through handleAPIError.
        checkForCustomerAccessTokenExpiration()
        getAdvancedWishListSettings()
        getOrderStatusSettings()
        getReorderMasterSettings()
        getHulkReviewsSettings()
        getRechargeSellingPlans()
        deleteFreeGiftsFromCart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope jobs, such as the free-gift cleanup, before clearing the fragment
        // instances.
        cancel()
        killFragments()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The search icon always opens SearchActivity, whatever the current tab.
            R.id.search -> {
                Utils.startNewActivity(this, Intent(this, SearchActivity::class.java))
            }

            R.id.cart -> {
                // A custom-page cart link loads that page. A custom-page link with no page name,
                // or no header at all, falls back to the shopping cart activity through loaded.
                var loaded = false
                mHeader?.apply {
                    if (cartLinkIsCustomPage) {
                        cartLinkType?.let { pageName ->
                            loadCustomPage(pageName)
                            loaded = true
                        }
                    } else {
                        startShoppingCartActivity()
                        loaded = true
                    }
                }
                if (!loaded) startShoppingCartActivity()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun sendScreenEvent() {
        // The dashboard screen name is sent only when Google Analytics is enabled for the store.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(
                firebaseAnalytics, screenTracker.dashboard
            )
        }
    }

}
