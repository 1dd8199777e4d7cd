/*
 * Binds the deepest drawer level as a flat list of titles with no further nesting or expansion,
 * and forwards each tap to onItemClicked.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppBottomMenuItem
import com.bratelor.shopifymobileapp.databinding.ItemDrawerSubmenuBinding

class DrawerSubmenuAdapter(
    private val context: Context,
    private val menus: ArrayList<AppBottomMenuItem>,
    private val onItemClicked: (AppBottomMenuItem, Int) -> Unit
): RecyclerView.Adapter<ViewBindingHolder<ItemDrawerSubmenuBinding>>() {

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemDrawerSubmenuBinding>, position: Int) {
        with(holder.binding) {
            val item = menus[position]
            // The title is set only when non-null, so a recycled holder can keep a previous title.
            item.title?.let { tvMenuTitle.setText(it) }

            // The position captured here is the index within this leaf list; the levels above pass
            // it on unchanged, so it is the index the drawer's caller finally receives.
            root.setOnClickListener {
                onItemClicked.invoke(item, position)
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemDrawerSubmenuBinding> {
        return ViewBindingHolder(
            ItemDrawerSubmenuBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return menus.size
    }
}
