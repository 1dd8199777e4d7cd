/*
 * No-argument callback that calls the activity's `setupDescription`.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

class SetupDescriptionCallback(private val receiver: ProductDetailActivity): () -> Unit {
    override fun invoke() {
        receiver.setupDescription()
    }
}
