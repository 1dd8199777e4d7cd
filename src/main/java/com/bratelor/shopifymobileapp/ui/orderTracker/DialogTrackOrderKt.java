/*
 * Declares an empty final class; it holds no state and defines no methods.
 */
package com.bratelor.shopifymobileapp.ui.orderTracker;

public final class DialogTrackOrderKt {
}
