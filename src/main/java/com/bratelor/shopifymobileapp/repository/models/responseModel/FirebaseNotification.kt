package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * The link of a push notification: type is product, collection or page
 */
data class FirebaseNotification(
    @field:SerializedName("type")
    val type: String? = null,
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("handle")
    val handle: String? = null,
    @field:SerializedName("title")
    val title: String? = null
)
