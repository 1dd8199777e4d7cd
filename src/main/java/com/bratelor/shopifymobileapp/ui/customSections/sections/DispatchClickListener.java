/*
 * Adapts one of three static click handlers to View.OnClickListener by storing two context objects
 * and an integer selector, then casting and forwarding them with the clicked view on each click.
 * All state is set once in the constructor.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections;

import android.view.View;

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData;
import com.bratelor.shopifymobileapp.data.models.rewards.RewardActiveCampaign;
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchProduct;
import com.bratelor.shopifymobileapp.ui.rewards.howToEarn.ActiveCampaignsAdapter;
import com.bratelor.shopifymobileapp.ui.search.cloudSearch.CloudProductListAdapter;

// Shared click listener; type selects which handler receives the click.
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Value 0 routes to the countdown section, 1 to the campaigns adapter, and any other value,
     * such as 2 or -1, to the cloud product adapter.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    public DispatchClickListener(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        // Casts run only at click time, so objects of the wrong class are accepted by the
        // constructor and throw ClassCastException on the first click.
        switch (type) {
            case 0:
                CountdownTimerWithoutImageSection.onSectionClick(
                        (AppSectionData) target,
                        (CountdownTimerWithoutImageSection) argument, v);
                break;
            case 1:
                ActiveCampaignsAdapter.onCampaignClick(
                        (ActiveCampaignsAdapter) target,
                        (RewardActiveCampaign) argument, v);
                break;
            default:
                CloudProductListAdapter.onProductClick(
                        (CloudSearchProduct) target,
                        (CloudProductListAdapter) argument, v);
                break;
        }
    }
}
