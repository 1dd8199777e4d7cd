/*
 * Shows Rewardify discount codes as a scrolling list in which each row offers a single Copy
 * button. The adapter reads rows straight from the list it is given, and `getItemCount` reports
 * that list's size. When the button is pressed, the row's item is handed to the caller's
 * `onRedeemOption` callback, so the copy itself happens outside this adapter.
 */
package com.bratelor.shopifymobileapp.ui.wallet.discounts

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyDiscountItem
import com.bratelor.shopifymobileapp.databinding.ItemRedeemRewardPointsBinding

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RewardifyDiscountsAdapter(
    private val options: ArrayList<RewardifyDiscountItem>,
    private val onRedeemOption : (RewardifyDiscountItem) -> Unit) : RecyclerView.Adapter<ViewBindingHolder<ItemRedeemRewardPointsBinding>>(), KoinComponent {

    /**
     * Koin resolves this lazily, on its first access, which is the first bind. The adapter
     * therefore needs a running Koin context before any row is shown.
     */
    private val currencyUtils: CurrencyUtils by inject()

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemRedeemRewardPointsBinding>, position: Int) {
        val item = options[position]
        // If `amountType` is null, "Fixed" is used. For example, a null type reads "Fixed
        // <formatted amount> off", while a type of "Percentage" reads "Percentage <formatted
        // amount> off".
        holder.binding.tvRedeemPercentage.text = "${item.amountType ?: "Fixed"} ${currencyUtils.getFormattedPrice(item.amount)} off"
        holder.binding.tvRedeemMessage.text = item.code ?: ""
        holder.binding.btnRedeem.text = "Copy"
        holder.binding.btnRedeem.setOnClickListener {
            // The item is looked up again at click time, using the position captured when the row
            // was bound. The list therefore has to stay unchanged, or the row has to be rebound,
            // for the click to deliver the item shown.
            onRedeemOption.invoke(options[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemRedeemRewardPointsBinding> {
        return ViewBindingHolder(ItemRedeemRewardPointsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return options.size
    }
}
