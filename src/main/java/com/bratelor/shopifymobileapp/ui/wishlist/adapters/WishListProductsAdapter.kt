/*
 * Shows wishlist products in a RecyclerView, using either a square or a portrait row layout picked
 * from the section settings. Each holder reads its product from the shared mutable list by
 * position, fills in the image, title, price and stock-dependent button, and wires the three click
 * callbacks. Binding the second-to-last row also calls onLoadMore so the caller can fetch and
 * append more items.
 */
package com.bratelor.shopifymobileapp.ui.wishlist.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.checkAvailability
import com.bratelor.shopifymobileapp.commons.extensions.getWithoutHtmlTags
import com.bratelor.shopifymobileapp.commons.extensions.setTintColor
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.ItemAdvancedWishListProductPortraitBinding
import com.bratelor.shopifymobileapp.databinding.ItemAdvancedWishListProductSquareBinding

class WishListProductsAdapter(
    private var mList: ArrayList<AdvancedWishListProduct>?,
    private var settings: AppSectionData,
    private var photoLoader: PhotoLoader,
    private var onItemSelected: (AdvancedWishListProduct) -> Unit,
    private var onItemDeleted: (AdvancedWishListProduct, id: Int) -> Unit,
    private var onItemAddToCart: (AdvancedWishListProduct) -> Unit,
    private var onLoadMore: () -> Unit = {},
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Read once when the adapter is built, so later changes to the store language settings only
    // show up in a new adapter.
    private val wishListLanguage: AdvancedWishListStoreLanguageSettings? =
        BaseApplication.advancedWishListStoreSettings?.language

    // A null list gives zero rows, so nothing is bound.
    override fun getItemCount(): Int = mList?.size ?: 0

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the two holder types made below are handled; any other holder is left unbound.
        when (holder) {
            is SquareHolder -> holder.bind(position)
            is PortraitHolder -> holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every row uses the same layout because viewType is ignored. Only the exact value
        // "square" selects the square layout; any other value, including null, falls through to
        // portrait.
        return if (settings.productImageType == "square") {
            val binding =
                ItemAdvancedWishListProductSquareBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            SquareHolder(binding)
        } else {
            val binding =
                ItemAdvancedWishListProductPortraitBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            PortraitHolder(binding)
        }
    }

    inner class SquareHolder(private val binding: ItemAdvancedWishListProductSquareBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            // If the list is null, an empty product is bound in its place.
            val product: AdvancedWishListProduct = mList?.get(position) ?: AdvancedWishListProduct()

            binding.apply {
                photoLoader.loadBitmapWithCircleCrop(
                    BaseApplication.wishListBG,
                    bgCloseButton
                )
                // The crop scale type and placeholder are set only for "fill" and are never reset.
                // All rows share the same settings, so a recycled holder keeps the right mode.
                if (settings.imageViewType == "fill") {
                    ivProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    ivProductImage.setImageResource(R.drawable.place_holder)
                }
                photoLoader.loadImageUrl(product.image, ivProductImage)
                // Falls back to black when no app button color is set. Color.parseColor throws
                // IllegalArgumentException on a color string it can't parse.
                ivWishListClose.setTintColor(Color.parseColor(BaseApplication.appButton?.bgColor ?: "#000000"))

                tvProductTitle.text = product.title ?: ""
                // When price is null the text is cleared, so a recycled row doesn't keep the
                // previous product's price.
                tvCurrentPrice.text = product.price?.getWithoutHtmlTags() ?: ""
                // checkAvailability sets the button's enabled look before the label is chosen. The
                // label comes from the store's language settings, with English text when they are
                // missing.
                btnAddToCart.text = if (product.inStock) {
                    btnAddToCart.checkAvailability(true)
                    wishListLanguage?.button?.moveToCart ?: "Add to cart"
                } else {
                    btnAddToCart.checkAvailability(false)
                    wishListLanguage?.button?.outOfStock ?: "Out of stock"
                }
                btnAddToCart.setOnClickListener {
                    onItemAddToCart(product)
                }
                layoutRemoveItem.setOnClickListener {
                    // The id passed is the adapter position captured at bind time, not a product
                    // id. After items shift without a rebind, it can point to a different row.
                    onItemDeleted(product, position)
                }
                root.setOnClickListener {
                    onItemSelected(product)
                }
            }
            // Ask for the next page when the second-to-last item is bound
            mList?.let {
                // With 10 items, this fires when position 8 is bound. Lists of 1 or 2 items never
                // trigger it. Because it runs on every bind of that row, scrolling back to it
                // calls onLoadMore again.
                if (it.isNotEmpty() && it.size > 2 && position == it.size - 2) onLoadMore.invoke()
            }
        }
    }

    // Binds exactly like SquareHolder, but fills the portrait layout's views.
    inner class PortraitHolder(private val binding: ItemAdvancedWishListProductPortraitBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            val product: AdvancedWishListProduct = mList?.get(position) ?: AdvancedWishListProduct()

            binding.apply {
                photoLoader.loadBitmapWithCircleCrop(
                    BaseApplication.wishListBG,
                    bgCloseButton
                )
                if (settings.imageViewType == "fill") {
                    ivProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    ivProductImage.setImageResource(R.drawable.place_holder)
                }
                photoLoader.loadImageUrl(product.image, ivProductImage)
                ivWishListClose.setTintColor(Color.parseColor(BaseApplication.appButton?.bgColor ?: "#000000"))

                tvProductTitle.text = product.title ?: ""
                // Cleared on null for the same reason as the square row, so a recycled view
                // doesn't keep an old price.
                tvCurrentPrice.text = product.price?.getWithoutHtmlTags() ?: ""
                btnAddToCart.text = if (product.inStock) {
                    btnAddToCart.checkAvailability(true)
                    wishListLanguage?.button?.moveToCart ?: "Add to cart"
                } else {
                    btnAddToCart.checkAvailability(false)
                    wishListLanguage?.button?.outOfStock ?: "Out of stock"
                }
                btnAddToCart.setOnClickListener {
                    onItemAddToCart(product)
                }
                layoutRemoveItem.setOnClickListener {
                    onItemDeleted(product, position)
                }
                root.setOnClickListener {
                    onItemSelected(product)
                }
            }
            // Ask for the next page when the second-to-last item is bound
            mList?.let {
                // Same paging trigger as the square row: with 5 items it fires at position 3, each
                // time that row is bound.
                if (it.isNotEmpty() && it.size > 2 && position == it.size - 2) onLoadMore.invoke()
            }
        }
    }
}
