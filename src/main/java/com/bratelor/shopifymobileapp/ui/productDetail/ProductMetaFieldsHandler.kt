/*
 * Callback that forwards each `MetaFieldsResponse` to the activity's
 * `handleProductMetaFieldsResponse`, adding no logic of its own.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaFieldsResponse

class ProductMetaFieldsHandler(private val receiver: ProductDetailActivity): (MetaFieldsResponse) -> Unit {
    override fun invoke(metaFieldsResponse: MetaFieldsResponse) {
        receiver.handleProductMetaFieldsResponse(metaFieldsResponse)
    }
}
