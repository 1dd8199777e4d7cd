/*
 * Shows an order's line items as rows with an image, a name, an optional variant, a unit price
 * times quantity, and a line total formatted by `CurrencyUtils`. The list is only read, and there
 * are no click callbacks.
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
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.LineItem
import com.bratelor.shopifymobileapp.databinding.ItemOrderItemsBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OSTOrderItemAdapter(private val mList: ArrayList<LineItem>) : RecyclerView.Adapter<ViewBindingHolder<ItemOrderItemsBinding>>(),KoinComponent {

    private val currencyUtils: CurrencyUtils by inject()


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemOrderItemsBinding>,
        position: Int
    ) {
        val item = mList[position]

        // The scale type is reset on every bind because holders are reused across rows.
        holder.binding.ivProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
        holder.binding.ivProductImage.loadImage(item.image)
        // A null name leaves the title view unchanged.
        item.name?.let { holder.binding.tvProductTitle.text = it }
        // The variant row is hidden only when the title is null; an empty string still shows the
        // view.
        item.variantTitle?.let {
            holder.binding.tvProductVariant.beVisible()
            holder.binding.tvProductVariant.text = it
        } ?: run {
            holder.binding.tvProductVariant.beGone()
        }

        val price = item.price
        // A null or empty price shows a formatted "0" in both the unit and total fields.
        if (price != null && price != "") {
            holder.binding.tvProductPrice.text =
                "${currencyUtils.getFormattedPrice(price)} X ${item.quantity}"

            val variantTotalPrice = price.toDouble() * item.quantity
            holder.binding.tvProductTotalPrice.text =
                currencyUtils.getFormattedPrice(variantTotalPrice.toString())
        } else {
            holder.binding.tvProductPrice.text =
                "${currencyUtils.getFormattedPrice("0")} X ${item.quantity}"
            holder.binding.tvProductTotalPrice.text =
                currencyUtils.getFormattedPrice("0")
        }
        // The flag is true for every row except the last, which is the only row that gets false.
        holder.binding.divider.viewInvisibility(position != mList.size - 1)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewBindingHolder(
        ItemOrderItemsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )


    override fun getItemCount(): Int {
        return mList.size
    }
}
