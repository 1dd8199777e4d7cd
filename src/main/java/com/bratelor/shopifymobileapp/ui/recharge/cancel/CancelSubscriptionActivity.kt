/*
 * Lets the user cancel a subscription by choosing a reason from a spinner. onCreate reads the
 * subscription ID from the launching intent, sets up the toolbar and the spinner, then starts
 * observing the RechargeViewModel. Tapping the cancel button checks connectivity and that a real
 * reason is selected, then shows the loader and asks the view model to cancel. Results come back
 * through two observers, which hide the loader and either show the server's error or warning, or
 * report success and close with RESULT_OK.
 */
package com.bratelor.shopifymobileapp.ui.recharge.cancel

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityCancelSubscriptionBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.CancelSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.recharge.RechargeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CancelSubscriptionActivity : BaseActivity<ActivityCancelSubscriptionBinding>() {

    /**
     * Inflated on first access; LazyThreadSafetyMode.NONE skips locking, so this relies on being
     * read from a single thread.
     */
    private val bindingDelegate = lazy(LazyThreadSafetyMode.NONE) {
        ActivityCancelSubscriptionBinding.inflate(layoutInflater)
    }

    override val binding: ActivityCancelSubscriptionBinding
        get() = bindingDelegate.value

    /**
     * Stays null when the intent has no extras or no "subscriptionID" key, and is passed to the
     * view model as it is.
     */
    private var subscriptionID: String? = null

    /**
     * Koin resolves the view model lazily, on the first read of mViewModel.
     */
    private val mViewModelDelegate = viewModel<RechargeViewModel>()

    private val mViewModel: RechargeViewModel
        get() = mViewModelDelegate.value


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ID has to be read before initView attaches the click handler that sends it.
        getIntentData()
        setToolbar()
        initView()
        listenToViewModel()
    }

    override fun sendScreenEvent() {
        // The screen name is sent only when analytics is enabled in AppFeatures.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(
                firebaseAnalytics, screenTracker.cancelRechargeSubscription
            )
        }
    }


    private fun getIntentData() {
        if (intent.extras != null) {
            subscriptionID = intent.getStringExtra("subscriptionID")
        }
    }

    private fun initView() {
        val reasonArray = resources.getStringArray(R.array.reason_array)
        val dataAdapter = ArrayAdapter(this, R.layout.item_subscription_reason, reasonArray)
        dataAdapter.setDropDownViewResource(R.layout.item_subscription_reason)
        binding.spinnerReason.adapter = dataAdapter
        binding.spinnerReason.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // Only the last array entry shows the other-reason card. For example, with five
                // reasons that is position 4.
                binding.cardOtherReason.viewVisibility(position == reasonArray.size - 1)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.btnCancel.setOnClickListener {
            callCancelSubscriptionAPI()
        }
    }

    private fun callCancelSubscriptionAPI() {
        // When offline, nothing is sent and the loader is not shown. The snackbar falls back to an
        // empty string when no language is loaded.
        if (!Utils.checkConnection(this)) {
            Utils.showSnackbar(
                BaseApplication.language?.noInternetConnection ?: "", binding.root
            )
            return
        }
        // Position 0 counts as no reason chosen. Any other selection sends that entry's text as
        // the reason.
        if (binding.spinnerReason.selectedItemPosition != 0) {
            // The loader stays visible until handleCancelSubscriptionResponse or handleAPIError
            // hides it.
            mLoader.show()
            mViewModel.cancelSubscription(
                subscriptionID, CancelSubscriptionRequest(
                    binding.spinnerReason.selectedItem.toString()
                )
            )
        } else {
            Utils.showSnackbar("Reason can't be blank", binding.root)
        }
    }

    private fun listenToViewModel() {
        observe(mViewModel.errorResponse, ::handleAPIError)
        observe(mViewModel.cancelSubscriptionResponse, ::handleCancelSubscriptionResponse)
    }

    /**
     * A null response or missing subscription only hides the loader. A non-blank error takes
     * precedence over the warning, and the cancellation counts as a success only when both are
     * blank.
     */
    private fun handleCancelSubscriptionResponse(response: RechargeSubscriptionResponse?) {
        mLoader.hide()
        val subscriptionResponse = response?.subscription ?: return
        val errorMessage = subscriptionResponse.error
        if (errorMessage.isNullOrBlank().not()) {
            errorMessage?.let { Utils.showSnackbar(it, binding.root) }
        } else {
            val warningMessage = subscriptionResponse.warning
            if (warningMessage.isNullOrBlank()) {
                "Your subscription has been cancelled successfully".showToast(this)
                // The empty result intent together with RESULT_OK tells the calling screen that
                // the cancellation succeeded.
                val intent: Intent? = Intent()
                setResult(RESULT_OK, intent)
                finish()
            } else {
                warningMessage.let { safeWarningMessage ->
                    Utils.showSnackbar(safeWarningMessage, binding.root)
                }
            }

        }
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = "Cancel Subscriptions"
    }

    private fun handleAPIError(error: Throwable?) {
        mLoader.hide()
        // When the error or its message is null, the loader is hidden and no snackbar is shown.
        Utils.showSnackbar(error?.localizedMessage ?: return, binding.root)
    }
}
