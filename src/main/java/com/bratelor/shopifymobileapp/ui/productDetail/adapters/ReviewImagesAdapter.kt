/*
 * Shows a review's media as a row of at most five thumbnail cells, the fifth of which carries a
 * "+N" count when more items exist. Images load their thumbnail field center-cropped through
 * loadImage, while videos load their src through Glide as a bitmap. Both the cell image and the
 * overlay pass the bound position and the tapped view to onItemClick.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.databinding.ItemReviewImageBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsMedia

class ReviewImagesAdapter(
    private val context: Context,
    private val mList: ArrayList<HulkReviewsMedia>,
    private var onItemClick: (Int, View) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<BindingHolder<out ItemReviewImageBinding>>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingHolder<out ItemReviewImageBinding>, position: Int) {
        // Any type other than "image" or "video" skips both loads below, but the click and overlay
        // setup still run.
        val item = mList[position]
        when (item.type) {
            "image" -> {
                holder.binding.ivTrustBadge.scaleType = ImageView.ScaleType.CENTER_CROP
                holder.binding.ivTrustBadge.loadImage(item.thumbnail)
            }
            "video" -> {
                // Videos have no thumbnail here, so the still is decoded from the src URL itself;
                // disallowHardwareConfig keeps the bitmap out of hardware memory.
                Glide.with(context)
                    .asBitmap()
                    .load(item.src)
                    .disallowHardwareConfig()
                    .into(holder.binding.ivTrustBadge)
            }
        }
        // The position is captured when the cell is bound, so the callback reports the index that
        // was current at bind time.
        holder.binding.ivTrustBadge.setOnClickListener { onItemClick.invoke(position, holder.binding.ivTrustBadge) }

        // Only the position-4 cell shows the overlay, and only when there are more than five items.
        holder.binding.ivMoreImage.viewVisibility(position == 4 && mList.size > 5)
        // The text is set on every cell, hidden or not; with 8 items it reads "+ 3", the three
        // items past the five shown.
        holder.binding.ivMoreImage.text = "+ ${mList.size - 5}"
        holder.binding.ivMoreImage.setOnClickListener { onItemClick.invoke(position, holder.binding.ivMoreImage) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<out ItemReviewImageBinding> {
        val binding: ItemReviewImageBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_review_image,
            parent, false
        )
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        // Caps the cell count at five, so position 4 is always the last cell; for example, 8 items
        // give 5 cells.
        return if (mList.size > 5) 5 else mList.size
    }

}
