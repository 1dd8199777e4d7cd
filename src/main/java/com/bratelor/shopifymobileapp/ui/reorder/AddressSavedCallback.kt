/*
 * Closes the address dialog once an address is saved, turns the saved address into a mailing
 * address input and hands it to the reorder screen's addAddressToCheckout.
 */
package com.bratelor.shopifymobileapp.ui.reorder

import com.bratelor.shopifymobileapp.commons.extensions.getMailingAddress
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddAddressContainer
import com.bratelor.shopifymobileapp.ui.address.AddUpdateAddressDialog
import kotlin.jvm.internal.Ref

class AddressSavedCallback(
    private val addressDialog: Ref.ObjectRef<AddUpdateAddressDialog?>,
    private val activity: ReorderActivity
) :
    (AddAddressContainer) -> Unit {
    override fun invoke(address: AddAddressContainer) {
        // The dialog is read from the shared ref when the callback runs, so a dialog set after
        // construction is still dismissed; null skips dismissal.
        val mDialog = addressDialog.element
        if (mDialog != null) {
            mDialog.dismiss()
        }
        val addressInput = address.getMailingAddress()
        activity.addAddressToCheckout(addressInput)

    }
}
