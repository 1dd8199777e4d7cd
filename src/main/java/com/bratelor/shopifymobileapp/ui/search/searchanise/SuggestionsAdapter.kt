/*
 * Shows suggestion strings as rows and passes the tapped string to onClick, which by default does
 * nothing. The adapter owns its own list, and setData replaces the whole contents and redraws
 * every row.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.databinding.AdapterSuggestionsBinding

class SuggestionsAdapter(
    private val onClick: (String) -> Unit  = {},
) : RecyclerView.Adapter<ViewBindingHolder<AdapterSuggestionsBinding>>() {


    // This backing list is filled only by copying in setData, so later changes to the caller's
    // list do not show here.
    private val suggestions = ArrayList<String>()
    override fun getItemCount(): Int {
        return suggestions.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<AdapterSuggestionsBinding> {
        return ViewBindingHolder(
            AdapterSuggestionsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    // Returns the backing list itself, not a copy.
    val lists: ArrayList<String>
        get() = suggestions

    override fun onBindViewHolder(
        holder: ViewBindingHolder<AdapterSuggestionsBinding>,
        position: Int
    ) {
        holder.binding.txtTitle.text = suggestions[position]

        holder.binding.root.setOnClickListener {
            onClick(suggestions[position])
        }
    }

    // Clearing first means an empty argument leaves the adapter empty. notifyDataSetChanged then
    // rebinds every visible row.
    fun setData(data: ArrayList<String>) {
        suggestions.clear()
        suggestions.addAll(data)
        notifyDataSetChanged()
    }
}
