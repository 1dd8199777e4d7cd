/*
 * Backs a ViewPager with one full page per review media entry, showing images in an ImageView and
 * videos in an ExoPlayer PlayerView. instantiateItem inflates a page, adds it to the container and
 * returns its root view as the page key. isViewFromObject and destroyItem therefore treat that key
 * as the ConstraintLayout root. Every video page gets its own player, prepared but paused, and
 * only the page that setPrimaryItem marks as primary plays. primaryItem holds the page that was
 * last made primary, and destroyItem releases a page's player before removing its view.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsMedia

class ReviewImagesPagerAdapter(private val context: Context, private val media: ArrayList<HulkReviewsMedia>) :
    PagerAdapter() {
    private val mLayoutInflater: LayoutInflater

    init {
        mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return media.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key is the page root itself, so identity comparison suffices; the cast fails if the
        // layout root is not a ConstraintLayout.
        return view === `object` as ConstraintLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView: View = mLayoutInflater.inflate(R.layout.item_review_image_pager, container, false)
        // Both views exist on every page, and the media type only decides which one is visible.
        val reviewImage = itemView.findViewById<View>(R.id.review_image) as ImageView
        val videoView = itemView.findViewById<View>(R.id.videoView) as PlayerView
        val firstMedia = media[position]
        // Types other than "image" and "video" leave both views in their inflated state with
        // nothing loaded.
        when (firstMedia.type) {
            "image" -> {
                reviewImage.beVisible()
                videoView.beGone()
                reviewImage.loadImage(firstMedia.src)
            }
            "video" -> {
                reviewImage.beGone()
                videoView.beVisible()
                // Each video page builds its own player when instantiated; destroyItem releases
                // that player when the page is removed.
                PlayVideo(firstMedia.src, videoView)
            }
        }

        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (`object` as ConstraintLayout).findViewById<PlayerView>(R.id.videoView)?.let {
            it.player?.release()
            // Clearing the reference keeps the view from holding a player that has already been
            // released.
            it.player = null
        }
        container.removeView(`object` as ConstraintLayout)
    }

    private var primaryItem: Any? = null

    // The pager calls this on every layout pass; playback changes only when the page does, so a
    // video the user paused stays paused.
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        if (`object` === primaryItem) return
        primaryItem = `object`
        // Walks every page the pager keeps alive; for example, after a swipe from video page 0 to
        // video page 1, page 1 gets playWhenReady true and page 0 gets false.
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            child.findViewById<PlayerView>(R.id.videoView)?.player?.playWhenReady = child === `object`
        }
    }

    private fun PlayVideo(src: String?, videoView: PlayerView?) {
        // The data source factory reads the src URI, whether it is a network or a local address.
        val dataSourceFactory = DefaultDataSourceFactory(context, null as String?)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.Builder().setUri(src).build())
        val player = ExoPlayer.Builder(context).build()
        player.setMediaSource(mediaSource)
        player.prepare()
        // Playback starts only once the page becomes the pager's primary item.
        player.playWhenReady = false
        // Scales the video to fit inside the view while keeping its aspect ratio.
        videoView!!.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        videoView.requestFocus()
        // The player is reachable only through the view from here on, which is how setPrimaryItem
        // and destroyItem find it.
        videoView.player = player
    }
}
