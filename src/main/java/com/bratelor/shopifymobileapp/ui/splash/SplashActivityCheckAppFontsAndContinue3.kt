/*
 * Download listener that follows the font downloads queued by continueFontLinks and shares its
 * IntRef counters and url map. A start callback copies the queued Item from urlItemMap into
 * idItemMap under its download id. The finish callback then finds the Item by that id to record
 * its on-disk path in Dataset.fontLocation. Every finish or error bumps a counter and passes the
 * queued, downloaded and failed counts to continueIfFilesDownloaded. For example, 3 queued fonts
 * with 2 done and 1 failed end in a call with (3, 2, 1).
 */
package com.bratelor.shopifymobileapp.ui.splash

import android.os.Environment
import com.bratelor.shopifymobileapp.commons.download.Downloader
import com.bratelor.shopifymobileapp.commons.download.model.Error
import com.bratelor.shopifymobileapp.commons.download.model.Item
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import java.io.File
import kotlin.jvm.internal.Ref

class SplashActivityCheckAppFontsAndContinue3(
    private val totalDownloadedFiles: Ref.IntRef,
    private val idItemMap: HashMap<Long, Item>,
    private val activity: SplashActivity,
    private val totalUndownloadedFiles: Ref.IntRef,
    private val totalFailedFiles: Ref.IntRef,
    private val urlItemMap: HashMap<String, Item>
) : Downloader.DownloaderListener {
    override fun onFileDownloadStarted(downloadId: Long, url: String) {
        urlItemMap[url]?.let { item ->
            idItemMap[downloadId] = item
        }
    }

    /**
     * The counter rises even if no start callback mapped this id, but then no font path is
     * recorded. The path is the downloads directory, the separator and the relative path, so "/d"
     * and "a.ttf" give "/d/a.ttf".
     */
    override fun onFileDownloaded(downloadId: Long, path: String) {
        totalDownloadedFiles.element++
        idItemMap[downloadId]?.let { item ->
            Dataset.fontLocation.put(
                item.title,
                activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() +
                        File.separator + path
            )
        }
        activity.continueIfFilesDownloaded(
            totalUndownloadedFiles.element, totalDownloadedFiles.element,
            totalFailedFiles.element
        )
    }

    /**
     * A failed download counts toward the total checked by continueIfFilesDownloaded, but nothing
     * is added to Dataset.fontLocation.
     */
    override fun onFileDownloadError(downloadId: Long, error: Error) {
        totalFailedFiles.element++
        activity.continueIfFilesDownloaded(
            totalUndownloadedFiles.element, totalDownloadedFiles.element,
            totalFailedFiles.element
        )
    }
}
