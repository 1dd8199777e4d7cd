/*
 * Concrete binding for adapter_order_image. One pass of mapBindings over the root fills a
 * four-slot array. The parent constructor receives slots 1, 3 and 2 as roundedView, txtName and
 * txtQty, and slot 0 is kept here as the root ConstraintLayout. The layout declares no variables
 * or observed fields, so rebinding only moves mDirtyFlags: invalidateAll sets it to 1 and requests
 * a rebind, and executeBindings sets it back to 0.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public class AdapterOrderImageBindingImpl extends AdapterOrderImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These numbers decide which array index each view lands in: txtQty is 2 and txtName is 3.
    sViewsWithIds.put(R.id.roundedView, 1);
    sViewsWithIds.put(R.id.txtQty, 2);
    sViewsWithIds.put(R.id.txtName, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public AdapterOrderImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AdapterOrderImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: txtName is bindings[3] and
    // txtQty is bindings[2]. Both are HulkTextView, so swapping them would cast without error and
    // leave each field pointing at the wrong view.
    super(bindingComponent, root, 0
        , (ShapeableImageView) bindings[1]
        , (HulkTextView) bindings[3]
        , (HulkTextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag once mapping has read it; setRootTag then records this binding
    // on the root.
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
        // Returns true from construction until the first executeBindings, since invalidateAll
        // leaves the flag at 1.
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
      mDirtyFlags = 0;
    }
    // batch finished
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so every id reports no change.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
