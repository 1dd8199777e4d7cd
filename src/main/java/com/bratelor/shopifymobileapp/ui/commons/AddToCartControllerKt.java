/*
 * Declares an empty final class with no members, so nothing here runs.
 */
package com.bratelor.shopifymobileapp.ui.commons;

public final class AddToCartControllerKt {
}
