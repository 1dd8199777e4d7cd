package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.isValidComparePrice
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ItemProductCardBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Adapter Class to manage more product items.
 *
 * @param productsList List of products to be displayed.
 * @param onItemClick  Callback function for item click actions.
 */
class MoreProductAdapter(
    private val productsList: ArrayList<ShopifyProductNode>,
    private var onItemClick: (ShopifyProductNode) -> Unit = {},
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductCardBinding>>(), KoinComponent {

    // Koin injected dependencies
    private val currencyUtils: CurrencyUtils by inject()
    private val photoLoader: PhotoLoader by inject()

    // Collection settings for product display
    private val collectionSettings = BaseApplication.collectionSettings

    /**
     * Inflates the item layout and sets up the view holder.
     *
     * @param parent   Parent view group.
     * @param viewType View type.
     * @return         Created view holder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewBindingHolder<ItemProductCardBinding> {
        val binding = ItemProductCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Set item width to 45% of the parent's width without padding
        val recyclerViewWidth =
            parent.measuredWidth - parent.paddingStart - parent.paddingEnd
        val desiredWidth = (recyclerViewWidth * 0.45f).toInt()
        // Overwrites the width from the inflated layout params, so about two cards fit side by
        // side with part of a third visible.
        binding.root.layoutParams.width = desiredWidth
        return ViewBindingHolder(binding)
    }

    /**
     * Binds data to the view holder.
     *
     * @param holder   View holder to update.
     * @param position Position of the item.
     */
    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemProductCardBinding>, position: Int
    ) {

        // Quick add and the circle are hidden on every bind because this list never shows them.
        holder.binding.tvQuickAdd.beGone()
        holder.binding.circleView.beGone()

        val product = productsList[position]

        // Set product title
        holder.binding.tvProductTitle.text = product.title

        // Set image scale type if required
        if (collectionSettings.imageViewType == "fill") {
            // Only the "fill" setting changes the scale type; otherwise the scale type from the
            // layout stays in place.
            holder.binding.ivSquareProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.binding.ivPortraitProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // Load product image based on image type
        if (collectionSettings.productImageType == "square") {
            // Exactly one of the two image views is visible; any value other than "square" uses
            // the portrait view.
            holder.binding.ivSquareProductImage.beVisible()
            holder.binding.ivPortraitProductImage.beGone()
            photoLoader.loadImageUrl(
                product.images?.edges?.getOrNull(0)?.node?.originalSrc,
                holder.binding.ivSquareProductImage
            )
        } else {
            holder.binding.ivSquareProductImage.beGone()
            holder.binding.ivPortraitProductImage.beVisible()
            photoLoader.loadImageUrl(
                product.images?.edges?.getOrNull(0)?.node?.originalSrc,
                holder.binding.ivPortraitProductImage
            )
        }

        // Set vendor information if available
        holder.binding.tvProductVendor.beGone()
        if (collectionSettings.showVendor && product.vendor.isNullOrBlank().not()) {
            holder.binding.tvProductVendor.beVisible()
            holder.binding.tvProductVendor.text = product.vendor
        }

        // The old price and sale label are reset before the price check, because they are only
        // turned back on when a valid compare price exists.
        holder.binding.tvOldPrice.beGone()
        holder.binding.labelOnSale.beGone()

        // Set price and compare price if applicable
        product.variants?.edges?.get(0)?.let {
            holder.binding.tvCurrentPrice.text = currencyUtils.getFormattedPrice(it.node?.price?.amount)

            // Check if compare price is valid before displaying
            if (isValidComparePrice(it.node?.compareAtPrice?.amount, it.node?.price?.amount?.toFloat())
            ) {
                if (collectionSettings.showComparePrice) {
                    holder.binding.tvOldPrice.beVisible()
                    // The strike-through flag is added to the existing paint flags rather than
                    // replacing them, and it stays set on a recycled view.
                    holder.binding.tvOldPrice.paintFlags =
                        holder.binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.binding.tvOldPrice.text = currencyUtils.getFormattedPrice(it.node?.compareAtPrice?.amount)
                }
                // The sale label appears only when a compare price is valid and the sale label
                // setting is not blank.
                if (collectionSettings.saleLabel.isNullOrBlank().not()) {
                    holder.binding.labelOnSale.beVisible()
                }
            }
        }

        // Set click listener for the product card
        holder.binding.root.setOnClickListener { onItemClick(product) }
    }

    override fun getItemCount(): Int {
        return productsList.size
    }
}
