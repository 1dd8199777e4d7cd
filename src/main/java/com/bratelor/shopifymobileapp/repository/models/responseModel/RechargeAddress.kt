package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A Recharge customer address
 */
data class RechargeAddress(
    @field:SerializedName("first_name")
    val firstName: String? = null,
    @field:SerializedName("last_name")
    val lastName: String? = null,
    @field:SerializedName("company")
    val company: String? = null,
    @field:SerializedName("phone")
    val phone: String? = null,
    @field:SerializedName("address1")
    val address1: String? = null,
    @field:SerializedName("address2")
    val address2: String? = null,
    @field:SerializedName("city")
    val city: String? = null,
    @field:SerializedName("province")
    val province: String? = null,
    @field:SerializedName("country")
    val country: String? = null,
    @field:SerializedName("zip")
    val zip: String? = null
) : Serializable
