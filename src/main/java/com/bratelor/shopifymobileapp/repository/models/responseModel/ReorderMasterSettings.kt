/*
 * isStoreEnabled defaults to false, so a reply without is_store_enabled reads as disabled. The
 * button text sits one level down, under reorder_display_type.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Settings of the reorder app
 */
data class ReorderMasterSettings(
    @field:SerializedName("is_store_enabled")
    val isStoreEnabled: Boolean = false,
    @field:SerializedName("reorder_display_type")
    val reorderDisplayType: ReorderDisplayType? = null
) {
    data class ReorderDisplayType(
        @field:SerializedName("reorder_button_text")
        val reorderButtonText: String? = null
    )
}
