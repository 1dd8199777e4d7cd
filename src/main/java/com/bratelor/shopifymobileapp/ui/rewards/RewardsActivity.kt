/*
 * Shows the signed-in user's loyalty point balance and tabbed reward pages for whichever rewards
 * provider is enabled, checking Growave first, then YotPo, then Glow Loyalty. onCreate builds the
 * toolbar and tabs, links the tab strip and the pager to each other, subscribes to the view
 * model's LiveData and only then requests customer details. Growave and YotPo tabs are created at
 * once, while Glow tabs wait until the Glow user arrives, signalled through glowRewardsEvent. Each
 * provider's result writes the same points label, and the Glow result also sets the shared
 * glowCustomerId.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.userEmail
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.observeOnce
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyUser
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveCustomerData
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoCustomer
import com.bratelor.shopifymobileapp.databinding.ActivityRewardsBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.rewards.history.RewardsFragment
import com.bratelor.shopifymobileapp.ui.rewards.howToEarn.HowToEarnFragment
import com.bratelor.shopifymobileapp.ui.rewards.redeem.RedeemFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

class RewardsActivity : BaseActivity<ActivityRewardsBinding>() {

    private val preferences: SharedPreferences by inject()
    private val mViewModel: RewardsViewModel by viewModel()
    /**
     * Set by handleGlowCustomerDetails and observed with observeOnce in listenToViewModel, so the
     * Glow tabs are built after the Glow user data has been received rather than in setupTabs.
     */
    private val glowRewardsEvent = MutableLiveData<Unit>()

    companion object {
        // Kept in the companion so code without a reference to this activity can read it; it stays
        // null until a Glow user arrives and goes back to null if that user is null.
        var glowCustomerId: String? = null
    }

//region Override Methods

    override val binding: ActivityRewardsBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityRewardsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // toolbar
        setToolbar()

        // Tabs are added before the selection listener exists, so the automatic selection of the
        // first tab does not reach the pager; observers are attached before initRewardsApp starts
        // any request.
        setupTabs()
        initViews()

        listenToViewModel()
        initRewardsApp()
    }

    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(
                firebaseAnalytics, screenTracker.search
            )
        }
    }

//endregion

//region Initialization Methods

    fun initRewardsApp() {
        // Offline, nothing is requested, so the points label keeps its layout text and the Glow
        // tabs are never added.
        if (!Utils.checkConnection(this))
        {
            showSnackBarMessage(binding.root, BaseApplication.language?.noInternetConnection)
            return
        }

        // growave rewards
        if (AppFeatures.isGrowaveEnabled)
            getGrowaveCustomerDetails()

        // yotpo rewards
        else if (AppFeatures.isYotPoRewardsEnabled)
            getYotPoCustomerDetails()

        // glow loyalty rewards
        else if (AppFeatures.isGlowLoyaltyEnabled)
            getGlowCustomerDetails()
    }

    private fun initViews() {

        // tab layout
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reads the tab strip's selected position instead of the tab argument; tab index
                // and pager page index are the same because tabs and fragments are added in
                // matching order.
                val tabPosition = binding.tabLayout.selectedTabPosition
                binding.pagerRewardPages.currentItem = tabPosition
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // pager
        binding.pagerRewardPages.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the strip in step with swipes; selecting the tab that is already selected
                // goes to onTabReselected, which does nothing, so the two listeners do not loop.
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
            }
        })
    }

    private fun listenToViewModel() {
        glowRewardsEvent.observeOnce(this) { setupTabsForGlowLoyalty() }
        observe(mViewModel.loaderLiveData, ::handleLoader)
        observe(mViewModel.errorResponse, ::handleAPIError)
        observe(mViewModel.growaveCustomerData, ::handleGrowaveCustomerDetails)
        observe(mViewModel.yotPoCustomerLiveData, ::handleYotPoCustomerDetails)
        observe(mViewModel.glowLoyaltyUserData, ::handleGlowCustomerDetails)
    }

