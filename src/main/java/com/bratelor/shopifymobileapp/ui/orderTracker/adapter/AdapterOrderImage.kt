/*
 * Shows fulfillment line items as rows, each with a centre-cropped image, a title and a quantity.
 * getItemViewType gives each position a type, but onCreateViewHolder ignores viewType, so every
 * row uses the same layout and holder.
 */
package com.bratelor.shopifymobileapp.ui.orderTracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.databinding.AdapterOrderImageBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.FulfillmentLineItemsModel

class AdapterOrderImage(private val data: ArrayList<FulfillmentLineItemsModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val binding =
            AdapterOrderImageBinding.inflate(layoutInflater, parent, false)
        return OrderStatusViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Types by position: a single item gives 3. With four items, position 0 gives 1, position 3
     * gives 2, and positions 1 and 2 give 0.
     */
    override fun getItemViewType(position: Int): Int {
        // Determine the timeline line type based on the position
        val viewType = when {
            itemCount == 1 -> 3
            position == 0 -> 1
            position == itemCount - 1 -> 2
            else -> 0
        }
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates OrderStatusViewHolder.
        holder as OrderStatusViewHolder
        // This local shadows the adapter's data list for the rest of the method.
        val data = data[position]

        holder.binding.roundedView.scaleType = ImageView.ScaleType.CENTER_CROP
        holder.binding.roundedView.loadImage(data.image)

        holder.binding.txtName.text = data.title
        // The quantity value is assigned straight to the text view, without formatting.
        holder.binding.txtQty.text = data.quantity
    }

    class OrderStatusViewHolder(val binding: AdapterOrderImageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
