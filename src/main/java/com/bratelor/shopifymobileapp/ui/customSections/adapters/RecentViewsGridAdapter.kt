/*
 * Shows recently viewed products as grid product cards in a RecyclerView, limited to itemToDisplay
 * entries. Each bind hides the quick-add and circle views, then fills title, image, vendor, prices
 * and sale label from one RecentlyViewed item according to the AppSectionData settings.
 * productImageType decides whether the image goes into a square or a portrait ImageView, and a tap
 * returns the item through onItemClicked.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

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
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.ItemProductCardBinding
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecentViewsGridAdapter(
    private var productsList: ArrayList<RecentlyViewed>,
    private var collectionSettings: AppSectionData,
    private var itemToDisplay: Int,
    private var onItemClicked: (RecentlyViewed) -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductCardBinding>>(), KoinComponent {

    /**
     * Resolved lazily from Koin, like photoLoader below.
     */
    private val currencyUtils: CurrencyUtils by inject()

    private val photoLoader: PhotoLoader by inject()

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemProductCardBinding>,
        position: Int
    ) {
        with(holder.binding) {
            // These card views stay hidden for every item here, since nothing in this adapter
            // turns them back on.
            tvQuickAdd.beGone()
            circleView.beGone()

            productsList[position].let { gridProduct ->
                tvProductTitle.text = gridProduct.title
                // "fill" sets center-crop on both image views, so whichever one is shown below
                // crops the same way.
                if (collectionSettings.imageViewType == "fill") {
                    ivSquareProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    ivPortraitProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                // Any value other than "square", including null, falls to the portrait view.
                // Exactly one of the two views is visible and loaded on each bind.
                if (collectionSettings.productImageType == "square") {
                    ivSquareProductImage.beVisible()
                    ivPortraitProductImage.beGone()
                    photoLoader.loadImageUrl(gridProduct.image, ivSquareProductImage)
                } else {
                    ivSquareProductImage.beGone()
                    ivPortraitProductImage.beVisible()
                    photoLoader.loadImageUrl(gridProduct.image, ivPortraitProductImage)
                }

                // Reset before the check because a recycled holder may still show a previous
                // item's vendor.
                tvProductVendor.beGone()
                if (collectionSettings.showVendor && gridProduct.vendor.isNullOrBlank().not()) {
                    tvProductVendor.beVisible()
                    tvProductVendor.text = gridProduct.vendor
                }

                tvCurrentPrice.text = currencyUtils.getFormattedPrice(gridProduct.currentPrice)

                // Both are reset together because both depend on the same compare-price check
                // below.
                tvOldPrice.beGone()
                labelOnSale.beGone()
                if (isValidComparePrice(gridProduct.oldPrice, gridProduct.currentPrice?.toFloat())) {
                    // Within a valid compare price, the old price and the sale label are decided
                    // separately. For example, showComparePrice false with a non-blank saleLabel
                    // shows only the label.
                    if (collectionSettings.showComparePrice) {
                        tvOldPrice.beVisible()
                        tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        tvOldPrice.text = currencyUtils.getFormattedPrice(gridProduct.oldPrice)
                    }

                    // The label text is not set here; a non-blank saleLabel only makes the
                    // existing view visible.
                    if (collectionSettings.saleLabel.isNullOrBlank().not()) {
                        labelOnSale.beVisible()
                    }
                }
            }

            // The listener reads productsList at the position captured when this bind ran.
            root.setOnClickListener { onItemClicked(productsList[position]) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemProductCardBinding> {
        val itemView = ItemProductCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewBindingHolder(itemView)
    }

    override fun getItemCount(): Int {
        // Same cap as the carousel: 10 items with itemToDisplay 6 yields 6, and fewer items than
        // the cap yields the list size.
        return if (productsList.isNotEmpty() && productsList.size > itemToDisplay)
            itemToDisplay
        else productsList.size
    }
}
