package com.bratelor.shopifymobileapp.repository.service

/**
 * App-wide base URLs, keys and feature flags.
 */
object AppFeatures {

    /**
     * Base64 key of the app token that the builder's licence check (mytoken) returns. No key ships
     * with the app, so such a token never decrypts.
     */
    val aes: String = ""
}
