/*
 * Function value that hands each UpdateAddressData to the dialog's handleUpdateAddressResponse,
 * unchanged.
 */
package com.bratelor.shopifymobileapp.ui.address

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.UpdateAddressData

private class UpdateAddressResponseFunction(
  private val receiver: AddUpdateAddressDialog,
) : (UpdateAddressData) -> Unit {
  override fun invoke(data: UpdateAddressData) {
    receiver.handleUpdateAddressResponse(data)
  }
}
