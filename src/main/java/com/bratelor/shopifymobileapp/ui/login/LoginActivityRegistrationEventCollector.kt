/*
 * Collects registration validation events and calls LoginActivity.registerUser on Success; this
 * collector reads no form fields itself.
 */
package com.bratelor.shopifymobileapp.ui.login

import com.bratelor.shopifymobileapp.ui.login.formValidation.ValidationEvent
import kotlinx.coroutines.flow.FlowCollector

class LoginActivityRegistrationEventCollector(val activity: LoginActivity): FlowCollector<ValidationEvent> {
    override suspend fun emit(value: ValidationEvent) {
        when(value){
            ValidationEvent.Success -> activity.registerUser()
        }
    }
}
