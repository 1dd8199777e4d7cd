/*
 * Lists the free gifts of one motivator as rows, each with a title, variant, image, selection
 * checkbox and divider, and reports taps by row position. The checked state comes from each item's
 * isChecked and is only displayed here. Whoever handles the callback must change the data and
 * rebind. When the motivator adds gifts automatically, the checkbox is hidden and taps are
 * ignored.
 */
package com.bratelor.shopifymobileapp.ui.cart.giftMotivator

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.AdapterGiftsVariantsBinding
import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import com.bratelor.shopifymobileapp.repository.models.local.FreeGifts

class GiftsVariantsAdapter(
    private var freeProductMotivator: FreeGiftMotivator? = null,
    private var FreeGifts: ArrayList<FreeGifts>? = null,
    private val clickCallBack: (Int) -> Unit
) : RecyclerView.Adapter<BindingHolder<AdapterGiftsVariantsBinding>>() {
    override fun onBindViewHolder(
        holder: BindingHolder<AdapterGiftsVariantsBinding>,
        position: Int
    ) {
        holder.binding.tvProductTitle.text = FreeGifts!![position].productTitle
        // A variant named "Default Title" is shown as blank text.
        holder.binding.tvProductVariant.text =
            if (FreeGifts!![position].variantTitle != "Default Title") FreeGifts!![position].variantTitle else ""
        holder.binding.ivProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
        holder.binding.ivProductImage.loadImage(FreeGifts!![position].originalSrc)
        holder.binding.cbSelect.isChecked = FreeGifts!![position].isChecked
        // Made visible before the autoAdd check because recycled rows may have been hidden
        // earlier.
        holder.binding.cbSelect.beVisible()
        if(freeProductMotivator!=null && freeProductMotivator!!.autoAdd){
            holder.binding.cbSelect.beGone()
        }
        // The divider is shown on every row but the last; with 3 gifts, rows 0 and 1 show it and
        // row 2 does not.
        holder.binding.divider.viewVisibility(position != FreeGifts!!.size - 1)
        holder.binding.root.setOnClickListener {
            // Taps are reported only for a non-null motivator that is not auto-added. With a null
            // motivator, every tap is dropped.
            if (freeProductMotivator != null && !freeProductMotivator!!.autoAdd) {
                clickCallBack.invoke(position)
            }
        }
        // The checkbox forwards its click to the row, so both paths go through the same autoAdd
        // check.
        holder.binding.cbSelect.setOnClickListener {
            holder.binding.root.performClick()
        }


    }

    override fun getItemCount(): Int {
        return FreeGifts?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<AdapterGiftsVariantsBinding> {
        val binding = DataBindingUtil.inflate<AdapterGiftsVariantsBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_gifts_variants,
            parent,
            false
        )
        return BindingHolder(binding)
    }

}
