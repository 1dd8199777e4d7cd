/*
 * There are no SerializedName keys, so the message's keys must match these property names. Every
 * property has a default, so isEnablePO stays true unless the message sets it to false.
 * properties.message holds a list of texts next to status.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * A message of the product options web view. With properties.status "success", properties.data
 * are the chosen options and totalPrice their price.
 */
data class ProductOptionsEvent(
    val type: String? = null,
    val isEnablePO: Boolean = true,
    val totalPrice: String? = null,
    val properties: Properties? = null
) {
    data class Properties(
        val status: String? = null,
        val data: HashMap<String, String>? = null,
        val message: List<String>? = null
    )
}
