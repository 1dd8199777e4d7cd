/*
 * Singleton RechargeEditMenu choice; the private constructor leaves INSTANCE as the only instance.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

public final class UpdateOrderDate implements RechargeEditMenu {
    public static final UpdateOrderDate INSTANCE = new UpdateOrderDate();

    private UpdateOrderDate() {
    }
}
