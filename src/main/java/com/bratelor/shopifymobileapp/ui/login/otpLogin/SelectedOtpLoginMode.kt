/*
 * Each channel is a single object; a when expression over the sealed class can cover all three
 * without else.
 */
package com.bratelor.shopifymobileapp.ui.login.otpLogin

/**
 * The channel the OTP is sent on.
 */
sealed class SelectedOtpLoginMode {
    object Phone : SelectedOtpLoginMode()
    object Email : SelectedOtpLoginMode()
    object Whatsapp : SelectedOtpLoginMode()
}
