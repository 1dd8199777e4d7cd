/*
 * Shows a paged list of past notifications and a switch that turns notifications on or off for
 * this device. onCreate sets up the toolbar, texts and switch, requests the first page, subscribes
 * to the view model's three responses, then attaches the adapter and scroll listener. The shared
 * notifications list is filled by history responses and read by the adapter. Paging rests on
 * currentPage and shouldLoadMoreItems: a scroll raises the page, a response at lastPage stops
 * further loads, and an error while the bottom loader shows rolls the page back. Taps parse the
 * item's JSON action and open the matching screen.
 */
package com.bratelor.shopifymobileapp.ui.notificationHistory

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.orEmptyList
import com.bratelor.shopifymobileapp.commons.extensions.snackBar
import com.bratelor.shopifymobileapp.commons.extensions.toNotificationInt
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse
import com.bratelor.shopifymobileapp.data.models.hulkMobile.NotificationAction
import com.bratelor.shopifymobileapp.data.models.hulkMobile.NotificationHistoryItem
import com.bratelor.shopifymobileapp.data.models.hulkMobile.NotificationHistoryResponse
import com.bratelor.shopifymobileapp.databinding.ActivityNotificationHistoryBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationHistoryActivity : BaseActivity<ActivityNotificationHistoryBinding>() {
    override val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityNotificationHistoryBinding.inflate(layoutInflater) }
    private val mViewModel by viewModel<NotificationViewModel>()
    private var pageTitle = ""
    /**
     * One-based page number sent as the "page" parameter.
     */
    private var currentPage = 1
    /**
     * Becomes false once a response reports lastPage equal to currentPage, and is never set back
     * to true here.
     */
    private var shouldLoadMoreItems = true
    /**
     * 1 means on and any other value means off; it falls back to 1 when appDomain or its status is
     * null. It is flipped locally after a successful on/off response.
     */
    private var notificationStatus = BaseApplication.appDomain?.notificationStatus ?: 1
    /**
     * The adapter gets this same list, so appending here and then notifying the adapter updates
     * what is shown.
     */
    private val notifications = arrayListOf<NotificationHistoryItem>()
    private lateinit var adapter: NotificationHistoryAdapter
    private lateinit var scrollListener: OnScrollListener

    /**
     * Nothing is requested and no indicator appears when offline. loadMore picks the indicator:
     * the bottom layoutLoader for later pages, the full progressBar for the first.
     */
    private fun getNotificationHistory(loadMore: Boolean = false) {
        if (Utils.checkConnection(this)) {
            val params =
                hashMapOf<String, Any>(
                    "type" to "all",
                    "per_page" to 50,
                    "api_version" to "1.7",
                    "page" to currentPage,
                )

            (if (loadMore) binding.layoutLoader else binding.progressBar).beVisible()
            mViewModel.getNotificationHistory(params)
        }
    }

    /**
     * Every view model error comes here. A visible bottom loader marks the failed call as a
     * load-more, so the page is stepped back; for example, a failed page 3 leaves currentPage at
     * 2. The switch is reset because a click has already flipped it on screen.
     */
    private fun handleAPIError(error: Throwable?) {
        with(binding) {
            if (layoutLoader.visibility == View.VISIBLE) currentPage--
            progressBar.beGone()
            layoutLoader.beGone()
            switchNotification.isChecked = notificationStatus == 1
            mLoader.hide()
            // A null error only clears the indicators and shows no message.
            error ?: return
            root.snackBar(error.localizedMessage)
        }
    }

    /**
     * On a null response the loader hides and the status stays as it was.
     */
    private fun handleNotificationOnOffResponse(appResponse: AppInstallResponse?) {
        mLoader.hide()
        appResponse ?: return
        // The status is flipped rather than read from the response: 1 becomes 0 and anything else
        // becomes 1.
        notificationStatus =
            when (notificationStatus) {
                1 -> 0
                else -> 1
            }

        binding.root.snackBar(
            if (notificationStatus == 0) {
                BaseApplication.language?.notificationOffMessage
            } else {
                BaseApplication.language?.notificationOnMessage
            },
        )
        // This syncs the switch and loads page one only if the list is still empty.
        initNotifications()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleNotificationResponse(response: NotificationHistoryResponse?) {
        with(binding) {
            progressBar.beGone()
            layoutLoader.beGone()
        }

        response ?: return
        // This is an equality test, so a null lastPage never stops paging.
        if (currentPage == response.lastPage) shouldLoadMoreItems = false
        // Pages are appended, not replaced, so they pile up in order; a null data list adds
        // nothing.
        notifications.addAll(response.data.orEmptyList())
        adapter.notifyDataSetChanged()
        // The placeholder shows only when the list is empty after the merge.
        binding.dataNotFound.viewVisibility(notifications.isEmpty())
        if (!response.message.isNullOrEmpty()) binding.root.snackBar(response.message)
    }

    /**
     * status is the switch's new checked state after the click. When offline, the switch goes back
     * to the stored status.
     */
    private fun onOffNotifications(status: Boolean) {
        if (Utils.checkConnection(this)) {
            mLoader.show()
            mViewModel.onOffNotifications(BaseApplication.deviceId, status.toNotificationInt())
        } else {
            binding.switchNotification.isChecked = notificationStatus == 1
            binding.root.snackBar(BaseApplication.language?.noInternetConnection)
        }
    }

    /**
     * The fallback uses pageTitle, so setToolbar must run first; with the default title it reads
     * "Notification History are empty".
     */
    private fun setupPlaceholderData() {
        binding.tvPlaceholderMessage.text =
            BaseApplication.language?.emptyNotificationPlaceholder
                ?: "$pageTitle are empty"
    }

    /**
     * Runs at start and after each toggle. The emptiness check keeps history that is already shown
     * from loading twice.
     */
    private fun initNotifications() {
        binding.switchNotification.isChecked = notificationStatus == 1
        if (notifications.isEmpty()) getNotificationHistory()
    }

    private fun initViews() {
        binding.apply {
            descNotification.text = BaseApplication.language?.notificationDescription
            switchNotification.setOnClickListener {
                onOffNotifications(switchNotification.isChecked)
            }
        }
    }

    private fun listenToViewModel() {
        with(mViewModel) {
            observe(notificationHistoryResponse, ::handleNotificationResponse)
            observe(onOffNotificationResponse, ::handleNotificationOnOffResponse)
            observe(errorResponse, ::handleAPIError)
        }
    }

    /**
     * The scroll listener calls this. Nothing happens after the last page or while offline.
     */
    private fun loadMoreNotifications() {
        if (shouldLoadMoreItems && Utils.checkConnection(this)) {
            // The page number goes up before the request is sent, and it is rolled back if the
            // request fails. A failed page is therefore asked for again on the next scroll.
            currentPage++
            getNotificationHistory(loadMore = true)
        }
    }

    private fun onNotificationClick(data: NotificationHistoryItem) {
        val action = data.action
        val activity = this
        // A null or empty action makes the tap do nothing.
        if (action?.isNotEmpty() == true) {
            val notificationAction: NotificationAction = Gson().fromJson(action, NotificationAction::class.java)
            // Types are matched ignoring case. Any branch whose required field is missing returns
            // without navigating.
            val intent =
                when {
                    notificationAction.type.equals("product", true) -> {
                        val id = notificationAction.id ?: return
                        Intent(activity, ProductDetailActivity::class.java).putExtra(
                            "ProductKey",
                            id.encodeProductID(),
                        )
                    }
                    notificationAction.type.equals("page", true) -> {
                        // With a valid domain and handle, this builds <domain>/pages/<handle>, and
                        // the page opens only if that passes the URL check.
                        val url = BaseApplication.appDomain?.domain ?: return
                        val handle = notificationAction.handle ?: return
                        val webUrl = "$url/pages/$handle"
                        if (!Utils.isValidUrl(webUrl)) return
                        Intent(activity, WebViewActivity::class.java).putExtra("webUrl", webUrl)
                    }
                    notificationAction.type.equals("collection", true) -> {
                        // Only the id is required; the handle is passed even when it is null.
                        val collectionId = notificationAction.id ?: return
                        Intent(activity, ProductListActivity::class.java).putExtra(
                            "collectionHandle",
                            notificationAction.handle,
                        ).putExtra(
                            "collectionId",
                            collectionId,
                        )
                    }
                    notificationAction.type.equals("external", true) -> {
                        if (!Utils.isValidUrl(notificationAction.url)) return
                        Intent(activity, WebViewActivity::class.java).putExtra(
                            "webUrl",
                            notificationAction.url,
                        )
                    }
                    else -> {
                        startActivity(
                            Intent(activity, SplashActivity::class.java).putExtra(
                                "cart",
                                "cart",
                            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        )
                        finishAffinity()
                        return
                    }
                }.putExtra("title", notificationAction.title)

            startActivity(intent)
        }
    }

    /**
     * The listener is kept in a field, and its onLoadMore hands paging to loadMoreNotifications.
     */
    private fun onScroll(layoutManager: LinearLayoutManager) {
        scrollListener =
            object : OnScrollListener(layoutManager, true) {
                override fun onLoadMore() {
                    loadMoreNotifications()
                }

                override fun onPosition(position: Int) {}
            }
        binding.rvHistory.addOnScrollListener(scrollListener)
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)

        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        // The caller can set the title through the "title" extra; the default is used otherwise.
        pageTitle = intent?.getStringExtra("title") ?: "Notification History"
        binding.appbar.textViewToolBarTitle.text = pageTitle
        val params = binding.appbar.toolbar.layoutParams as AppBarLayout.LayoutParams
        // The toolbar scrolls away with the list and comes back on any upward scroll.
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
    }

    private fun setupNotificationsAdapter() {
        adapter =
            NotificationHistoryAdapter(notifications) {
                onNotificationClick(it)
            }
        binding.rvHistory.adapter = adapter
        val layoutManager = LinearLayoutManager(this)
        binding.rvHistory.layoutManager = layoutManager
        onScroll(layoutManager = layoutManager)
    }

    /**
     * setToolbar runs before setupPlaceholderData because the placeholder text needs pageTitle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        setupPlaceholderData()
        initViews()
        initNotifications()
        listenToViewModel()
        setupNotificationsAdapter()
    }

    /**
     * The screen name is sent only when analytics is turned on in AppFeatures.
     */
    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(
                firebaseAnalytics,
                screenTracker.notifications,
            )
        }
    }
}
