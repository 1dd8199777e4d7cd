/*
 * Shows recently viewed products as compact carousel cards in a RecyclerView, capped at
 * itemToDisplay entries. Each bind fills one card from a RecentlyViewed item, and the
 * AppSectionData settings decide image scaling and whether the vendor and compare price appear.
 * CurrencyUtils and PhotoLoader come from Koin, and a tap hands the item back through
 * onItemClicked.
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
import com.bratelor.shopifymobileapp.databinding.ItemProductCarouselBinding
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecentViewsCarouselAdapter(
    private var productsList: ArrayList<RecentlyViewed>,
    private var collectionSettings: AppSectionData,
    private var itemToDisplay: Int,
    private var onItemClicked: (RecentlyViewed) -> Unit
) :
    RecyclerView.Adapter<ViewBindingHolder<ItemProductCarouselBinding>>(), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so the Koin module must provide it before the
     * first bind.
     */
    private val currencyUtils: CurrencyUtils by inject()

    private val photoLoader: PhotoLoader by inject()

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemProductCarouselBinding>,
        position: Int
    ) {
        with(holder.binding) {
            // Holders are recycled, so each optional view is reset with beGone and turned on again
            // only when this item qualifies. Otherwise a previous item's vendor or old price would
            // stay visible.
            labelOnSale.beGone()

            productsList[position].let { carouselProduct ->
                tvProductTitle.text = carouselProduct.title
                // Only "fill" changes the scale type; any other value keeps what the layout or an
                // earlier bind set.
                if (collectionSettings.imageViewType == "fill") {
                    ivProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                photoLoader.loadImageUrl(carouselProduct.image, ivProductImage)

                tvProductVendor.beGone()
                if (collectionSettings.showVendor &&
                    carouselProduct.vendor.isNullOrBlank().not()
                ) {
                    tvProductVendor.beVisible()
                    tvProductVendor.text = carouselProduct.vendor
                }

                tvCurrentPrice.text = currencyUtils.getFormattedPrice(carouselProduct.currentPrice)

                tvOldPrice.beGone()
                // Needs both isValidComparePrice accepting the old price against the current price
                // and the section enabling compare prices. A null currentPrice reaches the check
                // as null.
                if (isValidComparePrice(carouselProduct.oldPrice, carouselProduct.currentPrice?.toFloat()) &&
                    collectionSettings.showComparePrice
                ) {
                    tvOldPrice.beVisible()
                    // OR-ing keeps the existing paint flags and adds strike-through.
                    tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    tvOldPrice.text = currencyUtils.getFormattedPrice(carouselProduct.oldPrice)
                }
            }

            root.setOnClickListener { onItemClicked(productsList[position]) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemProductCarouselBinding> {
        val itemView = ItemProductCarouselBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewBindingHolder(itemView)
    }

    override fun getItemCount(): Int {
        // Caps the count at itemToDisplay: 10 products with itemToDisplay 6 gives 6, while 4
        // products gives 4 and an empty list gives 0.
        return if (productsList.isNotEmpty() && productsList.size > itemToDisplay)
            itemToDisplay
        else productsList.size
    }
}
