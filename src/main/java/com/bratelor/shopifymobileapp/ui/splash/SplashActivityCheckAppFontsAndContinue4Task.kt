/*
 * Sorts each online (name, url) font into one of two outcomes. A font with a stored "fonts" item
 * whose state is 2 and whose file exists under the downloads directory is registered in
 * Dataset.fontLocation. Every other font is appended to links for downloading. Null pairs are
 * skipped.
 */
package com.bratelor.shopifymobileapp.ui.splash

import android.os.Environment
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import java.io.File

// Registers fonts already downloaded and present on disk; every other font is queued into links.
internal suspend fun resolveFontTask(
    activity: SplashActivity,
    onlineFont: ArrayList<Pair<String, String>?>,
    links: ArrayList<Pair<String, String>>
) {
    val fontsItems = activity.downloader.getAllItems("fonts")
    for (f in onlineFont) {
        f ?: continue
        val fileName = f.first
        // Only the first item with a matching title is checked, so duplicate titles are ignored.
        // If getAllItems returned null, the comparison below is false and the font goes to links.
        fontsItems?.filter { i -> i.title == fileName }.apply {
            if (this?.isEmpty() == false) {
                if (first().state == 2) {
                    val relPath =
                        activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() +
                                File.separator + first().downloadedPath
                    // A stored record alone is not enough, because a file deleted from disk sends
                    // the font back to be downloaded again.
                    if (File(relPath).exists()) {
                        Dataset.fontLocation.put(fileName, relPath)
                    } else {
                        links.add(Pair(fileName, f.second))
                    }
                } else links.add(Pair(fileName, f.second))
            } else links.add(Pair(fileName, f.second))
        }
    }
}
