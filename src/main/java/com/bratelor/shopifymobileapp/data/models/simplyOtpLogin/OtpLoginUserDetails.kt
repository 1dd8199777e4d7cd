package com.bratelor.shopifymobileapp.data.models.simplyOtpLogin

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Credentials carried in the login token of the OTP redirect URL
 */
data class OtpLoginUserDetails(
    @field:SerializedName("email")
    val email: String? = null,
    @field:SerializedName("password")
    val password: String? = null
) : Serializable
