/*
 * Forwards each ApiStatus unchanged to the activity's handleReturnPrimeAuthentication, wrapping it
 * as a callback.
 */
package com.bratelor.shopifymobileapp.ui.orders

import com.bratelor.shopifymobileapp.repository.models.responseModel.ApiStatus

private class ReturnPrimeAuthenticationHandler(private val activity: OrderDetailActivity) :
    Function1<ApiStatus, Unit> {
    override fun invoke(status: ApiStatus) {
        activity.handleReturnPrimeAuthentication(status)
    }
}
