/*
 * Wraps the dialog as an (Any?) -> Unit that passes any response, null included, to
 * handleDefaultAddressResponse.
 */
package com.bratelor.shopifymobileapp.ui.address

private class DefaultAddressResponseFunction(
  private val receiver: AddUpdateAddressDialog,
) : (Any?) -> Unit {
  override fun invoke(response: Any?) {
    receiver.handleDefaultAddressResponse(response)
  }
}
