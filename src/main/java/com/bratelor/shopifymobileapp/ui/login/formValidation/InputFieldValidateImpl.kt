/*
 * Checks one login or registration field at a time and returns the first rule it breaks as a
 * ValidationResult with a fixed English message, or success. isBlank treats whitespace-only input
 * as empty, so an empty field is always reported before any format or length rule.
 */
package com.bratelor.shopifymobileapp.ui.login.formValidation

import android.util.Patterns

class InputFieldValidateImpl : InputFieldValidate {

    override fun firstNameValidate(testStr: String): ValidationResult {
        if (testStr.isBlank()) {
            return ValidationResult(isSuccessful = false, errorMessage = "Please enter first name")
        }
        return ValidationResult(isSuccessful = true)
    }

    override fun lastNameValidate(testStr: String): ValidationResult {
        if (testStr.isBlank()) {
            return ValidationResult(isSuccessful = false, errorMessage = "Please enter last name")
        }
        return ValidationResult(isSuccessful = true)
    }

    override fun emailValidate(emailStr: String): ValidationResult {
        if (emailStr.isBlank()) {
            return ValidationResult(isSuccessful = false, errorMessage = "Please enter email")
        }
        // matches() requires the whole string to fit Android's e-mail pattern, not just a part of
        // it.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailStr).matches()) {
            return ValidationResult(isSuccessful = false, errorMessage = "Please enter valid email")
        }
        return ValidationResult(isSuccessful = true)
    }

    override fun passwordValidate(testStrssword: String): ValidationResult {
        if (testStrssword.isBlank()) {
            return ValidationResult(isSuccessful = false, errorMessage = "Please enter password")
        }
        // Length counts every character, spaces included: "abcd" fails, while "ab cd" and "abcde"
        // pass.
        if (testStrssword.length < 5) {
            return ValidationResult(
                isSuccessful = false,
                errorMessage = "Password must be at least 5 characters"
            )
        }
        return ValidationResult(isSuccessful = true)
    }
}
