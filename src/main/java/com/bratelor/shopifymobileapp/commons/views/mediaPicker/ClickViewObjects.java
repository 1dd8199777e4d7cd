/*
 * Declares a click callback that receives the tapped view along with an accompanying object.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker;

import android.view.View;

public interface ClickViewObjects {

    void onClick(View view, Object obj);

}
