/*
 * Binds the second drawer level, where each row can open its own leaf list built by
 * DrawerSubmenuAdapter. Unlike the top level, these rows toggle themselves: the arrow, or a row
 * tap on a "navigation" item, flips the item's isExpand and asks RecyclerView to rebind that
 * position. The bind then reads the flag to show or hide the sub-list. Other row taps, and every
 * leaf tap, go out through onItemClicked.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.commons.utils.animateView
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppBottomMenuItem
import com.bratelor.shopifymobileapp.databinding.ItemNavigationMenuBinding

class DrawerNavigationAdapter(
    private val context: Context,
    private val menus: ArrayList<AppBottomMenuItem>,
    private val onItemClicked: (AppBottomMenuItem, Int) -> Unit
): RecyclerView.Adapter<ViewBindingHolder<ItemNavigationMenuBinding>>() {

    // Set after the first bind so collapsed items animate the arrow back only on later binds.
    private var isRotate = false

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemNavigationMenuBinding>, position: Int) {
        with(holder.binding) {
            val item = menus[position]
            val menu = item.navigation
            // A null title leaves whatever text a recycled holder already had.
            item.title?.let {  tvMenuTitle.setText(it) }
            if (!menu.isNullOrEmpty()) {
                val adapter = DrawerSubmenuAdapter(
                    context = context,
                    menus = menu,
                    onItemClicked = { item, position ->
                        onItemClicked.invoke(item, position)
                    }
                )
                rvNavigation.adapter = adapter
                rvNavigation.layoutManager = LinearLayoutManager(context)
            }
            // Reset to hidden before reading isExpand so a reused holder never shows another
            // item's sub-list.
            rvNavigation.beGone()
            if (!menu.isNullOrEmpty()) {
                if (item.isExpand) {
                    rvNavigation.beVisible()
                    ivArrow.animateView(0f, -270f)
                } else if (isRotate) {
                    ivArrow.animateView(-270f, 0f)
                }
            }

            // The flag is stored on the AppBottomMenuItem in menus, so it survives rebinds.
            // Visibility is set here at once and then applied again by notifyItemChanged, which
            // also plays the arrow animation. An item with no sub-items still flips isExpand, but
            // nothing is shown.
            ivArrow.setOnClickListener {
                if (item.isExpand) {
                    item.isExpand = false
                    rvNavigation.beGone()

                } else {
                    item.isExpand = true
                    if (!menu.isNullOrEmpty()) {
                        rvNavigation.beVisible()
                    }
                }
                notifyItemChanged(position)
            }

            root.setOnClickListener {
                // Only "navigation" rows toggle on a tap; any other type acts as a leaf and is
                // reported to the caller.
                if (item.type == "navigation") {
                    if (item.isExpand) {
                        item.isExpand = false
                        rvNavigation.beGone()

                    } else {
                        item.isExpand = true
                        if (!menu.isNullOrEmpty()) {
                            rvNavigation.beVisible()
                        }
                    }
                    notifyItemChanged(position)
                } else {
                    onItemClicked.invoke(item, position)
                }
            }

        }
        isRotate = true
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemNavigationMenuBinding> {
        return ViewBindingHolder(
            ItemNavigationMenuBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return menus.size
    }
}
