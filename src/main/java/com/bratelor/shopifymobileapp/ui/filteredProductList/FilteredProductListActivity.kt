/*
 * Shows, in a two-column grid, a collection's products filtered by the given keys, one page at a
 * time, and adds the next page when the adapter reports the end of the list. The collection
 * handle, the keys and the toolbar title come from intent extras. page, pageLimit and hasNextPage
 * control paging. A request shows the progress bar, and the products or error observer hides it,
 * updates hasNextPage and refreshes the empty-state text.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.FilteredProductModel
import com.bratelor.shopifymobileapp.databinding.ActivityFilteredProductListBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The products of a collection that carry every chosen tag: the Hulk filter's result, through the
 * store's collections/{handle}/{keys} route.
 */
class FilteredProductListActivity : BaseActivity<ActivityFilteredProductListBinding>() {

    override val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityFilteredProductListBinding.inflate(layoutInflater) }

    private val mViewModel: FilteredProductListViewModel by viewModel()

    var mLanguage: AppLanguage? = BaseApplication.language

    private var collectionHandle: String? = null
    private var filteredKeys: String? = null

    private val productsList = arrayListOf<FilteredProductModel>()
    private lateinit var productsAdapter: FilteredProductListAdapter

    /**
     * Paging example: page 1 returns 20 items, so hasNextPage is true; reaching the end asks for
     * page 2, which returns 7, so hasNextPage turns false and no further page is requested.
     */
    private var page = 1
    private val pageLimit = 20
    private var hasNextPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()

        collectionHandle = intent.getStringExtra("collectionHandle")
        filteredKeys = intent.getStringExtra("filteredKeys")
        binding.appbar.textViewToolBarTitle.text = intent.getStringExtra("title") ?: ""

        binding.rvProducts.layoutManager = GridLayoutManager(this, 2)
        // Wish-list hearts are not shown here: the Admin answer has no variant ids to list.
        productsAdapter = FilteredProductListAdapter(
            productsList,
            BaseApplication.collectionSettings,
            false,
            { onProductSelected(it) },
            { onProductSelected(it) },
            { _, _, _ -> },
            { loadMoreProducts() }
        )
        binding.rvProducts.adapter = productsAdapter

        // A full page of pageLimit items counts as a sign that more may follow; a shorter page
        // ends paging.
        observe(mViewModel.productsResponse) { products ->
            binding.progressBar.beGone()
            hasNextPage = products.size >= pageLimit
            val start = productsList.size
            productsList.addAll(products)
            // Only the new range is inserted, so rows already shown are not rebound.
            productsAdapter.notifyItemRangeInserted(start, products.size)
            showEmptyState()
        }
        observe(mViewModel.errorResponse) {
            binding.progressBar.beGone()
            // After an error no later page is requested; the rows already loaded stay.
            hasNextPage = false
            showEmptyState()
        }

        callFilteredProductsAPI()
    }

    private fun showEmptyState() {
        if (productsList.isEmpty()) {
            binding.tvNoProducts.text = mLanguage?.noDataFound ?: "No products"
            binding.tvNoProducts.beVisible()
        } else binding.tvNoProducts.beGone()
    }

    private fun callFilteredProductsAPI() {
        // When offline, the message is shown and no request is made, so the progress bar never
        // appears.
        if (!Utils.checkConnection(this)) {
            binding.tvNoProducts.text = mLanguage?.noInternetConnection ?: "No internet connection"
            binding.tvNoProducts.beVisible()
            return
        }
        binding.progressBar.beVisible()
        // A missing handle falls back to "all" and missing keys to an empty string; page and limit
        // are sent as strings.
        mViewModel.getFilteredProducts(
            collectionHandle ?: "all",
            filteredKeys ?: "",
            hashMapOf("page" to "$page", "limit" to "$pageLimit")
        )
    }

    private fun loadMoreProducts() {
        if (hasNextPage) {
            // The flag is cleared before the request so that repeated end-of-list callbacks during
            // the load cannot ask for the same page twice.
            hasNextPage = false
            page++
            callFilteredProductsAPI()
        }
    }

    private fun onProductSelected(item: FilteredProductModel) {
        // A product without an id opens nothing; otherwise its id is encoded for the detail
        // screen.
        item.product?.id?.let {
            startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
        }
    }

    override fun sendScreenEvent() {
        // The screen event is sent only when analytics is enabled.
        if (AppFeatures.isGoogleAnalyticsEnabled) GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.filteredProductList)
    }
}
