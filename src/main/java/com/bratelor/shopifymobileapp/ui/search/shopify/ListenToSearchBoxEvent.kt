/*
 * Starts a new search from the search box only when a connection is available. Without one, it
 * shows the no-internet text in a long Snackbar and returns without searching; if that text is
 * null or empty, it shows nothing.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication

suspend fun ShopifySearchFragment.listenToSearchBoxEvent() {
    if (!Utils.checkConnection(requireContext())) {
        val root = binding.root
        mLanguage?.noInternetConnection.let {
            if (it.isNullOrEmpty()) return
            Snackbar.make(root, it, Snackbar.LENGTH_LONG).apply {
                view.findViewById<TextView>(R.id.snackbar_text).typeface =
                    BaseApplication.appSubHeadingFont?.getFontTypeFace(
                        Dataset.fontLocation
                    )
            }.show()
        }
        return
    }


    // Clearing the cursor and resetting the scroll total to 0 keeps the new search from continuing
    // the previous one's paging.
    cursor = null
    scrollListener?.setPreviousTotal(0)
    callSearchAPI()
}
