/*
 * Shows the values of one ShopifyOptions as a row of cards, filling the highlighted card with the
 * app button's background colour and outlining the others in it with the colours swapped. A tap
 * only reports its position through onColorSelect and does not move the highlight itself; the
 * caller must call selectItem, which updates sel and redraws the row. The card count comes from
 * option.values, while the labels come from option.translatedValues at the same index.
 */
package com.bratelor.shopifymobileapp.ui.productVariant

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyOptions
import com.bratelor.shopifymobileapp.databinding.ItemQuickViewVariantBinding

class RadioVariantSelectionAdapter(
    private var option: ShopifyOptions,
    private val onColorSelect: (Int) -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<ItemQuickViewVariantBinding>>() {

    /**
     * Highlighted position; starts at the index of option.selectedValue, or 0 when it matches
     * no value.
     */
    private var sel = option.values?.indexOfFirst { it == option.selectedValue }?.coerceAtLeast(0) ?: 0

    /**
     * Create view holder
     *
     * @param parent The ViewGroup
     * @param viewType viewType
     * @return ViewBindingHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemQuickViewVariantBinding> {
        val binding = ItemQuickViewVariantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemQuickViewVariantBinding>, position: Int) {
        // sel is compared with each bound position, so only one card takes the filled style; for
        // example, sel 2 fills only the third card.
        when (sel) {
            /** Selected value **/
            position -> {
                holder.binding.mainCard.strokeWidth = 0
                holder.binding.mainCard.setCardBackgroundColor(
                    Color.parseColor(
                        BaseApplication.appButton?.bgColor ?: "#000000"
                    )
                )
                holder.binding.tvVariant.textColor(
                    BaseApplication.appButton?.textColor ?: "#FFFFFF"
                )
            }
            /** Unselected value **/
            else -> {
                // Unselected cards invert the filled style: the stroke and text use bgColor and
                // the fill uses textColor, which defaults to a black outline and black text on
                // white.
                holder.binding.mainCard.strokeWidth = 3
                holder.binding.mainCard.strokeColor = Color.parseColor(BaseApplication.appButton?.bgColor ?: "#000000")
                holder.binding.mainCard.setCardBackgroundColor(
                    Color.parseColor(
                        BaseApplication.appButton?.textColor ?: "#FFFFFF"
                    )
                )
                holder.binding.tvVariant.textColor(
                    BaseApplication.appButton?.bgColor ?: "#000000"
                )
            }
        }

        // If translatedValues is shorter than values or is null, getOrNull gives null and the card
        // shows no label instead of throwing.
        holder.binding.tvVariant.text = option.translatedValues?.getOrNull(position)

        holder.binding.root.setOnClickListener {
            onColorSelect(position)
        }
    }

    /**
     * Get item count
     *
     * @return The number of items in the list
     */
    override fun getItemCount() = option.values?.size ?: 0

    /**
     * Select item
     *
     * @param sel The selected position
     */
    fun selectItem(sel: Int) {
        this.sel = sel
        // Every card is redrawn because the old and new highlighted cards both need restyling, and
        // the previous index is not kept.
        notifyDataSetChanged()
    }
}
