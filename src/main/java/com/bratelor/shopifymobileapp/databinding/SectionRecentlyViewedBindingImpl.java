/*
 * Links the recently viewed layout to three included child bindings and keeps their refresh state
 * in step with its own. The constructor maps the view tree into a four-slot array (root
 * FrameLayout plus three includes), registers each child as a contained binding, then calls
 * invalidateAll. Bits in mDirtyFlags record which child reported a change. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each fan out to all three children.
 * executeBindings clears the flags before asking each child to run its own pending bindings, and
 * no variables are bound.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class SectionRecentlyViewedBindingImpl extends SectionRecentlyViewedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root FrameLayout. The include names, slot indexes 1 to 3 and layout ids
        // are parallel arrays, so their order must match; for example, slot 2 holds
        // section_featured_collection_grid.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"section_featured_collection", "section_featured_collection_grid", "section_best_seller_carousel"},
            new int[] {1, 2, 3},
            new int[] {com.bratelor.shopifymobileapp.R.layout.section_featured_collection, com.bratelor.shopifymobileapp.R.layout.section_featured_collection_grid, com.bratelor.shopifymobileapp.R.layout.section_best_seller_carousel});
        // No views are looked up by id; the root and the three includes are all reached through
        // sIncludes.
        sViewsWithIds = null;
    }

    public SectionRecentlyViewedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the bindings array: root plus three includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SectionRecentlyViewedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, one per child, matching cases 0 to 2 in
        // onFieldChange. Slots are reordered here: slot 3 becomes carouselLayout and slot 1
        // becomes sliderLayout.
        super(bindingComponent, root, 3
            , (com.bratelor.shopifymobileapp.databinding.SectionBestSellerCarouselBinding) bindings[3]
            , (com.bratelor.shopifymobileapp.databinding.SectionFeaturedCollectionGridBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (com.bratelor.shopifymobileapp.databinding.SectionFeaturedCollectionBinding) bindings[1]
            );

        // Registering each child lets this binding observe it, and this must come after super has
        // stored the fields.
        setContainedBinding(this.carouselLayout);
        setContainedBinding(this.gridLayout);
        // Clears the root view's tag now that the view has been mapped into a field.
        this.mainLayout.setTag(null);
        setContainedBinding(this.sliderLayout);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 3 (0x8), the flag tied to no child, to force a full pass; the
                // children are invalidated directly below rather than through their own bits.
                mDirtyFlags = 0x8L;
        }
        sliderLayout.invalidateAll();
        gridLayout.invalidateAll();
        carouselLayout.invalidateAll();
        // Schedules executeBindings to run later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags under the lock, then checks each child outside it; any child
            // with pending work makes the whole section pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sliderLayout.hasPendingBindings()) {
            return true;
        }
        if (gridLayout.hasPendingBindings()) {
            return true;
        }
        if (carouselLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every id as set even though nothing is stored, since no variables are declared
        // for this layout.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The base class records the owner, and each child is handed the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        sliderLayout.setLifecycleOwner(lifecycleOwner);
        gridLayout.setLifecycleOwner(lifecycleOwner);
        carouselLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the super constructor order: 0 is the carousel, 1 the grid and 2
        // the slider; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCarouselLayout((com.bratelor.shopifymobileapp.databinding.SectionBestSellerCarouselBinding) object, fieldId);
            case 1 :
                return onChangeGridLayout((com.bratelor.shopifymobileapp.databinding.SectionFeaturedCollectionGridBinding) object, fieldId);
            case 2 :
                return onChangeSliderLayout((com.bratelor.shopifymobileapp.databinding.SectionFeaturedCollectionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCarouselLayout(com.bratelor.shopifymobileapp.databinding.SectionBestSellerCarouselBinding CarouselLayout, int fieldId) {
        // Only fieldId 0 sets the bit and reports a change; other field ids are ignored. For
        // example, a carousel change when the flags are 0 leaves mDirtyFlags at 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGridLayout(com.bratelor.shopifymobileapp.databinding.SectionFeaturedCollectionGridBinding GridLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSliderLayout(com.bratelor.shopifymobileapp.databinding.SectionFeaturedCollectionBinding SliderLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run, so a change during the pass sets a
            // fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        // The children run in a fixed order: slider, then grid, then carousel.
        executeBindingsOn(sliderLayout);
        executeBindingsOn(gridLayout);
        executeBindingsOn(carouselLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): carouselLayout
        flag 1 (0x2L): gridLayout
        flag 2 (0x4L): sliderLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
