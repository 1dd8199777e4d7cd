/*
 * Shows the links of a sub-collection passed in the launching intent as a list or two-column grid,
 * and opens a product list for the tapped link. onCreate sets up the toolbar and then reads the
 * extras: the title goes to the toolbar, and the serialized CategorySubCollection's nested
 * subCollection drives the RecyclerView. The options menu builds custom search and cart action
 * views from the header and button settings captured from BaseApplication. It also keeps the cart
 * badge in step with the database quantity count.
 */
package com.bratelor.shopifymobileapp.ui.subCollection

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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppButton
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppHeader
import com.bratelor.shopifymobileapp.data.models.hulkMobile.CategorySubCollection
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SubCollectionImg
import com.bratelor.shopifymobileapp.databinding.ActivitySubCollecction2Binding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity
import com.bratelor.shopifymobileapp.ui.search.SearchActivity

import org.koin.android.ext.android.inject

class SubCollection2Activity : BaseActivity<ActivitySubCollecction2Binding>() {

    /**
     * Created on first access without locking, so it must only be read from the main thread.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySubCollecction2Binding.inflate(layoutInflater) }

    private val photoLoader: PhotoLoader by inject()

    /**
     * Both settings are read once, when the activity is constructed, so a later reassignment in
     * BaseApplication is not seen by this instance.
     */
    private var mHeader: AppHeader? = BaseApplication.header
    private var mAppButton: AppButton? = BaseApplication.appButton

    private var cartMenu: MenuItem? = null
    private var searchMenu: MenuItem? = null

    private var collectionImage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbar()

