/*
 * Lists four gravity values, each holding an integer from 0 to 3 that getValue returns.
 */
package com.bratelor.shopifymobileapp.commons.views.powerSpinner;

public enum SpinnerGravity {
    START(0),
    TOP(1),
    END(2),
    BOTTOM(3);
    
    private final int value;

    private SpinnerGravity(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
