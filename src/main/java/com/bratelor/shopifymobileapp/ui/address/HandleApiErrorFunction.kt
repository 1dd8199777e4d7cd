/*
 * Forwards each Throwable it receives to the dialog's handleAPIError.
 */
package com.bratelor.shopifymobileapp.ui.address

private class HandleApiErrorFunction(
  private val receiver: AddUpdateAddressDialog,
) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    receiver.handleAPIError(e)
  }
}
