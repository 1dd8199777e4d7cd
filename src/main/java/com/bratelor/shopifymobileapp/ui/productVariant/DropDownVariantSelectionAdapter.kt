/*
 * Shows a list of strings as bottom-sheet rows and puts a check icon on the row whose index is in
 * pos. A tap reports that row's index through onItemSelected. The check only moves when the owner
 * calls updateTextData.
 */
package com.bratelor.shopifymobileapp.ui.productVariant

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beInVisible
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemBottomSheetBinding

class DropDownVariantSelectionAdapter(
    private val mList: ArrayList<String>,
    private val onItemSelected: (Int?) -> Unit = {}
) : RecyclerView.Adapter<ViewBindingHolder<ItemBottomSheetBinding>>() {

    // Index of the checked row. It is compared with adapter positions, so a value outside 0 until
    // mList.size checks no row.
    private var pos: Int = 1
    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemBottomSheetBinding>,
        position: Int
    ) {
        holder.binding.textViewSort.text = mList[position]
        // Holders are recycled, so each bind sets the icon either way; otherwise a reused row
        // could keep another row's check.
        if (position == pos) holder.binding.ivCheck.beVisible() else holder.binding.ivCheck.beInVisible()
        // The listener captures this bind's position but reads pos only when tapped.
        holder.binding.textViewSort.setOnClickListener(
            onItemClicked(
                position = position
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemBottomSheetBinding> {
        val binding = ItemBottomSheetBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewBindingHolder(binding)
    }

    // Tapping the already selected item reports null instead of its position
    private fun onItemClicked(position: Int): View.OnClickListener {
        return View.OnClickListener {
            val itemSelected =
                when (pos) {
                    position -> {
                        null
                    }

                    else -> position
                }
            onItemSelected(itemSelected)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

   @SuppressLint("NotifyDataSetChanged")
     fun updateTextData(pos: Int) {
        this.pos = pos
        notifyDataSetChanged()
    }
}
