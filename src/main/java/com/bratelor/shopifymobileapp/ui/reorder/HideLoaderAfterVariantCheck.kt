/*
 * Suspending helper that only hides the reorder screen's loader.
 */
package com.bratelor.shopifymobileapp.ui.reorder

internal suspend fun hideLoaderAfterVariantCheck(activity: ReorderActivity) {
    activity.mLoader.hide()
}
