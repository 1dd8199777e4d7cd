/*
 * Binds each ReorderDetail to a row and passes its four taps back as callbacks. Beyond the list it
 * is given, it keeps no state; the activity changes that list and then notifies the adapter.
 */
package com.bratelor.shopifymobileapp.ui.reorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemReorderProductBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.ReorderDetail

/**
 * The products of the order to reorder, each with its quantity; plus and minus report the row's
 * position, a tap on the title opens the product and the bin removes it.
 */
class ReorderProductsAdapter(
    private val productsList: ArrayList<ReorderDetail>,
    private val onIncreaseQuantity: (Int) -> Unit,
    private val onDecreaseQuantity: (Int) -> Unit,
    private val onOpenProduct: (ReorderDetail) -> Unit,
    private val onRemoveProduct: (ReorderDetail) -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<ItemReorderProductBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemReorderProductBinding> {
        val binding = ItemReorderProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemReorderProductBinding>, position: Int) {
        // The title and bin listeners capture this item itself, not its position.
        val item = productsList[position]
        holder.binding.apply {
            tvProductTitle.text = item.productTitle
            // A stored quantity of 0 is ordered as 1.
            tvQuantity.text = (if (item.productQuantity == 0) 1 else item.productQuantity).toString()
            tvProductTitle.setOnClickListener { onOpenProduct.invoke(item) }
            // Plus and minus read bindingAdapterPosition at click time rather than the bound
            // position, so after a removal shifts the rows they report the current index. Once the
            // row is gone the value is -1, and the receiver has to reject it.
            ivPlus.setOnClickListener { onIncreaseQuantity.invoke(holder.bindingAdapterPosition) }
            ivMinus.setOnClickListener { onDecreaseQuantity.invoke(holder.bindingAdapterPosition) }
            ivRemove.setOnClickListener { onRemoveProduct.invoke(item) }
        }
    }

    /**
     * Reads the live size of the shared list.
     */
    override fun getItemCount() = productsList.size
}
