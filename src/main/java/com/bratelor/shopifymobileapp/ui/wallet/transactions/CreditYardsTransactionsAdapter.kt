/*
 * Shows CreditYards customer activity as a list of rows, each with a reason, a date and a
 * formatted amount. The amount's sign picks one of two styles. When `isNumberPositive` accepts it,
 * the row gets the north arrow and the #12c457 colour. Every other value gets the south arrow and
 * the #e84c85 colour. Rows come straight from `mList` by position, and the currency formatter is
 * injected by Koin on first use.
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
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCustomerActivity
import com.bratelor.shopifymobileapp.databinding.ItemCreditYardsTransactionBinding

import java.util.ArrayList

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CreditYardsTransactionsAdapter(private val mList: ArrayList<CreditYardsCustomerActivity>) : RecyclerView.Adapter<ViewBindingHolder<ItemCreditYardsTransactionBinding>>(), KoinComponent {

    /**
     * Koin injects this lazily, so it is resolved during the first `onBindViewHolder` call.
     */
    private val currencyUtils: CurrencyUtils by inject()


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemCreditYardsTransactionBinding>, position: Int) {
        val transactionItem = mList[position]
        holder.binding.apply {
            tvReason.text = transactionItem.reason
            tvDate.text = transactionItem.date
            // The amount is turned into text before formatting, so `getFormattedPrice` always
            // receives a string whatever type `amount` has.
            tvAmount.text = currencyUtils.getFormattedPrice(transactionItem.amount.toString())
            // Zero and negative amounts both fall to the else branch. Any value that
            // `isNumberPositive` does not accept does as well.
            if (transactionItem.amount.isNumberPositive()) {
                imageUpDown.setImageResource(R.drawable.outline_north_24)
                tvAmount.textColor("#12c457")
                imageUpDown.setTintColor(Color.parseColor("#12c457"))
                // The background uses #AARRGGBB form. It is the same colour as the text and arrow,
                // with alpha 0x1A (26 of 255, about 10%), so it shows as a faint tint behind the
                // arrow.
                bgUpDown.setBackgroundColor(Color.parseColor("#1A12c457"))
            } else {
                imageUpDown.setImageResource(R.drawable.outline_south_24)
                tvAmount.textColor("#e84c85")
                imageUpDown.setTintColor(Color.parseColor("#e84c85"))
                // Same alpha 0x1A tint, this time of the colour used for the south arrow.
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
