/*
 * Hosts the home screen: onCreate sets a toolbar titled from the loaded language strings and
 * places the home fragment in the home container. The options menu shows search and cart actions.
 * Their visibility and icons come from the header settings held by BaseApplication, the cart badge
 * is tinted from the app button colours, and its count follows database.quantityCount. Taps on the
 * custom action views are forwarded to onOptionsItemSelected, which opens the cart or search
 * screen. sendScreenEvent reports the home screen only when Google Analytics is enabled.
 */
package com.bratelor.shopifymobileapp.ui.home

import android.annotation.SuppressLint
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

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getColorRes
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityHomeBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.search.SearchActivity

import org.koin.android.ext.android.inject

class HomeActivity : BaseActivity<ActivityHomeBinding>() {

    /**
     * Inflated on first access without locking, which suits it because it is only read from
     * lifecycle callbacks on the main thread.
     */
    override val binding: ActivityHomeBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityHomeBinding.inflate(layoutInflater) }

    private val photoLoader: PhotoLoader by inject()

    /**
     * The header is read once, when this activity object is built, so later changes to
     * BaseApplication.header are not seen here.
     */
    private val mHeader = BaseApplication.header


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        val searchMenu: MenuItem? = menu.findItem(R.id.search)
        val cartMenu: MenuItem? = menu.findItem(R.id.cart)

        // Visibility changes only when both the header and its flag are non-null; otherwise the
        // item keeps the visibility set in the menu resource.
        mHeader?.search?.let { searchMenu?.isVisible = it }
        mHeader?.cart?.let { cartMenu?.isVisible = it }

        /*Custom Colors*/

        val searchMenuIcon = searchMenu?.icon
        // mutate() gives this icon its own drawable state, so the tint does not spread to other
        // users of the same drawable. BlendModeColorFilter exists only from API 29 (Q); older
        // devices use the PorterDuff overload.
        if (searchMenuIcon != null) {
            searchMenuIcon.mutate()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                searchMenuIcon.colorFilter = BlendModeColorFilter(getColorRes(R.color.colorBlack), BlendMode.SRC_ATOP)
            } else {
                searchMenuIcon.setColorFilter(getColorRes(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP)
            }
        }
        // The cast needs the search item's action view to be a CoordinatorLayout;
        // relativeLayoutMenu inside it is the area that takes taps.
        val searchActionLayout = searchMenu?.actionView as CoordinatorLayout
        val searchButton = searchActionLayout.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val searchIcon = searchActionLayout.findViewById<ImageView>(R.id.menu_search_icon)
        // A null src or a failed load leaves the bundled search drawable in place.
        photoLoader.loadImageUrl(
            mHeader?.searchIcon?.src,
            searchIcon,
            placeholderRes = R.drawable.ic_search_new,
            errorRes = R.drawable.ic_search_new
        )

        val cartActionLayout = cartMenu?.actionView as ConstraintLayout
        val button = cartActionLayout.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val icon = cartActionLayout.findViewById<ImageView>(R.id.menu_cart_icon)
        photoLoader.loadImageUrl(
            mHeader?.cartIcon?.src,
            icon,
            placeholderRes = R.drawable.ic_cart_new,
            errorRes = R.drawable.ic_cart_new
        )
        // The badge text colour and background tint both come from the app button settings.
        val cartBadgeCount = cartActionLayout.findViewById<View>(R.id.menu_badge) as TextView
        cartBadgeCount.textColor(BaseApplication.appButton?.textColor)
        cartBadgeCount.background?.let {
            // bgColor goes to Color.parseColor, so it must be in a form that parseColor accepts,
            // such as "#RRGGBB".
            BaseApplication.appButton?.bgColor?.let { it1 ->
                it.mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.colorFilter = BlendModeColorFilter(Color.parseColor(it1), BlendMode.SRC_ATOP)
                } else {
                    it.setColorFilter(Color.parseColor(it1), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
        // The observer is bound to this activity's lifecycle. A null count is passed on as 0, so a
        // missing value is shown the same way as an empty cart.
        database.quantityCount.observe(this) {
            if (it != null) {
                Utils.updateCartMenu(it, cartBadgeCount)
            } else {
                Utils.updateCartMenu(0, cartBadgeCount)
            }
        }
        // A custom action view takes the click itself, so the menu item's selection callback would
        // not fire; these listeners forward the tap by hand.
        button.setOnClickListener {
            onOptionsItemSelected(cartMenu!!)
        }
        searchButton.setOnClickListener {
            onOptionsItemSelected(searchMenu!!)
        }
        return super.onCreateOptionsMenu(menu)
    }

    @SuppressLint("CommitTransaction")
    private fun loadHomeFragment() {
        val homeFragment: HomeFragment = HomeFragment.newInstance()
        // replace leaves only this fragment in the home container. newInstance may return the same
        // shared instance across calls.
        supportFragmentManager.beginTransaction().replace(binding.home.id, homeFragment).commit()
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        // Falls back to "Home" when no language strings are loaded or they have no home entry.
        val title = BaseApplication.language?.home ?: "Home"
        binding.appbar.textViewToolBarTitle.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        loadHomeFragment()
    }

    /**
     * Both branches fall through, so the return value comes from the base class for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
            }

            R.id.search -> {
                Utils.startNewActivity(this, Intent(this, SearchActivity::class.java))
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(this.firebaseAnalytics, screenTracker.home)
        }
    }

}
