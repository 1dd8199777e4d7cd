/*
 * Builds ViewPager pages from a product's media list, showing each entry in one of three views
 * inflated from item_about_pager. Images go to an ImageView, VIDEO entries go to an
 * ExoPlayer-backed PlayerView, and YouTube external videos go to a WebView with an embedded
 * iframe. instantiateItem chooses the view by mediaContentType, hides the others, records the
 * shown view or player in viewsList at the page index, and attaches the page. destroyItem releases
 * that page's player and detaches it. The page count is fixed at construction, and a tap passes
 * the index, container and whole list to onSliderImageClick.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyMediaNode

// Implementation of the image slider
class ProductMediaPagerAdapter(
    private val context: Context,
    private val sliderMediaList: java.util.ArrayList<ShopifyMediaEdge>?,
    private var imageType: String?,
    private val onSliderImageClick: (Int, View, java.util.ArrayList<ShopifyMediaEdge>?) -> Unit
) :
    PagerAdapter() {

    private var mLayoutInflater: LayoutInflater
    /**
     * Page count is 0 when the list is null or empty, and it is not updated if the list changes
     * later.
     */
    val size: Int
    /**
     * Holds one slot per page: an ImageView, an ExoPlayer or a WebView, and null for other content
     * types or pages not yet instantiated.
     */
    val viewsList: ArrayList<Any?>
    /**
     * Receives one record of position and container for each instantiateItem call.
     */
    val views = ArrayList<SliderImages>()

    init {
        mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Get data and store it in the list
        size = if ((sliderMediaList != null) && sliderMediaList.isNotEmpty()) sliderMediaList.size else 0
        // Filling the list with nulls gives it real slots, so the indexed assignments in
        // instantiateItem stay within bounds; an empty ArrayList with a capacity of size would
        // throw there.
        viewsList = ArrayList(arrayOfNulls<Any>(size).asList())
    }

    // Instantiate the SliderImage next to be shown on the
    // main screen and add it to the container
    @SuppressLint("SetJavaScriptEnabled")

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val itemView = mLayoutInflater.inflate(R.layout.item_about_pager, container, false)

        // get reference to the views of item_about_pager.xml file
        val webView = itemView.findViewById<View>(R.id.webView) as WebView// Use for Youtube videos
        val imageView = itemView.findViewById<View>(R.id.imageView) as ImageView // Use for Images
        val videoView = itemView.findViewById<View>(R.id.videoView) as PlayerView// Use for Videos

        // With "fill", images are center-cropped and show the placeholder until loading finishes;
        // other values keep the layout's scale type.
        if (imageType == "fill") {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageResource(R.drawable.place_holder)
        }
        // Check if Media list and its node at this position are not null
        val shopifyMediaNodes: ShopifyMediaNode? = sliderMediaList?.get(position)?.node
        shopifyMediaNodes?.apply {
            when (mediaContentType) {
                "IMAGE" -> {
                    webView.beGone()
                    videoView.beGone()
                    imageView.beVisible()
                    viewsList[position] = imageView
                    imageView.loadImage(image?.originalSrc)

                }

                "VIDEO" -> {
                    webView.beGone()
                    imageView.beGone()
                    videoView.beVisible()
                    val BANDWIDTH_METER = DefaultDataSourceFactory(context)

                    val videoUrl: String? = sources?.firstOrNull()?.url
                    val player = ExoPlayer.Builder(context).apply { setMediaSourceFactory(DefaultMediaSourceFactory(BANDWIDTH_METER)) }.build()
                    videoView.player = player
                    videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    videoView.requestFocus()
                    // A missing source URL is parsed from an empty string, giving an empty Uri
                    // rather than a null.
                    val videoUri: Uri = Uri.parse(videoUrl ?: "")
                    player.setMediaItem(MediaItem.Builder().apply { setUri(videoUri) }.build())
                    player.prepare()
                    player.setPlayWhenReady(false)
                    player.setRepeatMode(2)
                    viewsList[position] = player

                    // After these calls playWhenReady ends up false, so a newly created video page
                    // stays paused.
                    player.play()
                    player.play()
                    player.pause()

                }

                "EXTERNAL_VIDEO" -> {
                    imageView.beGone()
                    videoView.beGone()
                    viewsList[position] = webView
                    // videoId is null when originUrl is null or not a YouTube URL, or when no ID
                    // is extracted; in that case the WebView is hidden too and the page shows none
                    // of the three views.
                    val videoId = originUrl?.takeIf { Utils.isYoutubeUrl(it) }?.let {
                        Utils.getVideoIdFromYoutubeUrl(it)
                    }

                    videoId.let {
                        if (it != null) {
                            webView.beVisible()
                            // The iframe fills the whole page and embeds the video by its ID.
                            val frameVideo = """<html><body style="margin: 0; padding: 0"><iframe width="100%" height="100%" src="https://www.youtube.com/embed/$it" frameborder="0" allowfullscreen></iframe></body></html>"""

                            // JavaScript is enabled so the embedded YouTube player can run inside
                            // the WebView.
                            webView.settings.javaScriptEnabled = true
                            webView.loadData(frameVideo, "text/html", "utf-8")
                        } else {
                            webView.beGone()
                        }
                    }
                }

                else -> {
                    // Unrecognised content types hide all three views and leave this page's
                    // viewsList slot null.
                    webView.beGone()
                    imageView.beGone()
                    videoView.beGone()

                }
            }
        }

        // The page must be attached to the container before it is returned, because the ViewPager
        // matches pages to objects through isViewFromObject.
        container.addView(itemView)
        itemView.setOnClickListener {
            onSliderImageClick.invoke(position, container, sliderMediaList)
        }
        views.add(SliderImages(position, container))

        return itemView
    }

    // Override method
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as View).findViewById<PlayerView>(R.id.videoView)?.player?.release()
        // Pages without a video have no player, so the release above is skipped for them; the page
        // root must be a LinearLayout, or this cast throws.
        container.removeView(obj as LinearLayout)
    }

    // Override method
    override fun getCount(): Int {
        // Returns the count fixed in init, not the current size of the list.
        return size
    }

    // Override method
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A view belongs to a page only if it is the same instance that instantiateItem returned.
        return view === `object` as LinearLayout
    }

}
