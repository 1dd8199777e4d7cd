package com.bratelor.shopifymobileapp.ui.login.formValidation

/**
 * The first failing registration field's message; the others stay null.
 */
data class RegistrationFormState(
    val firstNameError: String? = null,
    val lastNameError: String? = null,
    val emailError: String? = null,
    val passwordError: String? = null
)