        getIntentData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)

        searchMenu = menu.findItem(R.id.search)
        cartMenu = menu.findItem(R.id.cart)

        (mHeader?.search)?.let { searchMenu?.isVisible = it }
        (mHeader?.cart)?.let { cartMenu?.isVisible = it }

        // mutate() gives this icon its own drawable state, so the tint does not spread to other
        // users of the same resource.
        searchMenu?.icon?.let { icon ->
            icon.mutate()

            // BlendModeColorFilter exists only from API 29, so older devices use the PorterDuff
            // overload with the same colour and mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                icon.colorFilter = BlendModeColorFilter(
                        ContextCompat.getColor(this@SubCollection2Activity, R.color.colorBlack),
                        BlendMode.SRC_ATOP
                )
            } else {
                icon.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), PorterDuff.Mode.SRC_ATOP)
            }
        }

        // Non-null casts: menu_cart's search item must have a CoordinatorLayout action view, and
        // its cart item a ConstraintLayout, or this method throws.
        val searchView = searchMenu?.actionView as CoordinatorLayout
        val rl_search = searchView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val menuSearchIcon = searchView.findViewById<ImageView>(R.id.menu_search_icon)
        menuSearchIcon.loadImage(mHeader?.searchIcon?.src, R.drawable.ic_search_new)


        val cartView = cartMenu?.actionView as ConstraintLayout
        val rl_cart = cartView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val menuBadge = cartView.findViewById<View>(R.id.menu_badge) as TextView
        val menuCartIcon = cartView.findViewById<ImageView>(R.id.menu_cart_icon)
        menuCartIcon.loadImage(mHeader?.cartIcon?.src, R.drawable.ic_cart_new)


        //CART ITEMS BADGE
        menuBadge.textColor(mAppButton?.textColor)
        // The badge is tinted only when it has a background and bgColor is set. Color.parseColor
        // accepts strings such as "#FF0000" and throws IllegalArgumentException on text it cannot
        // parse.
        menuBadge.background?.let { background ->
            mAppButton?.let { mAppButton ->
                mAppButton.bgColor?.let {
                    background.mutate()

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        background.colorFilter = BlendModeColorFilter(
                                Color.parseColor(it),
                                BlendMode.SRC_ATOP
                        )
                    } else {
                        background.setColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_ATOP)
                    }
                }
            }
        }

        //CART ITEMS COUNT FROM DATABASE
        database.quantityCount.observe(this) { quantityCount ->
            quantityCount?.let {
                // The observer is tied to this activity's lifecycle; a null count is shown as 0.
                Utils.updateCartMenu(quantityCount, menuBadge)
            } ?: run {
                Utils.updateCartMenu(0, menuBadge)
            }
        }

        // Custom action views take the click themselves, so the taps are routed by hand into
        // onOptionsItemSelected with the matching item.
        rl_cart.setOnClickListener { cartMenu?.let { onOptionsItemSelected(it) } }
        rl_search.setOnClickListener { searchMenu?.let { onOptionsItemSelected(it) } }

        return super.onCreateOptionsMenu(menu)
    }

    private fun getIntentData() {
        // Nothing is read when the intent carries no extras bundle.
        intent.extras?.let {
            val mTitle = intent.getStringExtra("title")
            mTitle?.run {
                binding.appbar.textViewToolBarTitle.text = this
            }

            // API 33+ uses the typed overload; older versions cast with as?, so a missing or
            // mismatched extra gives null and skips the banner and menu setup.
            val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra("collection", CategorySubCollection::class.java)
            else intent.getSerializableExtra("collection") as? CategorySubCollection

            // img feeds the banner and the nested subCollection supplies the links and layout
            // style.
            collection?.let { subCollection ->

                //SET BANNER
                setupBanner(subCollection.img)

                //SET MENUS
                setupMenus(subCollection.subCollection)
            }

            collectionImage = intent.getStringExtra("collectionImage")
        }
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)

        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
    }

    private fun setupBanner(img: SubCollectionImg?) {
        binding.ivSubCollection2Banner.run {
            beGone()
        }
    }

    /**
     * Without links, the RecyclerView gets neither a layout manager nor an adapter. A null layout
     * counts as "list".
     */
    private fun setupMenus(collection: CategorySubCollection?) {
        collection?.links?.let { links ->
            val layoutStyle = collection.layout ?: "list"

            // "square" and "round" give a two-column grid; every other value, including unknown
            // ones, gives a vertical list.
            if (layoutStyle == "square" || layoutStyle == "round"){
                binding.rvSubCollection2.layoutManager = GridLayoutManager(this, 2)
            } else {
                binding.rvSubCollection2.layoutManager = LinearLayoutManager(this)
            }

            binding.rvSubCollection2.adapter = SubCollection2Adapter(links, layoutStyle) { link ->
                link.handle?.let { handle ->
                    val collectionId = link.id?.split("/")?.last()
                    // The Boost feature flag picks the target activity; both targets receive the
                    // same four extras.
                    startActivity(if (AppFeatures.isBoostEnabled) Intent(this, BoostProductListActivity::class.java).putExtra("collectionHandle", handle).putExtra("collectionId", collectionId).putExtra("title", link.title).putExtra("collectionImage", link.image)
                    else Intent(this, ProductListActivity::class.java).putExtra("collectionHandle", handle).putExtra("collectionId", collectionId).putExtra("title", link.title).putExtra("collectionImage", link.image))
                }
            }
        }
    }

    /**
     * Cart and search open their screens through Utils.startNewActivity. Every item, matched or
     * not, still goes to super, so other ids such as the toolbar's home button keep the base
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val intent: Intent?
        when (item.itemId) {
            R.id.cart -> {
                intent = Intent(this, ShoppingCartActivity::class.java)
                Utils.startNewActivity(this@SubCollection2Activity, intent)
            }

            R.id.search -> {
                intent = Intent(this, SearchActivity::class.java)
                Utils.startNewActivity(this@SubCollection2Activity, intent)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun sendScreenEvent() {
        // The screen name is reported only when the Google Analytics feature flag is on.
        if (AppFeatures.isGoogleAnalyticsEnabled) GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.subCollection)
    }
}
