/*
 * Shows reward redemption options in a list, one row per option in the given ArrayList, with the
 * option's title, its description and a button whose label depends on the option's type. Tapping
 * the button hands that option back through the onRedeemOption callback. The adapter only reads
 * the list, so the row count follows its current size.
 */
package com.bratelor.shopifymobileapp.ui.rewards.redeem

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.rewards.RedeemType
import com.bratelor.shopifymobileapp.data.models.rewards.RewardRedeemObject
import com.bratelor.shopifymobileapp.databinding.ItemRedeemRewardPointsBinding

/**
 * A [RecyclerView.Adapter] that handles displaying a list of options to redeem for the customer
 */
class RedeemOptionsAdapter(private val options: ArrayList<RewardRedeemObject>, private val onRedeemOption: (RewardRedeemObject) -> Unit) : RecyclerView.Adapter<ViewBindingHolder<ItemRedeemRewardPointsBinding>>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemRedeemRewardPointsBinding> {
        val binding = ItemRedeemRewardPointsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemRedeemRewardPointsBinding>, position: Int) {
        val rewardRedeemObject = options[position]
        with(holder) {
            // Null title or description becomes empty text, so a recycled row never shows an
            // earlier option's text.
            binding.tvRedeemPercentage.text = rewardRedeemObject.title.orEmpty()
            binding.tvRedeemMessage.text = rewardRedeemObject.description.orEmpty()
            // Only DISCOUNT_CODE and REDEEM set a label; any other type leaves the button with
            // whatever text the inflated or recycled row already had.
            when (rewardRedeemObject.type) {
                RedeemType.DISCOUNT_CODE -> {
                    binding.btnRedeem.text = "Copy"
                }
                RedeemType.REDEEM -> {
                    binding.btnRedeem.text = "Redeem"
                }
                else -> {}
            }
            // The listener looks up the option by the position captured at bind time.
            binding.btnRedeem.setOnClickListener {
                onRedeemOption(options[position])
            }
        }
    }

    override fun getItemCount() = options.size
}
