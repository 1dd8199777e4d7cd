/*
 * Each block gets one row from ItemCustomBlockBinding, held in a ViewBindingHolder. RecyclerView
 * calls onCreateViewHolder to build rows, onBindViewHolder to fill them by position, and
 * getItemCount to size the list, all reading the shared menus list.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppProductCustomBlock
import com.bratelor.shopifymobileapp.databinding.ItemCustomBlockBinding

/**
 * Lists the titles of custom product blocks
 * and forwards clicks to onItemClicked.
 * */
class CustomBlocksAdapter(
    private val menus: ArrayList<AppProductCustomBlock>,
    private val onItemClicked: (AppProductCustomBlock) -> Unit = {}
) : RecyclerView.Adapter<ViewBindingHolder<ItemCustomBlockBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewBindingHolder<ItemCustomBlockBinding> {
        // Passing attachToParent as false lets RecyclerView attach the row itself, while the
        // parent still supplies its layout params.
        val binding = ItemCustomBlockBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemCustomBlockBinding>, position: Int) {
        val item = menus[position]
        holder.binding.tvTitle.text = item.title
        // This runs on every bind, so a recycled row's listener is replaced and reports its
        // current block.
        holder.binding.root.setOnClickListener { onItemClicked(item) }

    }

    override fun getItemCount(): Int {
        // An empty list yields zero rows.
        return menus.size
    }

}
