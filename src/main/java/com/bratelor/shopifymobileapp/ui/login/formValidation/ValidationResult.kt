package com.bratelor.shopifymobileapp.ui.login.formValidation

/**
 * Result of checking one form field; errorMessage is set when the check fails.
 */
data class ValidationResult(
    val isSuccessful: Boolean,
    val errorMessage: String? = null
)
