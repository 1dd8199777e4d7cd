/*
 * Singleton RechargeEditMenu choice; the private constructor leaves INSTANCE as the only instance,
 * for identity comparison.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

public final class UpdateOrderFrequency implements RechargeEditMenu {
    public static final UpdateOrderFrequency INSTANCE = new UpdateOrderFrequency();

    private UpdateOrderFrequency() {
    }
}
