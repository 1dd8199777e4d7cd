/*
 * Forwards each ViewPager2 page transform to one of two carousel sections, passing the fixed
 * offset, the page position and the page view unchanged.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

// Shared page transformer; type selects which section applies the transform.
public final class SectionPageTransformer implements ViewPager2.PageTransformer {
    /**
     * Only 0 selects the featured collection carousel; every other value, such as 1, falls through
     * to the recently viewed section.
     */
    public final int type;
    public final float offset;

    public SectionPageTransformer(float offset, int type) {
        this.type = type;
        this.offset = offset;
    }

    @Override
    public void transformPage(View page, float position) {
        switch (type) {
            case 0:
                FeaturedCollectionCarouselSection.applyPageTransform(offset, position, page);
                break;
            default:
                RecentlyViewedSection.applyPageTransform(offset, position, page);
                break;
        }
    }
}
