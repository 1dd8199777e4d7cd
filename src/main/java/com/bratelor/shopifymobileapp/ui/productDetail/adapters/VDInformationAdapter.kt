/*
 * Renders volume-discount tiers as a two-column table in a RecyclerView, one row per VDOfferLevel.
 * Position 0 is drawn as a header with column titles from the VolumeDiscountInfo display settings,
 * and every later row shows that tier's minimum quantity and its formatted discount. Fallback
 * label strings are resolved once at construction, and the currency symbol comes from a
 * Koin-injected CurrencyUtils when rows are bound.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemVolumeDiscountBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.VDOfferLevel
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import java.util.ArrayList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VDInformationAdapter(
    private val mList: ArrayList<VDOfferLevel>,
    private val model: VolumeDiscountInfo
) : androidx.recyclerview.widget.RecyclerView.Adapter<BindingHolder<out ItemVolumeDiscountBinding>>(),
    KoinComponent {
    /**
     * Resolved lazily through Koin on first access, which happens while a non-header row is being
     * bound.
     */
    private val currencyUtils: CurrencyUtils by inject()
    private val bodyTextColor: String = model.displaySettings?.bodyTextColor ?: "#333333"
    private val discountTextColor: String = model.displaySettings?.discountTextColor ?: "#333333"
    /**
     * Label fallbacks are captured once here, so changes to displaySettings after construction are
     * not picked up.
     */
    private val offText: String = model.displaySettings?.offText ?: "Off"
    private val getAtText: String = model.displaySettings?.getAtText ?: "Get at "

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: BindingHolder<out ItemVolumeDiscountBinding>,
        position: Int
    ) {
        // This local shadows the constructor's model, so the VolumeDiscountInfo settings must be
        // reached through this.model below.
        val model: VDOfferLevel = mList[position]
        // Both branches are needed because a recycled holder that was last can be rebound to a
        // middle position.
        if (position == mList.size - 1) {
            holder.binding.bottomDivider.beVisible()
        } else {
            holder.binding.bottomDivider.beGone()
        }
        holder.binding.topDivider.bgColor("#EEEEEE")
        holder.binding.bottomDivider.bgColor("#EEEEEE")
        holder.binding.viewStart.bgColor("#EEEEEE")
        holder.binding.viewCenter.bgColor("#EEEEEE")
        holder.binding.viewEnd.bgColor("#EEEEEE")
        // The header row ignores mList[0]'s own price and quantity and shows only column titles.
        if (position == 0) {
            holder.binding.tvQuantity.bgColor("#EEEEEE")
            holder.binding.tvDiscount.bgColor("#EEEEEE")
            holder.binding.tvQuantity.setTextFontSizeColor(holder.binding.root.context, BaseApplication.appSubHeadingFont)
            holder.binding.tvDiscount.setTextFontSizeColor(holder.binding.root.context, BaseApplication.appSubHeadingFont)
            holder.binding.tvQuantity.text = this.model.displaySettings?.minQtyText ?: "Minimum Quantity"
            holder.binding.tvDiscount.text = this.model.displaySettings?.discountText ?: "Discount"
        } else {
            holder.binding.tvQuantity.bgColor("#FFFFFF")
            holder.binding.tvDiscount.bgColor("#FFFFFF")
            holder.binding.tvQuantity.setTextFontSizeColor(holder.binding.root.context, BaseApplication.appBodyFont)
            holder.binding.tvDiscount.setTextFontSize(holder.binding.root.context, BaseApplication.appBodyFont)
            holder.binding.tvDiscount.textColor("#FF0000")
            // Example: price 10, symbol "$" and offText "Off" give "$10 Off" for price_discount
            // and "10% Off" for "% Off". An offerType outside these three sets no text, so
            // tvDiscount keeps whatever it already held.
            when (model.offerType) {
                "fix_price" -> {
                    holder.binding.tvDiscount.text = "$getAtText ${currencyUtils.currencySymbol}${model.price}"
                }

                "price_discount" -> {
                    holder.binding.tvDiscount.text = "${currencyUtils.currencySymbol}${model.price} $offText"
                }

                "% Off" -> {
                    holder.binding.tvDiscount.text = "${model.price}% $offText"
                }
            }
            // With quantity 5 and no custom texts this yields "Buy 5 +"; a null quantity leaves
            // tvQuantity unchanged.
            model.quantity?.let {
                val before = this.model.displaySettings?.minQtyBeforeText ?: "Buy"
                val after = this.model.displaySettings?.minQtyAfterText ?: "+"
                holder.binding.tvQuantity.text = "$before $it $after"
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<ItemVolumeDiscountBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_volume_discount,
            parent,
            false
        )
        // The cast holds because inflating item_volume_discount through DataBindingUtil produces
        // its generated ItemVolumeDiscountBinding.
        return BindingHolder(binding as ItemVolumeDiscountBinding)
    }

    /**
     * The count includes position 0, which onBindViewHolder uses as the header row.
     */
    override fun getItemCount(): Int {
        return mList.size
    }

}
