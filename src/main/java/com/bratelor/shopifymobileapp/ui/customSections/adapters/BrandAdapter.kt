/*
 * Shows brand images either as a slider row or as a grid, choosing the item layout from the type
 * string given at construction. Both holder kinds paint the image container with the shared
 * background colour and load the brand image. Both also report the tapped AppSectionDataItem to
 * onBrandClick.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionDataItem
import com.bratelor.shopifymobileapp.databinding.ItemBrandBinding
import com.bratelor.shopifymobileapp.databinding.ItemBrandGridBinding

class BrandAdapter(
    private val mList: ArrayList<AppSectionDataItem>,
    private val bgColor: String?,
    private val type: String,
    private val onBrandClick: (AppSectionDataItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = mList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are marked non-recyclable, so RecyclerView does not hand a bound holder back to
        // its pool for reuse.
        holder.setIsRecyclable(false)
        when (holder) {
            is BrandGridHolder -> holder.bind(position)
            is BrandSlideHolder -> holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        // Only the exact string slider selects item_brand, and any other value falls back to
        // item_brand_grid. viewType is not consulted, so every holder in one adapter is of the
        // same kind.
        if (type == "slider") {
            val binding =
                DataBindingUtil.inflate<ItemBrandBinding>(layoutInflater, R.layout.item_brand, parent, false)
            holder = BrandSlideHolder(binding)
        } else {
            val binding =
                DataBindingUtil.inflate<ItemBrandGridBinding>(layoutInflater, R.layout.item_brand_grid, parent, false)
            holder = BrandGridHolder(binding)
        }
        return holder
    }

    inner class BrandGridHolder(private val binding: ItemBrandGridBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.imageLayout.bgColor(bgColor)
            binding.ivBrand.loadImage(mList[position].image?.src)
            // The click reads mList at the position captured when bind ran.
            binding.root.setOnClickListener {
                onBrandClick(mList[position])
            }
        }
    }

    inner class BrandSlideHolder(private val binding: ItemBrandBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.imageLayout.bgColor(bgColor)
            binding.ivBrand.loadImage(mList[position].image?.src)
            binding.root.setOnClickListener {
                onBrandClick(mList[position])
            }
        }
    }
}
