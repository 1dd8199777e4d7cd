package com.bratelor.shopifymobileapp.ui.splash

import com.bratelor.shopifymobileapp.commons.download.model.Item
import kotlin.jvm.internal.Ref

// Each pair is (font name, url); starts a download per pending font, or continues right away if none are pending.
internal fun continueFontLinks(
    links: ArrayList<Pair<String, String>>,
    activity: SplashActivity,
    totalUndownloadedFiles: Ref.IntRef,
    totalDownloadedFiles: Ref.IntRef,
    totalFailedFiles: Ref.IntRef,
    urlItemMap: HashMap<String, Item>
) {
    // With nothing to download no callback will ever fire, so the continue check must run here.
    if (links.isEmpty())
        activity.continueIfFilesDownloaded(
            totalUndownloadedFiles.element, totalDownloadedFiles.element,
            totalFailedFiles.element
        )
    else for (font in links) {
        // The url is stored before the counter grows, so the start callback can map its id.
        val item = Item(font.second, font.first, "ttf", "fonts")
        activity.downloader.startDownloadingFile(item)
        urlItemMap[font.second] = item
        totalUndownloadedFiles.element++
    }
}
