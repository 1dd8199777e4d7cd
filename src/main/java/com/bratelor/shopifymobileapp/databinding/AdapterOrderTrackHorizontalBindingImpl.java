/*
 * Concrete binding for adapter_order_track_horizontal. mapBindings fills a four-slot array from
 * the root; slots 2, 1 and 3 go to the parent as texTitle, timeline and tvDate, and slot 0 stays
 * here as the root ConstraintLayout. The layout has no variables or observed fields, so the
 * binding lifecycle only toggles mDirtyFlags, under the instance lock, between 1 after
 * invalidateAll and 0 after executeBindings.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hulk.timeline.TimelineView;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public class AdapterOrderTrackHorizontalBindingImpl extends AdapterOrderTrackHorizontalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot order here differs from the vertical layout's, where tvDate is 1 and texTitle is 3,
    // so the casts in each constructor must follow that file's own table.
    sViewsWithIds.put(R.id.timeline, 1);
    sViewsWithIds.put(R.id.texTitle, 2);
    sViewsWithIds.put(R.id.tvDate, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public AdapterOrderTrackHorizontalBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size of 4 is the root plus the three views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AdapterOrderTrackHorizontalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // texTitle is bindings[2] and timeline is bindings[1]. The TimelineView cast fails at
    // construction if the layout puts another view type under R.id.timeline.
    super(bindingComponent, root, 0
        , (HulkTextView) bindings[2]
        , (TimelineView) bindings[1]
        , (HulkTextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Set to exactly 1 rather than OR-ed in, since only one flag bit is used.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variableId is answered true and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // batch finished
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Every id falls to default and returns false, so field changes never trigger a rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
