/*
 * Single callback that receives a view together with its MotionEvent.
 */
package com.bratelor.shopifymobileapp.commons.views.powerSpinner;

import android.view.MotionEvent;
import android.view.View;

public interface OnSpinnerOutsideTouchListener {
    void onSpinnerOutsideTouch(View view, MotionEvent motionEvent);
}
