/*
 * Lists picked gallery media, each with a remove button, from a private copy of the list that
 * setData replaces. Each removal tap reports the item's position to onRemoveClick, and the adapter
 * itself never changes its list on a tap.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.databinding.AdapterReviewMediaViewBinding

class ReviewMediaViewAdapter(private val onRemoveClick: ((Int) -> Unit)) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val media = arrayListOf<GalleryData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewMediaViewHolder {
        val binding = AdapterReviewMediaViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ReviewMediaViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return media.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns ReviewMediaViewHolder, so this cast holds.
        val viewHolder = holder as ReviewMediaViewHolder
        viewHolder.binding.ivImage.loadImage(media[position].photoUri)
        // The position is captured at bind time, and setData's full refresh rebinds every cell
        // with current positions.
        viewHolder.binding.ivRemove.setOnClickListener { onRemoveClick.invoke(position) }
    }

    fun setData(data: ArrayList<GalleryData>) {
        // The list is copied rather than kept, so later changes to the caller's list appear only
        // after another setData call.
        media.clear()
        media.addAll(data)
        notifyDataSetChanged()
    }

    class ReviewMediaViewHolder(val binding: AdapterReviewMediaViewBinding) : RecyclerView.ViewHolder(binding.root)
}
