/*
 * Lists the values of one cloud search filter as rows with a visible checkbox. Each checkbox's
 * checked state is copied from the value's isSelected flag on every bind. All rows share a white
 * background and the subheading font. A click on a row hands the bound value object and its
 * position to onFilterSelect. The checkbox changes state only after the caller updates isSelected
 * and the rows are rebound.
 */
package com.bratelor.shopifymobileapp.ui.filter.cloudSearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.AdapterFilterBinding
import com.bratelor.shopifymobileapp.ui.filter.cloudSearch.model.CloudSearchFilterValue

class CloudSearchFilterValueAdapter(
    private var counts: ArrayList<CloudSearchFilterValue>,
    private val onFilterSelect: (filterValue: CloudSearchFilterValue, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var pos = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftCartViewHolder {
        return GiftCartViewHolder(
            AdapterFilterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class GiftCartViewHolder(var binding: AdapterFilterBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return counts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GiftCartViewHolder
        // The value object read here is the one captured in the click handler, so the callback
        // receives the item as it was at bind time.
        val value = counts[position]
        holder.apply {
            // The checkbox is made visible on every bind, because the shared row layout is also
            // used for category rows.
            binding.cbSelect.beVisible()
            binding.cbSelect.isChecked = value.isSelected
            binding.txtTitle.text = value.name
            binding.mainLayout.bgColor("#FFFFFF")
            binding.txtTitle.setTextFontSize(binding.root.context, BaseApplication.appSubHeadingFont)
            // The whole row is the click target, and pos is updated before onFilterSelect receives
            // the value and position.
            binding.root.setOnClickListener {
                pos = position
                onFilterSelect.invoke(value, position)
            }
        }
    }
}
