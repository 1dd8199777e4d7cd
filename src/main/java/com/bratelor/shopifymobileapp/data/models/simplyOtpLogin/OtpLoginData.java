/*
 * Holds the payload of an OTP login reply as Gson fills it from JSON, with a plain getter and
 * setter per field and no checks or derived values; it sits in the data slot of OtpLoginResponse.
 */
package com.bratelor.shopifymobileapp.data.models.simplyOtpLogin;

import com.google.gson.annotations.SerializedName;

public final class OtpLoginData {

    @SerializedName("otpId")
    private String otpId;

    /**
     * Boxed Integer, so a reply without "otpLength" leaves it null instead of 0; callers that
     * unbox it to int must check for null first.
     */
    @SerializedName("otpLength")
    private Integer otpLength;

    @SerializedName("email")
    private String email;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("phone")
    private String phone;

    @SerializedName("username")
    private String username;

    /**
     * Unlike the camelCase keys above, this one is read from the snake_case JSON key
     * "redirect_url", so renaming the field does not change the wire name.
     */
    @SerializedName("redirect_url")
    private String redirectUrl;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getOtpId() {
        return otpId;
    }

    public Integer getOtpLength() {
        return otpLength;
    }

    public String getPhone() {
        return phone;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public void setOtpLength(Integer otpLength) {
        this.otpLength = otpLength;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
