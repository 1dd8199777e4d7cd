package com.bratelor.shopifymobileapp.data.models.simplyOtpLogin;

import com.google.gson.annotations.SerializedName;

/**
 * Used for making an OTP request that what the user has selected to receive the OTP
 */
public enum OtpInputType {
    /**
     * Gson reads and writes these lowercase names, so renaming a constant does not change the wire
     * value, but changing a SerializedName string does.
     */
    @SerializedName("mobile")
    MOBILE,
    @SerializedName("whatsapp")
    WHATSAPP,
    @SerializedName("email")
    EMAIL
}
