package com.bratelor.shopifymobileapp.ui.productVariant

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyOptions
import com.bratelor.shopifymobileapp.databinding.ItemQuickViewOptionBinding

/**
 * Lists each option with a nested horizontal list of its values; onItemSelected fires after any
 * value is picked.
 */
class ProductVariantsRadioTypeAdapter(
    private val context: Context,
    private val itemsList: ArrayList<ShopifyOptions>, val onItemSelected: () -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<ItemQuickViewOptionBinding>>() {

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemQuickViewOptionBinding>, position: Int) {
        val item = itemsList[position]
        // Untranslated values stand in when no translation exists, keeping indexes aligned.
        item.translatedValues = item.translatedValues ?: item.values
        val values = item.values
        val transValues = item.translatedValues

        holder.binding.tvVariant.text = item.translatedName ?: item.name

        if (values?.isNotEmpty() == true && !transValues.isNullOrEmpty()) {
            // Empty selection defaults to the first value, the same rule as the drop-down adapter.
            if (item.selectedValue == "") {
                item.selectedValue = values[0]
                item.translatedSelectedValue = transValues[0]
            }

            // child adapter for the values of this option
            var rvAdapter: RadioVariantSelectionAdapter? = null
            // Declared first so the click lambda can reach the adapter it belongs to; the index is
            // applied to both values and translatedValues, falling back to the untranslated value
            // when translatedValues is shorter.
            rvAdapter = RadioVariantSelectionAdapter(item) {
                rvAdapter?.selectItem(it)
                item.selectedValue = values[it]
                item.translatedSelectedValue = transValues.getOrNull(it) ?: values[it]
                onItemSelected.invoke()
            }

            // A new layout manager and child adapter are built on every bind.
            holder.binding.rvVariants.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )
            holder.binding.rvVariants.adapter = rvAdapter

        }
    }

    /**
     * Create view holder
     *
     * @param parent The ViewGroup
     * @param viewType viewType
     * @return ViewBindingHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemQuickViewOptionBinding> {
        val binding = ItemQuickViewOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }


    override fun getItemCount() = itemsList.size
}
