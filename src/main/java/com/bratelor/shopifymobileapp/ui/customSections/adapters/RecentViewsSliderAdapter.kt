/*
 * Shows recently viewed products as horizontal product cards, with the section settings deciding
 * image cropping, image shape, vendor, compare price and sale label. onCreateViewHolder sets each
 * card's width, and onBindViewHolder fills it from the item at that position. Because holders are
 * recycled, bind hides the optional views first and shows only those that apply to the current
 * item. getItemCount caps the rows at itemToDisplay, and a tap passes the bound item to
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
import com.bratelor.shopifymobileapp.databinding.ItemProductCardBinding
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import java.util.ArrayList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecentViewsSliderAdapter(
    private var productsList: ArrayList<RecentlyViewed>,
    private var collectionSettings: AppSectionData,
    private var itemToDisplay: Int,
    private var onItemClicked: (RecentlyViewed) -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductCardBinding>>(),
    KoinComponent {
    /**
     * Both helpers are resolved through Koin on first access, not at construction.
     */
    private val currencyUtils: CurrencyUtils by inject()
    private val photoLoader: PhotoLoader by inject()

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemProductCardBinding>, position: Int) {
        holder.binding.run {
            tvQuickAdd.beGone()
            circleView.beGone()

            val item = productsList[position]

            tvProductTitle.text = item.title

            // Only "fill" switches both images to CENTER_CROP; any other value keeps the layout's
            // scale type. The settings are shared by every row, so a recycled card never needs
            // this undone.
            if (collectionSettings.imageViewType == "fill") {
                ivSquareProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                ivPortraitProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            if (collectionSettings.productImageType == "square") {
                ivSquareProductImage.beVisible()
                ivPortraitProductImage.beGone()
                photoLoader.loadImageUrl(item.image, ivSquareProductImage)
            } else {
                ivSquareProductImage.beGone()
                ivPortraitProductImage.beVisible()
                photoLoader.loadImageUrl(item.image, ivPortraitProductImage)
            }

            // Hidden on every bind so a recycled card from a product that had a vendor doesn't
            // keep showing it.
            tvProductVendor.beGone()
            if (collectionSettings.showVendor && (!item.vendor.isNullOrBlank())) {
                tvProductVendor.beVisible()
                tvProductVendor.text = item.vendor
            }

            tvCurrentPrice.text = currencyUtils.getFormattedPrice(item.currentPrice)

            // Reset for the same recycling reason before the compare-price check can show them
            // again.
            tvOldPrice.beGone()
            labelOnSale.beGone()
            // The strike-through old price depends on showComparePrice. The sale label needs only
            // a non-blank saleLabel, so it can appear even when the old price is hidden.
            if (isValidComparePrice(item.oldPrice, item.currentPrice?.toFloat())) {
                if (collectionSettings.showComparePrice) {
                    tvOldPrice.beVisible()
                    // OR adds strike-through to the existing flags, and repeated binds leave it
                    // set.
                    tvOldPrice.paintFlags = tvOldPrice.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
                    tvOldPrice.text = currencyUtils.getFormattedPrice(item.oldPrice)
                }
                if (collectionSettings.saleLabel.isNullOrBlank().not()) {
                    labelOnSale.beVisible()
                }
            }

            // The lambda reads the list at tap time using the position captured when the card was
            // bound.
            root.setOnClickListener {
                onItemClicked(productsList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemProductCardBinding> {
        val binding = ItemProductCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Cards take 45% of the parent's inner width, e.g. 1080 wide with 32 padding on each side
        // gives 1016 * 0.45 = 457.2, truncated to 457. This uses the parent's measured width when
        // the holder is created.
        val binWidth = parent.measuredWidth - parent.paddingStart - parent.paddingEnd
        val itemWidth = binWidth * 0.45f

        binding.root.layoutParams.width = itemWidth.toInt()

        return ViewBindingHolder(binding)
    }

    /**
     * Shows at most itemToDisplay items, e.g. 10 items with a limit of 6 give 6, 4 items give 4,
     * and an empty list gives 0.
     */
    override fun getItemCount() = if (productsList.isNotEmpty() && productsList.size > itemToDisplay) itemToDisplay else productsList.size
}
