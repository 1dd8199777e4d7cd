/*
 * Every field defaults to null, so a reply with no token leaves token null, and any failure text
 * sits in original.message.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * Customer token posted by the social login page, or the message of a failed login in original.
 */
data class LoginTokens(
    val token: String? = null,
    val expiresAt: String? = null,
    val original: Original? = null
) {
    data class Original(
        val message: String? = null
    )
}
