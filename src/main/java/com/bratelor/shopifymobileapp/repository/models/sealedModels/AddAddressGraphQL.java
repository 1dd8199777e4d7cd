/*
 * Singleton address state: the private constructor leaves INSTANCE as the only instance, so
 * callers can compare states by identity.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

public final class AddAddressGraphQL implements AddressState {
    public static final AddAddressGraphQL INSTANCE = new AddAddressGraphQL();

    private AddAddressGraphQL() {
    }
}
