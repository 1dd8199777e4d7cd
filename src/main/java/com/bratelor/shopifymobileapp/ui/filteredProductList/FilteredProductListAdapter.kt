/*
 * Binds a list of filtered products to product cards in a RecyclerView, one card per list entry.
 * Each bind resets the card's optional views and then shows the quick-view button, wishlist icon,
 * vendor, prices and sale label according to the collection settings. A separate list of
 * wishlisted product ids decides which heart icon is drawn. Taps are passed back through the
 * constructor callbacks, and binding the second-to-last row asks for the next page.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import android.graphics.Paint
import android.widget.ImageView
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.dp
import com.bratelor.shopifymobileapp.commons.extensions.isValidComparePrice
import com.bratelor.shopifymobileapp.commons.extensions.setMargins
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.FilteredProductModel
import com.bratelor.shopifymobileapp.databinding.ItemProductCardBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FilteredProductListAdapter(
    private var productsList: ArrayList<FilteredProductModel>,
    private var collectionSettings: AppSectionData,
    private var showWishList: Boolean,
    private var onQuickAdd: (FilteredProductModel) -> Unit,
    private var onItemClicked: (FilteredProductModel) -> Unit,
    private var onItemWishListed: (FilteredProductModel, isRemoved: Boolean, position: Int) -> Unit,
    private val onLoadMore: () -> Unit = {}
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductCardBinding>>(), KoinComponent {
    private val currencyUtils: CurrencyUtils by inject()
    private val photoLoader: PhotoLoader by inject()
    // Holds the ids of wishlisted products. Each row is checked against it by the product's id.
    private var wishList = arrayListOf<String?>()
    private val buttonRadius: Float by lazy {
        // Falls back to a radius of 5 when there is no app button or no border radius. Because the
        // value is lazy, it is read once on first use and not updated later.
        BaseApplication.appButton?.borderRadius?.toFloat() ?: "5".toFloat()
    }

    // Copies the given ids into this adapter's own list, so later changes to the caller's list
    // have no effect. It then rebinds every row so each heart icon matches the new ids.
    fun wishListedProducts(mList: ArrayList<String?>) {
        wishList.clear()
        wishList.addAll(mList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ItemProductCardBinding> {
        // The parent is passed only for layout params. The view is not attached here because
        // RecyclerView attaches it.
        val itemBinding = ItemProductCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = ViewBindingHolder(itemBinding)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemProductCardBinding>, position: Int) {
        val binding = holder.binding

        val node = productsList[position].product

        binding.tvProductTitle.text = node?.title

        // Both quick-view controls are hidden first because holders are recycled. Without this, a
        // row bound with quick view off could still show a button from an earlier bind.
        binding.tvQuickAdd.beGone()
        binding.circleView.beGone()

        if (collectionSettings.isQuickView) {
            // A null setting is treated as "outside_with_space". Any other unknown value matches
            // no branch, so both controls stay hidden even though their text is set below.
            when (collectionSettings.catalogOptions ?: "outside_with_space") {
                "outside_with_space" -> {
                    binding.circleView.beGone()
                    binding.tvQuickAdd.beVisible()

                    binding.tvQuickAdd.setMargins(0.dp, 5.dp, 0.dp, 0.dp)
                    (binding.tvQuickAdd.layoutParams as ConstraintLayout.LayoutParams).run {
                        // The text button is placed under the bottom barrier with a 5dp top gap.
                        topToBottom = binding.bottomBarrier.id
                        binding.tvQuickAdd.layoutParams = this
                    }
                }

                "inside" -> {
                    binding.circleView.beGone()
                    binding.tvQuickAdd.beVisible()

                    binding.tvQuickAdd.setMargins(10.dp, 10.dp, 10.dp, 10.dp)
                    (binding.tvQuickAdd.layoutParams as ConstraintLayout.LayoutParams).run {
                        // In "inside" mode, the button's bottom is anchored to the barrier with
                        // 10dp margins, so it sits over the lower part of the card.
                        bottomToBottom = binding.bottomBarrier.id
                        binding.tvQuickAdd.layoutParams = this
                    }
                }

                "outside" -> {
                    binding.tvQuickAdd.beGone()
                    binding.circleView.beVisible()
                    // Only the bottom corners take the app button radius. The circle view keeps
                    // its own top corners.
                    binding.circleView.bottomLeftRadiusDp = buttonRadius
                    binding.circleView.bottomRightRadiusDp = buttonRadius
                    binding.buttonQuickAdd.textColor(BaseApplication.appButton?.textColor)
                    binding.buttonQuickAdd.setTextFontSize(binding.root.context, BaseApplication.appSubHeadingFont)
                }
            }

            binding.tvQuickAdd.text = BaseApplication.language?.quickViewButton ?: "Quick View"
            binding.buttonQuickAdd.text = BaseApplication.language?.quickViewButton ?: "Quick View"
        }

        // Only "fill" changes the scale type. Any other value leaves both image views as they are.
        if (collectionSettings.imageViewType == "fill") {
            binding.ivSquareProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.ivPortraitProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // Should show wishlist icon
        if (showWishList && AppFeatures.displayWishlistOption) {
            binding.layoutWishList.beVisible()

            photoLoader.loadBitmapWithCircleCrop(BaseApplication.wishListBG, binding.bgWishList)

            // A null product id matches only if the wishlist itself holds a null entry.
            if (wishList.contains(node?.id)) {
                photoLoader.loadFilledWishListIcon(binding.ivWishList)
            } else {
                photoLoader.loadBorderedWishListIcon(binding.ivWishList)
            }
        } else {
            binding.layoutWishList.beGone()
        }

        // product image selection
        val isProductImageSquare = collectionSettings.productImageType == "square"

        // Any value other than "square" selects the portrait image view.
        if (isProductImageSquare) {
            binding.ivSquareProductImage.beVisible()
            binding.ivPortraitProductImage.beGone()
        } else {
            binding.ivSquareProductImage.beGone()
            binding.ivPortraitProductImage.beVisible()
        }

        // product image loading
        val imageUrlFirst = node?.media?.getOrNull(0)?.media
        // Only the first media item is loaded. When the media list is empty or missing, null is
        // passed to the loader.
        photoLoader.loadImageUrl(
            imageUrlFirst, if (isProductImageSquare) {
                binding.ivSquareProductImage
            } else {
                binding.ivPortraitProductImage
            }
        )

        // Vendor show and hide
        binding.tvProductVendor.beGone()
        if (collectionSettings.showVendor) {
            // The vendor is shown only when it has non-blank text, even if showVendor is on.
            if (node?.vendor.isNullOrBlank().not()) {
                binding.tvProductVendor.beVisible()
                binding.tvProductVendor.text = node?.vendor
            }
        }

        // Label show and hide
        binding.labelOnSale.beGone()
        binding.labelSoldOut.beGone()
        binding.tvOldPrice.beGone()

        // pricing
        node?.variants?.get(0)?.let { innerEdge ->
            binding.tvCurrentPrice.text = currencyUtils.getFormattedPriceFilter(innerEdge.price)

            // The strikethrough old price and the sale label both depend on this check against the
            // current price. The sale label can show even when showComparePrice is off.
            if (innerEdge.compareAtPrice.isValidComparePrice(innerEdge.price?.toFloat())) {
                if (collectionSettings.showComparePrice) {
                    binding.tvOldPrice.beVisible()
                    binding.tvOldPrice.run {
                        // The OR adds strikethrough while keeping the other paint flags already
                        // set on the view.
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        text = currencyUtils.getFormattedPriceFilter(innerEdge.compareAtPrice)
                    }
                }

                // Handle Sale
                if (!collectionSettings.saleLabel.isNullOrBlank()) {
                    binding.labelOnSale.beVisible()
                }
            }
        }

        // clicks
        binding.root.setOnClickListener {
            // Each listener reads the product at the bound position when the tap happens, not when
            // the row was bound.
            onItemClicked.invoke(productsList[position])
        }

        binding.tvQuickAdd.setOnClickListener {
            onQuickAdd.invoke(productsList[position])
        }

        binding.buttonQuickAdd.setOnClickListener {
            onQuickAdd.invoke(productsList[position])
        }

        binding.layoutWishList.setOnClickListener {
            // The second argument is true when the product is already wishlisted, meaning the tap
            // should remove it. The wishlist is read at tap time.
            onItemWishListed.invoke(productsList[position], wishList.contains(node?.id), position)
        }

        // pagination
        if (productsList.size > 2 && position == productsList.size - 2) {
            // Fires when the second-to-last row is bound and the list has more than two items. For
            // example, with 10 products it fires when position 8 is bound. Lists of two or fewer
            // never fire it, and the same row may fire it again if it is rebound.
            onLoadMore.invoke()
        }
    }

    override fun getItemCount(): Int {
        return productsList.size
    }

}
