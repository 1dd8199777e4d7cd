/*
 * Shows a customer's reward activity history in a list, loaded from one of two loyalty back ends
 * chosen by feature flags. onViewCreated prepares the placeholder, the adapter and the LiveData
 * observers, then sends a request only while no history is held. Results arrive in
 * handleCustomerActivities, which appends each page to rewardActivities, the list handed to the
 * adapter. Only the Glow path pages: onLoadMoreActivities, given to the adapter, raises
 * currentPage and requests again until an empty page arrives.
 */
package com.bratelor.shopifymobileapp.ui.rewards.history

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.userEmail
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData
import com.bratelor.shopifymobileapp.data.models.rewards.RewardActivityObject
import com.bratelor.shopifymobileapp.databinding.FragmentRewardsBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.rewards.RewardsActivity
import com.bratelor.shopifymobileapp.ui.rewards.RewardsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RewardsFragment : Fragment() {

    /**
     * Resolved lazily with the hosting activity, so the first show or hide must happen while the
     * fragment is attached, or requireActivity throws.
     */
    private val mLoader: ProgressUtil by inject { parametersOf(requireActivity()) }
    private val mViewModel: RewardsViewModel by viewModel()

    private val preferences: SharedPreferences by inject()
    /**
     * A field of the fragment, not of the view, so history survives view recreation; nothing here
     * ever clears it.
     */
    private val rewardActivities = arrayListOf<RewardActivityObject>()
    /**
     * Glow page number: starts at 1 and rises by one per load-more.
     */
    private var currentPage = 1
    /**
     * Set false by the first empty or null page and never set back to true here.
     */
    private var shouldLoadMoreItems = true
    /**
     * The last page handed to this fragment, so a page redelivered to a recreated view is not
     * appended twice.
     */
    private var lastHandledActivities: ArrayList<RewardActivityObject>? = null


    private lateinit var binding: FragmentRewardsBinding
    private lateinit var rewardsAdapter: RewardActivitiesAdapter

    /**
     * A null error or an empty message shows nothing.
     */
    internal fun handleAPIError(apiResponseErrorData: ApiResponseErrorData?) {
        val errorMessage = apiResponseErrorData?.errorMessage
        if (!errorMessage.isNullOrEmpty()) {
            val snackbar = Snackbar.make(binding.root, errorMessage, Snackbar.LENGTH_SHORT)
            val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
            snackbar.show()
        }
    }

    private fun initRewardsApp() {
        if (Utils.checkConnection(requireContext())) {
            // Growave is checked first, so with both flags on only Growave is asked; with neither
            // flag on, no request is sent.
            if (AppFeatures.isGrowaveEnabled) {
                getGrowaveCustomerActivities()
            } else if (AppFeatures.isGlowLoyaltyEnabled) {
                getGlowCustomerActivities()
            }
        } else {
            // Offline, no request is made and nothing retries; the message appears only if the
            // language string is non-empty.
            val noInternetConnection = BaseApplication.language?.noInternetConnection
            if (!noInternetConnection.isNullOrEmpty()) {
                val snackbar = Snackbar.make(binding.root, noInternetConnection, Snackbar.LENGTH_SHORT)
                val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                snackbar.show()
            }
        }
    }

    private fun getGlowCustomerActivities() {
        mViewModel.getGlowCustomerActivities(RewardsActivity.glowCustomerId, currentPage)
    }

    private fun getGrowaveCustomerActivities() {
        // Takes only the stored email and no page, so Growave history comes from this one request.
        mViewModel.getGrowaveCustomerActivities(preferences.userEmail)
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun handleCustomerActivities(rewardActivityObjects: ArrayList<RewardActivityObject>?) {
        if (!rewardActivityObjects.isNullOrEmpty()) {
            // An identity check: the same list object redelivered to new observers is skipped, but
            // a new list with equal contents is still appended.
            if (rewardActivityObjects === lastHandledActivities) return
            lastHandledActivities = rewardActivityObjects
            rewardActivities.addAll(rewardActivityObjects)
            rewardsAdapter.notifyDataSetChanged()
        } else {
            // An empty page ends pagination; the placeholder is only for an empty history
            shouldLoadMoreItems = false
            // For example, if page 3 comes back empty after two full pages, loading stops and the
            // two pages stay visible.
            if (rewardActivities.isEmpty()) {
                setPlaceHolder()
            }
        }
    }

    private fun initViews() = with(binding) {
        layoutPlaceHolder.buttonPlaceHolder.beGone()
        layoutPlaceHolder.ivPlaceholderImage.setImageResource(R.drawable.ic_credit_card)
        // A null language gives a blank message rather than a crash.
        layoutPlaceHolder.tvPlaceholderMessage.text = BaseApplication.language?.noDataFound.orEmpty()
    }

    internal fun handleLoader(isLoading: Boolean) {
        if (isLoading) mLoader.show() else mLoader.hide()
    }

    private fun listenToViewModel() = with(mViewModel) {
        observe(loaderLiveData, ::handleLoader)
        observe(errorResponse, ::handleAPIError)
        observe(customerActivities, ::handleCustomerActivities)
    }

    internal fun onLoadMoreActivities() {
        // With Glow on and Growave off, currentPage 1 becomes 2 and page 2 is requested; if
        // Growave is also on, no paging happens, matching initRewardsApp's choice.
        if (shouldLoadMoreItems && AppFeatures.isGlowLoyaltyEnabled && !AppFeatures.isGrowaveEnabled) {
            currentPage += 1
            getGlowCustomerActivities()
        }
    }

    private fun setPlaceHolder() {
        // Nothing in this code hides the placeholder again.
        binding.rvRewards.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
    }

    private fun setupRewardsAdapter() = with(binding) {
        // handleCustomerActivities appends to this same rewardActivities list and then notifies
        // the adapter.
        rewardsAdapter =
            RewardActivitiesAdapter(rewardActivities, ::onLoadMoreActivities)
        rvRewards.adapter = rewardsAdapter
        rvRewards.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is replaced on each view creation; every method that uses it must run after
        // this.
        binding = FragmentRewardsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupRewardsAdapter()
        listenToViewModel()
        // The request is sent last, after the observers are attached, so the loader and results
        // reach this view; history kept from an earlier view is shown as it is.
        if (rewardActivities.isEmpty()) {
            initRewardsApp()
        }
    }
}
