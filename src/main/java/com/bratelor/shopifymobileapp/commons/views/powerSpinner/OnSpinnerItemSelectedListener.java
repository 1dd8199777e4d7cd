/*
 * Generic callback that receives two index and item pairs sharing type T.
 */
package com.bratelor.shopifymobileapp.commons.views.powerSpinner;

public interface OnSpinnerItemSelectedListener<T> {
    void onItemSelected(int i, T t, int i2, T t2);
}
