/*
 * Hands every error it receives to the dashboard activity's handleAPIError.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

class ViewModelErrorHandler(private val activity: DashboardActivity) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        activity.handleAPIError(error)
    }
}
