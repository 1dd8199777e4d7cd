/*
 * Binds a list of orders into summary rows. Each row gets labels from the app language settings,
 * with English fallbacks, plus the order's status, item count, formatted price and date, and a
 * reorder button shown or hidden by a feature flag. Tapping a row's buttons passes the order, or
 * its id, back to the caller. Binding the second-to-last row of a list longer than two calls
 * onLoadMore, so the caller can append more orders.
 */
package com.bratelor.shopifymobileapp.ui.orderTracker.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.databinding.ItemMyOrdersBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrdersItem
import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderMasterSettings
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AdapterOrderEmailSearch(
    private var ordersList: ArrayList<OrdersItem>,
    private val onOrderClick: (OrdersItem) -> Unit,
    private val onRepeatOrder: (productId: String) -> Unit,
    private val onLoadMore: () -> Unit = {}
) : RecyclerView.Adapter<ViewBindingHolder<ItemMyOrdersBinding>>(), KoinComponent {
    // Resolved lazily through Koin, so the lookup happens on the first bind that formats a price.
    private val currencyUtils by inject<CurrencyUtils>()
    // The reorder settings and the language are read from BaseApplication once, when the adapter
    // is built, not on every bind.
    private var reorderUi: ReorderMasterSettings? = BaseApplication.reorderUi
    private var mLanguage: AppLanguage? = BaseApplication.language

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemMyOrdersBinding>, position: Int) {
        val item = ordersList[position]

        holder.binding.apply {
            labelOrderNo.text = mLanguage?.orderNo ?: "Order no"
            labelOrderStatus.text = mLanguage?.orderStatus ?: "Order Status"
            labelTotalItems.text = mLanguage?.itemsTotal ?: "Total"
            labelBillAmount.text = mLanguage?.billAmount ?: "Bill Amount"
            labelOrderDate.text = mLanguage?.orderDate ?: "Order date"

            tvOrderNo.text = "#${item.orderNumber ?: ""}"

            val fulfillments = item.fulfillments
            // A null or empty fulfillments list shows the literal status "UNFULFILLED".
            if (fulfillments.isNullOrEmpty()) {
                tvOrderStatus.text = "UNFULFILLED"
            } else {
                // Every fulfillment's status is mapped, but only the first one is displayed.
                val statusesInList = fulfillments.map { it.shopifyStatus.toString() }
                tvOrderStatus.text = statusesInList.first()
            }

            // The colour is chosen from the text already shown. Only "UNFULFILLED" gets yellow,
            // and every other status, whatever it is, gets green.
            tvOrderStatus.textColor(if (tvOrderStatus.text.toString() == "UNFULFILLED") "#ffe787" else "#378714")

            val itemsTotalText = mLanguage?.orderItems?:"items"
            // Null quantities count as 0. For example, line items with quantities 2, null and 3
            // give "5 items".
            val itemsTotal: Int? = item.lineitems?.sumOf { it.quantity ?: 0 }
            tvTotalItems.text = "$itemsTotal $itemsTotalText"

            // A missing price is formatted as "0".
            tvBillAmount.text = currencyUtils.getFormattedPrice(item.totalPrice?.toString() ?: "0")

            // Strips the ".000000Z" suffix before parsing with the given pattern. When createdAt
            // is null, tvOrderDate is not set here.
            item.createdAt?.let { createdAt ->
                val date = Utils.getDateGivenFormatToRequireFormat(
                    createdAt.replace(".000000Z", ""),
                    "yyyy-MM-dd'T'hh:mm:ss"
                )
                tvOrderDate.text = date
            }
            if (AppFeatures.isReorderEnabled) {
                buttonReOrder.beVisible()
                buttonReOrder.bgColor("#F3F3F3")
                buttonReOrder.textColor("#838383")
                // Uses the configured button text when present and falls back to "Reorder"
                // otherwise.
                if (reorderUi?.reorderDisplayType?.reorderButtonText != null) {
                    buttonReOrder.text = reorderUi?.reorderDisplayType?.reorderButtonText
                } else {
                    buttonReOrder.text = "Reorder"
                }
            } else {
                buttonReOrder.beGone()
            }


            // Both listeners look up ordersList by the position captured at bind time.
            buttonViewDetails.setOnClickListener { onOrderClick(ordersList[position]) }
            // A null order id is passed on as an empty string.
            buttonReOrder.setOnClickListener { onRepeatOrder(ordersList[position].id.orEmpty()) }


            // With 10 orders, binding position 8 calls onLoadMore. Lists of one or two orders
            // never trigger it, and each rebind of that row calls it again.
            if (ordersList.size > 2 && position == ordersList.size - 2) {
                onLoadMore()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemMyOrdersBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMyOrdersBinding.inflate(inflater, parent, false)
        return ViewBindingHolder(binding)
    }

    override fun getItemCount(): Int = ordersList.size
}
