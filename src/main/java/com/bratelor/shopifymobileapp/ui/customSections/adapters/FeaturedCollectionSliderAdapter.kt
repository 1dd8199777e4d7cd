/*
 * Binds product cards for a collection section. Products come from sectionData, and display
 * options come from collectionSettings: image shape, vendor, compare price and sale label.
 * onCreateViewHolder sizes each card to 45% of the parent's inner width. onBindViewHolder fills a
 * card from the product at that position, or falls back to placeholder strings when the list is
 * empty or the entry is null. getItemCount decides how many cards exist, including placeholder
 * cards when there are no products, and a tap hands the bound product to onItemClick.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.isValidComparePrice
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.hulkMobile.Product
import com.bratelor.shopifymobileapp.databinding.ItemProductCardBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeaturedCollectionSliderAdapter(
    private var collectionSettings: AppSectionData,
    private var sectionData: AppSectionData,
    private var onItemClick: (Product) -> Unit = {}
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductCardBinding>>(), KoinComponent {

    private val currencyUtils: CurrencyUtils by inject()
    private val photoLoader: PhotoLoader by inject()
    // Both values are read once at construction, and getItemCount and onBindViewHolder both work
    // from this same list and limit.
    private val productsList = sectionData.collection?.products
    private val maxItemVisibilityNumber = sectionData.itemsPerRow

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemProductCardBinding>, i: Int) {
        val binding = holder.binding

        // These two views are hidden on every bind, whether a real or a placeholder product is
        // shown.
        binding.tvQuickAdd.beGone()
        binding.circleView.beGone();

        // Item
        if (!productsList.isNullOrEmpty()) {

            // For a non-empty list, getItemCount never returns more than productsList.size, so i
            // stays in range here.
            val product: Product? = productsList[i]

            if (product != null) {

                binding.tvProductTitle.text = product.title

                // Only "fill" changes the scale type, and it applies to both image views so the
                // one left visible is cropped.
                if (sectionData.imageViewType == "fill"){
                    binding.ivSquareProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    binding.ivPortraitProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                }

                // Any value other than "square", including null, uses the portrait image view.
                if (collectionSettings.productImageType == "square") {
                    binding.ivSquareProductImage.beVisible()
                    binding.ivPortraitProductImage.beGone()

                    photoLoader.loadImageUrl(
                        product.image,
                        binding.ivSquareProductImage
                    )
                } else {
                    binding.ivSquareProductImage.beGone()
                    binding.ivPortraitProductImage.beVisible()

                    photoLoader.loadImageUrl(
                        product.image,
                        binding.ivPortraitProductImage
                    )
                }

                // Product Vendor
                binding.tvProductVendor.beGone()
                // The vendor was hidden just above, so a recycled card only shows one when the
                // setting is on and this product's vendor is non-blank.
                if (collectionSettings.showVendor) {
                    if (!product.vendor.isNullOrBlank()) {
                        binding.tvProductVendor.beVisible()
                        binding.tvProductVendor.text = product.vendor
                    }
                }


                // Current Price
                binding.tvCurrentPrice.text = currencyUtils.getFormattedPrice(product.price)

                // Old Price - Hidden by default
                binding.tvOldPrice.beGone()
                binding.labelOnSale.beGone()
                // The strike-through old price and the sale label both need isValidComparePrice to
                // accept the pair. The label's visibility depends only on saleLabel being
                // non-blank, and its text is not set here.
                if (isValidComparePrice(product.compareAtPrice, product.price?.toFloat())) {
                    if (collectionSettings.showComparePrice) {
                        binding.tvOldPrice.beVisible()
                        binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or
                                Paint.STRIKE_THRU_TEXT_FLAG

                        binding.tvOldPrice.text = currencyUtils.getFormattedPrice(product.compareAtPrice)
                    }
                    if(!collectionSettings.saleLabel.isNullOrBlank()){
                        binding.labelOnSale.beVisible()
                    }
                }

                binding.root.setOnClickListener {
                    onItemClick(product)
                }

            } else {
                // A null entry in a non-empty list gets the same placeholder as an empty list.
                setDummyProductData(binding)
            }

        } else {
            setDummyProductData(binding)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): ViewBindingHolder<ItemProductCardBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemProductCardBinding.inflate(inflater, parent, false)
        // For example, a measured width of 1080 with 24 padding on each side leaves 1032, which
        // gives cards 464 wide.
        val availableWidth = parent.measuredWidth.minus(parent.paddingStart + parent.paddingEnd)
        val newWidth = (availableWidth * 0.45f).toInt()
        binding.root.layoutParams.width = newWidth
        return ViewBindingHolder(binding)
    }

    // Only the texts and the image-view visibility are set here, following the same
    // square/portrait rule as real products.
    private fun setDummyProductData(binding: ItemProductCardBinding){
        binding.tvProductTitle.text = binding.root.context.resources.getString(R.string.dummy_product_name)
        binding.tvCurrentPrice.text = binding.root.context.resources.getString(R.string.dummy_product_price)
        binding.tvProductVendor.text = binding.root.context.resources.getString(R.string.dummy_product_vendor)

        if (collectionSettings.productImageType == "square") {
            binding.ivSquareProductImage.beVisible()
            binding.ivPortraitProductImage.beGone()
        } else {
            binding.ivSquareProductImage.beGone()
            binding.ivPortraitProductImage.beVisible()
        }
    }

    // Empty list: itemsPerRow or 5 placeholder cards. Four products with itemsPerRow 6 give 4.
    // Eight products with itemsPerRow 6 give 6. Eight with itemsPerRow null give min(8, 5) = 5,
    // because the size is compared against 0.
    override fun getItemCount(): Int {
        return if (productsList.isNullOrEmpty()) {
            maxItemVisibilityNumber ?: 5
        } else {
            if (productsList.size <= (maxItemVisibilityNumber ?: 0)) {
                productsList.size
            } else {
                maxItemVisibilityNumber ?: minOf(productsList.size, 5)
            }
        }
    }

}
