/*
 * Declares an empty final class with no fields or methods.
 */
package com.bratelor.shopifymobileapp.ui.address;

public final class AddUpdateAddressDialogKt {}
