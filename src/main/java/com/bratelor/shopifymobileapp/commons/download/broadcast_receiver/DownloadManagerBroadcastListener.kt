/*
 * Callback that receives the id of each completed download.
 */
package com.bratelor.shopifymobileapp.commons.download.broadcast_receiver

interface DownloadManagerBroadcastListener {
    fun onDownloadStatusChanged(downloadId: Long)
}
