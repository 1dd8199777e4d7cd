/*
 * Shows a list of country or province names with a check mark on the row at index. setData
 * replaces the whole list and updateSelection moves the mark, and both redraw every row. A tap
 * passes the tapped name to onItemSelect but does not move the mark, so the caller has to call
 * updateSelection itself.
 */
package com.bratelor.shopifymobileapp.ui.address.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemCountryAndProvinceBinding

class CountryAndProvinceAdapter(
    private var index: Int, private val onItemSelect: (String) -> Unit
) :
    RecyclerView.Adapter<ViewBindingHolder<ItemCountryAndProvinceBinding>>() {

    private val countryAndProvinceList: ArrayList<String> = ArrayList()

    /**
     * index is kept, so after new data the mark sits on the same position in the new list; -1 or
     * any out-of-range index shows no mark.
     */
    fun setData(data: List<String>) {
        countryAndProvinceList.clear()
        countryAndProvinceList.addAll(data)
        notifyDataSetChanged()
    }

    fun updateSelection(index: Int) {
        this.index = index
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewBindingHolder<ItemCountryAndProvinceBinding> {
        val binding =
            ItemCountryAndProvinceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return countryAndProvinceList.size
    }

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemCountryAndProvinceBinding>, position: Int
    ) {
        holder.binding.textViewItem.text = countryAndProvinceList[position]
        holder.binding.imageViewSelect.viewVisibility(position == index)

        /** handle clicks */
        holder.binding.constraintLayoutItemRoot.setOnClickListener { onItemSelect(countryAndProvinceList[position]) }
    }
}
