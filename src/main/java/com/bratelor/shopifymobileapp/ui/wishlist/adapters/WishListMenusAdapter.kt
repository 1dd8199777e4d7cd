/*
 * Shows wish-list options as menu rows, one ItemMenuBinding row per entry in the list. Each row's
 * text comes from the option's getTitle, given the store-settings language and the selected wish
 * list's subscribed flag, and a tap sends that option to onItemSelect. The wish-list model only
 * feeds the titles and is never changed here.
 */
package com.bratelor.shopifymobileapp.ui.wishlist.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.databinding.ItemMenuBinding
import com.bratelor.shopifymobileapp.repository.models.sealedModels.WishListOptions

import java.util.ArrayList

class WishListMenusAdapter(
    private var list: ArrayList<WishListOptions>,
    private var wishListItem: AdvancedWishListModel?,
    private var onItemSelect: (WishListOptions) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemMenuBinding>>() {

    private val mLanguage =
        BaseApplication.advancedWishListStoreSettings?.language

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<ItemMenuBinding> {
        val binding: ItemMenuBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_menu,
            parent,
            false
        )
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemMenuBinding>, position: Int) {
        // A null wish list or a null flag both count as not subscribed when passed to getTitle.
        val isSubscribed = wishListItem?.isSubscribed
        holder.binding.tvMenu.text = list[position]
            .getTitle(
                mLanguage,
                isSubscribed ?: false
            )

        holder.binding.root.setOnClickListener {
            // Reads the list at click time with the position captured during this bind.
            onItemSelect(list[position])
        }
    }

    override fun getItemCount(): Int = list.size
}
