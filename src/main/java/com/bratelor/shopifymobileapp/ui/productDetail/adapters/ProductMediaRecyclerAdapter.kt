/*
 * Shows a product's media list in a horizontal list, one item per entry, as an image, a native
 * video player or a YouTube embed in a WebView, chosen by each node's mediaContentType. Each bind
 * first releases any player left on the holder or at the position, then builds the views for the
 * new node. viewsList keeps, per position, the image view, WebView or player bound last, so a
 * later bind can find and release that player. Taps on an item pass its bound position, the tapped
 * view and the whole list to the callback.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.databinding.ItemAboutPagerBinding

class ProductMediaRecyclerAdapter(
    private val context: Context,
    private val sliderMediaList: ArrayList<ShopifyMediaEdge>?,
    private var imageType: String?,
    private val onSliderImageClick: (Int, View,ArrayList<ShopifyMediaEdge>?) -> Unit
) : RecyclerView.Adapter<BindingHolder<ItemAboutPagerBinding>>() {

    /**
     * Zero for a null or empty list, and also the item count returned by getItemCount.
     */
    val size = if (sliderMediaList.isNullOrEmpty()) 0 else sliderMediaList.size
    /**
     * Pre-filled with one null per item so a slot can be set by position; three media items give
     * [null, null, null].
     */
    val viewsList = ArrayList<Any?>(arrayOfNulls<Any>(size).toList())
    val views = ArrayList<SliderImages>()

    @SuppressLint("SetTextI18n", "SetJavaScriptEnabled")
    override fun onBindViewHolder(holder: BindingHolder<ItemAboutPagerBinding>, position: Int) {
        // Only "fill" sets the crop and placeholder; other values leave the image view's scale
        // type as it is.
        if (imageType=="fill") {
            holder.binding.imageView.scaleType=ImageView.ScaleType.CENTER_CROP
            holder.binding.imageView.setImageResource(R.drawable.place_holder)
        }

        // Release players left from an earlier bind of this holder or of this position.
        (holder.binding.videoView.player as? ExoPlayer)?.let { old ->
            old.release()
            // indexOf compares with equals; clearing that slot stops the released player from
            // being found again at its old position.
            val oldIndex = viewsList.indexOf(old)
            if (oldIndex >= 0) viewsList[oldIndex] = null
        }
        holder.binding.videoView.player = null
        (viewsList[position] as? ExoPlayer)?.release()

        // With a null list or node no branch runs, so the three views keep their visibility from
        // the earlier bind.
        sliderMediaList?.get(position)?.node?.let { node ->
            when (node.mediaContentType) {
                "IMAGE" -> {
                    holder.binding.webView.beGone()
                    holder.binding.videoView.beGone()
                    holder.binding.imageView.beVisible()
                    // Storing the view replaces any player in this slot, so the next bind here
                    // finds nothing to release.
                    viewsList[position] = holder.binding.imageView
                    // also runs even when originalSrc is null, so loadImage can receive null.
                    node.image?.originalSrc.also{
                        holder.binding.imageView.loadImage(it)
                    }
                }
                "VIDEO" -> {
                    holder.binding.webView.beGone()
                    holder.binding.imageView.beGone()
                    holder.binding.videoView.beVisible()

                    // A fresh player is built on every bind; any earlier player of this holder or
                    // position was released above.
                    val dataSourceFactory =
                        DefaultDataSourceFactory(context)
                    val mediaSourceFactory =
                        DefaultMediaSourceFactory(dataSourceFactory)
                    val playerBuilder = ExoPlayer.Builder(context)
                    playerBuilder.setMediaSourceFactory(mediaSourceFactory)
                    val player = playerBuilder.build()


                    holder.binding.videoView.player = player
                    holder.binding.videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM

                    holder.binding.videoView.requestFocus()

                    // Only the first source is played; with no sources no media item is set.
                    val uri: Uri? =
                        node.sources?.firstOrNull()?.url?.let { Uri.parse(it) }
                    if (uri != null) {
                        val mediaItemBuilder = MediaItem.Builder()
                        mediaItemBuilder.setUri(uri)
                        player.setMediaItem(mediaItemBuilder.build())
                    }
                    // Prepared even when no media item was set, since a node may have no usable
                    // source.
                    player.prepare()
                    player.setPlayWhenReady(false)
                    player.setRepeatMode(2)
                    // Stored so the next bind of this holder or position can release this player.
                    viewsList[position] = player
                    player.play()
                    player.play()
                    player.pause()
                }
                "EXTERNAL_VIDEO" -> {
                    holder.binding.imageView.beGone()
                    holder.binding.videoView.beGone()
                    // The slot holds the WebView even if it is hidden below.
                    viewsList[position] = holder.binding.webView
                    node.originUrl?.let {
                        // Only YouTube origin URLs yield a video id; any other URL leaves the
                        // WebView hidden.
                        val videoId = if (Utils.isYoutubeUrl(it)) {
                            Utils.getVideoIdFromYoutubeUrl(it)
                        } else {
                            null
                        }

                        // Open the Youtube Url into webView
                        if (videoId != null) {
                            holder.binding.webView.beVisible()

                            val webHtml =
                                "<html><body style=\"margin: 0; padding: 0\"><iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + videoId + "\" frameborder=\"0\" allowfullscreen></iframe></body></html>"
                            // The embedded iframe player needs JavaScript, which WebView settings
                            // leave off unless it is enabled.
                            holder.binding.webView.settings.setJavaScriptEnabled(true)
                            holder.binding.webView.loadData(webHtml, "text/html", "utf-8")
                        } else {
                            holder.binding.webView.beGone()
                        }

                    } ?: holder.binding.webView.beGone()
                }
                else -> {
                    // Content types other than IMAGE, VIDEO and EXTERNAL_VIDEO show nothing.
                    holder.binding.webView.beGone()
                    holder.binding.imageView.beGone()
                    holder.binding.videoView.beGone()
                }
            }
        }

        holder.binding.root.setOnClickListener {
            // position is the one captured at bind time, not a position read again when the tap
            // happens.
            onSliderImageClick(position,it,sliderMediaList)
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<ItemAboutPagerBinding> {
        val binding = DataBindingUtil.inflate<ItemAboutPagerBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_about_pager, parent, false
        )

        // Calculate item width
        if(size > 1) {
            val parentWidth = parent.measuredWidth
            val parentPadding = parent.paddingStart + parent.paddingEnd
            // Width is the parent's measured width less its horizontal padding, times 0.90, then
            // truncated: 1080 wide with 32 padding on each side gives (1080 - 64) * 0.90 = 914.4,
            // so 914.
            val childWidth = ((parentWidth - parentPadding) * 0.90).toInt() // You can change the percentage here

            binding.root.layoutParams.width = childWidth // Set calculated width
        }

        return BindingHolder(binding)
    }


    override fun getItemCount(): Int {
        return size
    }

}
