/*
 * Lets the user pick a new order date for a recharge subscription and submit it. The subscription
 * arrives as a serializable intent extra read in onCreate. Tapping the date field opens a picker
 * whose choice is written into tvSelectedDate. The Update button sends that text through
 * RechargeViewModel. Results come back on two view-model streams registered in onCreate, one for
 * errors and one for the response, and both hide the loader shown before the request. A response
 * with no error or warning closes the screen with RESULT_OK.
 */
package com.bratelor.shopifymobileapp.ui.recharge.changeDate

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.extensions.getDateAsRequired
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityChangeSubscriptionDateBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.SkipSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscription
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.recharge.RechargeViewModel
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar

import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeSubscriptionDateActivity : BaseActivity<ActivityChangeSubscriptionDateBinding>() {

    /**
     * Recreated on every tap of the date field; only the most recent dialog is held here.
     */
    private var dateDialog : DatePickerDialog? = null

    /**
     * Stays null when there are no extras or the extra is not a RechargeSubscription; its id is
     * then passed as null to the update call.
     */
    private var subscriptionModel : RechargeSubscription? = null
    /**
     * Inflated on first access. LazyThreadSafetyMode.NONE skips locking, so this must be read only
     * from the main thread.
     */
    private val viewBinding: ActivityChangeSubscriptionDateBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityChangeSubscriptionDateBinding.inflate(layoutInflater)
    }

    override val binding: ActivityChangeSubscriptionDateBinding
        get() = viewBinding

    private val mViewModel: RechargeViewModel by viewModel()

    /**
     * Captured once when the activity is created and used as the picker's initial date; it is not
     * refreshed on later taps.
     */
    private val now: Calendar = Calendar.getInstance()

    private fun initView(){

        binding.tvSelectedDate.setOnClickListener {
            onDateFieldClick(it)
        }

        binding.btnUpdate.setOnClickListener {
            onUpdateClick(it)
        }

    }

    /**
     * Each handler hides the loader, so the loader shown in callChangeOrderDateAPI is dismissed on
     * either outcome.
     */
    private fun listenToViewModel(){
        observe(mViewModel.errorResponse, ::handleAPIError)
        observe(mViewModel.skipSubscriptionResponse, ::handleSkipSubscriptionResponse)
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = "Change order date"
    }

    private fun getIntentData() {
        if (intent.extras != null) {
            // From API 33 the typed overload is used. Older versions use the untyped call, where
            // as? turns a wrong type into null instead of throwing.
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

    private fun onDateFieldClick(view: View) {
        dateDialog = DatePickerDialog.newInstance(
            { _, year, month, dayOfMonth -> dateSetListener(year, month, dayOfMonth) },
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH)
        )
        // The earliest selectable date is tomorrow
        var currentDate = Calendar.getInstance()
        // Example: opened on March 31, this yields April 1 as the first selectable day.
        currentDate.add(Calendar.DATE,1)
        if(dateDialog != null){
            // The picker keeps its own copy, so later changes to currentDate cannot move the
            // minimum.
            dateDialog!!.setMinDate(currentDate)
        }

        dateDialog?.show(supportFragmentManager, "dpDialog")

    }

    private fun callChangeOrderDateAPI(){
        // When offline, the method makes no request and does not show the loader. A snackbar
        // appears only if the localized text is non-empty.
        if(!Utils.checkConnection(this)){
            val message = BaseApplication.language?.noInternetConnection
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                    .apply {
                        view.findViewById<TextView>(R.id.snackbar_text)
                            .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                    }
                    .show()
            }

            return
        }

        // Shown before the request; whichever observer fires hides it again.
        mLoader.show()
        // The displayed text is sent as-is, so its format is whatever dateSetListener wrote. The
        // reply arrives on skipSubscriptionResponse.
        mViewModel.updateSubscriptionOrderDate(subscriptionModel?.id,SkipSubscriptionRequest(
            selectedDate =  binding.tvSelectedDate.text.toString()
        ))

    }

    private fun onUpdateClick(view: View) {
        // Blocks the request while the field is blank, so an empty date is never submitted.
        if(binding.tvSelectedDate.text.toString().isBlank()){
            Snackbar.make(binding.root,"Please select the date",Snackbar.LENGTH_LONG)
                .apply {
                    this.view.findViewById<TextView>(R.id.snackbar_text)
                        .setTypeface(BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation))
                }
                .show()
            return
        }

        callChangeOrderDateAPI()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intent data is read first so subscriptionModel is set before any click handler can use
        // it.
        getIntentData()
        setToolbar()
        initView()
        listenToViewModel()
    }

    override fun sendScreenEvent() {
        // The screen event is sent only when analytics is enabled.
        if (AppFeatures.isGoogleAnalyticsEnabled)
            GoogleAnalyticsManager.sendScreenName(
                firebaseAnalytics = firebaseAnalytics,
                screenName = screenTracker.changeRechargeDate
            )
    }

    /**
     * The month is passed on exactly as the picker supplies it. The pattern string is the receiver
     * of getDateAsRequired, and the resulting text is what callChangeOrderDateAPI later submits.
     */
    private fun dateSetListener(year: Int, month: Int, day: Int) {
        binding.tvSelectedDate.text =
            "yyyy-MM-dd".getDateAsRequired(
                year,
                month,
                day
            )
    }

    /**
     * A null error, or one with a null or empty message, only hides the loader.
     */
    private fun handleAPIError(e: Throwable?){
        mLoader.hide()
        e?.run {
            val message = localizedMessage
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).apply {
                    view
                        .findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            }
        }
    }

    /**
     * A null response or subscription only hides the loader. An error takes priority over a
     * warning, and the update counts as successful only when both are blank.
     */
    private fun handleSkipSubscriptionResponse(response: RechargeSubscriptionResponse?){
        mLoader.hide()
        response?.subscription?.let {
            val error = it.error
            if(error.isNullOrBlank()){
                val warning = it.warning
                if(!warning.isNullOrBlank()){
                    Snackbar.make(binding.root, warning, Snackbar.LENGTH_LONG).apply {
                        view
                            .findViewById<TextView>(R.id.snackbar_text).typeface =
                            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                    }.show()
                }else{
                    "Your subscription has been updated successfully".showToast(this)
                    // RESULT_OK with an empty intent tells the caller the date changed, and finish
                    // then closes the screen.
                    setResult(RESULT_OK,Intent())
                    finish()
                }
            }else{
                Snackbar.make(binding.root, error, Snackbar.LENGTH_LONG).apply {
                    view
                        .findViewById<TextView>(R.id.snackbar_text).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            }
        }
    }


}
