package com.bratelor.shopifymobileapp.db.pojo

/**
 * A file queued with the DownloadManager, keyed by its download id. state: 0 queued, 1 failed,
 * 2 done; downloadedPath is relative to the app's external Downloads directory.
 */
data class DownloadItems(
    val id: Long,
    val url: String?,
    val title: String?,
    val extension: String?,
    val state: Int,
    val path: Int,
    val downloadedPath: String?,
    val tag: String?
)
