/*
 * Lets the user change the quantity of one recharge subscription, which arrives as the
 * "subscription" intent extra. onCreate reads that extra first, then sets up the toolbar, seeds
 * the stepper from the subscription's quantity and subscribes to the view model. The update button
 * checks connectivity, shows the loader and sends the stepper value to RechargeViewModel. Both
 * observers hide the loader. A failure or a response carrying an error or warning is shown in a
 * snackbar; a clean response shows a toast, returns RESULT_OK to the caller and closes the screen.
 */
package com.bratelor.shopifymobileapp.ui.recharge.changeQuantity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityChangeRechargeOrderQuantityBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateSubscriptionOrderQuantityRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscription
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.recharge.RechargeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeRechargeOrderQuantityActivity :
    BaseActivity<ActivityChangeRechargeOrderQuantityBinding>() {

    //region viewmodel
    private val mViewModel: RechargeViewModel by viewModel()
    //endregion

    //region view
    override val binding by lazy { ActivityChangeRechargeOrderQuantityBinding.inflate(layoutInflater) }
    //endregion

    private var subscriptionModel: RechargeSubscription? = null
    /**
     * Count shown in the stepper; the minus button keeps it at 1 or above.
     */
    private var quantity = 1


    /**
     * get intent data
     */
    private fun getIntentData() {
        if (intent.extras != null) {

            // API 33 and above use the typed overload; older versions use the untyped call, where
            // the as? cast yields null if the extra is not a RechargeSubscription.
            subscriptionModel = if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("subscription", RechargeSubscription::class.java)
            } else {
                intent.getSerializableExtra("subscription") as? RechargeSubscription
            }
        }
    }

    private fun initView() {
        // A missing extra or a null quantity both fall back to 1.
        quantity = subscriptionModel?.quantity ?: 1
        setQuantity()
        binding.linearNumberStepper.btnAdd.setOnClickListener {
            quantity++
            setQuantity()
        }

        binding.linearNumberStepper.btnMinus.setOnClickListener {
            // At 1 the press leaves the value unchanged, but the text is still rewritten.
            if (quantity > 1) quantity--
            setQuantity()
        }

        binding.btnUpdate.setOnClickListener {
            callUpdateSubscriptionAPI()
        }

    }

    private fun setQuantity() {
        binding.linearNumberStepper.tvQuantity.text = quantity.toString()
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = "Change order quantity"
    }

    //region listening viewmodel
    private fun listenToViewModel() {

        // Failures reported by the view model go to handleAPIError, which also clears the loader.
        observe(mViewModel.errorResponse, ::handleAPIError)

        observe(
            mViewModel.updateSubscriptionQuantityResponse,
            ::handleUpdateSubscriptionQuantityResponse
        )
    }
    //endregion

    //region call api

    //region subscription api
    private fun callUpdateSubscriptionAPI() {
        // Offline, nothing is sent and the loader is never shown. The snackbar appears only when
        // the language text is present, so without that text the tap has no visible effect.
        if (!Utils.checkConnection(this)) {
            val message = BaseApplication.language?.noInternetConnection
            if (!message.isNullOrEmpty()) {
                Snackbar.make(
                    binding.root,
                    message,
                    Snackbar.LENGTH_LONG
                )
                    .apply {
                        // Restyles the snackbar text with the app's subheading font; the same
                        // block is repeated for every snackbar on this screen.
                        view.findViewById<TextView>(com.bratelor.shopifymobileapp.R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }.show()
            }
            return
        }

        // Hidden again by whichever of the two response handlers runs.
        mLoader.show()

        // The quantity is parsed back from the stepper's text, which matches the field because
        // setQuantity writes it after every change. The id is null when no subscription extra was
        // supplied.
        mViewModel.updateSubscriptionOrderQuantity(
            subscriptionModel?.id,
            UpdateSubscriptionOrderQuantityRequest(quantity = binding.linearNumberStepper.tvQuantity.text.toString().toInt())
        )
    }
    //endregion

    //endregion

    //region handle api response

    //region handle error api response
    private fun handleAPIError(throwable: Throwable?) {
        // The loader is hidden before the null check, so a null emission still clears it.
        mLoader.hide()
        throwable ?: return

        val message = throwable.localizedMessage
        if (!message.isNullOrEmpty()) {
            Snackbar.make(
                binding.root,
                message,
                Snackbar.LENGTH_LONG
            )
                .apply {
                    view.findViewById<TextView>(com.bratelor.shopifymobileapp.R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
        }
    }
    //endregion

    //region update subscription api response
    private fun handleUpdateSubscriptionQuantityResponse(resource: RechargeSubscriptionResponse?) {
        mLoader.hide()

        // A null response or a null subscription only hides the loader and leaves the screen open.
        resource?.subscription?.let {

            // An error takes precedence over a warning; the update is treated as successful only
            // when both are blank.
            if (it.error.isNullOrBlank().not()) {
                val error = it.error
                if (!error.isNullOrEmpty()) {
                    Snackbar.make(
                        binding.root,
                        error,
                        Snackbar.LENGTH_LONG
                    )
                        .apply {
                            view.findViewById<TextView>(com.bratelor.shopifymobileapp.R.id.snackbar_text).typeface =
                                BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                        }.show()
                }

            } else if (it.warning.isNullOrBlank().not()) {
                val warning = it.warning
                if (!warning.isNullOrEmpty()) {
                    Snackbar.make(
                        binding.root,
                        warning,
                        Snackbar.LENGTH_LONG
                    )
                        .apply {
                            view.findViewById<TextView>(com.bratelor.shopifymobileapp.R.id.snackbar_text).typeface =
                                BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                        }.show()
                }
            } else {

                "Your subscription has been updated successfully".showToast(this)
                // RESULT_OK with an empty intent tells the caller that the update succeeded.
                setResult(android.app.Activity.RESULT_OK, Intent())

                finish()
            }
        }
    }
    //endregion

    //endregion

    //region screen name
    override fun sendScreenEvent() {
        // The screen name is sent only when the analytics feature is enabled.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(
                firebaseAnalytics,
                screenTracker.changeRechargeOrderQuantity
            )
        }
    }
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before initView, which seeds the quantity from the subscription read here.
        getIntentData()
        setToolbar()
        initView()

        listenToViewModel()
    }
}
