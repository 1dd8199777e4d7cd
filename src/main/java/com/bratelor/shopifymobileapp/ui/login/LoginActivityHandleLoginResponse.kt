/*
 * Forwards a possibly null GraphQL login response body to LoginActivity.handleLoginResponse,
 * letting that handler be passed as a function value.
 */
package com.bratelor.shopifymobileapp.ui.login

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginData

class LoginActivityHandleLoginResponse(val activity: LoginActivity): (GraphQLResponseBody<LoginData>?) -> Unit {
    override fun invoke(it: GraphQLResponseBody<LoginData>?) {
        activity.handleLoginResponse(it)
    }
}
