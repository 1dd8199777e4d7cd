/*
 * Waits one second, then has the view model style the activity's `poWebView` and runs the custom
 * font CSS as script in the given WebView.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.webkit.WebView
import kotlinx.coroutines.delay

class ProductOptionWebViewStyler(private val activity: ProductDetailActivity, private val view: WebView) {

    suspend fun styleProductOptions() {
        // `delay` suspends without blocking, so a coroutine must call this. Cancelling during the
        // wait skips both styling steps.
        delay(1000)

        activity.mViewModel.setProductOptionWebViewStyle(activity.binding.poWebView)
        view.loadUrl("javascript: " + activity.mViewModel.getCustomFontCSS())
    }
}
