/*
 * Shows a list of reward campaigns as RecyclerView rows, each with a title, a description and an
 * image, and passes a tapped row's campaign to the callback given to the constructor. A row's view
 * is inflated once per holder in onCreateViewHolder and refilled for each position in
 * onBindViewHolder. The image loader comes from Koin through inject(). The item count reads the
 * size of the stored list on every call.
 */
package com.bratelor.shopifymobileapp.ui.rewards.howToEarn

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.rewards.RewardActiveCampaign
import com.bratelor.shopifymobileapp.databinding.ItemActiveCampaignBinding
import java.util.ArrayList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActiveCampaignsAdapter(
    private val campaigns: ArrayList<RewardActiveCampaign>,
    private val onItemSelected: (RewardActiveCampaign) -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<ItemActiveCampaignBinding>>(), KoinComponent {

    /**
     * Resolved from Koin on first use, which is the first time a row is bound.
     */
    private val photoLoader: PhotoLoader by inject()

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemActiveCampaignBinding>, position: Int) {
        // The position stays within 0 until getItemCount(), that is campaigns.size.
        val campaign = campaigns[position]
        with(holder.binding) {
            // A null title or description becomes empty text, so a recycled row never keeps the
            // text of the campaign it showed before.
            tvRewardType.text = campaign.title.orEmpty()
            tvDescription.text = campaign.description.orEmpty()
            photoLoader.loadImageUrl(campaign.image, imageCampaign)
            // The click listener is set again on every bind, so a recycled row reports the
            // campaign it shows now.
            root.setOnClickListener { onItemSelected(campaign) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemActiveCampaignBinding> {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val binding = ItemActiveCampaignBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    override fun getItemCount(): Int = campaigns.size
}
