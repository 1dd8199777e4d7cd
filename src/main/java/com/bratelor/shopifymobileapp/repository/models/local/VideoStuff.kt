package com.bratelor.shopifymobileapp.repository.models.local

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * A video section shown on the home screen with its player.
 */
data class VideoStuff(
    val playerView: PlayerView,
    val url: String?,
    var isPlaying: Boolean,
    val player: ExoPlayer
)
