/*
 * Routes a view click to one of six static handlers, picked by a case number fixed at
 * construction, so one listener class can serve several adapters. onClick hands the chosen handler
 * the stored target, the stored position and the clicked view. The target is cast to whatever type
 * the chosen case expects, so a target of the wrong type throws ClassCastException only when the
 * click happens.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker;

import android.view.View;

import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.ClickCall;
import com.bratelor.shopifymobileapp.ui.customSections.adapters.InstagramAdapter;
import com.bratelor.shopifymobileapp.ui.filter.searchanise.SearchaniseFilterValueAdapter;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductSubscriptionAdapter;
import com.bratelor.shopifymobileapp.ui.reorder.ReorderProductsAdapter;
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollectionsAdapter;

import kotlin.jvm.functions.Function1;

public final class FilterValueClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final int position;

    public FilterValueClickListener(int position, int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The position is the value captured when the listener was built, not read back from the
        // view, so it refers to the item bound at that time.
        int i = this.position;
        Object obj = this.target;
        switch (this.caseId) {
            case 0:
                MediaAdapter.MediaViewHolder.onUncheckClick((ClickCall) obj, i, view);
                return;
            case 1:
                InstagramAdapter.LargeSlideHolder.onItemClick((InstagramAdapter) obj, i, view);
                return;
            case 2:
                SearchaniseFilterValueAdapter.FilterSelectViewHolder.onCheckClick((Function1) obj, i, view);
                return;
            case 3:
                ProductSubscriptionAdapter.onPlanClick((ProductSubscriptionAdapter) obj, i, view);
                return;
            case 4:
                ReorderProductsAdapter.onProductClick((ReorderProductsAdapter) obj, i, view);
                return;
            // Any case number other than 0 to 4, including negative ones, falls through to the
            // sub-collection handler.
            default:
                SubCollectionsAdapter.onRoundCollectionClick((SubCollectionsAdapter) obj, i, view);
                return;
        }
    }
}
