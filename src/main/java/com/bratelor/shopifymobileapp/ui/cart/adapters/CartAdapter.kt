/*
 * Shows each cart line as a row and sends every tap back to the screen that owns the list. The
 * row's data is bound once per bind, including the line price, which is the unit price times the
 * quantity. Taps that change quantity or open options report the row's current position, read when
 * the tap happens. Taps that open, remove or use a gift report the model captured at bind time.
 * The adapter never edits the list itself, so the owner must change the list and notify the
 * adapter.
 */
package com.bratelor.shopifymobileapp.ui.cart.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.databinding.AdapterCartBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import org.koin.core.component.KoinComponent

/**
 * Rows of the cart: image, titles, line price, quantity plus/minus, remove, options and free gift.
 */
class CartAdapter(
    private val cartProductList: ArrayList<CartModel>,
    private val onOpenProduct: (CartModel) -> Unit = ItemSelectedCallback,
    private val onRemoveProduct: (CartModel) -> Unit = ItemDeletedCallback,
    private val onUpdateQuantity: (Int, Boolean) -> Unit = QuantityChangedCallback,
    private val onShowOptions: (Int) -> Unit = {},
    private val onGiftCardClick: (CartModel) -> Unit = ItemSelectedCallback,
) : RecyclerView.Adapter<CartAdapter.CartViewHolder>(), KoinComponent {

    // Resolved on first use, which is the first bind.
    private val currencyUtils: CurrencyUtils by lazy(CurrencyUtilsInjection(this, null, null))
    // Nullable: when it resolves to null, rows are bound without loading an image.
    private val photoLoader: PhotoLoader? by lazy(PhotoLoaderInjection(this, null, null))

    class CartViewHolder(val binding: AdapterCartBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        return CartViewHolder(AdapterCartBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = cartProductList.size

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        val model = cartProductList[position]
        with(holder.binding) {
            tvProductTitle.text = model.productTitle
            tvVariantTitle.text = model.proVariantTitle
            // A missing or unparseable price counts as 0.0, so the row shows a zero total instead
            // of failing; for example "12.50" with quantity 3 gives 37.5, passed on as the string
            // "37.5".
            val linePrice = (model.productPrice?.toDoubleOrNull() ?: 0.0) * model.productQuantity
            tvPrice.text = currencyUtils.getFormattedPrice(linePrice.toString())
            tvQuantity.text = model.productQuantity.toString()
            photoLoader?.loadImageUrl(model.productImage, ivProductImage)
            // Options are hidden for a null or empty value and for the empty JSON object "{}".
            if (model.properties.isNullOrEmpty() || model.properties == "{}") tvOptions.beGone() else tvOptions.beVisible()
            // && binds tighter than ||, so the gift label shows for a gift line, or for a line
            // whose freeGift is neither null, empty nor "[]".
            if (model.isFreeGift || !model.freeGift.isNullOrEmpty() && model.freeGift != "[]") tvFreeGift.beVisible() else tvFreeGift.beGone()
            // A free gift keeps its quantity; only its removal is offered.
            if (model.isFreeGift) layoutQuantity.beGone() else layoutQuantity.beVisible()

            // Listeners are set again on every bind, so a recycled row never keeps the previous
            // model's callbacks.
            root.setOnClickListener { onOpenProduct(model) }
            ivProductImage.setOnClickListener { onOpenProduct(model) }
            ivRemove.setOnClickListener { onRemoveProduct(model) }
            // The position is read at tap time so it stays right after rows move; it can be
            // RecyclerView.NO_POSITION if the row is already being removed.
            tvPlus.setOnClickListener { onUpdateQuantity(holder.bindingAdapterPosition, true) }
            tvMinus.setOnClickListener { onUpdateQuantity(holder.bindingAdapterPosition, false) }
            tvOptions.setOnClickListener { onShowOptions(holder.bindingAdapterPosition) }
            tvFreeGift.setOnClickListener { onGiftCardClick(model) }
        }
    }
}
