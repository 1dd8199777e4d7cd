/*
 * Passes each chosen province string on to the dialog's updateProvinceSelection.
 */
package com.bratelor.shopifymobileapp.ui.address

private class UpdateProvinceSelectionFunction(
  private val receiver: AddUpdateAddressDialog,
) : (String) -> Unit {
  override fun invoke(province: String) {
    receiver.updateProvinceSelection(province)
  }
}
