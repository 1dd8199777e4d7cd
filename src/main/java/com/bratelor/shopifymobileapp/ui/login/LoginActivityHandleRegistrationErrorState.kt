/*
 * Passes each RegistrationFormState it is given straight to
 * LoginActivity.handleRegistrationErrorState without inspecting it.
 */
package com.bratelor.shopifymobileapp.ui.login

import com.bratelor.shopifymobileapp.ui.login.formValidation.RegistrationFormState

class LoginActivityHandleRegistrationErrorState(val activity: LoginActivity): (RegistrationFormState) -> Unit {
    override fun invoke(it: RegistrationFormState) {
        activity.handleRegistrationErrorState(it)
    }
}
