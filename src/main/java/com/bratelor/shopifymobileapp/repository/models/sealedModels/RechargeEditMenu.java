/*
 * Marker interface with no members; the edit-menu singletons such as Cancel and SkipShipment
 * implement it.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

public interface RechargeEditMenu {
}
