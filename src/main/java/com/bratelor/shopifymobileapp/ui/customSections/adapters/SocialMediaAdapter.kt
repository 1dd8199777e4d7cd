/*
 * Lists social media icons, loading each item's image into ivBrand and reporting the item's name
 * through onSocialMediaClick when tapped. The list is fixed at construction, and every item gets
 * one row.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionDataItem
import com.bratelor.shopifymobileapp.databinding.ItemSocialMediaBinding
import java.util.ArrayList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SocialMediaAdapter(private val mList: ArrayList<AppSectionDataItem>, private val onSocialMediaClick: (String) -> Unit) :
    RecyclerView.Adapter<ViewBindingHolder<ItemSocialMediaBinding>>(), KoinComponent {

    private val photoLoader: PhotoLoader by inject()

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemSocialMediaBinding>, position: Int) {
        val mediaItem = mList[position]
        photoLoader.loadImageUrl(mediaItem.image?.src, holder.binding.ivBrand)
        holder.binding.root.setOnClickListener {
            // The callback receives only the name, so the caller decides what action that name
            // leads to.
            onSocialMediaClick(mediaItem.name)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ViewBindingHolder<ItemSocialMediaBinding> {
        val binding = ItemSocialMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    override fun getItemCount() = mList.size
}