//endregion

//region Rewards Apis

    private fun getGrowaveCustomerDetails()
    {
        // The stored user email is the key each provider request is made with.
        mViewModel.getGrowaveCustomerDetails(preferences.userEmail)
    }

    private fun getYotPoCustomerDetails()
    {
        mViewModel.getYotPoCustomerDetails(preferences.userEmail)
    }

    private fun getGlowCustomerDetails()
    {
        mViewModel.getGlowCustomerDetails(preferences.userEmail)
    }

//endregion

//region Business Logic Methods

    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = "Rewards"
    }

    // shows a short snackbar in the sub heading font, only when there is a message
    private fun showSnackBarMessage(view: CoordinatorLayout, message: String?) {
        // A null or empty message, such as an error without text, shows nothing.
        if (message.isNullOrEmpty()) return
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        // When no sub heading font is set, the safe call yields null and the text view keeps the
        // default typeface.
        textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }

    private fun setupFragmentsAdapter(fragments: ArrayList<Fragment>) {
        // Each call installs a new adapter, replacing any earlier one together with its fragment
        // list.
        val fragmentsAdapter = FragmentsPagerAdapter(this, fragments)
        binding.pagerRewardPages.adapter = fragmentsAdapter
    }

    private fun setupTabs() {
        // Glow Loyalty has no branch here because its tabs depend on the fetched user. If both
        // Growave and YotPo are enabled, Growave wins, giving three tabs whose positions 0, 1 and
        // 2 map to RewardsFragment, RedeemFragment and HowToEarnFragment.
        when {
            AppFeatures.isGrowaveEnabled -> {
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Rewards"))
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Redeem"))
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText("How to Earn?"))

                val fragments = arrayListOf<Fragment>(RewardsFragment(), RedeemFragment(), HowToEarnFragment())
                setupFragmentsAdapter(fragments)
            }

            AppFeatures.isYotPoRewardsEnabled -> {
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Redeem"))
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText("How to Earn?"))

                val fragments = arrayListOf<Fragment>(RedeemFragment(), HowToEarnFragment())
                setupFragmentsAdapter(fragments)
            }
        }
    }

    /**
     * Tab order must match the fragment list order, since the pager shows fragments[position] for
     * the tab at the same position.
     */
    private fun setupTabsForGlowLoyalty() {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Rewards"))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Redeem"))

        val fragments = arrayListOf<Fragment>(RewardsFragment(), RedeemFragment())
        setupFragmentsAdapter(fragments)
    }

//endregion

//region Observers

    private fun handleAPIError(result: ApiResponseErrorData?) {
        showSnackBarMessage(binding.root, result?.errorMessage)
    }

    private fun handleLoader(show: Boolean) {
        if (show) mLoader.show() else mLoader.hide()
    }

    private fun handleGrowaveCustomerDetails(data: GrowaveCustomerData?) {
        // A null response or null points value shows "0".
        binding.tvRewardPoints.text = ((data?.points ?: 0)).toString()
    }

    private fun handleYotPoCustomerDetails(customer: YotPoCustomer?) {
        // The YotPo balance is a Long, so the zero default is written as 0L to match.
        binding.tvRewardPoints.text = (customer?.pointsBalance ?: 0L).toString()
    }

    private fun handleGlowCustomerDetails(user: GlowLoyaltyUser?) {
        binding.tvRewardPoints.text = (user?.pointBalance ?: 0).toString()
        glowCustomerId = user?.id
        // Assigning the value fires the glowRewardsEvent observer, which builds the Glow tabs;
        // setValue must be called on the main thread.
        glowRewardsEvent.value = Unit
    }

//endregion

//region Adapter Methods

    inner class FragmentsPagerAdapter(context: FragmentActivity, private val fragments: ArrayList<Fragment>): FragmentStateAdapter(context) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the instances that were created up front rather than making new ones, and an
            // index outside 0 until getItemCount throws.
            return fragments[position]
        }
    }

//endregion
}
