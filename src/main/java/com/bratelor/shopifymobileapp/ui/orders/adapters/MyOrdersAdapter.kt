/*
 * Binds a paged list of order edges into order-summary rows. On each bind it fills the labels from
 * `BaseApplication.language` with English fallbacks, then the order number, statuses, item count,
 * price and date. Binding the last position calls `onLoadMore` so the caller can supply the next
 * page. The buttons hand the bound edge back through `onOrderClick` or `onRepeatOrder`, and the
 * reorder button's visibility follows `AppFeatures.isReorderEnabled` at every bind.
 */
package com.bratelor.shopifymobileapp.ui.orders.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.extensions.toOrderFinancialStatus
import com.bratelor.shopifymobileapp.commons.extensions.toOrderFulfillmentStatus
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge
import com.bratelor.shopifymobileapp.databinding.ItemMyOrdersBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MyOrdersAdapter(
    private val ordersList: ArrayList<OrdersEdge>,
    private val onLoadMore: () -> Unit = {},
    private val onOrderClick: (OrdersEdge) -> Unit,
    private val onRepeatOrder: (OrdersEdge) -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<ItemMyOrdersBinding>>(), KoinComponent {

    // Koin's `inject()` is lazy, so `CurrencyUtils` is only resolved the first time a price is
    // formatted.
    private val currencyUtils: CurrencyUtils by inject()
    // Both values are read once when the adapter is built, so a later reassignment on
    // `BaseApplication` is not seen by this instance.
    private val reorderUi = BaseApplication.reorderUi
    private val mLanguage = BaseApplication.language

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemMyOrdersBinding>,
        position: Int
    ) {

        // Last item is being shown: ask for the next page
        if (position == ordersList.size - 1) {
            // This runs on every bind of the last row, including rebinds after scrolling back, so
            // the callback can fire more than once for the same page; a one-item list triggers it
            // at position 0.
            onLoadMore()
        }

        holder.binding.labelOrderNo.text = (mLanguage?.orderNo ?:"Order no")
        holder.binding.labelOrderStatus.text = (mLanguage?.orderStatus ?:"Order Status")
        holder.binding.labelTotalItems.text = (mLanguage?.itemsTotal ?:"Total")
        holder.binding.labelBillAmount.text = (mLanguage?.billAmount ?:"Bill Amount")
        holder.binding.labelOrderDate.text = (mLanguage?.orderDate ?:"Order date")
        holder.binding.buttonViewDetails.text = (mLanguage?.viewOrderDetailsButton ?:"View Details")

        val currentItem = ordersList[position].node
        // A null order or order number still renders as "#".
        holder.binding.tvOrderNo.text = "#${currentItem?.orderNumber ?: ""}"

        val fullFillmentStatus = currentItem?.fulfillmentStatus?.toOrderFulfillmentStatus(mLanguage)
        val financialStatus = currentItem?.financialStatus?.toOrderFinancialStatus(mLanguage)

        holder.binding.tvOrderStatus.text = "$fullFillmentStatus / $financialStatus"
        // The match ignores case, so "unfulfilled" is also orange; a null status fails the match
        // and gets green.
        holder.binding.tvOrderStatus.textColor(if (currentItem?.fulfillmentStatus.equals("UNFULFILLED",true)) "#FFA500" else "#378714" )
        val itemVal = mLanguage?.orderItems ?: "items"
        holder.binding.tvTotalItems.text =
            "${currentItem?.lineItems?.edges?.size ?: 1} $itemVal"
        // When the amount is null the bill text view is not written, so it keeps whatever text the
        // holder already had; the date below behaves the same way.
        currentItem?.totalPrice?.amount?.let {
            holder.binding.tvBillAmount.text =
                currencyUtils.getFormattedPrice(
                    it
                )
        }

        currentItem?.processedAt?.let {
            val date = Utils.getDateGivenFormatToRequireFormat(
                it, "yyyy-MM-dd'T'hh:mm:ss"
            )
            holder.binding.tvOrderDate.text = (date)
        }

        // The flag is read on every bind, so rows bound after it changes pick up the new state.
        if (AppFeatures.isReorderEnabled) {
            holder.binding.buttonReOrder.beVisible()
            holder.binding.buttonReOrder.bgColor("#F3F3F3")
            holder.binding.buttonReOrder.textColor("#000000")
            holder.binding.buttonReOrder.text = (reorderUi?.reorderDisplayType?.reorderButtonText ?:"Reorder")
        } else {
            holder.binding.buttonReOrder.beGone()
        }

        holder.binding.buttonViewDetails.setOnClickListener {
            // The listener captures the bind-time position and reads the list only when clicked,
            // so it relies on the list not shifting in between.
            onOrderClick(ordersList[position])
        }

        holder.binding.buttonReOrder.setOnClickListener {
            onRepeatOrder(ordersList[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewBindingHolder(
        ItemMyOrdersBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    override fun getItemCount(): Int {
        return ordersList.size
    }
}
