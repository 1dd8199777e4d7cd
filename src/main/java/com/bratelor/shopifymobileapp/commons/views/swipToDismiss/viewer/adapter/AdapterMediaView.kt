/*
 * Supplies ViewPager pages for a list of Shopify media edges, inflating one layout per page and
 * showing either a zoomable image, an ExoPlayer video or a YouTube embed in a web view, chosen by
 * the node's media content type. Each instantiated page stores its displayed object in viewsList
 * at its position and its PhotoView in views, which resetScale later searches by position.
 * destroyItem releases any player attached to the page's PlayerView before removing the page.
 * updateImages swaps the contents of the backing list and triggers a full pager refresh.
 */
package com.bratelor.shopifymobileapp.commons.views.swipToDismiss.viewer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter

import com.github.chrisbanes.photoview.PhotoView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.common.extensions.resetScale
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.loader.ImageLoader
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory


import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory

class AdapterMediaView(
    private val context: Context,
    private var imageType: String?,
    private val sliderMediaList: ArrayList<ShopifyMediaEdge>?,
    private val imageLoader: ImageLoader
) : PagerAdapter() {

    private var mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Fixed at construction; viewsList starts with this many slots and grows when a later page
     * lies beyond them.
     */
    val size = if (sliderMediaList.isNullOrEmpty()) 0 else sliderMediaList.size

    // One slot per media item, filled with its view or player once the page is instantiated
    val viewsList: ArrayList<Any?> = ArrayList(arrayOfNulls<Any>(size).toList())
    private val views = ArrayList<Holders>()

    @SuppressLint("SetJavaScriptEnabled")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = mLayoutInflater.inflate(R.layout.item_about_pager1, container, false)
        val webView = itemView.findViewById<View>(R.id.webView) as WebView
        val photoView = itemView.findViewById<View>(R.id.imageView) as PhotoView
        val videoView = itemView.findViewById<View>(R.id.videoView) as PlayerView
        // Pads viewsList with nulls so the assignment below is in range: with size 3 and position
        // 5, three nulls are added, giving six slots.
        while (viewsList.size <= position) viewsList.add(null)
        // When the list or the node is null, no branch runs and the page is still added with
        // whatever visibility the layout gives its three views.
        sliderMediaList?.get(position)?.node?.let {

            when (it.mediaContentType) {
                "IMAGE" -> {
                    webView.beGone()
                    videoView.beGone()
                    photoView.beVisible()
                    viewsList[position] = photoView
                    photoView.loadImage(it.image?.originalSrc)
                }

                "VIDEO" -> {
                    webView.beGone()
                    photoView.beGone()
                    videoView.beVisible()

                    // Player for the first video source of this media item
                    val dataSourceFactory = DefaultDataSourceFactory(context)
                    // Only the first listed source is played; any further sources are ignored.
                    val videoUrl = it.sources?.firstOrNull()?.url
                    val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
                    val playerBuilder = ExoPlayer.Builder(context)
                    playerBuilder.setMediaSourceFactory(mediaSourceFactory)
                    val exoplayer = playerBuilder.build()

                    videoView.player = exoplayer
                    videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    videoView.requestFocus()

                    val videoUri = Uri.parse(videoUrl ?: "")
                    val mediaItemBuilder = MediaItem.Builder()
                    mediaItemBuilder.setUri(videoUri)
                    exoplayer.setMediaItem(mediaItemBuilder.build())

                    exoplayer.prepare()
                    exoplayer.playWhenReady = false
                    exoplayer.repeatMode = Player.REPEAT_MODE_ALL

                    // For video pages the slot holds the player rather than a view, so readers of
                    // viewsList must check the type of each entry.
                    viewsList[position] = exoplayer

                    exoplayer.play()
                    exoplayer.play()
                    exoplayer.pause()
                }

                "EXTERNAL_VIDEO" -> {
                    photoView.beGone()
                    videoView.beGone()

                    // The web view is stored even when it ends up hidden below.
                    viewsList[position] = webView
                    it.originUrl?.let { url ->
                        val youtubeVideoId = if (Utils.isYoutubeUrl(url)) {
                            Utils.getVideoIdFromYoutubeUrl(url)
                        } else {
                            null
                        }
                        if (youtubeVideoId != null) {
                            webView.beVisible()
                            val youtubeIframe =
                                "<html><body style=\"margin: 0; padding: 0\"><iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/$youtubeVideoId\" frameborder=\"0\" allowfullscreen></iframe></body></html>"
                            // The embed page is built as an HTML string around the video id and
                            // loaded with JavaScript turned on.
                            webView.settings.javaScriptEnabled = true
                            webView.loadData(youtubeIframe, "text/html", "utf-8")
                        } else {
                            webView.beGone()
                        }
                    } ?: run {
                        webView.beGone()
                    }
                }

                else -> {
                    webView.beGone()
                    photoView.beGone()
                    videoView.beGone()
                }
            }
        }
        // Every page type records its PhotoView here, even when that view is hidden, so resetScale
        // can look it up by position.
        views.add(Holders(photoView, position))
        container.addView(itemView)
        return itemView
    }

    /**
     * Reads the current list size, unlike size, which was fixed at construction.
     */
    override fun getCount(): Int = sliderMediaList?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Compares by identity against the page root returned from instantiateItem.
        return view === `object` as LinearLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Only video pages have a player set; on other pages the player is null and the release is
        // skipped.
        val playerView = (`object` as LinearLayout).findViewById<PlayerView>(R.id.videoView)
        playerView?.player?.release()
        playerView?.player = null
        container.removeView(`object` as LinearLayout)
    }

    internal fun resetScale(position: Int) =
        views.firstOrNull { it.i == position }?.v?.resetScale(true)

    fun isScaled(position: Int): Boolean {
        return false
    }


    internal fun updateImages(data: ArrayList<ShopifyMediaEdge>) {
        // Changes the list passed in at construction in place; when that list is null, nothing is
        // replaced but the refresh still runs.
        sliderMediaList?.clear()
        sliderMediaList?.addAll(data)
        notifyDataSetChanged()
    }
}
