/*
 * Keeps slider media playback in step with scrolling: each scroll takes the last completely
 * visible position and walks activity.sliderImageList with adapter.viewsList by index, starting
 * the ExoPlayer there and pausing other video players or reloading other external-video WebViews.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductMediaRecyclerAdapter
import com.google.android.exoplayer2.ExoPlayer

class ProductDetailActivitySliderRecyclerScrollListener(

    private val adapter: ProductMediaRecyclerAdapter,

    private val manager: LinearLayoutManager,

    private val activity: ProductDetailActivity

) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        super.onScrolled(recyclerView, dx, dy)



        val viewsList = adapter.viewsList

        // When no item is fully visible this is RecyclerView.NO_POSITION, -1, which matches no
        // index, so every video is paused and every external video reloaded.
        val pos = manager.findLastCompletelyVisibleItemPosition()

        var index = 0

        // Switches the media of each slide depending on whether it is the last fully visible one
        activity.sliderImageList?.forEach {

            // The first slide reads viewsList[0] and leaves index at 1, so index - 1 below is this
            // slide's position; viewsList must be at least as long as sliderImageList.
            val view = viewsList[index++]

            if (pos == index - 1) {

                if (view != null && it.node?.mediaContentType == "VIDEO") {

                    // Only VIDEO slides are cast to ExoPlayer; any other view type at this index would
                    // throw ClassCastException.
                    val exoPlayer = viewsList[index - 1] as ExoPlayer

                    exoPlayer.setPlayWhenReady(true)

                    exoPlayer.playbackState

                    exoPlayer.play()

                }

            } else {

                if (view != null) {

                    if (it.node?.mediaContentType == "VIDEO") {

                        val exoPlayer = viewsList[index - 1] as ExoPlayer

                        exoPlayer.setPlayWhenReady(false)

                        exoPlayer.playbackState

                        exoPlayer.pause()

                    } else if (it.node?.mediaContentType == "EXTERNAL_VIDEO") {

                        // This runs on every scroll callback for every non-visible EXTERNAL_VIDEO
                        // slide with a view, not only when it leaves the screen.
                        val webView = viewsList[index - 1] as WebView

                        webView.reload()

                    }
                }
            }
        }
    }
}
