/*
 * Carries the converted cart's total as text, under the key "total".
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

class AbandonedCartConversionData {
    @SerializedName("total")
    var total: String? = null
}
