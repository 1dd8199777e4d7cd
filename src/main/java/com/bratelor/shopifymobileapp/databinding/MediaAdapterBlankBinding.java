/*
 * Declares the data-binding type for the media_adapter_blank layout. It exposes no child views as
 * fields, so every method only forwards to ViewDataBinding. The inflate and bind overloads supply
 * DataBindingUtil's default component when the caller gives none. Each one resolves the layout by
 * R.layout.media_adapter_blank, which selects the concrete class and returns it cast to this type.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratelor.shopifymobileapp.R;

public abstract class MediaAdapterBlankBinding extends ViewDataBinding {
  /**
   * With no fields of its own, all state, including the root view, is held by ViewDataBinding.
   */
  public MediaAdapterBlankBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MediaAdapterBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaAdapterBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets callers pass a parent for layout params and choose whether to attach, while still using
    // the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaAdapterBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the binding class registered for media_adapter_blank and returns it as
    // this type.
    return ViewDataBinding.<MediaAdapterBlankBinding>inflateInternal(inflater, R.layout.media_adapter_blank, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MediaAdapterBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MediaAdapterBlankBinding>inflateInternal(inflater, R.layout.media_adapter_blank, null, false, component);
  }

  public static MediaAdapterBlankBinding bind(@NonNull View view) {
    // Binds a view inflated elsewhere, using the default component. The view must come from
    // media_adapter_blank for the layout lookup to match.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaAdapterBlankBinding bind(@NonNull View view, @Nullable Object component) {
    return (MediaAdapterBlankBinding)bind(component, view, R.layout.media_adapter_blank);
  }
}
