/*
 * Marker interface with no members; SubscriptionState implements it to carry a selling plan.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

public interface RechargeState {
}
