/*
 * Filters download-complete broadcasts and forwards each usable download id to the listener given
 * at construction.
 */
package com.bratelor.shopifymobileapp.commons.download.broadcast_receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Passes the id of each finished DownloadManager download to the listener; register it for
 * DownloadManager.ACTION_DOWNLOAD_COMPLETE.
 */
class DownloadManagerBroadcastReceiver(
    private val listener: DownloadManagerBroadcastListener
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent has a null action, so it returns here along with every other broadcast.
        if (intent?.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) return
        // -1 is the fallback for a missing id extra; such broadcasts never reach the listener.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        if (downloadId != -1L) listener.onDownloadStatusChanged(downloadId)
    }
}
