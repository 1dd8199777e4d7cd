/*
 * Holds the four values entered on the registration form, unvalidated.
 */
package com.bratelor.shopifymobileapp.ui.login.formValidation

data class RegistrationDataContainer(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String
)
