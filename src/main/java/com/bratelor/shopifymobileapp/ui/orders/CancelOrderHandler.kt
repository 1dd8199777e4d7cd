/*
 * Handles the result of the cancel-order confirmation dialog: the dialog is always dismissed
 * first, and only a true result shows the activity's loader and asks its view model to cancel the
 * order.
 */
package com.bratelor.shopifymobileapp.ui.orders

private class CancelOrderHandler(
    private val dialog: CancelOrderConfirmationDialog,
    private val activity: OrderDetailActivity
) : Function1<Boolean, Unit> {
    override fun invoke(r: Boolean) {
        dialog.dismiss()
        if (r) {
            activity.mLoader.show()
            // The id is cut at the first "?" and its last "/" segment is kept, so "a/b/123?x=y"
            // becomes "123"; null order details or a null id pass null on.
            activity.mViewModel.cancelAnOrder(
                orderId = activity.orderDetails?.id?.split(
                    "?"
                )?.get(0)?.split(
                    "/"
                )?.last()
            )
        }
    }
}
