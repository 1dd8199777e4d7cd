/*
 * Binds the top level of a drawer menu, one row per AppBottomMenuItem, and each row can hold a
 * nested list built from its navigation entries by DrawerNavigationAdapter. Clicks from every
 * depth reach the same onItemClicked, so the caller gets the tapped item and its index within its
 * own list, not the top-level row. Expanding is left to the caller: the arrow only reports through
 * onExpandMainMenu, and a row shows its sub-list only if isExpand is already true when it is
 * bound.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.commons.utils.animateView
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppBottomMenuItem
import com.bratelor.shopifymobileapp.databinding.ItemDrawerMenuBinding

class DrawerAdapter(
    private val context: Context,
    private val menus: ArrayList<AppBottomMenuItem>,
    private val onItemClicked: (AppBottomMenuItem, Int) -> Unit,
    private val onExpandMainMenu: (AppBottomMenuItem, Int) -> Unit
): RecyclerView.Adapter<ViewBindingHolder<ItemDrawerMenuBinding>>() {

    // Set after the first bind so collapsed items animate the arrow back only on later binds.
    private var isRotate = false

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemDrawerMenuBinding>, position: Int) {
        with(holder.binding) {
            val item = menus[position]
            val menu = item.navigation
            tvMenuTitle.setText(item.title)
            // Items of type "fb" get a fixed chat drawable instead of their image source.
            if (item.type == "fb") {
                ivMenuIcon.setImageResource(R.drawable.ic_chat)
            } else {
                ivMenuIcon.loadImage(item.image?.src)
            }
            // A nested adapter is built only when there are sub-items; for a null or empty list, a
            // recycled holder keeps its previous nested adapter, which the next step hides.
            if (!menu.isNullOrEmpty()) {
                val adapter = DrawerNavigationAdapter(
                    context = context,
                    menus = menu,
                    onItemClicked = { item, position ->
                        onItemClicked.invoke(item, position)
                    }
                )
                rvNavigation.adapter = adapter
                rvNavigation.layoutManager = LinearLayoutManager(context)
            }
            // Hide first because holders are reused, so a row that was expanded does not stay open
            // for an item bound into it later. For example, an item with three navigation entries
            // and isExpand true is shown with its arrow animated from 0 to -270.
            rvNavigation.beGone()
            if (!menu.isNullOrEmpty()) {
                if (item.isExpand) {
                    rvNavigation.beVisible()
                    ivArrow.animateView(0f, -270f)
                } else if (isRotate) {
                    ivArrow.animateView(-270f, 0f)
                }
            }

            ivArrow.setOnClickListener {
                onExpandMainMenu.invoke(item, position)
            }

            root.setOnClickListener {
                onItemClicked.invoke(item, position)
            }

        }
        isRotate = true
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemDrawerMenuBinding> {
        return ViewBindingHolder(
            ItemDrawerMenuBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return menus.size
    }

}
