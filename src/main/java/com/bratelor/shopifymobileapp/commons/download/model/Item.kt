package com.bratelor.shopifymobileapp.commons.download.model

/**
 * A file to download; it is saved as "<title>.<extension>" and stored under tag.
 */
data class Item(
    val url: String,
    val title: String,
    val extension: String,
    val tag: String? = null
)
