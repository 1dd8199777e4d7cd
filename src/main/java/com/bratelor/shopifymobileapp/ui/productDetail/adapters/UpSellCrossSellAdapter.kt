/*
 * Fills a horizontal-agnostic RecyclerView with product cards, picking one card layout for the
 * whole list from productImageType. onCreateViewHolder builds a square holder when
 * productImageType is "square" and a portrait holder otherwise. onBindViewHolder hands the
 * position to that holder's bind, which reads the product from mList and sets sale label, image,
 * title, price and button text. Tapping the button passes the product to onAddToCart, while
 * tapping the card calls onDismiss and then opens ProductDetailActivity with the encoded product
 * id. Prices are formatted by a CurrencyUtils resolved through Koin.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.databinding.ItemUpSellCrossSellPortraitBinding
import com.bratelor.shopifymobileapp.databinding.ItemUpSellCrossSellSquareBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * imageType equal to "fill" switches images to center crop with a placeholder. Both callbacks
 * default to doing nothing.
 */
class UpSellCrossSellAdapter(
    private var context: Context,
    private val mList: ArrayList<UpSellCrossSellProducts>,
    private var imageType: String?,
    private var productImageType: String?,
    private var onAddToCart: (UpSellCrossSellProducts) -> Unit = {},
    private var onDismiss: () -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    // Resolved lazily, so Koin is first queried on the first bind that shows a non-empty price.
    private val currencyUtils: CurrencyUtils by inject()

    // Read once when the adapter is built, so a later change to BaseApplication.language does not
    // reach the sale label, unlike the button text, which is read at each bind.
    private val mLanguage: AppLanguage? = BaseApplication.language

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the two holder types made by onCreateViewHolder are bound; any other holder is left
        // untouched.
        if (holder is PortraitTypeHolder) {
            holder.bind(position)
        } else if (holder is SquareTypeHolder) {
            holder.bind(position)
        }
    }

    // viewType is ignored, so every row gets the same layout; a null or unrecognised
    // productImageType falls back to portrait.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return if (productImageType == "square") {

            val binding: ItemUpSellCrossSellSquareBinding =
                ItemUpSellCrossSellSquareBinding.inflate(inflater, parent, false)
            SquareTypeHolder(binding)
        } else {
            val binding: ItemUpSellCrossSellPortraitBinding =
                ItemUpSellCrossSellPortraitBinding.inflate(inflater, parent, false)
            PortraitTypeHolder(binding)
        }
    }

    inner class PortraitTypeHolder(private var binding: ItemUpSellCrossSellPortraitBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            with(binding) {
                mLanguage?.sale?.let {
                    labelOnSale.text = it
                }

                // The placeholder and crop are set before loadImage so the card shows the
                // placeholder until the real image replaces it.
                if (imageType == "fill") {
                    ivProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    ivProductImage.setImageResource(R.drawable.place_holder)
                }
            }
            val products = mList[position]

            binding.ivProductImage.loadImage(products.image?.src)
            products.title?.let { binding.tvProductTitle.text = it }

            // A null variant, a null price or an empty price string all hide the price; only a
            // non-empty string is formatted. VISIBLE is set again because a recycled row may have
            // been hidden by an earlier product.
            products.variant?.price?.let { value ->
                if (value != null && value.isNotEmpty()) {
                    binding.tvCurrentPrice.visibility = View.VISIBLE
                    binding.tvCurrentPrice.text = currencyUtils.getFormattedPrice(value)
                } else {
                    binding.tvCurrentPrice.beGone()
                }
            } ?: kotlin.run {
                binding.tvCurrentPrice.beGone()
            }



            // Falls back to the fixed English label when no language or no button text is loaded.
            binding.btnAddToCart.text = BaseApplication.language?.addToCartButton ?: "ADD TO CART"

            binding.btnAddToCart.setOnClickListener {
                onAddToCart(products)
            }
            // onDismiss runs before the activity starts; a null product id puts a null
            // "ProductKey" extra.
            binding.root.setOnClickListener {
                onDismiss()
                context.startActivity(
                    Intent(
                        context,
                        ProductDetailActivity::class.java
                    ).putExtra("ProductKey", products.id?.encodeProductID())
                )
            }
        }
    }

    // Follows the same steps and rules as PortraitTypeHolder, but on the square layout binding.
    inner class SquareTypeHolder(private var binding: ItemUpSellCrossSellSquareBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {

            mLanguage?.sale?.let {
                binding.labelOnSale.text = it
            }

            if (imageType == "fill") {
                binding.ivProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.ivProductImage.setImageResource(R.drawable.place_holder)
            }

            val products = mList[position]
            binding.ivProductImage.loadImage(products.image?.src)
            products.title?.let { binding.tvProductTitle.text = it }

            products.variant?.price?.let { value ->
                if (value != null && value.isNotEmpty()) {
                    binding.tvCurrentPrice.visibility = View.VISIBLE
                    binding.tvCurrentPrice.text = currencyUtils.getFormattedPrice(value)
                } else {
                    binding.tvCurrentPrice.beGone()
                }
            } ?: kotlin.run {
                binding.tvCurrentPrice.beGone()
            }
            binding.btnAddToCart.text = BaseApplication.language?.addToCartButton ?: "ADD TO CART"
            binding.btnAddToCart.setOnClickListener {
                onAddToCart(products)
            }
            binding.root.setOnClickListener {
                onDismiss()
                context.startActivity(
                    Intent(
                        context,
                        ProductDetailActivity::class.java
                    ).putExtra("ProductKey", products.id?.encodeProductID())
                )
            }
        }
    }
}
