package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.Gson
import com.bratelor.shopifymobileapp.controller.BaseApplication
import timber.log.Timber

/**
 * Passes the cart map as JSON to the log base web view.
 */
 internal class CartFragmentSendDataToLogBase(private val cartMap: HashMap<String, Any>, private val fragment: CartFragment) : Runnable {

    override fun run() {
        val data = Gson().toJson(cartMap)
        Timber.d("PO ==> $data")
        // The JSON goes into the script as a raw object-literal argument, while the URL is wrapped
        // in single quotes. The null callback discards the script's result. WebView requires this
        // call on the UI thread.
        fragment.binding.layoutCart.logBaseWebView.evaluateJavascript(
            "loadInStorePickupLocalDelivery('" + BaseApplication.DEV_URL + "', " + data + ")", null
        )
    }
}
