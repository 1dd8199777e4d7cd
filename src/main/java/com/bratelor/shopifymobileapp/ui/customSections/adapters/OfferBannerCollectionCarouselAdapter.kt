/*
 * Shows offer banners in a carousel item layout, inflated through ViewBinding into a
 * ViewBindingHolder. Each bind loads the item's image source into the banner view and sends the
 * tapped item to onItemClick.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionDataItem
import com.bratelor.shopifymobileapp.databinding.ItemOfferBannerCarouselBinding

class OfferBannerCollectionCarouselAdapter(
    private var mList: ArrayList<AppSectionDataItem>,
    private var onItemClick: (AppSectionDataItem) -> Unit,
) :
    RecyclerView.Adapter<ViewBindingHolder<ItemOfferBannerCarouselBinding>>() {


    override fun onBindViewHolder(holder: ViewBindingHolder<ItemOfferBannerCarouselBinding>, position: Int) {

        holder.binding.imageViewOfferBanner.loadImage(mList[position].image?.src)
        // The tap reads mList at the position captured during this bind, so the callback gets the
        // item at that index when the tap happens.
        holder.binding.imageViewOfferBanner.setOnClickListener { onItemClick(mList[position]) }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewBindingHolder<ItemOfferBannerCarouselBinding> =
        ViewBindingHolder(ItemOfferBannerCarouselBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false))

    override fun getItemCount(): Int = mList.size


}
