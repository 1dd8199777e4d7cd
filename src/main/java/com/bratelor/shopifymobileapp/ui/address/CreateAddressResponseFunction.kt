/*
 * Adapts a dialog method into a function value: each CreateAddressData is passed unchanged to
 * handleCreateAddressResponse.
 */
package com.bratelor.shopifymobileapp.ui.address

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateAddressData

private class CreateAddressResponseFunction(
  private val receiver: AddUpdateAddressDialog,
) : (CreateAddressData) -> Unit {
  override fun invoke(data: CreateAddressData) {
    receiver.handleCreateAddressResponse(data)
  }
}
