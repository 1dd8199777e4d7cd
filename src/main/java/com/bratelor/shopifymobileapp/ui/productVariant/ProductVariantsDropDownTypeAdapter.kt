package com.bratelor.shopifymobileapp.ui.productVariant

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyOptions
import com.bratelor.shopifymobileapp.databinding.ItemVariantBinding

/**
 * Drop-down style options list; each row shows the option's current value and reports its adapter
 * position through onVariantSelected on tap.
 */
class ProductVariantsDropDownTypeAdapter(
    private var onVariantSelected: (Int) -> Unit
) : ListAdapter<ShopifyOptions, ViewBindingHolder<ItemVariantBinding>>(ShopifyOptionDiffUtil()) {

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemVariantBinding>, position: Int) {
        val item = getItem(position)
        // Falls back to the untranslated values, so the index lookups below can treat both lists
        // alike.
        item.translatedValues = item.translatedValues ?: item.values
        val values = item.values
        val transValues = item.translatedValues
        if (values?.isNotEmpty() == true && !transValues.isNullOrEmpty()) {
            // An empty selectedValue means nothing chosen yet; the first value becomes the default
            // and is written back into the item.
            if (item.selectedValue == "") {
                item.selectedValue = values[0]
                item.translatedSelectedValue = transValues[0]
                // A blank translation shows the raw value instead.
                holder.binding.etVariant.setText(transValues[0].ifEmpty { values[0] })
            } else {
                val transVal = item.translatedSelectedValue
                holder.binding.etVariant.setText(transVal.ifEmpty { item.selectedValue })
            }
        }

        holder.binding.etVariant.setOnClickListener {
            // Passes the bind-time position, which can go stale if the list changes without a
            // rebind.
            onVariantSelected.invoke(position)
        }

    }

    /**
     * Create view holder
     *
     * @param parent The ViewGroup
     * @param viewType viewType
     * @return ViewBindingHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemVariantBinding> {
        val binding = ItemVariantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }


    /*** DiffUtil item callback for the shopify options  ***/
    class ShopifyOptionDiffUtil : DiffUtil.ItemCallback<ShopifyOptions>() {

        /**
         * Content same
         *
         * @param oldItem The old item
         * @param newItem The new item
         * @return True if the contents are the same
         */
        override fun areContentsTheSame(oldItem: ShopifyOptions, newItem: ShopifyOptions): Boolean {
            // Only the name is compared, so a new list whose options keep their names but change
            // values or selection will not rebind those rows.
            return oldItem.name == newItem.name
        }

        /**
         * Items same
         *
         * @param oldItem The old item
         * @param newItem The new item
         * @return True if the items are the same
         */
        override fun areItemsTheSame(oldItem: ShopifyOptions, newItem: ShopifyOptions): Boolean {
            return oldItem.name == newItem.name
        }
    }

}
