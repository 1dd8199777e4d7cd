/*
 * A mutable body: callers set query and, if needed, filters before Gson serializes it.
 */
package com.bratelor.shopifymobileapp.data.models.search.cloudSearch

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for a Cloud Search query
 */
class CloudSearchRequestBody {
    /**
     * The free-text search string; under Gson's defaults, null leaves the key out.
     */
    @field:SerializedName("query")
    var query: String? = null

    /** Each facet's id with the values chosen in the filter sheet. */
    @field:SerializedName("filters")
    var filters: Map<String, List<String>>? = null
}
