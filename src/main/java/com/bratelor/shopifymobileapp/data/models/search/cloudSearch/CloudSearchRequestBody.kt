package com.bratelor.shopifymobileapp.data.models.search.cloudSearch

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for a Cloud Search query
 */
class CloudSearchRequestBody {
    @field:SerializedName("query")
    var query: String? = null
}
