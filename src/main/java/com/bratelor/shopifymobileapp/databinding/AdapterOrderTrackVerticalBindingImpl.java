/*
 * Concrete binding for adapter_order_track_vertical, whose root is a LinearLayout rather than the
 * ConstraintLayout used by the horizontal variant. mapBindings fills a four-slot array once, and
 * the parent receives slots 3, 2 and 1 as texTitle, timeline and tvDate. No variables or observed
 * fields exist, so the binding cycle only sets mDirtyFlags to 1 on invalidateAll and back to 0 on
 * executeBindings.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hulk.timeline.TimelineView;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public class AdapterOrderTrackVerticalBindingImpl extends AdapterOrderTrackVerticalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Numbering here runs in reverse of the parent's parameter order, from tvDate at 1 to texTitle
    // at 3.
    sViewsWithIds.put(R.id.tvDate, 1);
    sViewsWithIds.put(R.id.timeline, 2);
    sViewsWithIds.put(R.id.texTitle, 3);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public AdapterOrderTrackVerticalBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AdapterOrderTrackVerticalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[3] is texTitle and bindings[1] is tvDate. Both are HulkTextView, so swapping them
    // would still compile and run but point each field at the other view.
    super(bindingComponent, root, 0
        , (HulkTextView) bindings[3]
        , (TimelineView) bindings[2]
        , (HulkTextView) bindings[1]
        );
    // The root must be a LinearLayout, matching the layout's root element, or this cast throws.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resets the flags even though no view changes, so hasPendingBindings turns false.
      mDirtyFlags = 0;
    }
    // batch finished
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
