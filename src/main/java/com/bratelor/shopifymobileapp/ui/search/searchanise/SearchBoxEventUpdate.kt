/*
 * Starts a fresh search for the current query inside a coroutine scope. With no connection, it
 * only shows a localized Snackbar and returns. Otherwise it resets the fragment's paging and
 * result state, then calls callSearchAPI. It changes the fragment's lists, adapter and flags
 * directly.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import android.view.View
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication

import kotlinx.coroutines.CoroutineScope

internal class SearchBoxEventUpdate(
    private val fragment: SearchaniseFragment,
    private val searchQuery: String
) {
    suspend operator fun CoroutineScope.invoke() {
        // The connectivity check uses requireContext, so the fragment must be attached when this
        // runs.
        if (!Utils.checkConnection(fragment.requireContext())) {
            fragment.mLanguage?.noInternetConnection?.takeIf { it.isNotEmpty() }?.let { message ->
                Snackbar.make(fragment.binding.root, message, Snackbar.LENGTH_LONG).apply {
                    (view.findViewById<View>(R.id.snackbar_text) as TextView).typeface =
                        BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
                }.show()
            }
            return
        }
        // Zeroing previousTotal and clearing the product and facet lists before the call keeps the
        // previous query's items out of the new results.
        fragment.scrollListener?.previousTotal = 0
        fragment.isTextUpdate = true
        fragment.productsList.clear()
        fragment.searchanizeFacetList.clear()
        fragment.searchaniseFacetAdapter?.notifyDataSetChanged()
        // An empty query hides the suggestion list but still calls the search API.
        if (searchQuery.isEmpty()) {
            fragment.binding.rvSuggestions.beGone()
        }
        fragment.callSearchAPI()
    }
}
