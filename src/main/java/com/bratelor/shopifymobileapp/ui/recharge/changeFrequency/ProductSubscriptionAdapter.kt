/*
 * Shows a list of RechargePlan rows, each with the plan name and its discount, a check mark on the
 * one selected row, and a divider under every row except the last. Tapping a row only reports its
 * position through onItemSelected and does not move the check itself. The owner must then call
 * updateSelection, which stores the index and redraws every row. getSelectedPlan reads the plan at
 * that stored index, so a selection must be made before it is called.
 */
package com.bratelor.shopifymobileapp.ui.recharge.changeFrequency

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beInVisible
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemSubscriptionFrequencyBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargePlan

class ProductSubscriptionAdapter(private val mList: ArrayList<RechargePlan>, private val onItemSelected: (Int) -> Unit = {}) : RecyclerView.Adapter<ViewBindingHolder<ItemSubscriptionFrequencyBinding>>() {

    // -1 means nothing is selected: no position matches it, so every row shows its check as
    // invisible.
    private var pos = -1


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemSubscriptionFrequencyBinding>, position: Int) {
        val item = mList[position]

        // For example, planName "Monthly" with discountAmount 10 gives "Monthly (10% Discount)".
        holder.binding.textViewSort.text = "" + item.planName + " (" + item.discountAmount + "% Discount)"
        when (position) {
            pos -> holder.binding.ivCheck.beVisible()
            else -> {
                // Invisible rather than gone, so the check keeps its space and the text does not
                // shift between selected and unselected rows.
                holder.binding.ivCheck.beInVisible()
            }
        }
        holder.binding.mainLayout.setOnClickListener {
            // The position is the one captured when this row was bound.
            onItemSelected.invoke(position)
        }

        // Get the index of the last element of the list
        val lastIndex = mList.size - 1

        // Get the view for the divider
        val view = holder.binding.divider

        // Check if the current item is the last item
        if (position == lastIndex) {
            // Hide the divider for the last item
            view.beGone()
        } else {
            // Show the divider for all other items
            view.beVisible()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewBindingHolder(
        ItemSubscriptionFrequencyBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    )

    override fun getItemCount() = mList.size


    // Only valid after updateSelection has stored an index inside the list, because the initial -1
    // is out of range for mList.
    fun getSelectedPlan() = mList[pos]

    fun updateSelection(pos: Int) {
        this.pos = pos
        // A full rebind is needed so the row that was checked before also clears its mark, not
        // just the new one.
        notifyDataSetChanged()
    }
}
