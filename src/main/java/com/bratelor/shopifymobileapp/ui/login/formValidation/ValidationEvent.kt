/*
 * Success is the only event, a single shared object carrying no data.
 */
package com.bratelor.shopifymobileapp.ui.login.formValidation

/**
 * Sent once a whole form has passed validation.
 */
sealed class ValidationEvent {
    object Success : ValidationEvent()
}
