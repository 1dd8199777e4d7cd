/*
 * Adapter that draws product cards from a list of products and styles them with the collection's
 * section settings. Each bind first hides the quick-view controls, vendor, old price and sale
 * label, then shows the ones that apply, because recycled holders keep the previous row's state.
 * Wishlist state is a list of decoded product ids pushed in through wishListedProducts, which
 * redraws every row. Card, quick-add and wishlist taps go to the constructor callbacks. Price
 * formatting and image loading come from helpers injected through Koin.
 */
package com.bratelor.shopifymobileapp.ui.productList.adapters

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.dp
import com.bratelor.shopifymobileapp.commons.extensions.isValidComparePrice
import com.bratelor.shopifymobileapp.commons.extensions.setMargins
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.ItemProductCardBinding
import com.bratelor.shopifymobileapp.repository.models.local.ProductModel
import com.bratelor.shopifymobileapp.repository.service.AppFeatures

import java.util.ArrayList

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * productsList is read by position and by size, so it must match what the RecyclerView was last
 * told about. onItemWishListed does nothing unless a caller supplies it.
 */
class ProductListAdapter(
    private val productsList: ArrayList<ProductModel>,
    private val collectionSettings: AppSectionData,
    private val showWishList: Boolean,
    private val onQuickAdd: (ProductModel) -> Unit,
    private val onItemClicked: (ProductModel) -> Unit,
    private val onItemWishListed: (ProductModel, Boolean, Int) -> Unit = { _, _, _ -> },
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductCardBinding>>(), KoinComponent {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewBindingHolder<ItemProductCardBinding> {
        // The view is not attached here because the RecyclerView adds it to the parent itself.
        val mViewBinding = ItemProductCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(mViewBinding)
    }

    // Both helpers are resolved from Koin on first use rather than when the adapter is built.
    private val currencyUtils: CurrencyUtils by inject()
    private val photoLoader: PhotoLoader by inject()

    // Holds decoded product ids and is filled only by wishListedProducts, so every heart shows
    // bordered until that is first called.
    private val wishList = arrayListOf<String>()

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemProductCardBinding>,
        position: Int,
    ) {
        holder.binding.apply {
            val collectionItem = productsList[position]

            /* Title */
            tvProductTitle.text = collectionItem.title

            /* Quick View */
            tvQuickAdd.beGone()
            // Both quick-view controls start hidden, so when isQuickView is false, or
            // catalogOptions matches no branch below, neither control shows.
            circleView.beGone()
            if (collectionSettings.isQuickView) {
                // A null setting falls back to "outside_with_space". Any other unknown string
                // shows neither control, but the button text is still set.
                when (collectionSettings.catalogOptions ?: "outside_with_space") {
                    "inside" -> {
                        circleView.beGone()
                        tvQuickAdd.beVisible()
                        tvQuickAdd.setMargins(10.dp, 10.dp, 10.dp, 10.dp)
                        tvQuickAdd.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            // For "inside", the button's bottom is aligned to bottomBarrier with
                            // 10dp margins on every side.
                            bottomToBottom = bottomBarrier.id
                        }
                    }
                    "outside" -> {
                        tvQuickAdd.beGone()
                        circleView.beVisible()
                        // Only the bottom corners of circleView are rounded, by the radius parsed
                        // once from the app button settings.
                        circleView.setBottomLeftRadiusDp(buttonRadius)
                        circleView.setBottomRightRadiusDp(buttonRadius)
                    }
                    "outside_with_space" -> {
                        circleView.beGone()
                        tvQuickAdd.beVisible()
                        tvQuickAdd.setMargins(0.dp, 5.dp, 0.dp, 0.dp)
                        tvQuickAdd.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            // For "outside_with_space", the button's top is tied to the bottom of
                            // bottomBarrier, placing it below with a 5dp gap.
                            topToBottom = bottomBarrier.id
                        }
                    }
                }
                // If no language pack is loaded, both buttons read "Quick View".
                tvQuickAdd.text = BaseApplication.language?.quickViewButton ?: "Quick View"
                buttonQuickAdd.text = BaseApplication.language?.quickViewButton ?: "Quick View"
            }

            /*wishlist*/
            if (showWishList && AppFeatures.displayWishlistOption) {
                layoutWishList.beVisible()
                photoLoader.loadBitmapWithCircleCrop(
                    BaseApplication.wishListBG,
                    bgWishList,
                )
                // The decoded id is what gets compared. A product with a null id looks up null,
                // never matches, and gets the bordered icon.
                if (wishList.contains(collectionItem.id?.decodeShopifyId())) {
                    photoLoader.loadFilledWishListIcon(ivWishList)
                } else {
                    photoLoader.loadBorderedWishListIcon(ivWishList)
                }
            } else {
                layoutWishList.beGone()
            }

            // collectionSettings is the same for every row, so every card gets the same scale
            // type.
            if (collectionSettings.imageViewType == "fill") {
                ivSquareProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                ivPortraitProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            // Any value other than "square", null included, uses the portrait image view.
            if (collectionSettings.productImageType == "square") {
                ivSquareProductImage.beVisible()
                ivPortraitProductImage.beGone()
                photoLoader.loadImageUrl(collectionItem.image, ivSquareProductImage)
            } else {
                ivSquareProductImage.beGone()
                ivPortraitProductImage.beVisible()
                photoLoader.loadImageUrl(collectionItem.image, ivPortraitProductImage)
            }

            /*Product Vendor*/
            tvProductVendor.beGone()
            if (collectionSettings.showVendor) {
                // A null or blank vendor leaves the vendor line hidden even when showVendor is on.
                if (!collectionItem.vendor.isNullOrBlank()) {
                    tvProductVendor.beVisible()
                    tvProductVendor.text = collectionItem.vendor
                }
            }

            /* Old Price, On Sale label */
            tvOldPrice.beGone()
            labelOnSale.beGone()
            // The current price is always shown, whatever the compare-price result.
            tvCurrentPrice.text = currencyUtils.getFormattedPrice(collectionItem.currentPrice)

            // Whether the old price applies is left to isValidComparePrice, given compareAtPrice
            // and the current price as a Float, or null when there is no current price.
            if (collectionItem.compareAtPrice.isValidComparePrice(collectionItem.currentPrice?.toFloat())) {
                if (collectionSettings.showComparePrice) {
                    tvOldPrice.beVisible()
                    // OR keeps the view's other paint flags, and setting strike-through again on a
                    // recycled view changes nothing.
                    tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    tvOldPrice.text = currencyUtils.getFormattedPrice(collectionItem.compareAtPrice)
                }
                // Only the label's visibility is set here, and only when saleLabel is non-blank.
                if (!collectionSettings.saleLabel.isNullOrBlank()) {
                    labelOnSale.beVisible()
                }
            }
            /* Sold out label */
            labelSoldOut.viewVisibility(!collectionItem.isAvailableForSale)

            /*Listeners */
            root.setOnClickListener { onItemClicked(collectionItem) }
            tvQuickAdd.setOnClickListener { onQuickAdd(collectionItem) }
            buttonQuickAdd.setOnClickListener { onQuickAdd(collectionItem) }
            layoutWishList.setOnClickListener {
                // The wishlisted state is read at tap time, so it reflects the latest list. For
                // example, if the list holds this product's decoded id, the callback gets true,
                // meaning it is already saved. The position is the one captured at bind time.
                val isWishListed =
                    wishList.contains(collectionItem.id?.decodeShopifyId())
                onItemWishListed(collectionItem, isWishListed, position)
            }
        }
    }

    override fun getItemCount(): Int = productsList.size

    // The whole list is replaced and all rows are redrawn, since changed rows are not tracked. An
    // empty list clears every heart.
    @SuppressLint("NotifyDataSetChanged")
    fun wishListedProducts(mList: ArrayList<String>) {
        wishList.clear()
        wishList.addAll(mList)
        notifyDataSetChanged()
    }

    // borderRadius is a string, defaulting to "5" when the button settings are absent. It is
    // parsed on the first "outside" bind, and toFloat throws if it is not numeric.
    private val buttonRadius: Float by lazy {
        (BaseApplication.appButton?.borderRadius ?: "5").toFloat()
    }
}
