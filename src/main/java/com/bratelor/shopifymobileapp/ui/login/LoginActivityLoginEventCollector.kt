/*
 * Collects login form validation events. Only Success triggers sign-in: it reads the email and
 * password fields from the activity's binding and trims both before calling signInUser.
 */
package com.bratelor.shopifymobileapp.ui.login

import com.bratelor.shopifymobileapp.ui.login.formValidation.ValidationEvent
import kotlinx.coroutines.flow.FlowCollector

class LoginActivityLoginEventCollector(val activity: LoginActivity): FlowCollector<ValidationEvent> {
    override suspend fun emit(value: ValidationEvent) {
        when(value){
            ValidationEvent.Success -> {
                val email = activity.binding.etEmail.text.toString().trim()
                // Trimming also removes leading and trailing spaces from the password before it is
                // sent.
                val pass = activity.binding.etPassword.text.toString().trim()
                activity.signInUser(email, pass)
            }
        }
    }
}
