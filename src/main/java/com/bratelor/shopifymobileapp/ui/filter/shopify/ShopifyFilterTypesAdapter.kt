/*
 * Lists filter type names and highlights one of them as the current type. The highlighted index
 * lives in pos and starts at 0. A tap only forwards its position to onItemSelected and does not
 * move the highlight. The owner calls updateRow to choose the highlighted row, which redraws every
 * row so the old and new highlights both update.
 */
package com.bratelor.shopifymobileapp.ui.filter.shopify

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemFilterTypeBinding
import com.bratelor.shopifymobileapp.ui.filter.FilterName

class ShopifyFilterTypesAdapter(private var mList: ArrayList<FilterName>,private val onItemSelected: (position:Int) -> Unit= {}) : RecyclerView.Adapter<BindingHolder<out ItemFilterTypeBinding>>() {

    // Index of the currently highlighted filter type
    private var pos = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<out ItemFilterTypeBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_filter_type, parent, false)
        return BindingHolder(binding as ItemFilterTypeBinding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingHolder<out ItemFilterTypeBinding>, position: Int) {
        holder.binding.tvType.text = mList[position].name
        // The total label is hidden on every row, whatever the data holds.
        holder.binding.tvTotal.beGone()
        // Only the row at pos gets the white background and heading font size. Every other row
        // gets the grey background and sub-heading size, so exactly one row looks selected while
        // pos is in range.
        if (position == pos) {
            holder.binding.mainLayout.bgColor("#FFFFFF")
            holder.binding.tvType.setTextFontSize(holder.binding.root.context,BaseApplication.appHeadingFont)

        } else {
            holder.binding.mainLayout.bgColor("#EEEEEE")
            holder.binding.tvType.setTextFontSize(holder.binding.root.context,BaseApplication.appSubHeadingFont)

        }

        // The position is captured at bind time, and notifyDataSetChanged in updateRow rebinds
        // rows, which refreshes it.
        holder.binding.root.setOnClickListener { v -> onItemClick(this,position,v) }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    // For example, with pos at 0, updateRow(2) rebinds all rows: row 0 turns grey with the smaller
    // font, and row 2 turns white with the heading font.
    fun updateRow(pos: Int) {
        this.pos = pos
        notifyDataSetChanged()
    }

    // Only forwards the position. With the default empty callback, taps have no effect.
    private fun onItemClick(adapter: ShopifyFilterTypesAdapter, position: Int,v:View) {
        adapter.onItemSelected(position)
    }

}
