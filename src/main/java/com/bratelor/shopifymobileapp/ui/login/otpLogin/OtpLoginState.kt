/*
 * Each step is a single object; because the class is sealed, a when expression over it can cover
 * all three without else.
 */
package com.bratelor.shopifymobileapp.ui.login.otpLogin

/**
 * The step the OTP screen shows: number/e-mail input, OTP entry, or the profile update.
 */
sealed class OtpLoginState {
    object InputState : OtpLoginState()
    object VerifyOtpState : OtpLoginState()
    object UpdateProfileState : OtpLoginState()
}
