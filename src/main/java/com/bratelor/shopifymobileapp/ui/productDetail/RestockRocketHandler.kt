/*
 * Forwards a raw String result to the activity's `handleRestockRocketResponse`.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

class RestockRocketHandler(private val receiver: ProductDetailActivity): (String) -> Unit {
    override fun invoke(data: String) {
        receiver.handleRestockRocketResponse(data)
    }
}
