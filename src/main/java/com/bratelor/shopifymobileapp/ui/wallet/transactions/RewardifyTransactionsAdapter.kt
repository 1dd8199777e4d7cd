/*
 * Shows Rewardify transactions using the same row layout and styling as the CreditYards list. The
 * transaction's `memo` goes in the reason field and `effectiveAt` in the date field. The amount is
 * formatted for display, and its sign picks the arrow and colour set. When the parsed value is
 * positive, the row gets the north arrow and #12c457. Otherwise it gets the south arrow and
 * #e84c85. The currency formatter is injected by Koin on first use.
 */
package com.bratelor.shopifymobileapp.ui.wallet.transactions

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.isNumberPositive
import com.bratelor.shopifymobileapp.commons.extensions.setTintColor
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyTransaction
import com.bratelor.shopifymobileapp.databinding.ItemCreditYardsTransactionBinding

import java.util.ArrayList

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The adapter binds through `ItemCreditYardsTransactionBinding`. Any change to that layout
 * therefore affects both transaction lists.
 */
class RewardifyTransactionsAdapter(private val mList: ArrayList<RewardifyTransaction>) : RecyclerView.Adapter<ViewBindingHolder<ItemCreditYardsTransactionBinding>>(), KoinComponent {

    /**
     * Koin injects this lazily, so it is resolved the first time a row is bound.
     */
    private val currencyUtils: CurrencyUtils by inject()


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemCreditYardsTransactionBinding>, position: Int) {
        val transactionItem = mList[position]
        holder.binding.apply {
            tvReason.text = transactionItem.memo
            tvDate.text = transactionItem.effectiveAt
            // `amount` is nullable text here. Calling `toString()` on a null amount gives the
            // string "null", and that is what the formatter then receives.
            tvAmount.text = currencyUtils.getFormattedPrice(transactionItem.amount.toString())
            // The amount arrives as text and is parsed to a number before its sign is checked
            if (transactionItem.amount?.let { it.toDoubleOrNull() }.isNumberPositive()) {
                imageUpDown.setImageResource(R.drawable.outline_north_24)
                tvAmount.textColor("#12c457")
                imageUpDown.setTintColor(Color.parseColor("#12c457"))
                // The #AARRGGBB background uses alpha 0x1A (about 10%) of the text colour, which
                // gives a faint tint.
                bgUpDown.setBackgroundColor(Color.parseColor("#1A12c457"))
            } else {
                imageUpDown.setImageResource(R.drawable.outline_south_24)
                tvAmount.textColor("#e84c85")
                imageUpDown.setTintColor(Color.parseColor("#e84c85"))
                // This is the matching faint tint for the south-arrow colour.
                bgUpDown.setBackgroundColor(Color.parseColor("#1Ae84c85"))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemCreditYardsTransactionBinding> {
        return ViewBindingHolder(ItemCreditYardsTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
