/*
 * Shows the products of a section's collection as carousel cards, filling each card's title,
 * image, vendor, price, struck-through compare price and sale label. sectionData supplies the
 * products, the itemsPerRow cap and the image mode, while collectionSettings switches the vendor,
 * compare price and sale label on or off. getItemCount and onBindViewHolder share the same product
 * list, and an empty or missing list yields placeholder cards. CurrencyUtils and PhotoLoader are
 * injected lazily through Koin.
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
import com.bratelor.shopifymobileapp.databinding.ItemProductCarouselBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeaturedCollectionCarouselAdapter(
    private var collectionSettings: AppSectionData,
    private var sectionData: AppSectionData,
    private var onItemClick: (Product) -> Unit = {}
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductCarouselBinding>>(), KoinComponent {

    // Read once at construction; when null or empty, every card gets placeholder text.
    private val productsList: ArrayList<Product>? = sectionData.collection?.products
    private val maxItemVisibilityNumber: Int? = sectionData.itemsPerRow
    private val currencyUtils: CurrencyUtils by inject()
    private val photoLoader: PhotoLoader by inject()

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemProductCarouselBinding>, position: Int) {
        // When the list is non-empty, getItemCount never exceeds its size, so indexing by position
        // stays in range.
        if (productsList?.isNotEmpty() == true) {
            val product = productsList[position]
            product?.let { item ->
                with(holder) {
                    binding.tvProductTitle.text = item.title

                    // Only "fill" changes the scale type; any other value keeps whatever the view
                    // already has.
                    if (sectionData.imageViewType == "fill") {
                        binding.ivProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    photoLoader.loadImageUrl(item.image, binding.ivProductImage)
                    // Hidden first because holders are recycled, so a vendor shown for an earlier
                    // product does not linger on one without a vendor.
                    binding.tvProductVendor.beGone()
                    if (collectionSettings.showVendor) {
                        if (item.vendor.isNullOrBlank().not()) {
                            binding.tvProductVendor.beVisible()
                            binding.tvProductVendor.text = item.vendor
                        }
                    }
                    binding.tvCurrentPrice.text = currencyUtils.getFormattedPrice(item.price)

                    // Same reset for recycled views before the compare-price check decides
                    // visibility.
                    binding.tvOldPrice.beGone()
                    binding.labelOnSale.beGone()

                    // The sale label appears only when the compare price passes this check and
                    // saleLabel is non-blank; its text is not set here.
                    if (item.compareAtPrice.isValidComparePrice(item.price?.toFloat())) {
                        if (collectionSettings.showComparePrice) {
                            with(binding.tvOldPrice) {
                                beVisible()
                                // OR-ing adds strike-through without clearing the view's other
                                // paint flags.
                                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                text = currencyUtils.getFormattedPrice(item.compareAtPrice)
                            }
                        }
                        if (collectionSettings.saleLabel.isNullOrBlank().not()) {
                            binding.labelOnSale.beVisible()
                        }
                    }

                    // Reassigned on each bind so a recycled card reports its current product.
                    binding.root.setOnClickListener {
                        onItemClick(item)
                    }
                }
            } ?: setDummyProductData(holder.binding)
        } else setDummyProductData(holder.binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemProductCarouselBinding> {
        val binding = ItemProductCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    // Placeholder content shown when the collection has no products
    private fun setDummyProductData(binding: ItemProductCarouselBinding) {
        // Sets only the three texts; image, view visibility and click listener stay as the layout
        // or an earlier bind left them.
        binding.tvProductTitle.text = binding.root.context.resources.getString(R.string.dummy_product_name)
        binding.tvCurrentPrice.text = binding.root.context.resources.getString(R.string.dummy_product_price)
        binding.tvProductVendor.text = binding.root.context.resources.getString(R.string.dummy_product_vendor)
    }

    // Capped by itemsPerRow; without products, that many (or 5) placeholder items are shown
    override fun getItemCount(): Int {
        // Example: 8 products with itemsPerRow 4 gives 4; 3 products with itemsPerRow null gives
        // 3; an empty list with itemsPerRow 6 gives 6 placeholder cards.
        return if (!productsList.isNullOrEmpty() && productsList.size <= (maxItemVisibilityNumber ?: 5)) {
            productsList.size
        } else {
            maxItemVisibilityNumber ?: 5
        }
    }
}
