/*
 * Singleton RechargeEditMenu choice; the private constructor leaves INSTANCE as the only instance.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

public final class Cancel implements RechargeEditMenu {
    public static final Cancel INSTANCE = new Cancel();

    private Cancel() {
    }
}
