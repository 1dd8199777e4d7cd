/*
 * Lets the user skip the next shipment of a recurring subscription. onCreate reads the
 * subscription from the launching intent, wires the checkbox row and skip button, and subscribes
 * to the view model's error and skip results. It then computes a resume date, shown in the text
 * and stored for the request. Pressing skip sends the stored date through the view model. Success
 * returns RESULT_OK and closes the screen, while error or warning text from the response is shown
 * in a snackbar and the screen stays open.
 */
package com.bratelor.shopifymobileapp.ui.recharge.skip

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.checkAvailability
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.showSnackBar
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivitySkipSubscriptionBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.SkipSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscription
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.recharge.RechargeViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Calendar
import java.util.Date

class SkipSubscriptionActivity : BaseActivity<ActivitySkipSubscriptionBinding>() {
    /**
     * Inflated once on first access; NONE skips locking, so the binding must only be touched from
     * the main thread.
     */
    private val activityBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySkipSubscriptionBinding.inflate(layoutInflater)
    }
    private val mViewModel: RechargeViewModel by viewModel()

    /**
     * Returns the same lazily inflated instance each time, so the base class and this screen work
     * on one view tree.
     */
    override val binding: ActivitySkipSubscriptionBinding
        get() {
            return activityBinding
        }
    /**
     * Stays null when the intent has no usable "subscription" extra; later reads use safe calls,
     * so a missing model falls back to defaults.
     */
    private var subscriptionModel: RechargeSubscription? = null
    /**
     * Set in yyyy-MM-dd form by getNextShipmentDate and sent as the skip request body.
     */
    private var updateShipmentNextDate: String? = null

    /**
     * Offline it returns before showing the loader; otherwise the loader is hidden later by
     * whichever observer receives the result.
     */
    private fun callSkipSubscriptionAPI() {
        if (!Utils.checkConnection(this)) {
            binding.root.showSnackBar(
                message = BaseApplication.language?.noInternetConnection,
                length = Snackbar.LENGTH_LONG
            )
            return
        }
        mLoader.show()
        mViewModel.skipSubscription(subscriptionModel?.id, SkipSubscriptionRequest(updateShipmentNextDate))
    }

    /**
     * The loader is hidden even for a null error, so a null emission still ends the loading state.
     */
    private fun handleAPIError(apiError: Throwable?) {
        mLoader.hide()
        if (apiError == null) {
            return
        }

        binding.root.showSnackBar(
            message = apiError.localizedMessage,
            length = Snackbar.LENGTH_LONG
        )
    }

    /**
     * An error message wins over a warning, and success is assumed only when both are blank; a
     * null response or subscription just hides the loader.
     */
    private fun handleSkipSubscriptionResponse(subscriptionResponse: RechargeSubscriptionResponse?) {
        mLoader.hide()
        subscriptionResponse?.subscription?.let { subscription ->
            if (!subscription.error.isNullOrBlank()) {
                binding.root.showSnackBar(
                    message = subscription.error,
                    length = Snackbar.LENGTH_LONG
                )
            } else if (!subscription.warning.isNullOrBlank()) {
                binding.root.showSnackBar(
                    message = subscription.warning,
                    length = Snackbar.LENGTH_LONG
                )
            } else {
                "Your subscription has been skipped successfully".showToast(this)
                // Tells the launching screen the skip went through before this one closes.
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }

    /**
     * Flips the checkbox and enables the button to match. initView calls it once before any tap,
     * so the starting checkbox state is inverted when the screen opens.
     */
    private fun enableDisableSubscriptionButton() {
        if (binding.cbSkipShipment.isChecked) {
            binding.cbSkipShipment.isChecked = false
        } else {
            binding.cbSkipShipment.isChecked = true
        }
        binding.btnSkip.checkAvailability(binding.cbSkipShipment.isChecked)
    }

    @SuppressLint("SetTextI18n")
    private fun getNextShipmentDate() {
        // Counts from the scheduled charge time when present, otherwise from the current moment.
        val currentDate = if (subscriptionModel?.nextChargeScheduledAt != null) {
            Utils.getDateFromStringWithGivenFormat(
                subscriptionModel?.nextChargeScheduledAt!!,
                "yyyy-MM-dd'T'HH:mm:ss"
            )
        } else {
            Date()
        }
        // A missing frequency counts as 1.
        val chargeIntervalFrequency = subscriptionModel?.chargeIntervalFrequency?.toInt() ?: 1
        var nextShipmentDate: Date
        // Example: unit "week" with frequency 2 adds 2 to WEEK_OF_YEAR, so the resume date is 14
        // days after the scheduled charge.
        when (subscriptionModel?.orderIntervalUnit) {
            "day" -> {
                nextShipmentDate = Utils.addDate(currentDate, Calendar.DAY_OF_MONTH, chargeIntervalFrequency)
            }

            "week" -> {
                nextShipmentDate = Utils.addDate(currentDate, Calendar.WEEK_OF_YEAR, chargeIntervalFrequency)
            }

            // "month" and any other unit advance by months
            else -> {
                nextShipmentDate = Utils.addDate(currentDate, Calendar.MONTH, chargeIntervalFrequency)
            }
        }
        // If formatting yields null, the label ends without a date.
        val nextShipment = Utils.getStringFromDate(nextShipmentDate)
        if (nextShipment != null) {
            binding.tvNextIntervalDate.text = "We'll skip the next shipment and resume on $nextShipment"
        } else {
            binding.tvNextIntervalDate.text = "We'll skip the next shipment and resume on "
        }
        // The request uses its own yyyy-MM-dd format, separate from the displayed string.
        updateShipmentNextDate = Utils.getStringFromDate(nextShipmentDate, "yyyy-MM-dd")

        // Only an explicit false opens the notice; a null flag or missing model shows nothing.
        if (subscriptionModel?.isSkippable == false) {
            openAlertDialog()
        }
    }

    private fun initView() {
        enableDisableSubscriptionButton()
        binding.layoutSkipShipment.setOnClickListener {
            enableDisableSubscriptionButton()
        }

        // Uses the date stored by getNextShipmentDate, which onCreate runs before the user can
        // tap.
        binding.btnSkip.setOnClickListener {
            callSkipSubscriptionAPI()
        }
    }

    /**
     * Both observers are registered in onCreate, before any skip request can be sent.
     */
    private fun listenToViewModel() {
        observe(mViewModel.errorResponse, ::handleAPIError)
        observe(mViewModel.skipSubscriptionResponse, ::handleSkipSubscriptionResponse)
    }

    @Suppress("DEPRECATION")
    private fun getIntentData() {
        intent.extras?.let {
            subscriptionModel =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("subscription", RechargeSubscription::class.java)
                } else {
                    intent.getSerializableExtra("subscription") as? RechargeSubscription
                })
        }
    }

    @SuppressLint("InflateParams")
    private fun openAlertDialog() {
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_confirmation, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        builder.setCancelable(true)
        val dialog = builder.create()
        val titleTextView = dialogView.findViewById<View>(R.id.label_title)
        titleTextView.beGone()
        val btnCancel = dialogView.findViewById<View>(R.id.button_cancel)
        btnCancel.beGone()
        val descriptionTextView = dialogView.findViewById<View>(R.id.label_description) as TextView
        val btnLogout = dialogView.findViewById<View>(R.id.button_logout) as MaterialButton

        descriptionTextView.text = "You have already skipped your next shipment"
        btnLogout.text = resources.getString(android.R.string.ok)
        btnLogout.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = "Skip Subscriptions"
    }

    /**
     * getIntentData must run before getNextShipmentDate, which reads the subscription it sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        setToolbar()
        initView()
        listenToViewModel()
        getNextShipmentDate()
    }

    /**
     * Reports the screen name only when analytics is enabled.
     */
    override fun sendScreenEvent() {
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.skipRechargeOrder)
        }
    }
}
