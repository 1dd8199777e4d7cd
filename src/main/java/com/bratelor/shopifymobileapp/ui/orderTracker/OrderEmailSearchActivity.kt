/*
 * Shows a paged list of orders found for an email address, and lets the user open an order or
 * repeat it. onCreate reads the email and any earlier response from the intent, builds the adapter
 * over a shared orders list and requests page 1 through OrderTrackerViewModel, then subscribes to
 * its response and error streams. Each response is appended to orders and the adapter refreshed.
 * The adapter's load-more callback moves page forward and fetches again until isLoadedAllItems is
 * set. Errors and lost connections move page back so that the same page is requested again.
 */
package com.bratelor.shopifymobileapp.ui.orderTracker

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.databinding.ActivityOrderEmailSearchBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderEmailSearchResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrdersItem
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.adapter.AdapterOrderEmailSearch
import com.bratelor.shopifymobileapp.ui.orders.OrderDetailActivity
import com.bratelor.shopifymobileapp.ui.reorder.ReorderActivity

import org.koin.android.ext.android.inject

class OrderEmailSearchActivity : BaseActivity<ActivityOrderEmailSearchBinding>() {
    override val binding: ActivityOrderEmailSearchBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOrderEmailSearchBinding.inflate(layoutInflater)
    }
    private val mViewModel: OrderTrackerViewModel by inject()
    private var mLanguage: AppLanguage? = BaseApplication.language
    /**
     * Backing list handed to the adapter, so appending here and calling notifyDataSetChanged is
     * how new pages appear on screen.
     */
    private val orders = ArrayList<OrdersItem>()
    private var adapter: AdapterOrderEmailSearch? = null
    private var email = ""
    /**
     * One-based page number, sent to the view model as a string; load-more raises it and failures
     * lower it.
     */
    private var page = 1
    /**
     * Seeded from the intent and then replaced by each response; onLoadMore reads its pagination
     * to decide whether to fetch more.
     */
    private var orderEmailSearchResponse: OrderEmailSearchResponse? = null
    /**
     * Once true, load-more stops requesting pages; this class only ever sets it to true.
     */
    private var isLoadedAllItems = false

    fun getOrders() {
        if (Utils.checkConnection(this)) {
            // The first page shows the full-screen progressBar, later pages the footer
            // layoutLoader; for example page 3 shows layoutLoader.
            if (page < 2) binding.progressBar.beVisible() else binding.layoutLoader.beVisible()
            mViewModel.getEmailOrders(email, page.toString())
        } else {
            // With no connection a later page is rolled back so the next scroll retries it; on
            // the first page nothing is requested and the list stays empty.
            if (page > 1) page -= 1
            mLanguage?.noInternetConnection?.takeIf { it.isNotEmpty() }?.let { s ->
                Snackbar.make(binding.root, s, BaseTransientBottomBar.LENGTH_LONG)
                    .apply {
                        // Restyles the Snackbar's own text view with the app sub-heading font.
                        this.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(
                                Dataset.fontLocation
                            )
                    }.show()
            }
        }
    }

    private fun getIntentData() {
        if (intent.hasExtra("emailSearch")) {
            // From Android 13 (TIRAMISU) the typed getSerializableExtra is used; older versions
            // cast the untyped result, which gives null if the type does not match.
            val intentData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getSerializableExtra("emailSearch", OrderEmailSearchResponse::class.java)
            else
                @Suppress("DEPRECATION")
                (intent.getSerializableExtra("emailSearch") as? OrderEmailSearchResponse)
            orderEmailSearchResponse = intentData
        }
        if (intent.hasExtra("email")) {
            // email stays empty when the extra is absent or null.
            intent.getStringExtra("email")?.let { email = it }
        }
    }

    private fun handleEmailOrderSearchResponse(resEmailSearch: OrderEmailSearchResponse?) {
        binding.progressBar.beGone()
        binding.layoutLoader.beGone()
        orderEmailSearchResponse = resEmailSearch
        resEmailSearch?.orders?.let {
            // An empty orders list marks the end of the results.
            if (it.isEmpty())
                isLoadedAllItems = true
            orders.addAll(it)
            adapter?.let { addapter ->
                addapter.notifyDataSetChanged()
            } ?: run {
                isLoadedAllItems = true
            }
        } ?: run {
            isLoadedAllItems = true
        }
    }

    private fun listenToViewModel() {
        // Both loaders are hidden on error, and a later page is rolled back so the next scroll
        // requests it again.
        observe(this, mViewModel.errorResponse) {
            // For example, a failure while fetching page 4 sets page back to 3, so the next
            // load-more asks for page 4 again.
            if (page > 1) page -= 1
            binding.progressBar.beGone()
            binding.layoutLoader.beGone()
            it.localizedMessage?.takeIf { message -> message.isNotEmpty() }?.let { msg ->
                Snackbar.make(binding.root, msg, BaseTransientBottomBar.LENGTH_LONG)
                    .apply {
                        this.view.findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(
                                Dataset.fontLocation
                            )
                    }.show()
            }
        }
        observe(
            this,
            mViewModel.emailOrderSearch,
            ::handleEmailOrderSearchResponse
        )
    }

    /**
     * Opens order detail with the order's id and status key, and passes "from" to name this screen
     * as the caller.
     */
    fun onOrderClick(it: OrdersItem) {
        Utils.startNewActivity(
            this,
            Intent(this, OrderDetailActivity::class.java)
                .putExtra("orderID", it.id)
                .putExtra("orderKey", it.orderStatusKey)
                .putExtra("from", "OrderEmailSearchActivity")
        )
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        // Falls back to "My Orders" when there is no language or no heading.
        binding.appbar.textViewToolBarTitle.text = mLanguage?.ordersHeading ?: "My Orders"
    }

    private fun setupAdapter() {
        binding.rvOrders.layoutManager = LinearLayoutManager(this)
        // The repeat callback passes its argument to ReorderActivity as the "orderId" extra.
        adapter = AdapterOrderEmailSearch(
            ordersList = orders,
            onOrderClick = ::onOrderClick,
            onRepeatOrder = {
                Utils.startNewActivity(
                    this,
                    Intent(this, ReorderActivity::class.java)
                        .putExtra("orderId", it)
                )
            },
            onLoadMore = {
                // Load the next page unless the last response had no pagination info
                orderEmailSearchResponse?.meta?.pagination?.totalPages?.let {
                    // Only the presence of totalPages is checked, so the end of the list is found
                    // through isLoadedAllItems, which is set when a page comes back empty.
                    if (!isLoadedAllItems) {
                        page += 1
                        getOrders()
                    }
                } ?: run {
                    isLoadedAllItems = true
                }
            },
        )
        binding.rvOrders.adapter = adapter
        // The first page is requested here, once the adapter exists to show the results.
        getOrders()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent is read first so that email is set before setupAdapter issues the first
        // request.
        getIntentData()
        setupAdapter()
        setToolbar()
        listenToViewModel()
    }

    override fun sendScreenEvent() {
        // The orders screen is reported only when analytics is enabled.
        if (AppFeatures.isGoogleAnalyticsEnabled)
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.orders)
    }
}
