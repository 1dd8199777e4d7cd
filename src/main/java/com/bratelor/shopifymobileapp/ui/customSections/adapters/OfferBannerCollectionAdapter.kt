/*
 * Shows offer banner images in a RecyclerView and reports the tapped banner's AppSectionDataItem
 * to onItemClick. Rows are inflated through DataBindingUtil into a BindingHolder, and each bind
 * loads the item's image source and attaches a fresh click listener.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionDataItem
import com.bratelor.shopifymobileapp.databinding.ItemOfferBannerBinding

class OfferBannerCollectionAdapter(
    private var mList: ArrayList<AppSectionDataItem>,
    private var onItemClick: (AppSectionDataItem) -> Unit,
) : RecyclerView.Adapter<BindingHolder<ItemOfferBannerBinding>>() {

    override fun onBindViewHolder(holder: BindingHolder<ItemOfferBannerBinding>, position: Int) {

        holder.binding.imageViewOfferBanner.loadImage(mList[position].image?.src)
        // The lambda captures the position from this bind and reads mList when tapped, so the
        // callback receives whatever item sits at that index at tap time.
        holder.binding.imageViewOfferBanner.setOnClickListener { onItemClick(mList[position]) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemOfferBannerBinding> =
        BindingHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_offer_banner,
                parent,
                false,
            ),
        )

    override fun getItemCount(): Int = mList.size


}
