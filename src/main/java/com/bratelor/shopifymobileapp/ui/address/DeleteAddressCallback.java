/*
 * Callback with one no-argument method, onDelete, returning nothing; usable as a lambda.
 */
package com.bratelor.shopifymobileapp.ui.address;

public interface DeleteAddressCallback {
  void onDelete();
}
