/*
 * Marker interface with no members, implemented by the address-state singletons AddAddressGraphQL
 * and AddressForCheckout.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

public interface AddressState {
}
