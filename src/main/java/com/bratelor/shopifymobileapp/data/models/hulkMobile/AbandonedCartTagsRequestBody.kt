/*
 * Pairs the device id with an AbandonedCartTags object, which Gson nests as a JSON object under
 * "tags".
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for an API call
 */
class AbandonedCartTagsRequestBody {
    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("tags")
    var tags: AbandonedCartTags? = null
}
