/*
 * Shows a single custom store page. It reads the page name from the launching intent, sets up the
 * toolbar with either the store logo or a formatted store name, and puts a CustomPageFragment for
 * that page into the fragment container. onCreate fixes the order, because the fragment can only
 * be built once the page name is loaded. A screen event goes out only when the analytics feature
 * is on.
 */
package com.bratelor.shopifymobileapp.ui.customPage

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCustomPageBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity

import java.util.Locale

class CustomPageActivity : BaseActivity<ActivityCustomPageBinding>() {

    companion object {
        const val KEY_PAGE_NAME = "page_name"
    }

    private var pageName: String? = null

    /**
     * Inflated on first access without locking, which relies on it being read only from the main
     * thread.
     */
    override val binding: ActivityCustomPageBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCustomPageBinding.inflate(layoutInflater)
    }

    @SuppressLint("CommitTransaction")
    private fun initFragment() {
        // With no page name in the intent, nothing is added. Otherwise replace swaps out whatever
        // fragment the container already holds.
        pageName?.let {
            val customPageFragment = CustomPageFragment(it)
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainerView, customPageFragment).commit()
        }
    }

    private fun initToolbar() {
        setupToolbar(binding.appbar)

        // From API 30 the window draws behind the system bars. Older versions get a light status
        // bar through the deprecated visibility flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            val flags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    0
                else
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = flags
        }

        // Show the store logo when one is configured, otherwise fall back to the store name
        BaseApplication.header?.logo?.src?.let { logoSrc ->
            binding.appbar.imageViewToolbar.beVisible()
            binding.appbar.imageViewToolbar.loadImage(logoSrc)
            binding.appbar.textViewToolBarTitle.beGone()
        } ?: setToolbarTitle()
    }

    private fun loadIntentData() {
        pageName = intent.getStringExtra(KEY_PAGE_NAME)
    }

    private fun setToolbarTitle() {
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.beVisible()
        // Hyphens become spaces, then the first character is upper-cased and the rest lower-cased,
        // so "my-Shop" gives "My shop".
        val tempName = BaseApplication.STORE_NAME?.replace("-", " ")
        val formattedString =
            "${tempName?.take(1)?.uppercase(Locale.ROOT)}${tempName?.drop(1)?.lowercase(Locale.ROOT)}"
        binding.appbar.textViewToolBarTitle.text = formattedString
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before initFragment, which reads pageName.
        loadIntentData()

        initToolbar()

        initFragment()
    }

    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.customPage)
        }
    }
}
