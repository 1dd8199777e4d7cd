/*
 * Wraps the customer id that CartData sends under its customer key.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

class CartDetailsCustomer {
    @field:SerializedName("id")
    var id: String? = null
}
