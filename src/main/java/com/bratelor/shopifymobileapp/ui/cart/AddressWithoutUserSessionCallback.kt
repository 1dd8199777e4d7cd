/*
 * Callback invoked with the address the user submitted, which it turns into a mailing address for
 * the shopping cart activity.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.commons.extensions.getMailingAddress
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddAddressContainer
import com.bratelor.shopifymobileapp.ui.address.AddUpdateAddressDialog
import kotlin.jvm.internal.Ref

/** Dismisses the address dialog and adds the entered address to the checkout. */
internal class AddressWithoutUserSessionCallback(
    private val addressDialog: Ref.ObjectRef<AddUpdateAddressDialog?>,
    private val activity: ShoppingCartActivity,
) : (AddAddressContainer) -> Unit {
    override fun invoke(address: AddAddressContainer) {
        // The dialog sits in a mutable reference that may still be empty when this runs, so
        // dismissal is skipped in that case.
        addressDialog.element?.dismiss()
        val mailingAddress = address.getMailingAddress()
        activity.addAddressToCheckout(mailingAddress)
    }
}
