/*
 * Sends a view click to one of five static handlers, picked by a stored case number, passing the
 * stored target, the stored position and the clicked view. The target is cast per case, so it must
 * match the type that case expects, or the click throws ClassCastException.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker;

import android.view.View;

import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.ClickCall;
import com.bratelor.shopifymobileapp.ui.customSections.adapters.InstagramAdapter;
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductMediaRecyclerAdapter;
import com.bratelor.shopifymobileapp.ui.reviews.adapters.BottomSheetReviewsAdapter;
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.WishListMenusAdapter;

public final class GridCardClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final int position;

    public GridCardClickListener(int position, int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Position and target are the final values set in the constructor, so every click on this
        // listener reports the same item.
        int i = this.position;
        Object obj = this.target;
        switch (this.caseId) {
            case 0:
                MediaAdapter.MediaViewHolder.onItemClick((ClickCall) obj, i, view);
                return;
            case 1:
                InstagramAdapter.GridHolder.onItemClick((InstagramAdapter) obj, i, view);
                return;
            case 2:
                ProductMediaRecyclerAdapter.onMediaItemClick((ProductMediaRecyclerAdapter) obj, i, view);
                return;
            case 3:
                BottomSheetReviewsAdapter.onNotHelpfulClick((BottomSheetReviewsAdapter) obj, i, view);
                return;
            // Case numbers outside 0 to 3 all reach the wish-list menu handler.
            default:
                WishListMenusAdapter.onMenuClick((WishListMenusAdapter) obj, i, view);
                return;
        }
    }
}
