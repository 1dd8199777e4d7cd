/*
 * Serializes the cart map to JSON and injects it as a JavaScript object literal into a
 * loadInStorePickupLocalDelivery call on the log-base web view. The call also passes DEV_URL, and
 * its result is discarded.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.Gson
import com.bratelor.shopifymobileapp.controller.BaseApplication
import timber.log.Timber

internal fun ShoppingCartActivity.sendCartMapToLogBase(cartMap: HashMap<String, Any>) {
    val poString = Gson().toJson(cartMap)
    Timber.d("PO ==> $poString")
    binding.layoutCart.logBaseWebView.evaluateJavascript(
        "loadInStorePickupLocalDelivery('${BaseApplication.DEV_URL}', $poString)",
        null,
    )
}
