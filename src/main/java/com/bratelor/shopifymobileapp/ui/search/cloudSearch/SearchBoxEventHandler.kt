/*
 * Handles a tap on the search box. It first checks the network through Utils.checkConnection; with
 * no connection it shows a long snackbar in the app's subheading font holding the fragment's
 * no-internet text, and otherwise it asks the fragment to run its search call.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication

internal class SearchBoxEventHandler(
    private val fragment: CloudSearchFragment
) {
    suspend fun onPerformClickSearchBox() {
        if (!Utils.checkConnection(fragment.requireContext())) {
            val root = fragment.binding.root
            val message = fragment.mLanguage?.noInternetConnection
            // A null language object or an empty message skips the snackbar.
            if (!message.isNullOrEmpty()) {
                val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                snackbar.view.findViewById<TextView>(R.id.snackbar_text).apply {
                    typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }
                snackbar.show()
            }
            // Returning here means no search call is made without a connection, even when no
            // message was shown.
            return
        }
        fragment.callSearchAPI()
    }
}
