/*
 * Shows a row of trust badge images in a RecyclerView, one cell per AppSectionDataItem, and
 * reports the tapped item's navigation link to onItemClick. Cells are inflated from
 * item_trust_badge through data binding and wrapped in a BindingHolder, the item count is the list
 * size, and the default callback ignores taps.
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
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionNavigationLink
import com.bratelor.shopifymobileapp.databinding.ItemTrustBadgeBinding

class TrustBadgeAdapter(
    private var mList: ArrayList<AppSectionDataItem>,
    private var onItemClick: (AppSectionNavigationLink?) -> Unit = {}
) :
    RecyclerView.Adapter<BindingHolder<out ItemTrustBadgeBinding>>(){


    override fun onBindViewHolder(holder: BindingHolder<out ItemTrustBadgeBinding>, position: Int) {
        // A null image or null src is handed to loadImage as it is.
        holder.binding.ivTrustBadge.loadImage(mList[position].image?.src)
        // The listener reads mList at the position bound here and passes that item's link to the
        // callback, even when the link is null.
        holder.binding.ivTrustBadge.setOnClickListener {
            onItemClick(mList[position].link)
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<ItemTrustBadgeBinding> =
        BindingHolder(DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_trust_badge,
            parent,
            false
        ))

    override fun getItemCount(): Int  = mList.size

}
