/*
 * Singleton RechargeEditMenu choice; the private constructor leaves INSTANCE as the only instance.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

public final class SkipShipment implements RechargeEditMenu {
    public static final SkipShipment INSTANCE = new SkipShipment();

    private SkipShipment() {
    }
}
