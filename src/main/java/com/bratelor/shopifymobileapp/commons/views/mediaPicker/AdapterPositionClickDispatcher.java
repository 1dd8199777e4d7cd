/*
 * Works like the other position-carrying dispatcher but with five handlers: each click is passed,
 * with the stored target and position, to the handler picked by the stored type. The fields are
 * final, so the handler an instance calls never changes after construction.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker;

import android.view.View;

import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.ClickCall;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductImageAdapter;
import com.bratelor.shopifymobileapp.ui.productVariant.RadioVariantSelectionAdapter;
import com.bratelor.shopifymobileapp.ui.recharge.changeFrequency.ProductSubscriptionAdapter;
import com.bratelor.shopifymobileapp.ui.reviews.adapters.BottomSheetQuestionsAdapter;

public final class AdapterPositionClickDispatcher implements View.OnClickListener {
    public final int dispatchType;
    public final Object target;
    public final int position;

    /**
     * Argument order is position, type, target, so (0, 4, adapter) calls the downvote handler for
     * the first item.
     */
    public AdapterPositionClickDispatcher(int i, int i2, Object obj) {
        this.dispatchType = i2;
        this.target = obj;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.dispatchType;
        int i2 = this.position;
        Object obj = this.target;
        switch (i) {
            case 0:
                InitialAdapter.MediaViewHolder.onUncheckClick((ClickCall) obj, i2, view);
                return;
            case 1:
                ProductImageAdapter.onItemClick((ProductImageAdapter) obj, i2, view);
                return;
            case 2:
                RadioVariantSelectionAdapter.onItemClick((RadioVariantSelectionAdapter) obj, i2, view);
                return;
            case 3:
                ProductSubscriptionAdapter.onItemClick((ProductSubscriptionAdapter) obj, i2, view);
                return;
            // Types 4 and above, and any negative type, reach the downvote handler.
            default:
                BottomSheetQuestionsAdapter.handleDownvoteClick((BottomSheetQuestionsAdapter) obj, i2, view);
                return;
        }
    }
}
