/*
 * Holds two int sentinels: Integer.MIN_VALUE, and -1 for the selected index.
 */
package com.bratelor.shopifymobileapp.commons.views.powerSpinner;

public final class DefinitionKt {
    public static final int NO_INT_VALUE = Integer.MIN_VALUE;
    public static final int NO_SELECTED_INDEX = -1;
}
