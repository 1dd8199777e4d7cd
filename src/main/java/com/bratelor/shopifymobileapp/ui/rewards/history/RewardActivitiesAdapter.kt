/*
 * Shows reward point activities in a RecyclerView, one row per entry, read from the ArrayList the
 * caller passes in. Each row shows the points, description and date, with a green up arrow or a
 * pink down arrow chosen by whether the entry is positive. Binding the final row calls onLoadMore,
 * so the caller can fetch more entries.
 */
package com.bratelor.shopifymobileapp.ui.rewards.history

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.setTintColor
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.rewards.RewardActivityObject
import com.bratelor.shopifymobileapp.databinding.ItemCreditYardsTransactionBinding

/**
 * onLoadMore defaults to a no-op, so without it reaching the end does nothing.
 */
class RewardActivitiesAdapter(
    private val activities: ArrayList<RewardActivityObject>,
    private val onLoadMore:()-> Unit = {}
): RecyclerView.Adapter<ViewBindingHolder<ItemCreditYardsTransactionBinding>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemCreditYardsTransactionBinding> {
        val binding = ItemCreditYardsTransactionBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewBindingHolder(binding)
    }

    // Reads the list's current size on each call, so entries the caller adds to the same list
    // appear once the adapter is notified.
    override fun getItemCount(): Int  = activities.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemCreditYardsTransactionBinding>,
        position: Int
    ) {
        holder.binding.apply {
            val item = activities[position]

            tvAmount.text = item.points
            tvReason.text = item.description
            tvDate.text = item.createdAt


            // Both branches set all four views because rows are recycled, and a skipped view would
            // keep the colour of the row bound before.
            if (item.isPositive){
                imageUpDown.setImageResource(R.drawable.outline_north_24)
                tvAmount.textColor("#12c457")
                imageUpDown.setTintColor(Color.parseColor("#12c457"))
                // In the #AARRGGBB form, the 1A prefix is alpha 26 of 255, about 10%, giving a
                // faint tint of the same green.
                bgUpDown.setBackgroundColor(Color.parseColor("#1A12c457"))
            }else{
                imageUpDown.setImageResource(R.drawable.outline_south_24)
                tvAmount.textColor("#e84c85")
                imageUpDown.setTintColor(Color.parseColor("#e84c85"))
                bgUpDown.setBackgroundColor(Color.parseColor("#1Ae84c85"))
            }
            // Reaching the last item asks for the next page
            if (position == activities.size-1){
                // This runs every time the last row is bound or rebound, so it can fire
                // repeatedly. A one-item list triggers it on the first bind, and an empty list
                // never does.
                onLoadMore()
            }
        }
    }
}
