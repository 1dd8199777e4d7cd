/*
 * Function object forwarding each LoginFormState it receives, unchanged, to
 * LoginActivity.handleLoginErrorState.
 */
package com.bratelor.shopifymobileapp.ui.login

import com.bratelor.shopifymobileapp.ui.login.formValidation.LoginFormState

class LoginActivityHandleLoginErrorState(val activity: LoginActivity): (LoginFormState) -> Unit {
    override fun invoke(it: LoginFormState) {
        activity.handleLoginErrorState(it)
    }
}
