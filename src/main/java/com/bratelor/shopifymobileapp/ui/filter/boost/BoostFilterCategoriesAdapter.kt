/*
 * Shows boost filter options as tappable rows in a RecyclerView, one row per option with its
 * label. The row at index pos is drawn white with the heading font; the others are grey with the
 * sub-heading font. A tap stores the row index in pos and passes it to onFilterSelect. The adapter
 * does not call notify itself, so a row's look changes only when it is bound again.
 */
package com.bratelor.shopifymobileapp.ui.filter.boost

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.search.boost.BoostFilterOption
import com.bratelor.shopifymobileapp.databinding.AdapterFilterBinding

import java.util.ArrayList

class BoostFilterCategoriesAdapter(
    private var filter: ArrayList<BoostFilterOption>,
    private val onFilterSelect: (Int) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Starts at 0, so the first option is highlighted until a tap changes it.
    private var pos: Int = 0

    class GiftCartViewHolder(var binding: AdapterFilterBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftCartViewHolder {
        val binding = AdapterFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GiftCartViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return filter.size;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns GiftCartViewHolder.
        val viewHolder = holder as GiftCartViewHolder

        val category = filter[position]
        viewHolder.binding.txtTitle.text = category.label

        // With three options and pos 1, row 1 is white with the heading font, and rows 0 and 2 are
        // grey with the sub-heading font.
        if (position == pos) {
            viewHolder.binding.mainLayout.bgColor("#FFFFFF")
            viewHolder.binding.txtTitle.setTextFontSize(viewHolder.binding.root.context, BaseApplication.appHeadingFont)
        } else {
            viewHolder.binding.mainLayout.bgColor("#EEEEEE")
            viewHolder.binding.txtTitle.setTextFontSize(viewHolder.binding.root.context, BaseApplication.appSubHeadingFont)
        }

        // The listener keeps the position this row was bound at. pos is set before the callback
        // runs, so a rebind started from onFilterSelect already highlights the tapped row.
        viewHolder.binding.root.setOnClickListener {
            pos = position
            onFilterSelect(position)
        }
    }
}
