/*
 * Routes a click to one of three static handlers by kind, passing two stored objects and the
 * clicked view. The roles of target and data change from branch to branch, so each pairing must
 * match its kind or a cast fails.
 */
package com.bratelor.shopifymobileapp.ui.blogList;

import android.view.View;

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel;
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData;
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ArticleNode;
import com.bratelor.shopifymobileapp.ui.customSections.sections.CountdownTimerWithImageSection;
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.AdvancedWishListsAdapter;

// Routes a click to one of several handlers, chosen by kind.
public final class MainLayoutClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public MainLayoutClickListener(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // For kind 0 the target must be the ArticleNode and the data the BlogListAdapter, the
            // reverse of the other kinds, where the owner comes first.
            case 0 -> BlogListAdapter.onItemClick((ArticleNode) target, (BlogListAdapter) data, v);
            case 1 -> CountdownTimerWithImageSection.onSaleBannerClicked((CountdownTimerWithImageSection) target, (AppSectionData) data, v);
            // Every kind other than 0 or 1 reaches this branch.
            default -> AdvancedWishListsAdapter.WishListItemHolder.onMoreOptionsClick((AdvancedWishListsAdapter) target, (AdvancedWishListModel) data, v);
        }
    }
}
