/*
 * Checks connectivity when the search box is used. If the device is offline, it shows a long
 * snackbar with the localized no-internet text in the subheading font. If it is online, it makes
 * the fragment's progress bar visible and resets its pagination.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication

internal fun reportSearchBoxConnection(fragment: BoostSearchFragment) {
    // If the localized no-internet text is null or empty, the return inside make leaves the
    // function early. An offline search then gives no feedback, and pagination is not reset
    // either.
    if (!Utils.checkConnection(fragment.requireContext()))
    // Show no connection snack bar only if there is no internet
        Snackbar.make(
            fragment.binding.root,
            fragment.mLanguage?.noInternetConnection?.takeIf { it.isNotEmpty() } ?: return,
            Snackbar.LENGTH_LONG
        )
            .apply {
                view.findViewById<TextView>(
                    R.id.snackbar_text
                ).typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
            }
            .show()
    else {
        // Connected: show the progress bar and reset the pagination
        fragment.binding.progressBar.beVisible()
        fragment.resetPagination()
    }
}
