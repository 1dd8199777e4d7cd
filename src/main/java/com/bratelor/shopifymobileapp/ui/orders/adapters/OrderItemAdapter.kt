/*
 * Binds a list of order line items into RecyclerView rows. Each row shows the variant image, the
 * product title, an optional variant title, a unit price times quantity, and the line total worked
 * out here. Currency text comes from an injected CurrencyUtils, and each row keeps its inflated
 * layout binding in a ViewBindingHolder.
 */
package com.bratelor.shopifymobileapp.ui.orders.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.viewInvisibility
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ItemEdge
import com.bratelor.shopifymobileapp.databinding.ItemOrderItemsBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Both getItemCount and onBindViewHolder read this same list, so it sets the row count and the
 * data for every row.
 */
class OrderItemAdapter(private val mList: ArrayList<ItemEdge>) :
    RecyclerView.Adapter<ViewBindingHolder<ItemOrderItemsBinding>>(), KoinComponent {

    /**
     * Koin resolves this lazily on first access, which happens in the first bind.
     */
    private val currencyUtils: CurrencyUtils by inject()


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemOrderItemsBinding>, position: Int) {
        val itemsData: ItemEdge = mList[position]
        holder.binding.ivProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
        holder.binding.ivProductImage.loadImage(itemsData.node?.variant?.image?.url)
        itemsData.node?.title?.let { title ->
            holder.binding.tvProductTitle.text = title
        }

        // With no variant title the field is hidden, so a reused row does not keep the text of an
        // earlier item.
        itemsData.node?.variant?.title?.let {
            holder.binding.tvProductVariant.apply {
                beVisible()
                text = it
            }
        } ?: holder.binding.tvProductVariant.beGone()

        // A null or empty amount falls to the else branch, which shows a formatted "0". For
        // example, amount "12.50" with quantity 3 gives "<formatted 12.50> X 3" and a total built
        // from 37.5.
        if (itemsData.node?.variant?.price?.amount != null && itemsData.node!!.variant!!.price?.amount != "") {
            holder.binding.tvProductPrice.text =
                "${currencyUtils.getFormattedPrice(itemsData.node!!.variant!!.price?.amount)} X ${itemsData.node!!.quantity}"
            val price = itemsData.node!!.variant!!.price?.amount?.toDouble()
            val totalPrice = price!! * itemsData.node!!.quantity.toDouble()
            holder.binding.tvProductTotalPrice.text = currencyUtils.getFormattedPrice(totalPrice.toString())

        } else {
            holder.binding.tvProductPrice.text =
                "${currencyUtils.getFormattedPrice("0")} X ${itemsData.node?.quantity}"
            holder.binding.tvProductTotalPrice.text = currencyUtils.getFormattedPrice("0")
        }

        // This passes true for every row except the last, so only the last row gets false.
        holder.binding.divider.viewInvisibility(position != mList.size - 1)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewBindingHolder<ItemOrderItemsBinding> {
        val binding = ItemOrderItemsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewBindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
