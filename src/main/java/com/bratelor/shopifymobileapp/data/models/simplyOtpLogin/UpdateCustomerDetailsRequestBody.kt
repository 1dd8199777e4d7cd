package com.bratelor.shopifymobileapp.data.models.simplyOtpLogin

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for an API call
 */
class UpdateCustomerDetailsRequestBody {
    /**
     * Data property to set id obtained from request handler
     */
    @field:SerializedName("otp_id")
    var otpId : String? = null

    /**
     * Data property to set first name of a user.
     */
    @SerializedName("first_name")
    var firstName : String = ""

    /**
     * Data property to set last name of a user.
     */
    @SerializedName("last_name")
    var lastName : String = ""

    /**
     * Data property to set mobile number of a user.
     */
    @SerializedName("phone_no")
    var phoneNo : String = ""

    /**
     * Data property to set email address of a user
     */
    @field:SerializedName("email")
    var email : String = ""
}
