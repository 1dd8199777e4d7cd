/*
 * Shows one category collection taken from the launching intent: its toolbar title, an optional
 * banner image, and its sub-collections as a list or a two-column grid. onCreate sets up the
 * toolbar first, then reads the "collection" extra and passes it to setupBanner and setupMenus.
 * Tapping a sub-collection either opens SubCollection2Activity for a deeper level or opens the
 * product list screen. The options menu shows search and cart actions whose visibility and icons
 * come from the shared BaseApplication.header. A badge on the cart action follows
 * database.quantityCount, and taps on both custom action views go through onOptionsItemSelected.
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getColorRes
import com.bratelor.shopifymobileapp.commons.extensions.startProductListScreen
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.CategoryCollection
import com.bratelor.shopifymobileapp.data.models.hulkMobile.CategoryType
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppHeader
import com.bratelor.shopifymobileapp.databinding.ActivitySubCollectionBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import org.koin.android.ext.android.inject

class SubCollectionActivity : BaseActivity<ActivitySubCollectionBinding>() {

    private var searchMenu: MenuItem? = null
    private var cartMenu: MenuItem? = null
    override val binding: ActivitySubCollectionBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySubCollectionBinding.inflate(layoutInflater)
    }
    private val photoLoader: PhotoLoader by inject()
    /**
     * Read once when the activity is constructed, so a header assigned to BaseApplication later is
     * not picked up by this screen.
     */
    private var mHeader: AppHeader? = BaseApplication.header

    override fun onCreateOptionsMenu(menu: Menu): Boolean {


        menuInflater.inflate(R.menu.menu_cart, menu)

        searchMenu = menu.findItem(R.id.search)
        cartMenu = menu.findItem(R.id.cart)
        // Visibility is only changed when the header flag is non-null; otherwise the default from
        // the menu resource stays.
        mHeader?.search?.let { searchMenu?.isVisible = it }
        mHeader?.cart?.let {  cartMenu?.isVisible = it }


        //Search Menu
        val icSearch = searchMenu?.icon
        if (icSearch != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same icon resource.
            icSearch.mutate()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                icSearch.colorFilter =
                    BlendModeColorFilter(
                        getColorRes(R.color.colorBlack),
                        BlendMode.SRC_ATOP
                    )
            } else {
                icSearch.setColorFilter(getColorRes(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP)

            }
        }
        // The search item's action view must be a CoordinatorLayout, because this non-null cast
        // throws for a missing view or any other type.
        val searchActionView = searchMenu?.actionView as CoordinatorLayout
        val searchLayout: RelativeLayout = searchActionView.findViewById(R.id.relativeLayoutMenu)
        val searchIcon: ImageView = searchActionView.findViewById(R.id.menu_search_icon)
        // The bundled search drawable is passed for both fallback arguments when the header has no
        // icon URL.
        photoLoader.loadImageUrl(mHeader?.searchIcon?.src, searchIcon, R.drawable.ic_search_new, R.drawable.ic_search_new)

        //Cart Menu
        val actionView = cartMenu?.actionView as ConstraintLayout

        // This RelativeLayout is the tap target wired below, not the badge text itself.
        val textCartItemCount: RelativeLayout = actionView.findViewById(R.id.relativeLayoutMenu)
        val imgIcon: ImageView = actionView.findViewById(R.id.menu_cart_icon)

        photoLoader.loadImageUrl(mHeader?.cartIcon?.src, imgIcon, R.drawable.ic_cart_new, R.drawable.ic_cart_new)

        val mCartItemCount = actionView.findViewById<TextView>(R.id.menu_badge)

        // The badge text and background colors follow the app button theme. Color.parseColor
        // throws IllegalArgumentException for a malformed color string.
        mCartItemCount.textColor(BaseApplication.appButton?.textColor)
        mCartItemCount.background?.run {
            BaseApplication.appButton?.bgColor?.let {
                mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    colorFilter = BlendModeColorFilter(Color.parseColor(it), BlendMode.SRC_ATOP)
                } else {
                    setColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_ATOP)

                }
            }
        }
        // The observer is bound to this activity's lifecycle, and a null count is shown as 0.
        database.quantityCount.observe(this, { count ->
            Utils.updateCartMenu(count ?: 0, mCartItemCount)

        })

        // Custom action views take the taps themselves, so these clicks are forwarded to
        // onOptionsItemSelected to share its navigation.
        textCartItemCount.setOnClickListener { cartMenu?.let { onOptionsItemSelected(it) } }
        searchLayout.setOnClickListener { searchMenu?.let { onOptionsItemSelected(it) } }

        return super.onCreateOptionsMenu(menu)
    }

    private fun getIntentData() {
        // With no extras, the title, banner and list are left in their default layout state.
        if (intent.extras != null) {
            var mCollection: CategoryCollection? = null
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                mCollection = intent.getSerializableExtra("collection", CategoryCollection::class.java)

            }else{
                // Before API 33 the untyped call is used, and as? turns a value of the wrong type
                // into null instead of throwing.
                mCollection = intent.getSerializableExtra("collection") as? CategoryCollection

            }
            mCollection?.title?.let {
                binding.appbar.textViewToolBarTitle.text= it
            }
            setupBanner(mCollection)
            setupMenus(mCollection)

        }
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()

    }

    private fun setupBanner(mCollection: CategoryCollection?) {
        // The banner is only shown when the collection has an image source, and it is hidden
        // otherwise.
        if (mCollection?.img?.src != null) {
            photoLoader.loadImageUrl(mCollection.img?.src, binding.imageViewBanner)

        }else{
            binding.imageViewBanner.beGone()
        }

    }

    private fun setupMenus(mCollection: CategoryCollection?) {
        if(mCollection == null){
            return
        }
        // Without sub-collections the method returns before any layout manager or adapter is set,
        // so the list stays empty.
        val subCollectionList = mCollection.subCollections?: return
        val layout =  mCollection.layout ?: "list"

        //Setup adapter
        val adapter = SubCollectionsAdapter(subCollectionList, layout) {
            if (it?.type == CategoryType.SubCollections) {
                // Nesting needs the plan flag to be exactly true. A null flag, or an item with no
                // subCollection, makes the tap do nothing.
                val isMultiLevelAllowed = BaseApplication.appPlanFeatures?.generalFeatures?.multiLevelCategories == true
                if (isMultiLevelAllowed && it.subCollection != null) {
                    startActivity(Intent(this, SubCollection2Activity::class.java).putExtra("collection", it))

                }
            } else {
                val link = it?.link?: return@SubCollectionsAdapter
               val productId = link.id ?: return@SubCollectionsAdapter
                // split always returns at least one element, so this keeps the text before the
                // first slash: "42/7" gives "42", and an id with no slash is passed whole.
                val resultId = productId.split("/").firstOrNull()?:return@SubCollectionsAdapter

               // The item's own image takes precedence over the link's image.
               val image = it.img?.src ?: link.image
                startProductListScreen(resultId, link.handle, link.title, image)



            }

        }
        // "square" and "round" get a two-column grid, and any other value, including the default
        // "list", gets a single column.
        val layoutManager = if (layout == "square" || layout == "round") {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }
        binding.rvSubCollection.layoutManager = layoutManager

        binding.rvSubCollection.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar is set up first so the title view is already visible when getIntentData sets
        // its text.
        setToolbar()
        getIntentData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.cart) {
            Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))

        } else if (item.itemId == R.id.search) {
            Utils.startNewActivity(this, Intent(this, SearchActivity::class.java))

        }
        // The super result is returned even after the cart or search screen has been started.
        return super.onOptionsItemSelected(item)
    }
    override fun sendScreenEvent() {
        // Nothing is sent when analytics is disabled.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics,screenTracker.subCollection)
        }

    }

}
