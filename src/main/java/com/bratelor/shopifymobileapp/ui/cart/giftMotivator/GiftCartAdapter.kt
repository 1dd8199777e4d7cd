/*
 * Shows one row per free-gift motivator. Each row has a heading that names either the cart or the
 * qualifying product and variant, an optional line with choice limits, and a nested list of that
 * motivator's gifts. Each bind builds a fresh GiftsVariantsAdapter for the row. The inner
 * adapter's tapped position is paired with the row position before it reaches clickCallBack, so
 * the caller gets both indexes. A null list is treated as empty.
 */
package com.bratelor.shopifymobileapp.ui.cart.giftMotivator

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.ViewBindingHolder
import com.bratelor.shopifymobileapp.databinding.AdapterGiftCartBinding
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator

class GiftCartAdapter(
    private var motivators: ArrayList<FreeGiftMotivator>? = null,
    private val clickCallBack: (Int, Int) -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<AdapterGiftCartBinding>>() {
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: ViewBindingHolder<AdapterGiftCartBinding>,
        position: Int
    ) {
        // This only runs for positions counted by getItemCount, so the list is non-null here.
        val motivator: FreeGiftMotivator = motivators!![position]
        // A "base_on_cart_total" offer reads "Free gift along with cart". Any other offer uses the
        // product title, plus a space and the variant title when that is non-empty, for example
        // "Free gift along with Shirt Blue".
        holder.binding.tvTitle.text = "Free gift along with " + (if (motivator.offerType == "base_on_cart_total") {
            "cart"
        } else {
            motivator.productTitle + if (motivator.variantTitle?.isNotEmpty() == true) {
                " " + motivator.variantTitle
            } else {
                ""
            }
        }
        )
        // Hidden first because holders are recycled, so a row without limits never keeps an
        // earlier row's text.
        holder.binding.tvDescription.beGone()
        // The min/max line appears only when the offer does not add all free products.
        if (motivator.freeProductsAddToCart != "all") {
            holder.binding.tvDescription.text =
                "You can choose minimum ${motivator.minimumChoice} & maximum ${motivator.maximumChoice} items"
            holder.binding.tvDescription.beVisible()
        }
        // Animations are cleared so that rebinding a recycled row swaps its nested list without
        // animated transitions.
        holder.binding.rvGifts.animation = null
        holder.binding.rvGifts.layoutAnimation = null
        holder.binding.rvGifts.itemAnimator = null
        holder.binding.rvGifts.layoutManager = LinearLayoutManager(holder.binding.root.getContext())
        // Tapping the third gift of the second motivator calls clickCallBack(1, 2).
        holder.binding.rvGifts.adapter =
            GiftsVariantsAdapter(motivator, motivator.freeGifts) { motivatorVariantPosition ->
                clickCallBack(position, motivatorVariantPosition)
            }
    }

    override fun getItemCount(): Int {
        // Returning 0 for a null list keeps onBindViewHolder's !! from ever being reached with a
        // null list.
        return if (motivators.isNullOrEmpty()) 0 else motivators!!.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<AdapterGiftCartBinding> {
        return ViewBindingHolder(
            AdapterGiftCartBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
