/*
 * Passes each chosen country string on to the dialog's updateCountrySelection.
 */
package com.bratelor.shopifymobileapp.ui.address

private class UpdateCountrySelectionFunction(
  private val receiver: AddUpdateAddressDialog,
) : (String) -> Unit {
  override fun invoke(country: String) {
    receiver.updateCountrySelection(country)
  }
}
