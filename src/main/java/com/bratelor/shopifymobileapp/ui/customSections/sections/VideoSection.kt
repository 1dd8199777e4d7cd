/*
 * Builds a video section whose aspect ratio comes from the section layout. Only when the section
 * has a video with a source does it create an ExoPlayer, load that source and add the view to
 * mainView. Each created player is recorded, with its view and source, in the shared
 * videoPlayerList supplied by the caller. A click anywhere on the section is handed to
 * globalClickManager with the section link.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.net.Uri
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionPlayerBinding
import com.bratelor.shopifymobileapp.repository.models.local.VideoStuff
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class VideoSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout,
    private val videoPlayerList: ArrayList<VideoStuff>
) {
    fun showVideo(sectionData: AppSectionData) {
        val playerBinding = SectionPlayerBinding.inflate(inflater)

        val constraintSet = ConstraintSet()
        constraintSet.clone(playerBinding.constraintLayout)
        // A missing or unknown layout falls back to a square 1:1 ratio.
        constraintSet.setDimensionRatio(
            playerBinding.videoView.id, when (sectionData.layout) {
                "landscape" -> "16:9"
                "portrait" -> "2:3"
                else -> "1:1"
            }
        )
        constraintSet.connect(playerBinding.videoView.id, TOP, playerBinding.constraintLayout.id, TOP, 0)
        constraintSet.connect(playerBinding.videoView.id, START, playerBinding.constraintLayout.id, START, 0)
        constraintSet.connect(playerBinding.videoView.id, END, playerBinding.constraintLayout.id, END, 0)
        constraintSet.applyTo(playerBinding.constraintLayout)
        // Without a video or its src, the inflated layout is never attached, so nothing appears.
        sectionData.video?.let { videoLink ->
            if (videoLink.src != null) {
                val player = ExoPlayer.Builder(context).build()
                playerBinding.videoView.player = player
                // zoom resize mode
                playerBinding.videoView.resizeMode = 4
                playerBinding.videoView.requestFocus()
                val uri = Uri.parse(videoLink.src)
                val mediaItem = MediaItem.Builder()
                mediaItem.setUri(uri)
                player.setMediaItem(mediaItem.build())
                player.prepare()
                // The player is prepared but left paused: playWhenReady false, then play followed
                // by pause, ends in the paused state.
                player.playWhenReady = false
                // REPEAT_MODE_ALL loops the single media item.
                player.repeatMode = Player.REPEAT_MODE_ALL
                // The caller's list now holds this player, its view and its source, with the third
                // value passed as false.
                videoPlayerList.add(VideoStuff(playerBinding.videoView, videoLink.src, false, player))
                player.play()
                player.pause()
                playerBinding.root.setOnClickListener {
                    context.globalClickManager(sectionData.link)
                }
                mainView.addView(playerBinding.root)
            }
        }
    }
}
