/*
 * Forwards a possibly null registration response, which uses the same LoginData body type as
 * login, to LoginActivity.handleRegisterResponse as a function value.
 */
package com.bratelor.shopifymobileapp.ui.login

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginData

class LoginActivityHandleRegisterResponse(val activity: LoginActivity): (GraphQLResponseBody<LoginData>?) -> Unit {
    override fun invoke(it: GraphQLResponseBody<LoginData>?) {
        activity.handleRegisterResponse(it)
    }
}
