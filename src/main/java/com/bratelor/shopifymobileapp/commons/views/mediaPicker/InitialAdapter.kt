/*
 * Feeds a RecyclerView from a mixed list in which String entries become header rows and every
 * other entry is cast to GalleryData. getItemViewType chooses HEADER or DATA by runtime type, and
 * onCreateViewHolder inflates the matching binding. onBindViewHolder then either hides the header
 * root or fills the thumbnail row. setData replaces the whole list, and taps, long presses and
 * taps on the selection mark go to the shared click callback along with the row position.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.ClickCall
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.extensions.beGone
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.databinding.MediaAdapterBlankBinding
import com.bratelor.shopifymobileapp.databinding.MediaAdapterInitialBinding

class InitialAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries must be Strings or GalleryData, because any other type takes the DATA branch and is
     * cast to GalleryData when bound.
     */
    private var media = ArrayList<Any>()
    var click: ClickCall? = null

    override fun getItemCount() = media.size

    override fun getItemViewType(position: Int): Int {
        return when (media[position]) {
            is String -> HEADER
            else -> DATA
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == InitialAdapter.HEADER) {
            val adp = holder as MediaHeaderViewHolder
            adp.binding.root.beGone()
        } else {
            (holder as MediaViewHolder).setData(media[position] as GalleryData, click, position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == HEADER) {
            val binding = MediaAdapterBlankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MediaHeaderViewHolder(binding)
        } else {
            val binding = MediaAdapterInitialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MediaViewHolder(binding)
        }
    }

    class MediaHeaderViewHolder(var binding: MediaAdapterBlankBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    fun setData(data: ArrayList<Any>) {
        // The list is kept by reference rather than copied, so later changes made by the caller
        // appear only after another notify.
        this.media = data
        notifyDataSetChanged()
    }

    class MediaViewHolder(private var binding: MediaAdapterInitialBinding) : RecyclerView.ViewHolder(binding.root) {

        fun setData(data: GalleryData, call: ClickCall?, position: Int) {
            // Holders are recycled, so the play icon is reset first; otherwise a row that once
            // showed a video could keep the icon after being rebound to an image.
            binding.ivPlay.beGone()
            if (!data.isImage) {
                binding.ivPlay.beVisible()
            }

            // Glide decodes the thumbnail at 130x130 pixels, caches both the source and the
            // resized result on disk, and shows the gray placeholder until loading finishes.
            val requestOptions = RequestOptions()
                .override(130, 130)
            com.bumptech.glide.Glide.with(binding.root.context)
                .asBitmap()
                .load(data.photoUri)
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.media_gray_bg)
                .into(binding.ivImage)
            if (data.selected) {
                binding.uncheck.beVisible()
            } else {
                binding.uncheck.beGone()
            }
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            binding.ivImage.setOnLongClickListener {
                call?.onLongClick(it, position)
                true
            }
            binding.ivImage.setOnClickListener {
                if (call != null) {
                    call.click(it, position)
                }
            }
            binding.uncheck.setOnClickListener {
                if (call != null) {
                    call.clickunCheck(it, position)
                }
            }
        }
    }

    companion object {
        const val DATA = 2
        const val HEADER = 1
    }
}
