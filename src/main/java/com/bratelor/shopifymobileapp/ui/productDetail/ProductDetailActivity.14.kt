/*
 * Shows a product's detail screen as an activity that also acts as a coroutine scope on the main
 * thread and listens for scroll events from custom sections. The toolbar cart action is styled
 * from the header and button settings held in fields, and it opens the shopping cart. A quantity
 * stepper can repeat while a flag stays set, using a runnable that reposts itself on a main-looper
 * handler. A JavaScript bridge method passes JSON to tracking on the UI thread, and the coroutine
 * scope is cancelled when the activity is destroyed.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppButton
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppHeader
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

@SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SetJavaScriptEnabled")
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>(), CoroutineScope by MainScope(),
    CustomSectionsFragment.SectionsScrollListener {

    companion object

    /**
     * These fields are read when the menu is built: the header gives the cart icon source and the
     * button gives the badge text and background colours.
     */
    private var mHeader: AppHeader? = null
    private var mAppButton: AppButton? = null

    // to disable repititve call for increment,decrement
    var autoIncrement = false
    /**
     * While either flag is true, RepetitiveUpdater reposts itself; clearing both ends the chain on
     * its next run.
     */
    var autoDecrement = false

    var qty: Int = 0

    /**
     * Bound to the main looper, so the repeated steps can update views directly.
     */
    private val repeatUpdateHandler = Handler(Looper.getMainLooper())

    fun increment() {
        qty++
        binding.linearNumberStepper.tvQuantity.text = qty.toString()
    }

    override fun initScrollAwareSection() {
        // Posting waits until the scroll view's queued UI work has run before the sections
        // initialise; if the fragment is null, nothing happens.
        binding.scrollView.post { homeCustomSectionFragment?.initializeSections() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initComponents()
        setToolbar()
        initViews()
        viewListeners()
        getIntentData()
        listenToViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_product_details, menu)
        val item = menu.findItem(R.id.cart)

        // The cast throws ClassCastException if the cart action view's root is not a
        // ConstraintLayout.
        val menuItemView = item.actionView as ConstraintLayout
        val menuLayout: RelativeLayout = menuItemView.findViewById(R.id.relativeLayoutMenu)
        val imageView: ImageView = menuItemView.findViewById(R.id.menu_cart_icon)
        imageView.loadImage(mHeader?.cartIcon?.src, R.drawable.ic_cart_new)

        val badgeTextView: TextView = menuItemView.findViewById(R.id.menu_badge)
        badgeTextView.textColor(mAppButton?.textColor)

        val bg = badgeTextView.background
        if (bg != null) {
            val bgColor = mAppButton?.bgColor
            if (bgColor != null) {
                // mutate() keeps the colour filter off the drawable state shared with other views
                // using the same resource.
                bg.mutate()
                // BlendModeColorFilter needs API 29, so older devices use the PorterDuff form.
                // Color.parseColor throws on text such as "red1", but "#FF0000" is accepted.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    bg.colorFilter =
                        BlendModeColorFilter(
                            Color.parseColor(bgColor),
                            BlendMode.SRC_ATOP
                        )
                } else {
                    @Suppress("DEPRECATION")
                    bg.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
        setCartCount(badgeTextView)

        // A custom action view does not route clicks to onOptionsItemSelected by itself, so the
        // layout forwards them.
        menuLayout.setOnClickListener { onOptionsItemSelected(item) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels MainScope so coroutines started from this activity stop with it.
        cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Increment is checked first, so if both flags are set only increments happen. At 50 ms per
     * step, holding for one second gives about 20 steps.
     */
    inner class RepetitiveUpdater : Runnable {
        override fun run() {
            if (autoIncrement) {
                increment()
                repeatUpdateHandler.postDelayed(RepetitiveUpdater(), 50)
            } else if (autoDecrement) {
                decrement()
                repeatUpdateHandler.postDelayed(RepetitiveUpdater(), 50)
            }
        }
    }

    @JavascriptInterface
    fun pushJSON(json: String) {
        // JavaScript bridge calls arrive off the main thread, so tracking is moved to the UI
        // thread.
        runOnUiThread {
            trackPushJSON(json)
        }
    }

    var isUpSellCrossSellFromMainProduct = false

    override fun sendScreenEvent() {
        // The screen name is sent only when the analytics feature is enabled.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.productDetails)
        }
    }
}
