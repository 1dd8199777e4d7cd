/*
 * Shows a grid of media thumbnails split into sections. The backing list mixes String entries,
 * which become section headers, with GalleryData entries, which become thumbnails. getItemViewType
 * sorts each position by the element's runtime type, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder casts the element back to fill it. The same list also backs the
 * StickyHeaderInterface methods, which let the header decoration find and fill the header for any
 * scrolled position. Taps on a thumbnail go to the click callback along with the position captured
 * when the row was bound.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.ClickCall
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.extensions.beGone
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils.HeaderItemDecoration
import com.bratelor.shopifymobileapp.databinding.MediaAdapterHeaderBinding
import com.bratelor.shopifymobileapp.databinding.MediaAdapterMediaBinding

import java.util.ArrayList

class MediaAdapter(private val layoutParams: FrameLayout.LayoutParams) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), HeaderItemDecoration.StickyHeaderInterface {
    var click: ClickCall? = null
    private var media = ArrayList<Any>()

    override fun getItemCount(): Int {
        return media.size
    }

    override fun getItemViewType(i: Int): Int {
        // Only String counts as a header, and anything else is treated as an item, so an element
        // that is neither String nor GalleryData fails the cast in onBindViewHolder.
        return if (media[i] is String) {
            HEADER
        } else ITEM
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        i: Int
    ) {
        // The casts depend on onCreateViewHolder having built the holder type that matches
        // getItemViewType for this position.
        if (viewHolder.itemViewType == HEADER) {
            (viewHolder as MediaHeaderViewHolder).setData(
                media[i] as String
            )
        } else {
            (viewHolder as MediaViewHolder).setData(
                media[i] as GalleryData, click, i
            )
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        // Here i is the view type returned by getItemViewType, not a list position.
        return if (i == HEADER) {
            MediaHeaderViewHolder(
                MediaAdapterHeaderBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
            )
        } else MediaViewHolder(
            MediaAdapterMediaBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            ), layoutParams
        )
    }

    /**
     * The caller's list is kept by reference, not copied, so later edits to it reach the adapter
     * without any notification.
     */
    fun setData(data: ArrayList<Any>) {
        media = data
        notifyDataSetChanged()
    }

    //Header of each Media
    override fun bindHeaderData(
        header: View?,
        i: Int
    ) {
        // The !! throws if the decoration passes no header view, so the inflated header layout
        // must contain txtHeader.
        val textView = header!!.findViewById<AppCompatTextView>(R.id.txtHeader)
        textView.text = media[i].toString()
    }

    //Header of each Media
    override fun getHeaderLayout(i: Int): Int {
        return R.layout.media_adapter_header
    }

    /**
     * Walks backwards from i to the nearest header. For example, with ["Today", g, g, "Yesterday",
     * g], i = 4 checks 4 and then 3 and returns 3. If no header is found, it falls back to 0.
     */
    override fun getHeaderPositionForItem(i: Int): Int {
        var i = i
        var headerPosition = 0
        // A do-while tests i itself first, so a header position maps to itself.
        do {
            if (isHeader(i)) {
                headerPosition = i
                break
            }
            i--
        } while (i >= 0)
        return headerPosition
    }

    override fun isHeader(i: Int): Boolean {
        return getItemViewType(i) == HEADER
    }

    //ViewHolder for each header
    class MediaHeaderViewHolder(private val binding: MediaAdapterHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(data: String) {
            binding.txtHeader.text = data
        }
    }

    //ViewHolder for each Media
    class MediaViewHolder(
        private val binding: MediaAdapterMediaBinding,
        layoutParams: FrameLayout.LayoutParams
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Every thumbnail gets the one LayoutParams object given to the adapter, so all cells
         * share its size.
         */
        init {
            binding.root.layoutParams = layoutParams
        }

        fun setData(
            data: GalleryData, click: ClickCall?, position: Int
        ) {
            // Holders are recycled, so the play icon is hidden first and shown again only for
            // non-images, or a reused video cell would keep it.
            binding.ivPlay.beGone()

            if (!data.isImage) {
                binding.ivPlay.beVisible()
            }

            // Decodes as a bitmap resized to 130x130 and caches both the source and the resized
            // result on disk. The grey placeholder stays until the load finishes.
            Glide.with(binding.root.context)
                .asBitmap()
                .load(data.photoUri)
                .apply(RequestOptions().override(130, 130))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.media_gray_bg).into(binding.ivImage)

            if (data.selected) {
                binding.uncheck.beVisible()
            } else {
                binding.uncheck.beGone()

            }

            // Listeners are replaced on every bind, so the captured position is the current one.
            // Returning true consumes the long press, so no plain click also fires.
            binding.ivImage.setOnLongClickListener { view: View? ->
                click?.onLongClick(
                    view!!,
                    position
                )
                true
            }
            binding.ivImage.setOnClickListener { view ->
                click?.click(view, position)
            }

            binding.uncheck.setOnClickListener { view ->
                click?.clickunCheck(
                    view,
                    position
                )
            }

        }
    }

    companion object {
        const val HEADER = 1
        const val ITEM = 2
        const val SPAN_COUNT = 4
        const val MARGIN = 4
    }

}
