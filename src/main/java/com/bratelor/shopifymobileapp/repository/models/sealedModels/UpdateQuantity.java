/*
 * Singleton RechargeEditMenu choice; the private constructor leaves INSTANCE as the only instance.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

public final class UpdateQuantity implements RechargeEditMenu {
    public static final UpdateQuantity INSTANCE = new UpdateQuantity();

    private UpdateQuantity() {
    }
}
