/*
 * Renders cloud search results as product cards in a RecyclerView, one card per entry of the
 * supplied list. Each bind reads the shared section settings to choose where the quick-add control
 * sits and which image shape and scaling to use, then fills in the title, formatted price and
 * image from the product. Taps on the card and on both quick-add views go through small private
 * helpers into the callbacks given to the constructor. The list is kept as the same ArrayList
 * object, so a caller that changes it must notify the adapter itself.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getDp
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.setMargins
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchProduct
import com.bratelor.shopifymobileapp.databinding.ItemProductCardBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CloudProductListAdapter(
    private val productsList: ArrayList<CloudSearchProduct>,
    private val collectionSettings: AppSectionData,
    private val showWishList: Boolean,
    private val onQuickAdd: (CloudSearchProduct) -> Unit,
    private val onItemClicked: (CloudSearchProduct) -> Unit,
    private val onItemWishListed: (CloudSearchProduct, Boolean, Int) -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<ItemProductCardBinding>>(), KoinComponent {

    /**
     * Koin resolves this lazily, on first access during the first bind.
     */
    private val currencyUtils: CurrencyUtils by inject()
    /**
     * Holds the strings passed to wishListedProducts, which clears and refills it.
     */
    private val wishList = arrayListOf<String>()
    /**
     * Lazy, so the global button setting is read on first use. A null button or radius falls back
     * to 5, and a radius of 8 gives 8f.
     */
    private val buttonRadius: Float by lazy {
        return@lazy BaseApplication.appButton?.borderRadius?.toFloat() ?: 5f
    }
    /**
     * attachToParent is false because RecyclerView attaches the row itself, while passing parent
     * still gives the root correct layout params.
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

    override fun onBindViewHolder(holder: ViewBindingHolder<ItemProductCardBinding>, position: Int) = with(holder) {
        val product: CloudSearchProduct? = productsList[position]

        binding.tvProductTitle.text = product?.name

        // Both quick-add views start hidden on every bind, so a recycled row shows neither when
        // quick view is off or catalogOptions matches no branch.
        binding.tvQuickAdd.beGone()
        binding.circleView.beGone()
        collectionSettings.let {
            if (it.isQuickView) {
                // A null catalogOptions is treated as "outside_with_space". Any other unknown
                // string leaves both views hidden, though their text is still set below.
                when (it.catalogOptions ?: "outside_with_space") {
                    "inside" -> {
                        binding.circleView.beGone()
                        binding.tvQuickAdd.beVisible()
                        // A 10dp margin on all sides, plus the bottom anchor below, places the
                        // label inside the card above the barrier.
                        binding.tvQuickAdd.setMargins(
                            10.getDp(),
                            10.getDp(),
                            10.getDp(),
                            10.getDp()
                        )
                        val params =
                            binding.tvQuickAdd.layoutParams as ConstraintLayout.LayoutParams
                        params.bottomToBottom = binding.bottomBarrier.id
                        binding.tvQuickAdd.layoutParams = params
                    }
                    "outside" -> {
                        binding.tvQuickAdd.beGone()
                        binding.circleView.beVisible()
                        // Only the bottom corners take the radius, so the circle's top edge meets
                        // the card flush.
                        binding.circleView.setBottomLeftRadiusDp(buttonRadius)
                        binding.circleView.setBottomRightRadiusDp(buttonRadius)

                    }
                    "outside_with_space" -> {
                        binding.circleView.beGone()
                        binding.tvQuickAdd.beVisible()
                        binding.tvQuickAdd.setMargins(
                            0.getDp(),
                            5.getDp(),
                            0.getDp(),
                            0.getDp()
                        )
                        val params =
                            binding.tvQuickAdd.layoutParams as ConstraintLayout.LayoutParams
                        // Anchoring the top to the barrier puts the label below the card content
                        // with a 5dp gap.
                        params.topToBottom = binding.bottomBarrier.id
                        binding.tvQuickAdd.layoutParams = params

                    }
                }
                // Both quick-add views get the localized label, falling back to "Quick View".
                binding.tvQuickAdd.text = BaseApplication.language?.quickViewButton ?: "Quick View"
                binding.buttonQuickAdd.text =
                    BaseApplication.language?.quickViewButton ?: "Quick View"
            }
            binding.layoutWishList.beGone()
            // Only "fill" switches to center crop; any other value leaves the scale type
            // unchanged.
            if (it.imageViewType == "fill") {
                binding.ivSquareProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.ivPortraitProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // Any value other than "square", including null, shows the portrait image instead.
            if (it.productImageType == "square") {
                binding.ivSquareProductImage.beVisible()
                binding.ivPortraitProductImage.beGone()
                binding.ivSquareProductImage.loadImage(
                    product?.imageSrc
                )
            } else {
                binding.ivSquareProductImage.beGone()
                binding.ivPortraitProductImage.beVisible()
                binding.ivPortraitProductImage.loadImage(
                    product?.imageSrc
                )
            }
        }

        binding.tvProductVendor.beGone()
        binding.tvOldPrice.beGone()
        binding.labelOnSale.beGone()
        binding.tvCurrentPrice.text = currencyUtils.getFormattedPrice(product?.price)
        // Listeners are reassigned on every bind, so a recycled row reports its current product
        // and not the one it showed before.
        binding.root.setOnClickListener { onProductClick(product, this@CloudProductListAdapter, it) }

        binding.tvQuickAdd.setOnClickListener {
            onQuickAddClick(product, this@CloudProductListAdapter, it)
        }
        binding.buttonQuickAdd.setOnClickListener {
            onButtonQuickAddClick(product, this@CloudProductListAdapter, it)
        }
    }

    /**
     * Does nothing for a null product; otherwise it passes the product to onQuickAdd.
     */
    private fun onQuickAddClick(
        product: CloudSearchProduct?,
        adapter: CloudProductListAdapter,
        it: View?
    ) {
        product?.let { adapter.onQuickAdd(it) }
    }

    /**
     * Same as onQuickAddClick but for buttonQuickAdd, so both quick-add views reach the same
     * callback.
     */
    private fun onButtonQuickAddClick(
        product: CloudSearchProduct?,
        adapter: CloudProductListAdapter,
        it: View?
    ) {
        product?.let { adapter.onQuickAdd(it) }
    }

    private fun onProductClick(
        product: CloudSearchProduct?,
        adapter: CloudProductListAdapter,
        it: View?
    ) {
        // Does nothing for a null product; otherwise it passes the product to onItemClicked.
        product?.let { adapter.onItemClicked(product) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun wishListedProducts(mList: ArrayList<String>) {
        // Clearing first means the new list replaces the old one instead of merging with it;
        // duplicates in mList are kept.
        wishList.clear()
        wishList.addAll(mList)
        // Rebinds every row, since no per-item change is computed.
        notifyDataSetChanged()
    }
}
