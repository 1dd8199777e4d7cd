/*
 * Shows the customer's order history as a paged list. onCreate sets up the toolbar, placeholder
 * and view-model observers, then builds the adapter before registering a connectivity receiver, so
 * the first fetch never runs before the adapter exists. Each fetch sends a GraphQL query built
 * from the stored access token and the orders already shown. The observed response goes through
 * handleOrdersResponse into ordersList, the same ArrayList the adapter displays. The adapter's
 * load-more callback asks for the next page, and isLoadedAllItems gates it.
 */
package com.bratelor.shopifymobileapp.ui.orders

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.accessToken
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge
import com.bratelor.shopifymobileapp.databinding.ActivityMyOrdersBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.orders.adapters.MyOrdersAdapter
import com.bratelor.shopifymobileapp.ui.reorder.ReorderActivity

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyOrdersActivity : BaseActivity<ActivityMyOrdersBinding>() {
    override val binding: ActivityMyOrdersBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMyOrdersBinding.inflate(layoutInflater)
    }
    private val mViewModel: OrderViewModel by viewModel()
    private val preferences: SharedPreferences by inject()
    private lateinit var adapter: MyOrdersAdapter
    /**
     * Null until loadMoreProducts stores a page cursor. While null, a response replaces the list
     * and hides progressBar; once set, responses append and hide the bottom layoutLoader.
     */
    private var cursor: String? = null
    /**
     * Starts true and stays true while more pages may be requested. It turns false only when
     * pageInfo reports no next page, and from then on loadMoreProducts does nothing.
     */
    private var isLoadedAllItems = true
    private var mLanguage: AppLanguage? = BaseApplication.language
    /**
     * The adapter holds this same instance, so changing it and calling notifyDataSetChanged is how
     * the visible list updates.
     */
    private var ordersList: ArrayList<OrdersEdge> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        initViews()
        listenToViewModel()
        setOrderAdapter()
        launchOrdersListAPI()
    }

    /**
     * Shows the no-internet view with the localized text, falling back to the built-in English
     * message. It hides the loader and placeholder so only that view remains.
     */
    private fun callNoInternetView() {
        (binding.layoutNoInternet.mainLayout.findViewById<View>(R.id.tvMessage) as TextView).text =
            mLanguage?.noInternetConnection ?: "Slow or no Internet connection.\\nPlease check your internet settings."
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    private fun getOrderList(isShowLoader: Boolean) {
        // true selects the full-screen progressBar for the initial load; false selects the paging
        // layoutLoader.
        val loader = if (isShowLoader) binding.progressBar else binding.layoutLoader
        loader.beVisible()
        // The query is derived from the token and the current list; the cursor field is not passed
        // here.
        val query = GraphQLQuery.orderHistoryQuery(preferences.accessToken, ordersList)
        mViewModel.getOrderList(query.toString().toGraphQLBody())
    }

    private fun handleOrdersResponse(objData: OrdersData?) {
        binding.progressBar.beGone()
        if (objData != null) {
            // Only an explicit false ends paging; a missing pageInfo leaves it open.
            if (objData.customer?.orders?.pageInfo?.isHasNextPage == false) {
                isLoadedAllItems = false
            }
            val orderList = objData.customer?.orders?.edges
            if (!orderList.isNullOrEmpty()) {
                setOrdersToList(orderList)
            } else {
                // An empty page while paging just clears the bottom loader; the placeholder
                // appears only if nothing was ever listed.
                if (cursor != null) binding.layoutLoader.beGone()
                if (ordersList.isEmpty())
                    setPlaceHolder()
            }
        } else {
            // A null payload keeps already shown orders and falls back to the placeholder only
            // when the list is empty.
            if (ordersList.isEmpty()) {
                setPlaceHolder()
            }
        }
    }

    private fun initViews() {
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        binding.layoutPlaceHolder.ivPlaceholderImage.setImageResource(R.drawable.ic_box)
        mLanguage?.noOrderFoundMessage?.let { binding.layoutPlaceHolder.tvPlaceholderMessage.text = it }
    }

    private fun launchOrdersListAPI() {
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(this, object : ConnectionChangeReceiver() {
            override fun onConnectionChanged(isConnected: Boolean?) {
                // Both branches require an empty list, so connectivity changes after orders are
                // shown neither refetch nor cover them. A null state is ignored.
                if (isConnected == true && ordersList.isEmpty()) {
                    binding.layoutNoInternet.mainLayout.beGone()
                    binding.layoutPlaceHolder.mainLayout.beGone()
                    getOrderList(true)
                } else if (isConnected == false && ordersList.isEmpty()) {
                    callNoInternetView()
                }
            }
        })
    }

    private fun listenToViewModel() {
        observe(mViewModel.errorResponse) {
            binding.progressBar.beGone()
            binding.apply {
                // A Snackbar is shown only for a non-empty message, in the app's sub-heading font;
                // a null error or blank message stops the chain silently.
                it?.localizedMessage?.takeIf { message -> message.isNotEmpty() }
                    ?.let { it1 -> Snackbar.make(root, it1, Snackbar.LENGTH_LONG) }
                    ?.apply {
                        val tv = view.findViewById<TextView>(R.id.snackbar_text)
                        tv.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }?.show()
            }
        }
        observe(mViewModel.ordersResponse, ::handleOrdersResponse)
    }

    private fun loadMoreProducts(lastCursor: String?) {
        // For example, after a response whose pageInfo says no next page, scrolling further issues
        // no request.
        if (isLoadedAllItems) {
            cursor = lastCursor
            getOrderList(false)
        }
    }

    private fun onLoadMore() {
        // Assumes at least one order is listed; the last edge's cursor marks where the next page
        // starts.
        loadMoreProducts(ordersList[ordersList.size - 1].cursor)
    }

    private fun setOrderAdapter() {
        // The callbacks are, in order: load more, open the details screen with the tapped edge as
        // the "order" extra, and reorder.
        adapter = MyOrdersAdapter(ordersList, this::onLoadMore, {
            Utils.startNewActivity(
                this,
                Intent(this, OrderDetailActivity::class.java).putExtra("order", it)
            )
        }, {
            // The node id is a global id; keep its last path segment without any query part
            val orderId = it.node?.id?.split("/")?.last()?.split("?")?.first()
            Utils.startNewActivity(
                this,
                Intent(this, ReorderActivity::class.java).putExtra("orderId", orderId)
            )
        })
        binding.listOrders.layoutManager = LinearLayoutManager(this)
        binding.listOrders.adapter = adapter
    }

    private fun setOrdersToList(orders: ArrayList<OrdersEdge>?) {
        // On the first page the list is cleared before adding, so a repeated initial fetch
        // replaces rather than duplicates entries.
        if (cursor != null) binding.layoutLoader.beGone() else {
            binding.progressBar.beGone()
            ordersList.clear()
        }
        orders?.let {
            ordersList.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The list is hidden so that the placeholder stands alone.
     */
    private fun setPlaceHolder() {
        binding.listOrders.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        // Falls back to the English title when no language data is loaded.
        binding.appbar.textViewToolBarTitle.text = mLanguage?.ordersHeading ?: "My Orders"
    }

    override fun sendScreenEvent() {
        // The orders screen name is sent only when the analytics feature flag is on.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(
                firebaseAnalytics, screenTracker.orders
            )
        }
    }
}
