/*
 * Lists plain strings in a RecyclerView, one single-text row per entry. Each row's binding is
 * inflated once and reused, and binding only swaps the title text for the string at that position.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.databinding.LayoutMetafieldSingleTextViewBinding

class MetafieldTextListAdapter(private var mList: ArrayList<String>) :
    RecyclerView.Adapter<ViewBindingHolder<LayoutMetafieldSingleTextViewBinding>>() {


    override fun onBindViewHolder(holder: ViewBindingHolder<LayoutMetafieldSingleTextViewBinding>, position: Int) {
        holder.binding.tvTitle.text = mList[position]
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int,
    ): ViewBindingHolder<LayoutMetafieldSingleTextViewBinding> {
        val binding = LayoutMetafieldSingleTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    /**
     * The row count follows the list size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = mList.size


}
