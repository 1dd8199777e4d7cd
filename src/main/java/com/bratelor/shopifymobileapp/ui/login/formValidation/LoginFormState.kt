package com.bratelor.shopifymobileapp.ui.login.formValidation

/**
 * The first failing login field's message; the others stay null.
 */
data class LoginFormState(
    val emailError: String? = null,
    val passwordError: String? = null
)
