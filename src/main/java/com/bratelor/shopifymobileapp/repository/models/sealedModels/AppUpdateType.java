/*
 * Marker interface with no members; SuggestUpdate implements it to carry update-dialog details.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

public interface AppUpdateType {
}
