/*
 * Shows wish lists as selectable cards and keeps the selection state on each
 * AdvancedWishListModel's isSelected flag. In init, that flag is set from the given wishListIds.
 * Taps then toggle it and update the checkmark and card stroke in place. Callers read the result
 * through selectedData and check each item's flag.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.databinding.ItemAdvancedWishListBinding
import java.util.ArrayList

class WishListSelectionAdapter(
    private val wishLists: ArrayList<AdvancedWishListModel>,
    private val wishListIds: ArrayList<String>,
    private val onCreateWishList: () -> Unit = {}
) : androidx.recyclerview.widget.RecyclerView.Adapter<BindingHolder<out ItemAdvancedWishListBinding>>() {

    // Read once from BaseApplication at construction and null when no store settings are loaded.
    val language: AdvancedWishListStoreLanguageSettings? = BaseApplication.advancedWishListStoreSettings?.language

    init {
        // Overwrites any earlier isSelected value on every item; duplicate ids in wishListIds have
        // no extra effect.
        wishLists.forEach { item -> item.isSelected = wishListIds.any { it == item.id } }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingHolder<out ItemAdvancedWishListBinding>, position: Int) {
        val item = wishLists[position]

        holder.binding.tvName.text = item.name.toString()
        // A null totalProducts is shown as "0 items".
        holder.binding.tvCount.text = "${item?.totalProducts ?: 0} items"
        // The flag is seeded once from wishListIds in init, so a tap toggle survives a rebind,
        // for example after scrolling the row off screen.
        if (item.isSelected) {
            holder.binding.ivMoreOptions.setImageResource(R.drawable.ic_checkmark_fill)
            holder.binding.mainCard.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#80121212")))
        } else {
            holder.binding.ivMoreOptions.setImageResource(R.drawable.ic_checkmark_line)
            holder.binding.mainCard.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#0D121212")))
        }
        // The listener changes the model and the views directly without notifying the adapter, and
        // it captures the item from this bind, so a rebind replaces it.
        holder.binding.root.setOnClickListener {
            if (item.isSelected) {
                item.isSelected = false
                holder.binding.ivMoreOptions.setImageResource(R.drawable.ic_checkmark_line)
                holder.binding.mainCard.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#0D121212")))
            } else {
                item.isSelected = true
                holder.binding.ivMoreOptions.setImageResource(R.drawable.ic_checkmark_fill)
                holder.binding.mainCard.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#80121212")))
            }
        }
    }

    // Returns the same list the adapter holds, unselected items included, so callers must filter
    // on isSelected.
    val selectedData: ArrayList<AdvancedWishListModel>
        get() = wishLists

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemAdvancedWishListBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_advanced_wish_list,
            parent,
            false
        )
        val holder = BindingHolder(binding as ItemAdvancedWishListBinding)

        // Each card takes 42% of the parent's inner width
        val margin = (parent.measuredWidth - parent.paddingStart - parent.paddingEnd) * 0.42f
        // Example: a 1000px parent with 20px padding on each side gives 960 * 0.42 = 403.2,
        // truncated to 403px. The width is set only when the holder is created, and it stays the
        // same when the holder is recycled.
        holder.binding.root.layoutParams.width = margin.toInt()

        return holder
    }

    override fun getItemCount(): Int {
        return wishLists.size
    }

}
