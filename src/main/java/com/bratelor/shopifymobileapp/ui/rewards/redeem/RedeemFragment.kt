/*
 * Shows the reward redemption options and lets the user redeem one, sending each action to the
 * first enabled loyalty provider, checked in the order Growave, YotPo, Glow. When the view is
 * created, the fragment sets up the placeholder, binds the adapter to the shared options list,
 * subscribes to the view-model's live data, and then asks the view model to load options. Results
 * come back only through those observers, which refill the list or show snackbars. A tapped option
 * either copies its description as a discount code or sends a redeem request; a redeem response
 * refreshes the host activity and, for Growave and Glow, reloads the options.
 */
package com.bratelor.shopifymobileapp.ui.rewards.redeem

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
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
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyRedeemPoints
import com.bratelor.shopifymobileapp.data.models.rewards.RedeemType
import com.bratelor.shopifymobileapp.data.models.rewards.RewardRedeemObject
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsRequestBody
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsRequestBody
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsResponse
import com.bratelor.shopifymobileapp.databinding.FragmentRewardsBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.rewards.RewardsActivity
import com.bratelor.shopifymobileapp.ui.rewards.RewardsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RedeemFragment: Fragment() {

    private lateinit var binding: FragmentRewardsBinding
    /**
     * Set in onAttach only when the host is a RewardsActivity; otherwise it stays null and the
     * initRewardsApp refresh after a redemption is skipped.
     */
    private var activity: RewardsActivity? = null
    private lateinit var optionsAdapter: RedeemOptionsAdapter
    /**
     * The adapter holds this same list, which is changed in place and never reassigned; replacing
     * it would leave the adapter showing a stale copy.
     */
    private val options = arrayListOf<RewardRedeemObject>()
    /**
     * Resolved on first use with the host activity as a parameter, so it must not be touched
     * before attach, because requireActivity would throw.
     */
    private val mLoader: ProgressUtil by inject { parametersOf(requireActivity()) }
    /**
     * Lazy for the same reason: the system service is read from the host activity, which exists
     * only once the fragment is attached.
     */
    private val clipboard: ClipboardManager by lazy {
        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    private val mViewModel: RewardsViewModel by viewModel()
    private val preferences: SharedPreferences by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRewardsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        // Runs before listenToViewModel so the lateinit optionsAdapter is initialized before any
        // options result reaches handleRedemptionOptionsResponse, which would otherwise throw.
        setupRedeemOptionsAdapter()
        listenToViewModel()
        loadRedeemOptions()
    }

    private fun initViews() = binding.run {

        // This placeholder offers no action button, and its message falls back to an empty string
        // when no language pack is loaded.
        layoutPlaceHolder.buttonPlaceHolder.beGone()
        layoutPlaceHolder.ivPlaceholderImage.setImageResource(com.bratelor.shopifymobileapp.R.drawable.ic_credit_card)
        layoutPlaceHolder.tvPlaceholderMessage.text = BaseApplication.language?.noDataFound ?: ""
    }

    private fun listenToViewModel()  {
        mViewModel. run {
            observe(loaderLiveData, ::handleLoader)
            observe(errorResponse, ::handleAPIError)
            observe(redemptionOptions, ::handleRedemptionOptionsResponse)
            observe(growaveRedeemPointsLiveData, ::handleGrowaveRedeemPointsResponse)
            observe(yotPoRedeemPointsLiveData, ::handleYotPoRedeemPointsResponse)
            observe(glowRedeemPointsLive, ::handleGlowRedeemPointsResponse)
        }
    }

    /**
     * Only the first enabled provider is queried; for example, with Growave and Glow both enabled,
     * only Growave is asked. If none is enabled, no request is made and the screen keeps its
     * current state.
     */
    private fun loadRedeemOptions() {
        when {
            AppFeatures.isGrowaveEnabled -> {
                // The stored email is passed on as it is, with no check here before the request.
                preferences.userEmail.let { email ->
                    mViewModel.getGrowaveRedeemInfo(email)
                }
            }

            AppFeatures.isYotPoRewardsEnabled -> {
                mViewModel.getYotPoRedeemInfo()
            }

            AppFeatures.isGlowLoyaltyEnabled -> {
                // Glow is keyed by a customer id held on RewardsActivity rather than the email, so
                // that id must already be set when this runs.
                mViewModel.getGlowRedeemInfo(RewardsActivity.glowCustomerId)
            }
        }
    }


    private fun handleLoader(isLoading: Boolean) {
        if (isLoading) mLoader.show() else mLoader.hide()
    }

    /**
     * A null error, or one with a null or empty message, shows nothing, because showSnackBar skips
     * blank text.
     */
    private fun handleAPIError(errorData: ApiResponseErrorData?) {
        showSnackBar(binding.root, errorData?.errorMessage)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleRedemptionOptionsResponse(redeemedOptions: ArrayList<RewardRedeemObject>?) {
        // A null result returns before the list is cleared, so the previous options stay on screen.
        if (redeemedOptions == null) return
        options.run {
            clear()
            addAll(redeemedOptions)
        }
        // The whole list is rebound, since the contents were replaced as a unit rather than per
        // item.
        optionsAdapter.notifyDataSetChanged()
        // An empty result shows the placeholder; a non-empty one shows the list again.
        if (options.isEmpty()) {
            setPlaceHolder()
        } else {
            binding.rvRewards.beVisible()
            binding.layoutPlaceHolder.mainLayout.beGone()
        }
    }

    /**
     * Passed to the adapter as the tap callback. DISCOUNT_CODE copies the option's description,
     * REDEEM needs a connection first, and any other type is ignored.
     */
    private fun onRedeemOption(redeemOption: RewardRedeemObject) {
        when (redeemOption.type) {
            RedeemType.DISCOUNT_CODE -> {
                onCopyDiscountCode(redeemOption.description)
            }
            RedeemType.REDEEM -> {
                if (Utils.checkConnection(requireContext()).not())  {
                    showSnackBar(binding.root, BaseApplication.language?.noInternetConnection)
                    return
                }
                when {
                    AppFeatures.isGrowaveEnabled -> onProceedGrowaveRedeemOption(redeemOption)

                    AppFeatures.isYotPoRewardsEnabled -> onProceedYotPoRedeemOption(redeemOption)

                    AppFeatures.isGlowLoyaltyEnabled -> onProceedGlowRedeemOption(redeemOption)
                }
            }
            else -> {}
        }
    }

    private fun onProceedGrowaveRedeemOption(redeemOption: RewardRedeemObject) {
        // Growave identifies the chosen reward by the option id as ruleId; the YotPo path below
        // sends the same id as redemptionOptionId.
        val reqBody = GrowaveRedeemPointsRequestBody().apply {
            email = preferences.userEmail
            ruleId = redeemOption.id
        }
        mViewModel.redeemGrowavePoints(reqBody)
    }

    private fun onProceedYotPoRedeemOption(redeemOption: RewardRedeemObject) {
        val reqBody = YotPoRedeemPointsRequestBody().apply {
            email = preferences.userEmail
            redemptionOptionId = redeemOption.id
        }

        mViewModel.redeemYotPoPoints(reqBody)
    }

    private fun onProceedGlowRedeemOption(redeemOption: RewardRedeemObject) {
        mViewModel.redeemGlowLoyaltyPoints(redeemOption.id, RewardsActivity.glowCustomerId)
    }

    private fun onCopyDiscountCode(discountCode: String?) {
        // A null code copies nothing and shows no confirmation.
        if (discountCode != null) {
            copyToClipboard(discountCode)
            showSnackBar(binding.root, "Copied Code")
        }
    }

    private fun copyToClipboard(text: String) {
        // The label only describes the clip; pasting yields just the code text.
        val clip = ClipData.newPlainText("coupon code", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Success requires approved to be exactly true. A null response or a null or false flag shows
     * the not-enough-points message, whatever the real cause. Unlike Growave and Glow, success
     * here does not reload the options.
     */
    private fun handleYotPoRedeemPointsResponse(yotPoRedeemPointsResponse: YotPoRedeemPointsResponse?) {
        if (yotPoRedeemPointsResponse?.approved == true) {
            showSnackBar(binding.root, "We have sent your discount code on your mail id.")
            activity?.initRewardsApp()
        } else {
            showSnackBar(binding.root, "You don't have enough points to avail this discount")
        }
    }

    /**
     * The response content is not inspected: every emission, successful or not, refreshes the
     * activity and reloads the options.
     */
    private fun handleGrowaveRedeemPointsResponse(growaveRedeemPointsResponse: GrowaveResponse<GrowaveRedeemPointsResponse?>?) {
        activity?.initRewardsApp()
        loadRedeemOptions()
    }

    private fun handleGlowRedeemPointsResponse(glowRedeemResponse: GlowLoyaltyRedeemPoints) {
        activity?.initRewardsApp()
        loadRedeemOptions()
    }

    /**
     * Runs before onCreateView, so activity is already resolved by the time any observer fires.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is RewardsActivity) {
            activity = context
        }
    }

    private fun setupRedeemOptionsAdapter() {
        // Gives the adapter the same options instance, so the clear and addAll in the response
        // handler are what it renders.
        optionsAdapter = RedeemOptionsAdapter(options, this::onRedeemOption)
        binding.rvRewards.apply {
            adapter = optionsAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * The reverse of the non-empty branch in handleRedemptionOptionsResponse: the list is hidden
     * and the placeholder shown.
     */
    private fun setPlaceHolder() = binding.run {
        rvRewards.beGone()
        layoutPlaceHolder.mainLayout.beVisible()
    }

    // Shows a long snackbar in the app's sub-heading font; blank messages are skipped.
    private fun showSnackBar(view: View, message: String?) {
        if (message.isNullOrEmpty()) return
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        // Finds the Material snackbar's own text view to apply the font; when appSubHeadingFont is
        // null, the typeface is set to null and the default font is used.
        val textView = snackbar.view.findViewById<TextView>(com.bratelor.shopifymobileapp.R.id.snackbar_text)
        textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }

}
