/*
 * Shows at most ten recently viewed products as fixed-width cards, styled by collection settings
 * that are read once when the adapter is built. Each bind first hides every optional view (images,
 * vendor, compare price, sale label), then shows only those the settings and the item's data call
 * for. Prices pass through the injected CurrencyUtils, and tapping a card hands that product to
 * the caller's callback.
 */
package com.bratelor.shopifymobileapp.ui.account.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.isValidComparePrice
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.ItemProductCardBinding
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecentlyViewedProductsAdapter (
    private var productsList: ArrayList<RecentlyViewed>,
    private var onItemClicked: (product: RecentlyViewed) -> Unit
    ) :
    RecyclerView.Adapter<ViewBindingHolder<ItemProductCardBinding>>(),
    KoinComponent {

    /**
     * Koin resolves this lazily, on the first price formatting in a bind.
     */
    private val currencyUtils : CurrencyUtils by inject()
    /**
     * Captured once at construction, so later changes to BaseApplication.collectionSettings do not
     * reach an adapter that already exists.
     */
    private val collectionSettings: AppSectionData = BaseApplication.collectionSettings

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemProductCardBinding> {
        val binding = ItemProductCardBinding.inflate(LayoutInflater.from(parent.context),parent, false)

        // Set the width of the item using percentage
        val parentWidth = parent.measuredWidth - parent.paddingStart - parent.paddingEnd
        // Each card takes 45% of the parent's inner width, for example a 1000px parent with 40px
        // padding per side gives 920 * 0.45 = 414px; this relies on the parent having been
        // measured already.
        val itemWidth = (parentWidth * 0.45f).toInt()
        // Inflating against the parent without attaching gives the root layout params, which can
        // then be resized here before the holder is returned.
        val layoutParams = binding.root.layoutParams
        layoutParams.width = itemWidth

        return ViewBindingHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemProductCardBinding>,
        position: Int
    ) {

        holder.binding.apply {
            // Quick add and the circle view are hidden on every card in this list.
            tvQuickAdd.beGone()
            circleView.beGone()
            val item = productsList[position]
            tvProductTitle.text = item.title

            // Only "fill" changes the scale type, and the setting is the same for every card, so
            // recycled cards stay consistent.
            if (collectionSettings.imageViewType == "fill") {
                ivSquareProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                ivPortraitProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // Both images are hidden first so a recycled card shows only one of them; any value
            // other than "square" uses the portrait image.
            ivSquareProductImage.beGone()
            ivPortraitProductImage.beGone()
            if (collectionSettings.productImageType == "square") {
                ivSquareProductImage.beVisible()
                ivSquareProductImage.loadImage(item.image)
            } else {
                ivPortraitProductImage.beVisible()
                ivPortraitProductImage.loadImage(item.image)
            }

            tvProductVendor.beGone()
            // The vendor appears only when the setting is on and the text is non-blank.
            if (collectionSettings.showVendor && !item.vendor.isNullOrBlank()) {
                tvProductVendor.beVisible()
                tvProductVendor.text = item.vendor
            }

            tvCurrentPrice.text = currencyUtils.getFormattedPrice(item.currentPrice)
            tvOldPrice.beGone()
            labelOnSale.beGone()
            // The compare price and the sale label both depend on oldPrice passing
            // isValidComparePrice against the current price; each then has its own setting.
            if (item.oldPrice.isValidComparePrice(item.currentPrice?.toFloat())) {
                if (collectionSettings.showComparePrice) {
                    tvOldPrice.apply {
                        beVisible()
                        // Strike through the compare-at price
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        text = currencyUtils.getFormattedPrice(item.oldPrice)
                    }
                }
                if (!collectionSettings.saleLabel.isNullOrBlank()) {
                    // Only visibility changes here; the label's text stays as the layout defines
                    // it.
                    labelOnSale.beVisible()
                }
            }

            //To open product details screen
            root.setOnClickListener {
                // Looks up the product at the position captured when this card was bound.
                onItemClicked.invoke(productsList[position])
            }
        }
    }

    /**
     * Caps the count at ten, so a list of 25 shows only its first 10, and a shorter list shows
     * every item.
     */
    override fun getItemCount() =
        if(productsList.size <= 10) productsList.size
        else 10
}
