/*
 * Fills a RecyclerView grid of product cards for a featured-collection section, taking the
 * products from sectionData and the display switches (image shape, vendor, compare price, sale
 * label) from collectionSettings. getItemCount caps the grid at sectionData.itemsPerRow, or at 5
 * when that is null. When the collection has no products it still returns that count, so each
 * bound card shows placeholder text from string resources. For real products, onBindViewHolder
 * hides the vendor, old price and sale label before deciding whether to show them, and routes a
 * tap on the card to onItemClick with its product.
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

class FeaturedCollectionGridAdapter(
    private var collectionSettings: AppSectionData,
    private var sectionData: AppSectionData,
    private var onItemClick: (product: Product) -> Unit = {}
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductCardBinding>>(),
    KoinComponent {

    private val currencyUtils by inject<CurrencyUtils>()
    private val photoLoader by inject<PhotoLoader>()

    // Both values are read once, when the adapter is built.
    private val productsList = sectionData.collection?.products
    private val maxItemVisibilityNumber = sectionData.itemsPerRow
    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemProductCardBinding>,
        position: Int,
    ) {
        val binding = holder.binding
        binding.tvQuickAdd.beGone()
        binding.circleView.beGone()
        //getting product by item position
        val product: Product? =
            if (productsList.isNullOrEmpty()) null else productsList[position]
        if (product == null) {
            setDummyProductData(binding)
            return
        }
        binding.tvProductTitle.text = product.title

        // Any imageViewType other than "fill" leaves the scale type as the layout sets it.
        if (sectionData.imageViewType == "fill") {
            binding.ivSquareProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.ivPortraitProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // Any productImageType other than "square", null included, takes the portrait branch, so
        // exactly one of the two image views is visible.
        if (collectionSettings.productImageType == "square") {
            binding.ivSquareProductImage.beVisible()
            binding.ivPortraitProductImage.beGone()
            photoLoader.loadImageUrl(product.image, binding.ivSquareProductImage)
        } else {
            // otherwise show the portrait image
            binding.ivSquareProductImage.beGone()
            binding.ivPortraitProductImage.beVisible()
            photoLoader.loadImageUrl(product.image, binding.ivPortraitProductImage)
        }

        //show product vendor if it is enabled and not blank
        binding.tvProductVendor.beGone()
        if (collectionSettings.showVendor && !product.vendor.isNullOrBlank()) {
            binding.tvProductVendor.beVisible()
            binding.tvProductVendor.text = product.vendor
        }

        //show product price details
        binding.tvCurrentPrice.text = currencyUtils.getFormattedPrice(product.price)
        binding.tvOldPrice.beGone()
        binding.labelOnSale.beGone()
        // The price is passed as a Float, or null when price is null. The old price then needs
        // showComparePrice, while the sale label needs only a non-blank saleLabel; the label's
        // text is not set here.
        if (product.compareAtPrice.isValidComparePrice(product.price?.toFloat())) {
            if (collectionSettings.showComparePrice) {
                binding.tvOldPrice.beVisible()
                // The or keeps the existing paint flags and adds strike-through.
                binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvOldPrice.text = currencyUtils.getFormattedPrice(product.compareAtPrice)
            }

            //show sale label
            if (collectionSettings.saleLabel.isNullOrBlank().not()) {
                binding.labelOnSale.beVisible()
            }
        }

        // The listener is set again on each bind, so a recycled card reports the product now bound
        // to it.
        binding.root.setOnClickListener { onItemClick(product) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewBindingHolder<ItemProductCardBinding> {
        val binding = ItemProductCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewBindingHolder(binding)
    }

    // For example, itemsPerRow 4 with 10 products gives 4, with 3 products gives 3, and with no
    // products gives 4 placeholder cards; a null itemsPerRow uses 5 in each case.
    override fun getItemCount(): Int {
        return when {
            productsList.isNullOrEmpty() -> maxItemVisibilityNumber ?: 5
            productsList.size <= (maxItemVisibilityNumber ?: 5) -> productsList.size
            else -> maxItemVisibilityNumber ?: 5
        }
    }

    // Sets the texts and which image view is visible; no image is loaded and no click listener is
    // attached here.
    private fun setDummyProductData(binding: ItemProductCardBinding) {
        binding.tvProductTitle.text =
            binding.root.context.resources.getString(R.string.dummy_product_name)
        binding.tvCurrentPrice.text =
            binding.root.context.resources.getString(R.string.dummy_product_price)
        binding.tvProductVendor.text =
            binding.root.context.resources.getString(R.string.dummy_product_vendor)
        if (collectionSettings.productImageType == "square") {
            binding.ivSquareProductImage.beVisible()
            binding.ivPortraitProductImage.beGone()
        } else {
            binding.ivSquareProductImage.beGone()
            binding.ivPortraitProductImage.beVisible()
        }
    }
}
