/*
 * Declares an empty final class with no fields or methods.
 */
package com.bratelor.shopifymobileapp.ui.account.logout;

public final class LogoutConfirmationDialogKt {}
