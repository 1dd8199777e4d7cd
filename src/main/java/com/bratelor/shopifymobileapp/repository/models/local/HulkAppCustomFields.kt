package com.bratelor.shopifymobileapp.repository.models.local

import android.widget.EditText

/**
 * An input of the write-a-review form for a Hulk reviews custom field: id is the field's id, hint
 * its name.
 */
data class HulkAppCustomFields(
    val editText: EditText,
    val id: Int,
    val hint: String
)
