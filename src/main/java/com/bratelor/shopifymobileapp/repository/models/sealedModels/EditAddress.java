/*
 * Singleton RechargeEditMenu choice; the private constructor leaves INSTANCE as the only instance.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

public final class EditAddress implements RechargeEditMenu {
    public static final EditAddress INSTANCE = new EditAddress();

    private EditAddress() {
    }
}
