/*
 * Lists filter category names and marks one as current. The row at pos gets a white background and
 * the heading font, and every other row gets a grey background and the subheading font. A click
 * stores the row's position in pos and passes it to onFilterSelect. Nothing here calls notify, so
 * the highlight moves only when the rows are rebound.
 */
package com.bratelor.shopifymobileapp.ui.filter.cloudSearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.AdapterFilterBinding

class CloudSearchFilterCategoriesAdapter(
    private var filter: ArrayList<String>,
    private val onFilterSelect: (position: Int) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Index of the highlighted category. It starts at 0, so the first category is highlighted
    // before any click.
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
        return filter.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GiftCartViewHolder
        var value = filter[position]
        holder.apply {
            binding.txtTitle.text = value
            // This is compared on every bind, so a recycled row is restyled whenever it moves into
            // or out of the current position.
            if (position == pos) {
                binding.mainLayout.bgColor("#FFFFFF")
                binding.txtTitle.setTextFontSize(binding.root.context, BaseApplication.appHeadingFont)
            } else {
                binding.mainLayout.bgColor("#EEEEEE")
                binding.txtTitle.setTextFontSize(binding.root.context, BaseApplication.appSubHeadingFont)
            }
            binding.root.setOnClickListener {
                // pos is changed before the callback runs, so a rebind triggered by the caller
                // already sees the new current row.
                pos = position
                onFilterSelect.invoke(position)
            }
        }
    }

}
