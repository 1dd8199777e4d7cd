/*
 * Binds each MultiCurrencyPojo of the given list to a row that shows its iso text and a flag image
 * loaded by the PhotoLoader, and reports that item to onClick when the row is tapped. Rows are
 * inflated in onCreateViewHolder and wrapped in ViewBindingHolder, then filled by position in
 * onBindViewHolder, with getItemCount taken from mList.
 */
package com.bratelor.shopifymobileapp.ui.account.multicurrencies

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.viewInvisibility
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MultiCurrencyPojo
import com.bratelor.shopifymobileapp.databinding.ItemCurrencyBinding

class CurrenciesAdapter(
    private val mList: ArrayList<MultiCurrencyPojo>,
    private val photoLoader: PhotoLoader,
    private val onClick: (MultiCurrencyPojo) -> Unit = {}
) : RecyclerView.Adapter<ViewBindingHolder<ItemCurrencyBinding>>() {
    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemCurrencyBinding>,
        position: Int
    ) {
        val data = mList[position]
        holder.binding.tvCountry.text = data.iso
        photoLoader.loadImageUrl(data.image, holder.binding.ivFlag)
        // The flag is false only for the final position: with 3 items, positions 0 and 1 pass true
        // and position 2 passes false, so the last row's divider is treated differently from the
        // rest.
        holder.binding.divider.viewInvisibility(position != mList.size - 1)
        // The listener is replaced on every bind, so a recycled row reports the item it was most
        // recently bound to.
        holder.binding.root.setOnClickListener {
            onClick(data)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemCurrencyBinding> {
        val binding =
            ItemCurrencyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
