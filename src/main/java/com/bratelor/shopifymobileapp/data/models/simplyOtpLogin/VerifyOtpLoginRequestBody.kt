package com.bratelor.shopifymobileapp.data.models.simplyOtpLogin

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for an API call
 */
class VerifyOtpLoginRequestBody {
    /**
     * Data property to set id obtained from request handler
     */
    @field:SerializedName("otp_id")
    var otpId : String? = null

    /**
     * Data property to set OTPInputType.MOBILE or OTPInputType.EMAIL as input type to
     * send the OTP to user to login.
     */
    @field:SerializedName("type")
    lateinit var type : OtpInputType

    /**
     * Data property to set mobile number or email address to send an OTP to user
     * to login.
     */
    @field:SerializedName("username")
    var username : String = ""

    /**
     * Data property to set code for otp
     */
    @field:SerializedName("otp")
    var otp : String = ""
}
