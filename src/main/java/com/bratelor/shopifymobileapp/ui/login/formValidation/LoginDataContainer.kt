/*
 * Holds the e-mail and password entered on the login form.
 */
package com.bratelor.shopifymobileapp.ui.login.formValidation

data class LoginDataContainer(
    val email: String,
    val password: String
)
