/*
 * Shows recently viewed products as product cards. The section settings decide the image shape,
 * the scaling, and whether the vendor, the compare price and the sale label appear. RecyclerView
 * calls onCreateViewHolder to inflate a card, then onBindViewHolder to fill it for a position
 * below getItemCount. The photo loader and currency formatter are injected through Koin.
 */
package com.bratelor.shopifymobileapp.ui.recentViews

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.commons.extensions.isValidComparePrice
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.ItemProductCardBinding
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecentViewsProductsAdapter(
    private var productsList: ArrayList<RecentlyViewed>,
    private var collectionSettings: AppSectionData,
    private var onItemClicked: (RecentlyViewed) -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductCardBinding>>(), KoinComponent {

    private val photoLoader: PhotoLoader by inject()
    private val currencyUtils: CurrencyUtils by inject()

    /**
     * Optional views are hidden first and shown again only when their condition holds, because a
     * recycled holder keeps the visibility it had for its previous row.
     */
    override fun onBindViewHolder(holder: ViewBindingHolder<ItemProductCardBinding>, position: Int) {
        with(holder.binding) {
            tvQuickAdd.beGone()
            circleView.beGone()
            val recentlyViewed = productsList[position]
            // SetProductTitle
            tvProductTitle.text = recentlyViewed.title
            if (collectionSettings.imageViewType == "fill") {
                ivSquareProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                ivPortraitProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // Any productImageType other than "square", null included, uses the portrait image
            // view.
            if (collectionSettings.productImageType == "square") {
                ivSquareProductImage.beVisible()
                ivPortraitProductImage.beGone()
                photoLoader.loadImageUrl(recentlyViewed.image, ivSquareProductImage)
            } else {
                ivSquareProductImage.beGone()
                ivPortraitProductImage.beVisible()
                photoLoader.loadImageUrl(recentlyViewed.image, ivPortraitProductImage)
            }

            tvProductVendor.beGone()
            // The vendor appears only when the setting allows it and the vendor is neither null
            // nor blank.
            if (collectionSettings.showVendor && !recentlyViewed.vendor.isNullOrBlank()) {
                tvProductVendor.beVisible()
                tvProductVendor.text = recentlyViewed.vendor
            }

            tvCurrentPrice.text = currencyUtils.getFormattedPrice(recentlyViewed.currentPrice)

            tvOldPrice.beGone()
            labelOnSale.beGone()
            // When the compare price is valid, the sale label depends only on a non-blank
            // saleLabel, not on showComparePrice. So with showComparePrice false, a card can show
            // the label without the struck-through old price.
            if (isValidComparePrice(recentlyViewed.oldPrice, recentlyViewed.currentPrice?.toFloat())) {
                if (collectionSettings.showComparePrice) {
                    tvOldPrice.beVisible()
                    // OR-ing the flag adds strike-through and keeps the paint flags already set on
                    // the view.
                    tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    tvOldPrice.text = currencyUtils.getFormattedPrice(recentlyViewed.oldPrice)
                }
                if (!collectionSettings.saleLabel.isNullOrBlank()) {
                    labelOnSale.beVisible()
                }
            }

            // The click hands the callback the item at the position this row was bound to.
            root.setOnClickListener { onItemClicked(productsList[position]) }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the inflated row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemProductCardBinding> {
        return ViewBindingHolder(
            ItemProductCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return productsList.size
    }
}
