/*
 * There are no SerializedName keys, so a reflective parser such as Gson matches the message keys
 * to these property names as written, e.g. cartAttributes.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * The LogBase choice: cart attributes and line item properties for the checkout, and the pickup
 * location.
 */
data class LogBaseData(
    val cartAttributes: HashMap<String, Any?>? = null,
    val lineItemProperty: HashMap<String, Any?>? = null,
    val additionalDetails: AdditionalDetails? = null
) {
    /**
     * A message without additionalDetails or location leaves both null.
     */
    data class AdditionalDetails(
        val location: LogBaseLocation? = null
    )
}
