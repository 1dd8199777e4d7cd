/*
 * Declares three callbacks, each taking the clicked view and an untyped object.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks;

import android.view.View;

public interface ClickCall {
    void click(View view, Object obj);

    void clickunCheck(View view, Object obj);

    void onLongClick(View view, Object obj);
}
