/*
 * Shows a list of InstaData media items in a RecyclerView, with one of three item layouts chosen
 * by sliderSize for every row. setMedia replaces the backing list, and each holder's bind reads
 * the item at its position and loads images by URL through the injected PhotoLoader. Video items
 * go to loadVideoThumbnail instead, which resets the target view and extracts a frame on a shared
 * background thread. It then posts the frame back to the view and applies it only if the holder
 * still shows the same video. Taps on a card report the bound position to onItemClick.
 */
package com.bratelor.shopifymobileapp.ui.customSections.adapters

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.databinding.ItemInstaLargeSlideBinding
import com.bratelor.shopifymobileapp.databinding.ItemInstaSmallSlideBinding
import com.bratelor.shopifymobileapp.databinding.ItemInstagramGridBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.InstaData

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.util.concurrent.Executors

/**
 * sliderSize picks the row layout: null gives the grid, "large" gives the large slide, and any
 * other value gives the small slide. onItemClick receives the position of the tapped item.
 */
class InstagramAdapter(
    private var sliderSize: String?,
    private var onItemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Resolved through Koin on first access, so a PhotoLoader definition must be registered before
     * the first bind.
     */
    private val photoLoader: PhotoLoader by inject()
    /**
     * Holds the caller's list object itself, since setMedia assigns it without copying.
     */
    private var mList = ArrayList<InstaData>()

    companion object {
        // Lives in the companion object, so it is shared by every adapter instance, and thumbnail
        // extractions from all lists run one at a time in submission order.
        private val thumbnailExecutor = Executors.newSingleThreadExecutor()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Runs synchronously on the calling thread and fetches and decodes a frame over the network,
     * so bind reaches it through loadVideoThumbnail on a background thread. Returns null when the source
     * cannot be opened or no frame is found, and the error is only printed.
     */
    fun getThumbnailFromVideoUrl(videoUrl: String): Bitmap? {
        var bitmap: Bitmap? = null
        var retriever: MediaMetadataRetriever? = null
        try {
            retriever = MediaMetadataRetriever()
            val headers = HashMap<String, String>()
            // The two-argument form takes a URL plus request headers; here the map is left empty,
            // so no extra headers are sent.
            retriever.setDataSource(videoUrl, headers)
            // With no time argument the retriever returns a representative frame of its own
            // choosing, or null if none can be decoded.
            bitmap = retriever.getFrameAtTime()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever?.release() // Always release MediaMetadataRetriever
        }
        return bitmap
    }

    private fun loadVideoThumbnail(holder: RecyclerView.ViewHolder, videoUrl: String, target: ImageView) {
        // Runs before the background work starts, so the view is updated for the new item at bind
        // time rather than only after the slow extraction finishes.
        photoLoader.loadBitmap(null, target)
        thumbnailExecutor.execute {
            val bitmap: Bitmap? = getThumbnailFromVideoUrl(videoUrl)
            // post runs the block on the UI thread, where the view may be touched and mList read
            // alongside bind calls.
            target.post {
                // While the frame was being extracted, the holder may have been recycled for
                // another item or the list may have been replaced. For example, if it was bound at
                // 3 and now shows item 10 with a different URL, the check fails and the bitmap is
                // dropped. If the position is NO_POSITION (-1), getOrNull returns null and nothing
                // is drawn.
                val current = mList.getOrNull(holder.adapterPosition)
                if (current?.mediaType == "VIDEO" && current.mediaUrl == videoUrl) {
                    photoLoader.loadBitmap(bitmap, target)
                }
            }
        }
    }

    /**
     * Only the holder type that onCreateViewHolder builds for the current sliderSize ever arrives
     * here, so at most one branch is used per adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SmallSlideHolder -> {
                holder.bind(position)
            }
            is LargeSlideHolder -> {
                holder.bind(position)
            }
            is GridHolder -> {
                holder.bind(position)
            }
        }
    }

    /**
     * viewType is ignored, so every row in one adapter gets the same layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (sliderSize) {
            null -> {
                val binding = ItemInstagramGridBinding.inflate(inflater, parent, false)
                GridHolder(binding)
            }
            "large" -> {
                val binding = ItemInstaLargeSlideBinding.inflate(inflater, parent, false)
                LargeSlideHolder(binding)
            }
            else -> {
                val binding = ItemInstaSmallSlideBinding.inflate(inflater, parent, false)
                SmallSlideHolder(binding)
            }

        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which also changes the positions that
     * pending thumbnail checks compare against.
     */
    fun setMedia(list: ArrayList<InstaData>) {
        mList = list
        notifyDataSetChanged()
    }

    /**
     * GridHolder, LargeSlideHolder and SmallSlideHolder run the same bind logic and differ only in
     * their binding class, so a behaviour change normally has to be made in all three.
     */
    inner class GridHolder(private val binding: ItemInstagramGridBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            val data = mList[position]

            // A null mediaType skips every view change, so the recycled view keeps its previous
            // content and only the click listener is set.
            if (data.mediaType != null) {
                when (data.mediaType) {
                    "IMAGE" -> {
                        binding.instagramMediaIcon.beGone()
                        binding.apply {
                            ivInstagram.scaleType = ImageView.ScaleType.CENTER_CROP
                            photoLoader.loadImageUrl(data.mediaUrl, ivInstagram)
                        }
                    }
                    "VIDEO" -> {
                        binding.instagramMediaIcon.run {
                            beVisible()
                            setImageResource(R.drawable.ic_play_solid)
                            // The play icon gets no padding, while the album icon below gets 15
                            // pixels on every side.
                            setPadding(0, 0, 0, 0)
                        }
                        data.mediaUrl?.let {
                            binding.ivInstagram.scaleType = ImageView.ScaleType.CENTER_CROP
                            // The frame is extracted off the main thread and may be null when
                            // frame extraction failed.
                            loadVideoThumbnail(this, it, binding.ivInstagram)
                        }
                    }
                    "CAROUSEL_ALBUM" -> {
                        binding.instagramMediaIcon.run {
                            beVisible()
                            setImageResource(R.drawable.ic_collection_images)
                            setPadding(15, 15, 15, 15)
                        }
                        binding.apply {
                            ivInstagram.scaleType = ImageView.ScaleType.CENTER_CROP
                            photoLoader.loadImageUrl(data.mediaUrl, ivInstagram)
                        }
                    }
                    else -> {
                        // Any mediaType other than the three listed hides the image view, and the
                        // other branches do not change its visibility.
                        binding.ivInstagram.beGone()
                    }
                }
            }
            // The listener captures the position passed to this bind call, not the holder's
            // current adapter position.
            binding.cardInstagram.setOnClickListener { onItemClick.invoke(position) }
        }
    }

    /**
     * Same branch logic as GridHolder, applied to the large slide layout.
     */
    inner class LargeSlideHolder(private val binding: ItemInstaLargeSlideBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            val data = mList[position]

            if (data.mediaType != null) {
                when (data.mediaType) {
                    "IMAGE" -> {
                        binding.instagramMediaIcon.beGone()
                        binding.apply {
                            ivInstagram.scaleType = ImageView.ScaleType.CENTER_CROP
                            photoLoader.loadImageUrl(data.mediaUrl, ivInstagram)
                        }
                    }
                    "VIDEO" -> {
                        binding.instagramMediaIcon.run {
                            beVisible()
                            setImageResource(R.drawable.ic_play_solid)
                            setPadding(0, 0, 0, 0)
                        }
                        // With a null mediaUrl the play icon is shown but no thumbnail load is
                        // started.
                        data.mediaUrl?.let {
                            binding.ivInstagram.scaleType = ImageView.ScaleType.CENTER_CROP
                            loadVideoThumbnail(this, it, binding.ivInstagram)
                        }
                    }
                    "CAROUSEL_ALBUM" -> {
                        binding.instagramMediaIcon.run {
                            beVisible()
                            setImageResource(R.drawable.ic_collection_images)
                            setPadding(15, 15, 15, 15)
                        }
                        binding.apply {
                            ivInstagram.scaleType = ImageView.ScaleType.CENTER_CROP
                            photoLoader.loadImageUrl(data.mediaUrl, ivInstagram)
                        }
                    }
                    else -> {
                        binding.ivInstagram.beGone()
                    }
                }
            }
            binding.cardInstagram.setOnClickListener { onItemClick.invoke(position) }
        }
    }

    /**
     * Same branch logic as GridHolder, applied to the small slide layout, which is used for any
     * non-null sliderSize other than "large".
     */
    inner class SmallSlideHolder(private val binding: ItemInstaSmallSlideBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            val data = mList[position]
            if (data.mediaType != null) {
                when (data.mediaType) {
                    "IMAGE" -> {
                        binding.instagramMediaIcon.beGone()
                        binding.apply {
                            ivInstagram.scaleType = ImageView.ScaleType.CENTER_CROP
                            photoLoader.loadImageUrl(data.mediaUrl, ivInstagram)
                        }
                    }
                    "VIDEO" -> {
                        binding.instagramMediaIcon.run {
                            beVisible()
                            setImageResource(R.drawable.ic_play_solid)
                            setPadding(0, 0, 0, 0)
                        }
                        data.mediaUrl?.let {
                            binding.ivInstagram.scaleType = ImageView.ScaleType.CENTER_CROP
                            loadVideoThumbnail(this, it, binding.ivInstagram)
                        }
                    }
                    "CAROUSEL_ALBUM" -> {
                        binding.instagramMediaIcon.run {
                            beVisible()
                            setImageResource(R.drawable.ic_collection_images)
                            setPadding(15, 15, 15, 15)
                        }
                        binding.apply {
                            ivInstagram.scaleType = ImageView.ScaleType.CENTER_CROP
                            photoLoader.loadImageUrl(data.mediaUrl, ivInstagram)
                        }
                    }
                    else -> {
                        binding.ivInstagram.beGone()
                    }
                }
            }
            // The position is fixed when bind runs, so a tap reports the index the row had at that
            // time.
            binding.cardInstagram.setOnClickListener { onItemClick.invoke(position) }
        }
    }
}
