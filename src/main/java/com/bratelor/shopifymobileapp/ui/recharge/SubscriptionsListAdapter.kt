/*
 * Binds each Recharge subscription in the given list to a row showing its id, product title,
 * status, formatted dates, price and cancellation reason. Rows are inflated through view binding
 * in onCreateViewHolder and filled in onBindViewHolder. A status button on each row reports the
 * tapped view and its position back through the callback passed to the constructor. Price
 * formatting uses a CurrencyUtils instance that Koin supplies lazily the first time a row is
 * bound.
 */
package com.bratelor.shopifymobileapp.ui.recharge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemRechargeSubscriptionBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscription
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SubscriptionsListAdapter(
    private var subscriptions: ArrayList<RechargeSubscription>,
    private var onChangeSubscription: (view: View, position: Int) -> Unit,
) :
    RecyclerView.Adapter<ViewBindingHolder<ItemRechargeSubscriptionBinding>>(), KoinComponent {

    /**
     * Resolved from Koin on first access, synchronized so that concurrent first uses get the same
     * instance.
     */
    private val currencyUtils by inject<CurrencyUtils>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemRechargeSubscriptionBinding>, position: Int) {
        val item = subscriptions[position]
        with(holder.binding) {
            tvOrderNumber.text = "#${item.id}"
            tvProductName.text = subscriptions[position].productTitle
            tvStatus.text = subscriptions[position].status
            item.createdAt?.let {
                tvOrderDate.text =
                    Utils.getDateGivenFormatToRequireFormat(it, "yyyy-MM-dd'T'HH:mm:ss")
            }
            // When there is no next charge date, the row shows "-" so that a recycled row does not
            // keep its previous date.
            if (item.nextChargeScheduledAt != null) {
                item.nextChargeScheduledAt?.let {
                    tvNextShipping.text =
                        Utils.getDateGivenFormatToRequireFormat(it, "yyyy-MM-dd'T'HH:mm:ss")
                }
            } else {
                tvNextShipping.text = "-"
            }
            // A null or blank price shows "--", and any other value goes through
            // getFormattedPrice.
            tvTotalPrice.text = if (item.price.isNullOrBlank()) {
                "--"
            } else {
                currencyUtils.getFormattedPrice(item.price)
            }
            // CANCELLED rows show the reactive label, EXPIRED rows hide the button, and any other
            // status, including null, shows edit_view.
            if (item.status == "CANCELLED") {
                btnStatus.beVisible()
                btnStatus.text = root.context.resources.getString(R.string.reactive)
            } else if (item.status == "EXPIRED") {
                btnStatus.beGone()
            } else {
                btnStatus.beVisible()
                btnStatus.text = root.context.resources.getString(R.string.edit_view)
            }
            // The reason view is hidden when the reason is null or blank.
            if (!item.cancellationReason.isNullOrBlank()) {
                tvCancelReason.text = item.cancellationReason
                tvCancelReason.beVisible()
            } else {
                tvCancelReason.beGone()
            }
            // Passes back the position captured at bind time, which is the index into
            // subscriptions for that bind.
            btnStatus.setOnClickListener { onChangeSubscription(it, position) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewBindingHolder<ItemRechargeSubscriptionBinding> {
        return ViewBindingHolder(
            ItemRechargeSubscriptionBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * The row count follows the list given to the constructor.
     */
    override fun getItemCount(): Int {

        return subscriptions.size
    }
}
