/*
 * Wraps an OTP login reply from the server: a status, a message and an OtpLoginData payload, each
 * filled by Gson from its JSON key.
 */
package com.bratelor.shopifymobileapp.data.models.simplyOtpLogin;

import com.google.gson.annotations.SerializedName;

public final class OtpLoginResponse {

    @SerializedName("data")
    private OtpLoginData data;

    @SerializedName("message")
    private String message;

    /**
     * Numeric status kept apart from the string "status_code" below; both are nullable, so either
     * is null when the JSON omits it.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("status_code")
    private String statusCode;

    public OtpLoginData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setData(OtpLoginData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
