/*
 * Calls onPageLoaded each time the web view reports full progress, after the default handling has
 * run.
 */
package com.bratelor.shopifymobileapp.ui.productOptions

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Chrome client of the product options web view: once the page has fully loaded, the callback
 * runs so the host can style the page and inject its font CSS.
 */
class ProductOptionsWebChromeClient(
    private val context: Context,
    private val onPageLoaded: () -> Unit
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Lower values are ignored, and a page that reaches 100 again runs the callback again.
        if (newProgress == 100) {
            onPageLoaded()
        }
    }
}
