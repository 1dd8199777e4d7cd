/*
 * Shows the categories screen. On creation it sets the toolbar title from the loaded language
 * strings and places a categories fragment in the container view. Its options menu uses custom
 * search and cart action views. Their visibility and icons come from the shared app header, and
 * the cart badge takes its colors from the app button settings and follows the database quantity
 * count. Taps on either action view go back through onOptionsItemSelected, which opens the cart or
 * search screen.
 */
package com.bratelor.shopifymobileapp.ui.categories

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
import com.bratelor.shopifymobileapp.commons.extensions.viewBinding
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppHeader
import com.bratelor.shopifymobileapp.databinding.ActivityCategoriesBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.search.SearchActivity

import org.koin.android.ext.android.inject

class CategoriesActivity : BaseActivity<ActivityCategoriesBinding>() {

    override val binding by viewBinding(ActivityCategoriesBinding::inflate)
    private val photoLoader: PhotoLoader by inject()
    /**
     * Read once when the activity is constructed. If it is null, the menu keeps its XML visibility
     * and the icon loads get a null URL along with the bundled drawables.
     */
    private val mHeader: AppHeader? = BaseApplication.header

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_cart, menu)

        val mSearchMenu = menu.findItem(R.id.search)
        val mCartItem = menu.findItem(R.id.cart)

        // Visibility changes only when both the header and its flag are non-null; otherwise the
        // menu resource's own setting stays.
        mHeader?.let { header -> header.search?.let { check -> mSearchMenu?.isVisible = check } }
        mHeader?.let { header -> header.cart?.let { check -> mCartItem?.isVisible = check } }

        // mutate() gives this item its own drawable state, so the black tint is not shared with
        // other users of the same resource. BlendModeColorFilter needs API 29 (Q), so older
        // devices use the PorterDuff overload.
        mSearchMenu?.icon?.let { drawable ->
            drawable.mutate()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.colorFilter =
                    BlendModeColorFilter(getColorRes(R.color.colorBlack), BlendMode.SRC_ATOP)
            } else {
                drawable.setColorFilter(
                    getColorRes(R.color.colorBlack),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        // These casts and lookups require menu_cart to define search and cart items whose action
        // layouts have these root types and child ids; otherwise they throw here.
        val mSearchContainer = mSearchMenu.actionView as CoordinatorLayout
        val mSearchLayout = mSearchContainer.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val ivSearchIcon = mSearchContainer.findViewById<ImageView>(R.id.menu_search_icon)
        photoLoader.loadImageUrl(
            mHeader?.searchIcon?.src,
            ivSearchIcon,
            R.drawable.ic_search_new,
            R.drawable.ic_search_new
        )

        val mCartContainer = mCartItem.actionView as ConstraintLayout
        val mCartLayout = mCartContainer.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val ivCartIcon = mCartContainer.findViewById<ImageView>(R.id.menu_cart_icon)
        photoLoader.loadImageUrl(
            mHeader?.cartIcon?.src,
            ivCartIcon,
            R.drawable.ic_cart_new,
            R.drawable.ic_cart_new
        )

        val tvMenuBadge = mCartContainer.findViewById<View>(R.id.menu_badge) as TextView
        tvMenuBadge.textColor(BaseApplication.appButton?.textColor)

        // Tinting is skipped when there is no background or no configured color. Color.parseColor
        // throws IllegalArgumentException on a malformed color string.
        tvMenuBadge.background?.let { drawable ->
            BaseApplication.appButton?.bgColor?.let { bgColor ->
                drawable.mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    drawable.colorFilter =
                        BlendModeColorFilter(Color.parseColor(bgColor), BlendMode.SRC_ATOP)
                } else {
                    drawable.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }

        // The activity is the lifecycle owner, so updates stop when it is destroyed. A null count
        // is shown as 0.
        database.quantityCount.observe(this) { it ->
            val totalQuantity = it ?: 0
            Utils.updateCartMenu(totalQuantity, tvMenuBadge)
        }


        // Custom action views take the taps themselves, so these listeners send them on to
        // onOptionsItemSelected by hand.
        mCartLayout.setOnClickListener { onOptionsItemSelected(mCartItem) }
        mSearchLayout.setOnClickListener { onOptionsItemSelected(mSearchMenu) }

        return super.onCreateOptionsMenu(menu)

    }

    @SuppressLint("CommitTransaction")
    private fun loadCategoriesFragment() {
        val mCollectionsFragment = CategoriesFragment.newInstance()
        // replace swaps out whatever fragment is already in the container, including one restored
        // after recreation, for a new instance.
        supportFragmentManager.beginTransaction().replace(binding.categories.id, mCollectionsFragment).commit()
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        // The title is empty when no language strings are loaded.
        binding.appbar.textViewToolBarTitle.text = BaseApplication.language?.categoriesText ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        loadCategoriesFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
            }
            R.id.search -> {
                Utils.startNewActivity(this, Intent(this, SearchActivity::class.java))
            }
        }
        // The matching screen has already started, and the super result is still returned, so
        // other ids such as home fall through to the base handling.
        return super.onOptionsItemSelected(item)
    }

    override fun sendScreenEvent() {
        // The screen name is sent only when the analytics feature flag is on.
        if (AppFeatures.isGoogleAnalyticsEnabled)
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.collections)
    }
}
