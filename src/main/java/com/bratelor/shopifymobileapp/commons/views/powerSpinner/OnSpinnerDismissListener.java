/*
 * Single callback with no arguments and no return value, run on dismissal.
 */
package com.bratelor.shopifymobileapp.commons.views.powerSpinner;

public interface OnSpinnerDismissListener {
    void onDismiss();
}
