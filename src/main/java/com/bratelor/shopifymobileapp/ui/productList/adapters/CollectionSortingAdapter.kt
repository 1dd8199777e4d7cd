/*
 * Shows the sort options as a list with a check mark on the selected row and passes taps to the
 * onItemSelected callback. A tap alone does not move the check mark; the caller must pass the new
 * index to updateCollectionSorting, which rebinds every row.
 */
package com.bratelor.shopifymobileapp.ui.productList.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beInVisible
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemBottomSheetBinding
import com.bratelor.shopifymobileapp.repository.models.sealedModels.CollectionSorting

class CollectionSortingAdapter(
    private val mList: ArrayList<CollectionSorting>,
    private val onItemSelected: (Int?) -> Unit = {}
) :
    RecyclerView.Adapter<ViewBindingHolder<ItemBottomSheetBinding>>() {

    // Index of the checked row. It starts at 0, so the first option is checked until
    // updateCollectionSorting runs; an index outside the list leaves no row checked.
    private var mPosition: Int = 0

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemBottomSheetBinding>,
        position: Int
    ) {
        val data = mList[position]
        holder.binding.textViewSort.text = data.title

        when (position) {
            mPosition -> holder.binding.ivCheck.beVisible()
            else -> holder.binding.ivCheck.beInVisible()
        }
        // Tapping the already selected item reports null instead of its position
        holder.binding.textViewSort.setOnClickListener {
            // mPosition is read when the tap happens, but position is the index captured when this
            // row was bound.
            onItemSelected(if (mPosition != position) position else null)
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewBindingHolder(
        ItemBottomSheetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )


    override fun getItemCount(): Int {
        return mList.size
    }

    // Rebinds every row so the old check mark is hidden and the new one shown; this does not call
    // onItemSelected.
    fun updateCollectionSorting(position: Int) {
        this.mPosition = position
        notifyDataSetChanged()
    }
}
