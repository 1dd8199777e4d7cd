/*
 * Forwards the response, which may be null, to handleReturnPrimeOrder.
 */
package com.bratelor.shopifymobileapp.ui.orders

private class ReturnPrimeOrderHandler(private val activity: OrderDetailActivity) :
    Function1<String?, Unit> {
    override fun invoke(response: String?) {
        activity.handleReturnPrimeOrder(response)
    }
}
