/*
 * Queues file downloads with the Android DownloadManager, keeps a row per download through the
 * contract, and reports each stage to one listener on the main thread. startDownloadingFile queues
 * the request, stores a row with state 0 keyed by the DownloadManager id, then calls
 * onFileDownloadStarted. The receiver from getBroadcastReceiver reads the download's status when
 * notified. A successful download sets the row to state 2 and passes the stored relative path to
 * onFileDownloaded; a failed one sets state 1 and calls onFileDownloadError. Events that arrive
 * before setListener is called reach no one.
 */
package com.bratelor.shopifymobileapp.commons.download

import android.app.DownloadManager
import android.content.Context
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.MimeTypeMap
import com.bratelor.shopifymobileapp.commons.download.broadcast_receiver.DownloadManagerBroadcastListener
import com.bratelor.shopifymobileapp.commons.download.broadcast_receiver.DownloadManagerBroadcastReceiver
import com.bratelor.shopifymobileapp.commons.download.model.Error
import com.bratelor.shopifymobileapp.commons.download.model.Item
import com.bratelor.shopifymobileapp.db.contracts.DownloadItemsContract
import com.bratelor.shopifymobileapp.db.pojo.DownloadItems
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Downloader(
    private val context: Context,
    private val downloadManager: DownloadManager,
    private val downloadItemsContract: DownloadItemsContract,
    private val scope: CoroutineScope
) {

    private var dmBroadcastReceiver: DownloadManagerBroadcastReceiver? = null
    private val DOWNLOAD_SUB_FOLDER = "fonts"
    private var listener: DownloaderListener? = null

    /**
     * Reads COLUMN_STATUS for the id. A null cursor, no matching row or an SQLiteException all
     * return STATUS_FAILED, so an unknown or removed download is handled as a failure.
     */
    private fun getDownloadingState(downloadId: Long): Int {

        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val column = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    return cursor.getInt(column)
                }
            }
        } catch (e: SQLiteException) {
            // reported as a failed download below
        } finally {
            // Runs on every path, including the early return of the status, so the cursor is
            // always released.
            cursor?.close()
        }

        return DownloadManager.STATUS_FAILED
    }

    /**
     * Extensions that MimeTypeMap does not know fall back to the generic binary type
     * application/octet-stream.
     */
    private fun getMimetypeFromExtension(fileExtension: String): String {
        var type: String? = null
        val mime = MimeTypeMap.getSingleton()
        type = mime.getMimeTypeFromExtension(fileExtension)
        if (type == null) {
            type = "application/octet-stream"
        }
        return type
    }

    private fun handleFileDownloadFailed(reference: Long) {
        scope.launch {
            val deferredResult = async(Dispatchers.IO) {
                // When no row exists for the id, only the state write is skipped: the error
                // callback below still fires.
                val item = downloadItemsContract.getItems(reference) ?: return@async
                updateDbState(reference, 1)
            }
            deferredResult.await()
            withContext(Dispatchers.Main) {
                listener?.onFileDownloadError(reference, Error("Error"))
            }
        }
    }

    private fun handleFileDownloadSuccess(id: Long) {
        scope.launch {
            var path: String? = null
            val deferredResult = async(Dispatchers.IO) {
                // With no row, path stays null and onFileDownloaded is not called.
                val item = downloadItemsContract.getItems(id) ?: return@async
                updateDbState(id, 2)
                path = item.downloadedPath
            }
            // Awaiting here ensures path has been assigned on the IO thread before it is read on
            // Main.
            deferredResult.await()
            withContext(Dispatchers.Main) {
                if (path != null) {
                    listener?.onFileDownloaded(id, path!!)
                }
            }
        }
    }

    /**
     * The state values written in this class are 0 on enqueue, 1 on failure and 2 on success.
     */
    suspend fun updateDbState(id: Long, state: Int) {
        downloadItemsContract.updateDownloadStatusById(id, state)
    }

    /**
     * Only drops the cached reference, so the next getBroadcastReceiver call builds a new
     * receiver; nothing is unregistered here.
     */
    fun clear() {
        dmBroadcastReceiver = null
    }

    suspend fun getAllItems(tag: String?): List<DownloadItems> {
        return if (tag != null) {
            downloadItemsContract.getAllItemsByTag(tag)
        } else
            downloadItemsContract.getAllItems()
    }

    /**
     * Creates the receiver lazily and returns the same instance until clear is called. Statuses
     * other than successful or failed, such as pending, running or paused, are ignored.
     */
    fun getBroadcastReceiver(): DownloadManagerBroadcastReceiver {
        if (dmBroadcastReceiver == null) {
            dmBroadcastReceiver = DownloadManagerBroadcastReceiver(object :
                DownloadManagerBroadcastListener {
                override fun onDownloadStatusChanged(downloadId: Long) {
                    val downloadStatus = getDownloadingState(downloadId)

                    when (downloadStatus) {
                        DownloadManager.STATUS_SUCCESSFUL -> handleFileDownloadSuccess(downloadId)

                        DownloadManager.STATUS_FAILED -> handleFileDownloadFailed(downloadId)

                    }
                }

            })
        }
        return dmBroadcastReceiver!!
    }

    fun setListener(listener: DownloaderListener) {
        this.listener = listener
    }

    fun startDownloadingFile(item: Item) {
        val title = item.title
        val extension = item.extension
        val uri = Uri.parse(item.url)

        // For example, title "Roboto" with extension "ttf" gives "fonts/Roboto.ttf" inside the
        // app's external Downloads directory. This relative path is stored as downloadedPath and
        // later given to onFileDownloaded.
        val subPath = DOWNLOAD_SUB_FOLDER + File.separator + title + "." + extension
        val request = DownloadManager.Request(uri).apply {
            setTitle(title)
            setDescription("Downloading")
            setMimeType(getMimetypeFromExtension(extension))
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            setDestinationInExternalFilesDir(
                context,
                Environment.DIRECTORY_DOWNLOADS,
                subPath
            )
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                allowScanningByMediaScanner()
            }
        }
        // The returned id keys the database row and every listener callback for this download.
        val downloadId = downloadManager.enqueue(request)

        scope.launch {
            val deferredResult = async(Dispatchers.IO) {
                downloadItemsContract.addItem(
                    DownloadItems(
                        id = downloadId,
                        url = item.url,
                        title = title,
                        extension = extension,
                        state = 0,
                        path = -1,
                        downloadedPath = subPath,
                        tag = item.tag
                    )
                )
            }
            deferredResult.await()
            withContext(Dispatchers.Main) {
                listener?.onFileDownloadStarted(downloadId, item.url)
            }
        }
    }

    /**
     * Every callback is invoked on Dispatchers.Main.
     */
    interface DownloaderListener {
        fun onFileDownloadStarted(id: Long, url: String)
        fun onFileDownloaded(id: Long, path: String)
        fun onFileDownloadError(id: Long, error: Error)
    }


}
