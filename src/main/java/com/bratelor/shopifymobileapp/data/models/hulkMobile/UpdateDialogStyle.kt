package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Texts and button colours of the force and suggested update dialogs.
 */
data class UpdateDialogStyle(
    val title: String? = null,
    val desc: String? = null,
    val agreeButtonText: String? = null,
    val cancelButtonText: String? = null,
    val agreeButtonColor: String? = null,
    val agreeButtonTextColor: String? = null,
    val cancelButtonColor: String? = null,
    val cancelButtonTextColor: String? = null
)
