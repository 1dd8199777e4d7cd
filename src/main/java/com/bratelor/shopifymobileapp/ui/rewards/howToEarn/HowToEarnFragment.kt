/*
 * Shows the campaigns through which the signed-in user can earn reward points, loaded from
 * whichever rewards provider is enabled, and lets the user submit a birthday or share a referral
 * link. onViewCreated prepares the placeholder, binds the adapter to the fragment's campaigns
 * list, subscribes to the view model's LiveData and then starts the load. Results return through
 * the handle functions. The campaigns list is changed in place, so the adapter only reflects
 * changes after notifyDataSetChanged. A preference flag records a claimed birthday reward and
 * hides that campaign on later loads.
 */
package com.bratelor.shopifymobileapp.ui.rewards.howToEarn

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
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
import com.bratelor.shopifymobileapp.commons.extensions.isGrowaveBirthdateSaved
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.isGrowaveBirthdateSaved
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData
import com.bratelor.shopifymobileapp.data.models.rewards.RewardActiveCampaign
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveEarnRewardsRequestBody
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.databinding.FragmentRewardsBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.rewards.RewardsActivity
import com.bratelor.shopifymobileapp.ui.rewards.RewardsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HowToEarnFragment : Fragment() {

    private val mViewModel by viewModel<RewardsViewModel>()
    /**
     * Resolved lazily with the host activity as a parameter, so it must not be touched before the
     * fragment is attached; only handleLoader uses it.
     */
    private val mLoader by inject<ProgressUtil> { parametersOf(requireActivity()) }
    private val preferences by inject<SharedPreferences>()
    private lateinit var binding: FragmentRewardsBinding
    /**
     * Stays null unless the host is a RewardsActivity, in which case the reload after earning
     * points is skipped.
     */
    private var rewardsActivity: RewardsActivity? = null
    private lateinit var campaignsAdapter: ActiveCampaignsAdapter
    /**
     * The same instance is handed to the adapter, so it is cleared and refilled rather than
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private var campaigns: ArrayList<RewardActiveCampaign> = ArrayList()

    internal fun handleAPIError(error: ApiResponseErrorData?) {
        val message = error?.errorMessage
        // A null error or an empty message shows nothing.
        if (!message.isNullOrEmpty()) {
            val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT)
            val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            // When no sub-heading font is configured, the safe call yields null and the snackbar
            // falls back to the default typeface.
            textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
            snackbar.show()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun handleActiveCampaignsResponse(response: ArrayList<RewardActiveCampaign>?) {
        // An empty or null response returns early, leaving the current list and placeholder as
        // they were.
        if (response.isNullOrEmpty())return

        // If already saved & submitted birthday then don't show to the user
        if (preferences.isGrowaveBirthdateSaved)
            // Filters the incoming list before it is copied. For example, [birthday_gift,
            // referral] with the flag set shows only referral; a lone birthday_gift leaves the
            // list empty and brings up the placeholder.
            response.removeAll { it.ruleType == "birthday_gift" }

        campaigns.clear()
        campaigns.addAll(response)
        campaignsAdapter.notifyDataSetChanged()
        if (campaigns.isEmpty()) setPlaceHolder()

    }

    /**
     * The response body is not read: any emission is treated as a successful claim.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun handleEarnRewardsResponse(response: GrowaveResponse<Any>?) {
        // Update Sharedpref to indicate user has saved & claimed the points
        preferences.isGrowaveBirthdateSaved = true
        // Reload the rewards app
        rewardsActivity?.initRewardsApp()
        // Remove birthday from the list
        campaigns.removeAll { it.ruleType == "birthday_gift" }
        // Update adapter to indicate removal
        campaignsAdapter.notifyDataSetChanged()
        if (campaigns.isEmpty()) setPlaceHolder()

    }

    internal fun handleLoader(isLoading: Boolean) {
        if (isLoading) mLoader.show()
        else mLoader.hide()
    }

    /**
     * The placeholder is configured here without its button, but it stays hidden until
     * setPlaceHolder runs.
     */
    private fun initViews() = with(binding.layoutPlaceHolder) {
        buttonPlaceHolder.beGone()
        ivPlaceholderImage.setImageResource(R.drawable.ic_credit_card)
        tvPlaceholderMessage.text = BaseApplication.language?.noDataFound ?: ""
    }

    private fun listenToViewModel() {
        observe(mViewModel.loaderLiveData, ::handleLoader)
        observe(mViewModel.errorResponse, ::handleAPIError)
        observe(mViewModel.activeCampaigns, ::handleActiveCampaignsResponse)
        observe(mViewModel.earnRewardsLiveData, ::handleEarnRewardsResponse)
    }

    private fun loadActiveCampaigns() {
        // Growave wins when both flags are on; with neither, no request is made and the list stays
        // empty without the placeholder.
        when {
            AppFeatures.isGrowaveEnabled -> loadGrowaveActiveCampaigns()
            AppFeatures.isYotPoRewardsEnabled -> loadYotPoActiveCampaigns()
        }
    }

    private fun loadGrowaveActiveCampaigns() {
        mViewModel.getGrowaveCampaigns(preferences.userEmail)
    }

    private fun loadYotPoActiveCampaigns() {
        mViewModel.getYotPoActiveCampaigns(preferences.userEmail)
    }

    /**
     * The dialog's listener sends a birthdate submission to saveBirthdateForRewards and a share
     * request to a system chooser.
     */
    internal fun onSelectCampaign(campaign: RewardActiveCampaign) {
        val dialog = RewardCampaignDialog.newInstance(campaign)
        dialog.show(childFragmentManager, "RewardCampaignDialog")
        dialog.setCampaignCallback(object : RewardCampaignListener {
            override fun onSubmitBirthdate(campaign: RewardActiveCampaign) {
                saveBirthdateForRewards(campaign)
            }

            override fun onShareReferralURL(url: String) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                // The text shared is the referLink of the campaign captured when the dialog
                // opened.
                shareIntent.putExtra(Intent.EXTRA_TEXT, campaign.referLink)
                startActivity(Intent.createChooser(shareIntent, "Share Using"))
            }
        })
    }

    /**
     * Always calls the Growave earn endpoint; its outcome comes back through earnRewardsLiveData
     * to handleEarnRewardsResponse.
     */
    internal fun saveBirthdateForRewards(campaign: RewardActiveCampaign) {
        val request = GrowaveEarnRewardsRequestBody()
        request.email = preferences.userEmail
        request.ruleType = campaign.ruleType
        request.points = campaign.points
        mViewModel.earnGrowaveRewards(request)
    }

    /**
     * Sets the placeholder for the views
     * */
    private fun setPlaceHolder() = with(binding) {
        rvRewards.beGone()
        layoutPlaceHolder.mainLayout.beVisible()
    }

    private fun setupActiveCampaignsAdapter() {
        // Selecting a row in the adapter calls onSelectCampaign with that campaign.
        campaignsAdapter = ActiveCampaignsAdapter(campaigns, ::onSelectCampaign)
        binding.rvRewards.adapter = campaignsAdapter
        binding.rvRewards.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RewardsActivity) rewardsActivity = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container; binding is lateinit, so the handlers must not run before
        // this.
        binding = FragmentRewardsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is set up before the observers because the handlers use the lateinit
        // campaignsAdapter. The load comes last so its results already have observers.
        initViews()
        setupActiveCampaignsAdapter()
        listenToViewModel()
        loadActiveCampaigns()
    }
}
