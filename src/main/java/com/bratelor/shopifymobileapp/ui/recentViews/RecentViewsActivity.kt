/*
 * Shows, in a two-column grid, the recently viewed products that the injected contract returns for
 * BaseApplication.STORE_NAME, and opens ProductDetailActivity on a tap. onCreate only sets up the
 * toolbar and title; the list, adapter and empty text are all rebuilt in onResume.
 */
package com.bratelor.shopifymobileapp.ui.recentViews

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityRecentViewsBinding
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import org.koin.android.ext.android.inject

/**
 * The products this store's user has opened, newest first, read from the local table.
 */
class RecentViewsActivity : BaseActivity<ActivityRecentViewsBinding>() {

    override val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityRecentViewsBinding.inflate(layoutInflater) }

    private val recentlyViewedContract: RecentlyViewedProductsContract by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        // The title comes from the "title" extra, and without it the title is blank.
        binding.appbar.textViewToolBarTitle.text = intent.getStringExtra("title") ?: ""
    }

    override fun onResume() {
        super.onResume()
        // Read again on each return, so a product opened from here moves to the top.
        val products = recentlyViewedContract.getRecentlyViewedProducts(BaseApplication.STORE_NAME)
        // A new layout manager and a new adapter are set on each resume, replacing the previous
        // ones.
        binding.rvProducts.layoutManager = GridLayoutManager(this, 2)
        binding.rvProducts.adapter = RecentViewsProductsAdapter(products, BaseApplication.collectionSettings) { item ->
            item.productId?.let {
                startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", it))
            }
        }
        // Both branches are needed because onResume runs again: a list that was empty and now has
        // items must hide the text.
        if (products.isEmpty()) {
            binding.tvNoProducts.text = BaseApplication.language?.noDataFound ?: "No products"
            binding.tvNoProducts.beVisible()
        } else binding.tvNoProducts.beGone()
    }

    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.recentViews)
    }
}
