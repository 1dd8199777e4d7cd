/*
 * Wraps LoginActivity.handleForgotPasswordResponse as a function object taking a possibly null
 * forgot-password response body, so it can be passed as a callback.
 */
package com.bratelor.shopifymobileapp.ui.login

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ForgotPasswordData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody

class LoginActivityHandleForgotPasswordResponse(val activity: LoginActivity): (GraphQLResponseBody<ForgotPasswordData>?) -> Unit {
    override fun invoke(it: GraphQLResponseBody<ForgotPasswordData>?) {
        activity.handleForgotPasswordResponse(it)
    }
}
