/*
 * Shows filter options as a checkable list and reports each tap to the owner through two
 * callbacks, one for checking a row and one for unchecking it. Each row's label and checkbox come
 * from the matching FilterValues entry when bound. A tap flips only the on-screen checkbox and
 * passes the row position to the callback for the new state.
 */
package com.bratelor.shopifymobileapp.ui.filter.shopify

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemFilterOptionsBinding
import com.bratelor.shopifymobileapp.ui.filter.FilterValues

class ShopifyFilterOptionsAdapter(private var mList: ArrayList<FilterValues>, private var onItemChecked: (position:Int) -> Unit, private var onItemUnchecked:(position:Int)->Unit) : RecyclerView.Adapter<BindingHolder<out ItemFilterOptionsBinding>>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<out ItemFilterOptionsBinding> {
        val binding:ViewDataBinding= DataBindingUtil.inflate(LayoutInflater.from(parent.context),R.layout.item_filter_options,parent,false)
        return BindingHolder(binding as ItemFilterOptionsBinding)
    }

    override fun onBindViewHolder(holder: BindingHolder<out ItemFilterOptionsBinding>, position: Int) {
        holder.binding.tvType.text =mList[position].name
        // The checkbox shows the model's flag, and a tap never writes back to mList, so the
        // callbacks must update isChecked or a rebind restores the old state.
        holder.binding.cbSelect.isChecked=mList[position].isChecked

        // The listener captures the position from this bind, so callbacks receive the adapter
        // index the row had when it was last bound.
        holder.binding.root.setOnClickListener { v -> onItemClick(holder,this,position,v) }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    // Toggles the checkbox and reports the new state for the clicked row
    private fun onItemClick(holder: BindingHolder<out ItemFilterOptionsBinding>,adapter:ShopifyFilterOptionsAdapter, position: Int,v:View){
        // The view's current checkbox state decides the branch, so a checked row calls
        // onItemUnchecked and an unchecked row calls onItemChecked.
        if(holder.binding.cbSelect.isChecked){
            holder.binding.cbSelect.isChecked = false
            adapter.onItemUnchecked(position)
        }else{
            holder.binding.cbSelect.isChecked = true
            adapter.onItemChecked(position)
        }
    }

}
