/*
 * Hosts the search screen: onCreate sets up a titled, scroll-away toolbar, then fills the fragment
 * container with one search fragment chosen from the AppFeatures flags. The options menu hides the
 * search item and shows the cart item only when the app header says so. It themes the cart badge
 * from the app button colours and keeps the badge count in step with the cart quantity held in the
 * database. Taps on the custom menu views are forwarded to onOptionsItemSelected, which opens the
 * cart or a new search screen. Analytics calls go through GoogleAnalyticsManager.
 */
package com.bratelor.shopifymobileapp.ui.search

import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivitySearchBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.search.boost.BoostSearchFragment
import com.bratelor.shopifymobileapp.ui.search.cloudSearch.CloudSearchFragment
import com.bratelor.shopifymobileapp.ui.search.searchanise.SearchaniseFragment
import com.bratelor.shopifymobileapp.ui.search.shopify.ShopifySearchFragment

class SearchActivity : BaseActivity<ActivitySearchBinding>() {
    /**
     * NONE skips locking, so the binding must be first read on the main thread, as BaseActivity's
     * lifecycle calls do.
     */
    override val binding: ActivitySearchBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySearchBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val header = BaseApplication.header
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_cart, menu)
        //set cart and search icon
        val menuItemSearch = menu.findItem(R.id.search)
        val menuItemCart = menu.findItem(R.id.cart)
        menuItemSearch?.isVisible = false
        // If the header or its cart flag is null, the cart item keeps the visibility set in the
        // menu resource.
        header?.cart?.let { menuItemCart?.isVisible = it }
        var menuIconSearch = menuItemSearch?.icon
        menuIconSearch?.let {
            // mutate() gives this icon its own drawable state, so tinting it does not tint other
            // users of the same drawable.
            it.mutate()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.colorFilter =
                    BlendModeColorFilter(ContextCompat.getColor(this, R.color.colorBlack), BlendMode.SRC_ATOP)
            } else {
                it.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), PorterDuff.Mode.SRC_ATOP)
            }
        }
        val searchMenuItem = menuItemSearch?.actionView
        // The action view must be a CoordinatorLayout; a null or different view throws at this
        // cast.
        val layoutSearch = searchMenuItem as CoordinatorLayout
        val searchRelativeLayout = layoutSearch.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)

        val menuSearchIcon = layoutSearch.findViewById<ImageView>(R.id.menu_search_icon)
        menuSearchIcon.loadImage(header?.searchIcon?.src,R.drawable.ic_search_new)


        //cart layout setup
        val cartMenuItem = menuItemCart?.actionView
        // Same rule for the cart action view, which must be a ConstraintLayout.
        val layoutCart = cartMenuItem as ConstraintLayout
        val cartRelativeLayout = layoutCart.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)

        val badgeIcon = layoutCart.findViewById<View>(R.id.menu_badge) as TextView
        val menuCartIcon = layoutCart.findViewById<ImageView>(R.id.menu_cart_icon)
        menuCartIcon.loadImage(header?.cartIcon?.src,R.drawable.ic_cart_new)
        badgeIcon.textColor(BaseApplication.appButton?.textColor)
        // Set the background tint of the badgeView background
        val backgroundButton = badgeIcon.background
        backgroundButton?.let {
            val bgColor = BaseApplication.appButton?.bgColor
            // bgColor goes to Color.parseColor, which throws IllegalArgumentException on a string
            // it cannot parse, such as a colour name it does not know.
            if (bgColor != null ) {
                it.mutate()
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    it.colorFilter =
                        BlendModeColorFilter(Color.parseColor(bgColor), BlendMode.SRC_ATOP)
                } else {
                    it.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_ATOP)
                }

            }
        }
        // A null quantity is shown as 0, so the badge always gets an update even before a count
        // exists.
        database.quantityCount.observe(this){ it ->
            if (it != null) {
                Utils.updateCartMenu(it, badgeIcon)
            } else {
                Utils.updateCartMenu(0, badgeIcon)
            }
        }



        // Custom action views take the taps themselves, so these listeners pass them on to
        // onOptionsItemSelected by hand.
        cartRelativeLayout.setOnClickListener {
            onOptionsItemSelected(menuItemCart)
        }

        searchRelativeLayout.setOnClickListener {
            onOptionsItemSelected(menuItemSearch)
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun loadRelatedSearchFragment() {
        // The first enabled flag wins: with both cloud search and Boost enabled,
        // CloudSearchFragment is used. Shopify search is the fallback when no flag is set.
        val fragment = when {
            AppFeatures.isCloudSearchEnabled -> {
                CloudSearchFragment.newInstance()
            }

            AppFeatures.isBoostEnabled -> {
                BoostSearchFragment.newInstance()
            }

            AppFeatures.isSearchaniseEnable -> {
                SearchaniseFragment.newInstance()
            }

            else -> {
                ShopifySearchFragment.newInstance()
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in the container, so only one search fragment is
        // ever attached there.
        transaction.replace(binding.fragmentContainerView.id, fragment)
        transaction.commit()
    }

    private fun setToolbar() {
        //set the toolbar
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = BaseApplication.language?.search ?: "Search"
        //set flag on layout
        val layoutParams = binding.appbar.toolbar.layoutParams as AppBarLayout.LayoutParams
        // SCROLL hides the toolbar as content scrolls up; ENTER_ALWAYS brings it back on any
        // downward scroll, not only at the top.
        layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar is set up before the fragment is attached, so the fragment starts under a
        // configured app bar.
        setToolbar()
        loadRelatedSearchFragment()

    }

    //menu click handling
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
            }

            R.id.search -> {
                // Opens a fresh SearchActivity on top of this one rather than reusing it.
                Utils.startNewActivity(this, Intent(this, SearchActivity::class.java))
            }
        }
        // Returns the superclass result whether or not one of the two items was handled.
        return super.onOptionsItemSelected(item)
    }

    fun saveSearchQueryForAnalytics(searchQuery: String) {
        // Logs the fixed "AnalyticsEventSearch" event with the application tracker and this
        // activity's Firebase instance.
        GoogleAnalyticsManager.logGoogleAnalyticsEvent(BaseApplication.mTracker, firebaseAnalytics, "AnalyticsEventSearch")
    }

    override fun sendScreenEvent() {
        // The screen name is sent only when the Google Analytics feature is enabled.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.search)
        }
    }
}
