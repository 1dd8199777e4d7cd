/*
 * Callback for a submitted address: it dismisses the dialog held in the shared reference, converts
 * the address to a mailing address input and adds that input to the fragment's checkout.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.commons.extensions.getMailingAddress
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddAddressContainer
import com.bratelor.shopifymobileapp.ui.address.AddUpdateAddressDialog
import kotlin.jvm.internal.Ref

/**
 * The dialog box is read only when the callback runs, so it can be filled after this object is
 * built; an empty box skips the dismiss.
 */
internal class CartFragmentGetAddressWithoutUserSession(
	private val addressDialog: Ref.ObjectRef<AddUpdateAddressDialog?>,
	private val fragment: CartFragment) : Function1<AddAddressContainer, Unit> {

	override operator fun invoke(address: AddAddressContainer) {
		addressDialog.element?.dismiss()
		val addressInput = address.getMailingAddress()
		fragment.addAddressToCheckout(addressInput)
	}
}
