/*
 * Lists four animation styles, each holding an integer from 0 to 3 that getValue returns.
 */
package com.bratelor.shopifymobileapp.commons.views.powerSpinner;

public enum SpinnerAnimation {
    DROPDOWN(0),
    FADE(1),
    BOUNCE(2),
    NORMAL(3);
    
    private final int value;

    private SpinnerAnimation(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
