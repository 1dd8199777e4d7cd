/*
 * Each review custom field gets one data-binding row, held in a BindingHolder. RecyclerView builds
 * rows with onCreateViewHolder, then onBindViewHolder writes the field's name and value into two
 * text views by position. getItemCount reads the same mList. Rows get no click handling.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemHulkReviewCustomBlocksBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCustomField

/**
 * Shows the name and value of each
 * review custom field.
 * */
class HulkReviewsCustomBlocksAdapter(
    private var mList: ArrayList<HulkReviewCustomField>
) : RecyclerView.Adapter<BindingHolder<ItemHulkReviewCustomBlocksBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BindingHolder<ItemHulkReviewCustomBlocksBinding> {
        // The layout is inflated by resource id through DataBindingUtil, not attached to the
        // parent, since RecyclerView adds rows itself.
        val binding: ItemHulkReviewCustomBlocksBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_hulk_review_custom_blocks,
            parent,
            false
        )
        return BindingHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: BindingHolder<ItemHulkReviewCustomBlocksBinding>,
        position: Int
    ) {
        val itemViewModel = mList[position]
        // A null name or value becomes empty text, so a recycled row never keeps the previous
        // field's text.
        holder.binding.tvBlockTitle.text = itemViewModel.name ?: ""
        holder.binding.tvBlockDescription.text = itemViewModel.value ?: ""
    }

    /**
     * The count is read live from mList, so an empty list gives no rows.
     */
    override fun getItemCount() = mList.size


}
