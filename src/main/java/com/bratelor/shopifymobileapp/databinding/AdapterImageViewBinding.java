/*
 * Gives typed access to the PhotoView in the adapter_image_view layout, plus the static ways to
 * obtain this binding: inflating the layout, or wrapping a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.adapter_image_view,
 * filling in DataBindingUtil's default component when none is given. Both bind overloads end in
 * the base lookup for the same layout id.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.bratelor.shopifymobileapp.R;

public abstract class AdapterImageViewBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the slot that the concrete subclass maps.
   */
  @NonNull
  public final PhotoView ivImage;

  public AdapterImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
  }

  @NonNull
  public static AdapterImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The data binding library uses this layout id as the key to pick the concrete class.
    return ViewDataBinding.<AdapterImageViewBinding>inflateInternal(inflater, R.layout.adapter_image_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view comes back unattached.
    return ViewDataBinding.<AdapterImageViewBinding>inflateInternal(inflater, R.layout.adapter_image_view, null, false, component);
  }

  public static AdapterImageViewBinding bind(@NonNull View view) {
    // The view must have been inflated from adapter_image_view, since the lookup is keyed by that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterImageViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterImageViewBinding)bind(component, view, R.layout.adapter_image_view);
  }
}
