/*
 * Passes any thrown API error to the screen's handleAPIError.
 */
package com.bratelor.shopifymobileapp.ui.reorder

class ApiErrorHandler(private val activity: ReorderActivity) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        activity.handleAPIError(error)
    }
}
