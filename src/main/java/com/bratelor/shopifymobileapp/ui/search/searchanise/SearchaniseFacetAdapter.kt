/*
 * Binds a list of SearchCategory entries to facet rows and reports the title of a tapped row
 * through onFacetSelect. The list is fixed at construction and is never changed here.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchCategory
import com.bratelor.shopifymobileapp.databinding.ItemFacetBinding

class SearchaniseFacetAdapter(
    private var itemsList: ArrayList<SearchCategory>,
    private val onFacetSelect: ((selectedFacetValue: String) -> Unit),
) : RecyclerView.Adapter<ViewBindingHolder<ItemFacetBinding>>() {
    override fun getItemCount(): Int = itemsList.size

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemFacetBinding>, position: Int) {
        with(holder.binding) {
            val item = itemsList[position]
            // A null title shows as an empty row, and tapping that row does nothing because the
            // listener below skips the callback.
            tvFacet.text = item.title ?: ""
            // The listener looks up the title again by the position captured at bind time, so it
            // reports whatever is stored at that index when the row is tapped.
            root.setOnClickListener { _ ->
                itemsList[position].title?.let {
                    onFacetSelect.invoke(it)
                }
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewBindingHolder<ItemFacetBinding> {
        val binding =
            ItemFacetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }
}
