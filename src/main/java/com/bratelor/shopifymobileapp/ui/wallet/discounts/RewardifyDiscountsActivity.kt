/*
 * Shows the signed-in user's discount codes as a paged list and copies a tapped code to the
 * clipboard. onCreate sets up the toolbar, the list and its scroll listener, then subscribes to
 * the view model's loader, error and result streams before asking for page one. Each
 * scroll-triggered load raises currentPage and calls getDiscounts. Results are appended to the one
 * list the adapter reads, and an error steps the page back. A null or empty page stops further
 * paging, and if nothing has loaded at all a placeholder replaces the list.
 */
package com.bratelor.shopifymobileapp.ui.wallet.discounts

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.SharedPreferences
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.showSnackBar
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyDiscountItem
import com.bratelor.shopifymobileapp.databinding.ActivityRewardifyDiscountsBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.wallet.WalletViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RewardifyDiscountsActivity : BaseActivity<ActivityRewardifyDiscountsBinding>() {
    private val mViewModel: WalletViewModel by viewModel()
    private val preferences: SharedPreferences by inject()
    /**
     * Page number sent with each request. It starts at 1 and is changed only by
     * onLoadMoreTransactions and handleAPIError.
     */
    private var currentPage = 1
    /**
     * Cleared once a page comes back null or empty. Nothing here sets it back to true, so paging
     * stays off for the rest of the activity's life.
     */
    private var shouldLoadMoreItems = true
    private lateinit var rewardifyDiscountsAdapter: RewardifyDiscountsAdapter
    /**
     * The same list instance is handed to the adapter. Pages are only appended to it, so notifying
     * the adapter is enough to show new items.
     */
    private val rewardifyDiscounts = arrayListOf<RewardifyDiscountItem>()
    private var scrollListener: OnScrollListener? = null

    private val clipboard: ClipboardManager by lazy {
        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
    }

    override val binding: ActivityRewardifyDiscountsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRewardifyDiscountsBinding.inflate(layoutInflater)
    }

    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(
                firebaseAnalytics, screenTracker.rewardifyDiscounts
            )
        }
    }

    /**
     * When offline it only shows a snackbar and sends nothing. When online it shows the progress
     * bar, and the result arrives later through the observers set up in listenToViewModel.
     */
    private fun getDiscounts() {
        if (!Utils.checkConnection(this)) {
            binding.constraintLayout.showSnackBar(BaseApplication.language?.noInternetConnection)
        } else {
            binding.progressBar.beVisible()
            mViewModel.getRewardifyDiscounts(
                preferences.userId.decodeShopifyId(),
                currentPage
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        setupRewardifyDiscountsAdapter()
        listenToViewModel()
        getDiscounts()
    }

    /**
     * Hides the main content and shows the placeholder as a text message only, with its button and
     * image hidden.
     */
    private fun showPlaceholder() {
        binding.constraintLayout.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        binding.layoutPlaceHolder.ivPlaceholderImage.beGone()
        binding.layoutPlaceHolder.tvPlaceholderMessage.text =
            BaseApplication.language?.noDataFound ?: ""
    }

    private fun setupRewardifyDiscountsAdapter() {
        rewardifyDiscountsAdapter =
            RewardifyDiscountsAdapter(rewardifyDiscounts) {
                // The adapter passes the tapped item, and only its code is copied, under the label
                // "coupon code".
                clipboard.setPrimaryClip(ClipData.newPlainText("coupon code", it.code))
                binding.root.showSnackBar("Copied Code")
            }
        binding.rvTransactions.adapter =
            rewardifyDiscountsAdapter
        val rewardifyDiscountLayoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(this)
        binding.rvTransactions.layoutManager =
            rewardifyDiscountLayoutManager
        // Scrolling near the end calls onLoadMoreTransactions. Position callbacks are ignored.
        scrollListener =
            object : OnScrollListener(rewardifyDiscountLayoutManager, true) {
                override fun onLoadMore() {
                    onLoadMoreTransactions()
                }

                override fun onPosition(position: Int) {}
            }
        binding.rvTransactions.addOnScrollListener(scrollListener!!)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleRewardifyDiscountsResponse(response: ArrayList<RewardifyDiscountItem>?) {
        // For example, if page 2 returns 10 items the list grows from 10 to 20. If page 3 then
        // returns empty, paging stops and the 20 items stay.
        if (!response.isNullOrEmpty()) {
            rewardifyDiscounts.addAll(response)
            rewardifyDiscountsAdapter.notifyDataSetChanged()
        } else {
            shouldLoadMoreItems = false
        }
        // The placeholder appears only if no page has ever returned items, for example when the
        // first page is empty.
        if (rewardifyDiscounts.isEmpty()) showPlaceholder()
    }

    private fun listenToViewModel() {
        observe(mViewModel.loaderLiveData, ::handleLoader)
        observe(mViewModel.errorResponse, ::handleAPIError)
        observe(mViewModel.rewardifyDiscountsResponse, ::handleRewardifyDiscountsResponse)
    }

    private fun handleLoader(isLoaderVisible: Boolean) {
        // The view model's loader flag decides visibility, so it can hide the bar that
        // getDiscounts showed.
        binding.progressBar.viewVisibility(isLoaderVisible)
    }

    private fun onLoadMoreTransactions() {
        if (shouldLoadMoreItems) {
            // The page number goes up only when a request can be sent; a failed request steps it
            // back so that the same page is asked for again on the next scroll.
            if (Utils.checkConnection(this)) currentPage++
            getDiscounts()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = "Redeem"
    }

    private fun handleAPIError(errorResponse: ApiResponseErrorData?) {
        // If page 3 fails, currentPage drops to 2, and the next scroll raises it to 3 and asks
        // again. A failure on page 1 leaves it at 1. Paging stays enabled after an error.
        if (currentPage > 1) currentPage--
        binding.root.showSnackBar(errorResponse?.errorMessage)
    }

}
