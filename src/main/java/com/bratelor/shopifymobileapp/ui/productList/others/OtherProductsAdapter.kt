/*
 * Turns a list of Shopify product nodes into product cards in a RecyclerView, following the
 * section settings for image shape and scaling, vendor line, compare price and sale label.
 * Wish-list state is a list of decoded product ids held by the adapter. wishListedProducts
 * replaces that list and rebinds every row, and each bind uses it to pick the filled or bordered
 * icon. The adapter acts on no clicks itself: it hands the product, its current wish-list state
 * and its position to the callbacks, so the caller decides what to do and then pushes a new list
 * back.
 */
package com.bratelor.shopifymobileapp.ui.productList.others

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.isValidComparePrice
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductNode
import com.bratelor.shopifymobileapp.databinding.ItemProductCardBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OtherProductsAdapter(
    private val productsList: ArrayList<ShopifyProductNode>,
    private var collectionSettings: AppSectionData,
    private var onItemClick: (ShopifyProductNode) -> Unit = {},
    private var onItemWishListed: (ShopifyProductNode, Boolean, Int) -> Unit = { _, _, _ -> }
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductCardBinding>>(), KoinComponent {

    // Both helpers come from Koin through inject(), which resolves them on first use in a bind
    // rather than when the adapter is built.
    private val currencyUtils: CurrencyUtils by inject()
    private val photoLoader: PhotoLoader by inject()

    private var wishList: ArrayList<String> = arrayListOf()
    // Read once when the adapter is built, so later changes to these AppFeatures flags do not
    // reach an existing adapter.
    private var showWishList = AppFeatures.isWishListEnabled && AppFeatures.displayWishlistOption

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemProductCardBinding>, position: Int) {
        val binder = holder.binding
        val productNode = productsList[position]

        binder.tvProductTitle.text = productNode.title

        // Rows are recycled, so each bind resets the optional views before deciding what to show;
        // otherwise one product's state would carry over to the next.
        binder.tvQuickAdd.beGone()
        binder.circleView.beGone()

        if (showWishList) {
            binder.layoutWishList.beVisible()

            photoLoader.loadBitmapWithCircleCrop(BaseApplication.wishListBG, binder.bgWishList)

            // Ids are decoded before lookup, so wishList must hold decoded ids; a null id gives
            // null, which never matches a String in the list.
            if (productNode.id?.decodeShopifyId() in wishList) {
                photoLoader.loadFilledWishListIcon(binder.ivWishList)
            } else {
                photoLoader.loadBorderedWishListIcon(binder.ivWishList)
            }
        } else {
            binder.layoutWishList.beGone()
        }

        // Only "fill" changes the scale type; any other value keeps the layout's own.
        if (collectionSettings.imageViewType == "fill") {
            binder.ivSquareProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
            binder.ivPortraitProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // Any value other than "square", null included, takes the portrait branch; both load the
        // first image's originalSrc, which is null when there are no images.
        if (collectionSettings.productImageType == "square") {
            binder.ivSquareProductImage.beVisible()
            binder.ivPortraitProductImage.beGone()
            photoLoader.loadImageUrl(
                productNode.images?.edges?.getOrNull(0)?.node?.originalSrc,
                binder.ivSquareProductImage
            )
        } else {
            binder.ivSquareProductImage.beGone()
            binder.ivPortraitProductImage.beVisible()
            photoLoader.loadImageUrl(
                productNode.images?.edges?.getOrNull(0)?.node?.originalSrc,
                binder.ivPortraitProductImage
            )
        }
        binder.tvProductVendor.beGone()
        if (collectionSettings.showVendor) {
            if (!productNode.vendor.isNullOrBlank()) {
                binder.tvProductVendor.beVisible()
                binder.tvProductVendor.text = productNode.vendor
            }
        }

        binder.tvOldPrice.beGone()
        binder.labelOnSale.beGone()

        // Only the first variant sets the current price and the compare-price check.
        productNode.variants?.edges?.get(0)?.let {
            binder.tvCurrentPrice.text = currencyUtils.getFormattedPrice(it.node?.price?.amount)
            if (isValidComparePrice(
                    it.node?.compareAtPrice?.amount,
                    it.node?.price?.amount?.toFloat()
                )
            ) {
                if (collectionSettings.showComparePrice) {
                    binder.tvOldPrice.apply {
                        beVisible()
                        // The strike-through flag is OR-ed into the existing flags, so other paint
                        // flags stay set and repeated binds change nothing.
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        text = currencyUtils.getFormattedPrice(it.node?.compareAtPrice?.amount)
                    }
                }
                // The sale label needs both a valid compare price and a non-blank saleLabel; its
                // text is not set here.
                if (!collectionSettings.saleLabel.isNullOrBlank()) {
                    binder.labelOnSale.beVisible()
                }
            }
        }

        binder.labelSoldOut.viewVisibility(!productNode.availableForSale)
        binder.root.setOnClickListener {
            onItemClick(productNode)
        }
        // The membership test runs at click time against the current wishList, but position is the
        // one captured when this row was bound.
        binder.layoutWishList.setOnClickListener {
            onItemWishListed(
                productNode, productNode.id?.decodeShopifyId() in wishList, position
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewBindingHolder<ItemProductCardBinding> {
        return ViewBindingHolder(
            ItemProductCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return productsList.size
    }

    // The contents are copied in rather than the reference kept, and every row is rebound so all
    // icons match the new list.
    fun wishListedProducts(mList: ArrayList<String>) {
        wishList.clear()
        wishList.addAll(mList)
        notifyDataSetChanged()
    }
}
