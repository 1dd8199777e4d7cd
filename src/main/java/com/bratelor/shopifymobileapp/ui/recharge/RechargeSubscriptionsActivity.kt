/*
 * Loads the customer's Recharge subscriptions through RechargeViewModel into a list that this
 * activity owns and shares with the adapter. Every request shows the loader, and the
 * subscriptions, reactivation and error observers each hide it. Tapping a cancelled subscription
 * requests reactivation and then reloads the list. Tapping any other opens a popup of edit screens
 * launched through editSubscription, which reloads only when a screen returns RESULT_OK.
 */
package com.bratelor.shopifymobileapp.ui.recharge

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityRechargeSubscriptionsBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscription
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.recharge.cancel.CancelSubscriptionActivity
import com.bratelor.shopifymobileapp.ui.recharge.changeDate.ChangeSubscriptionDateActivity
import com.bratelor.shopifymobileapp.ui.recharge.changeFrequency.ChangeRechargeOrderFrequencyActivity
import com.bratelor.shopifymobileapp.ui.recharge.changeQuantity.ChangeRechargeOrderQuantityActivity
import com.bratelor.shopifymobileapp.ui.recharge.skip.SkipSubscriptionActivity
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The customer's Recharge subscriptions. A cancelled one can be reactivated; the others open the
 * edit menu (cancel, skip, change date, frequency or quantity), whose screens answer RESULT_OK
 * when they changed the subscription, and the list is then loaded again.
 */
class RechargeSubscriptionsActivity : BaseActivity<ActivityRechargeSubscriptionsBinding>() {

    private val mViewModel: RechargeViewModel by viewModel()

    private val subscriptions = arrayListOf<RechargeSubscription>()
    private lateinit var subscriptionsAdapter: SubscriptionsListAdapter

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. Every launch from the menu reuses this same launcher.
     */
    private val editSubscription =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any other result, such as the user backing out, leaves the list untouched.
            if (it.resultCode == RESULT_OK) getSubscriptions()
        }

    override val binding: ActivityRechargeSubscriptionsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRechargeSubscriptionsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = "Subscriptions"

        // The adapter holds the same subscriptions list that handleSubscriptionsResponse empties
        // and refills, so it only needs notifyDataSetChanged afterwards.
        subscriptionsAdapter = SubscriptionsListAdapter(subscriptions, ::onChangeSubscription)
        binding.rvSubscriptions.layoutManager = LinearLayoutManager(this)
        binding.rvSubscriptions.adapter = subscriptionsAdapter

        mViewModel.subscriptionsResponse.observe(this) { handleSubscriptionsResponse(it) }
        mViewModel.activateSubscriptionResponse.observe(this) { handleActivateSubscriptionResponse(it) }
        mViewModel.errorResponse.observe(this) { handleAPIError(it) }

        getSubscriptions()
    }

    override fun sendScreenEvent() {
    }

    private fun getSubscriptions() {
        mLoader.show()
        mViewModel.getSubscriptions()
    }

    private fun handleSubscriptionsResponse(response: RechargeSubscriptionResponse?) {
        mLoader.hide()
        // The list is replaced rather than appended to, so reloads after edits do not duplicate
        // entries. A null response or a null subscription list leaves it empty and shows the empty
        // text.
        subscriptions.clear()
        response?.subscriptions?.let { subscriptions.addAll(it) }
        subscriptionsAdapter.notifyDataSetChanged()
        if (subscriptions.isEmpty()) binding.tvNoSubscriptions.beVisible() else binding.tvNoSubscriptions.beGone()
    }

    private fun handleActivateSubscriptionResponse(response: RechargeSubscriptionResponse?) {
        mLoader.hide()
        // Reloads so the reactivated subscription shows its new status.
        getSubscriptions()
    }

    private fun handleAPIError(error: Throwable?) {
        mLoader.hide()
        // A null error or an empty message shows nothing, as showMessage returns early.
        showMessage(error?.message)
    }

    private fun onChangeSubscription(view: View, position: Int) {
        // position indexes subscriptions directly, so it must match the list the adapter is
        // currently showing.
        val subscription = subscriptions[position]
        // This is an exact, case-sensitive status match. A cancelled subscription gets no menu,
        // only a reactivation request.
        if (subscription.status == "CANCELLED") {
            mLoader.show()
            mViewModel.activateSubscription(subscription.id)
            return
        }
        // linkedMapOf keeps insertion order, so the menu lists the options in this order. The
        // titles also serve as keys when a click is mapped back to a screen.
        val screens = linkedMapOf(
            "Cancel subscription" to CancelSubscriptionActivity::class.java,
            "Skip next shipment" to SkipSubscriptionActivity::class.java,
            "Change next order date" to ChangeSubscriptionDateActivity::class.java,
            "Change order frequency" to ChangeRechargeOrderFrequencyActivity::class.java,
            "Change quantity" to ChangeRechargeOrderQuantityActivity::class.java
        )
        // Only an explicit false hides skipping; a null isSkippable keeps the option.
        if (subscription.isSkippable == false) screens.remove("Skip next shipment")
        val popup = PopupMenu(this, view)
        screens.keys.forEach { popup.menu.add(it) }
        popup.setOnMenuItemClickListener { item ->
            val screen = screens[item.title.toString()] ?: return@setOnMenuItemClickListener false
            editSubscription.launch(
                Intent(this, screen)
                    .putExtra("subscription", subscription)
                    .putExtra("subscriptionID", subscription.id)
            )
            true
        }
        popup.show()
    }

    private fun showMessage(message: String?) {
        if (message.isNullOrEmpty()) return
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
        // The snackbar text takes the app's sub-heading font, loaded from Dataset.fontLocation.
        // When appSubHeadingFont is null, the typeface is set to null.
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).typeface =
            BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }
}
