/*
 * Lets the user move one recharge subscription to a different order frequency. onCreate reads the
 * subscription from the intent, registers observers and requests the plans for its product. The
 * plans callback drops one-time plans, builds the adapter and preselects the plan matching the
 * current charge interval. The Update button sends the selected plan's interval settings, and a
 * response with no error or warning finishes with RESULT_OK. The loader is shown before each
 * request and hidden by whichever of the three observer callbacks fires.
 */
package com.bratelor.shopifymobileapp.ui.recharge.changeFrequency

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.checkAvailability
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityChangeRechargeOrderFrequencyBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateSubscriptionOrderFrequencyRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargePlan
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargePlanResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscription
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.recharge.RechargeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeRechargeOrderFrequencyActivity :
    BaseActivity<ActivityChangeRechargeOrderFrequencyBinding>() {

    override val binding: ActivityChangeRechargeOrderFrequencyBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityChangeRechargeOrderFrequencyBinding.inflate(layoutInflater)
    }
    private val mViewModel by viewModel<RechargeViewModel>()

    /**
     * Index of the plan whose charge interval frequency equals the subscription's. It stays -1
     * when no plan matches, and clicks are compared against it to decide whether the button is
     * enabled.
     */
    private var pos = -1
    /**
     * Null when the intent has no extras or the extra is not a RechargeSubscription. In that case
     * both requests are sent with null ids.
     */
    private var subscriptionModel: RechargeSubscription? = null
    private var productSubscriptions = arrayListOf<RechargePlan>()
    private var optionsAdapter: ProductSubscriptionAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before getSubscriptions, which reads the product id from subscriptionModel.
        getIntentData()
        setToolbar()
        initView()
        listenToViewModel()
        getSubscriptions()
    }

    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled == true) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.changeRechargeFrequency)
        }
    }

    private fun getIntentData() {
        if (intent.extras != null) {
            // API 33 and later use the typed overload. Older versions use the untyped call with a
            // safe cast, so a wrong type yields null instead of throwing.
            subscriptionModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "subscription",
                    RechargeSubscription::class.java
                )
            } else {
                intent.getSerializableExtra("subscription") as? RechargeSubscription
            }
        }
    }

    private fun listenToViewModel() {
        observe(
            this@ChangeRechargeOrderFrequencyActivity,
            mViewModel.errorResponse,
            ::handleAPIError
        )
        observe(
            this@ChangeRechargeOrderFrequencyActivity,
            mViewModel.productSubscriptions,
            ::handleProductSubscriptions
        )

        observe(
            this@ChangeRechargeOrderFrequencyActivity,
            mViewModel.updateSubscriptionResponse,
            ::handleSkipSubscriptionResponse
        )
    }

    private fun getSubscriptions() {
        // Returns before the loader is shown, so no callback is needed to hide it.
        if (!Utils.checkConnection(this@ChangeRechargeOrderFrequencyActivity)) {
            binding.root.showSnack(BaseApplication.language?.noInternetConnection, Snackbar.LENGTH_LONG)
            return
        }

        mLoader.show()
        mViewModel.getRechargePlans(subscriptionModel?.shopifyProductId)
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text =
            "Change order frequency"
    }

    private fun initView() {
        binding.btnUpdate.setOnClickListener {
            updateSubscriptionFrequency()
        }
    }

    private fun updateSubscriptionFrequency() {
        if (!Utils.checkConnection(this@ChangeRechargeOrderFrequencyActivity)) {
            binding.root.showSnack(BaseApplication.language?.noInternetConnection, Snackbar.LENGTH_LONG)
            return
        }

        // Null when no adapter was built, for example when every plan was one-time. Each request
        // field then becomes null.
        val selectedPlan = optionsAdapter?.getSelectedPlan()
        val param = UpdateSubscriptionOrderFrequencyRequest(
            chargeIntervalFrequency = selectedPlan?.subscriptionPreference?.chargeIntervalFrequency,
            orderIntervalFrequency = selectedPlan?.subscriptionPreference?.orderIntervalFrequency,
            orderIntervalUnit = selectedPlan?.subscriptionPreference?.intervalUnit,
        )

        mLoader.show()
        mViewModel.updateSubscriptionOrderFrequency(subscriptionModel?.id, param)
    }

    fun handleProductSubscriptions(plans: RechargePlanResponse?) {
        mLoader.hide()
        // A null response keeps the previous list. handleSubscriptionPlans still runs either way.
        plans?.plans?.let { list ->
            productSubscriptions = list.filter { it.type != "onetime" }.toArrayList()
        }

        handleSubscriptionPlans()
    }

    private fun handleSubscriptionPlans() {
        if (productSubscriptions.isNotEmpty()) {
            // The lambda parameter shadows the field, hence this.pos. For example, if the current
            // plan is at index 1, tapping 1 disables the button and tapping 2 enables it. The
            // selection is redrawn 200 ms later on the main thread.
            optionsAdapter = ProductSubscriptionAdapter(productSubscriptions) { pos ->
                binding.btnUpdate.checkAvailability(this.pos != pos)


                Handler(Looper.getMainLooper()).postDelayed({
                    optionsAdapter?.updateSelection(pos)
                }, 200)

            }
            binding.bottomSheetList.adapter = optionsAdapter


            // The loop does not break, so the last matching index wins. If plans 0 and 2 both
            // match, pos becomes 2.
            productSubscriptions.forEachIndexed { index, rechargePlan ->
                if (rechargePlan.subscriptionPreference?.chargeIntervalFrequency == subscriptionModel?.chargeIntervalFrequency) {
                    pos = index
                }
            }
            // Starts disabled because the current frequency is preselected. updateSelection
            // receives -1 when nothing matched.
            binding.btnUpdate.checkAvailability(false)
            optionsAdapter?.updateSelection(pos)
        }
    }

    fun handleAPIError(throwable: Throwable?) {
        mLoader.hide()
        // A null throwable only hides the loader.
        throwable ?: return
        binding.root.showSnack(throwable.localizedMessage, Snackbar.LENGTH_LONG)
    }

    fun handleSkipSubscriptionResponse(response: RechargeSubscriptionResponse?) {
        mLoader.hide()

        // A null response or subscription only hides the loader. An error is shown in preference
        // to a warning, and only when both are blank does the screen report success and close.
        val subscription = response?.subscription ?: return
        if (!subscription.error.isNullOrBlank())
            binding.root.showSnack(subscription.error, Snackbar.LENGTH_LONG)
        else if (!subscription.warning.isNullOrBlank())
            binding.root.showSnack(subscription.warning, Snackbar.LENGTH_LONG)
        else {
            "Your subscription has been updated successfully".showToast(this@ChangeRechargeOrderFrequencyActivity)
            // The result carries no extras, so the caller gets only the result code.
            val returnIntent = Intent()
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    // Shows a snackbar in the app's sub-heading font; empty messages are skipped.
    private fun View.showSnack(message: String?, length: Int) {
        if (message.isNullOrEmpty()) return
        val snackbar = Snackbar.make(this, message, length)
        // snackbar_text is the message view inside the Material Snackbar layout.
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }
}
