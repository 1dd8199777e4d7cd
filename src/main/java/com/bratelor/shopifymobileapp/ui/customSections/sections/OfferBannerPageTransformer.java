/*
 * Lets ViewPager2 animate each page by handing a fixed offset, the page's scroll position and the
 * page view to OfferBannerCarouselSection.applyPageTransform.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class OfferBannerPageTransformer implements ViewPager2.PageTransformer {
    public final float offset;

    public OfferBannerPageTransformer(float offset) {
        this.offset = offset;
    }

    @Override
    public void transformPage(View page, float position) {
        OfferBannerCarouselSection.applyPageTransform(offset, position, page);
    }
}
