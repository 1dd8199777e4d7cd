/*
 * Exposes the ShapeableImageView and the two HulkTextViews of the adapter_order_image layout as
 * public final fields, plus static factories for the binding. The shorter inflate overloads supply
 * DataBindingUtil's default component and reach ViewDataBinding.inflateInternal with
 * R.layout.adapter_order_image. The bind overloads resolve an already inflated view through the
 * base class lookup for that same id. Holders can then fill roundedView, txtName and txtQty
 * without searching the view tree.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public abstract class AdapterOrderImageBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView roundedView;

  @NonNull
  public final HulkTextView txtName;

  @NonNull
  public final HulkTextView txtQty;

  /**
   * Parameters arrive in declaration order (roundedView, txtName, txtQty), which need not match
   * their slot numbers in the mapped array.
   */
  public AdapterOrderImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView roundedView, HulkTextView txtName, HulkTextView txtQty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundedView = roundedView;
    this.txtName = txtName;
    this.txtQty = txtQty;
  }

  @NonNull
  public static AdapterOrderImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterOrderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * An explicit component goes through this overload, which is marked deprecated; the plain forms
   * call it with the default component.
   */
  @Deprecated
  @NonNull
  public static AdapterOrderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterOrderImageBinding>inflateInternal(inflater, R.layout.adapter_order_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterOrderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the three-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<AdapterOrderImageBinding>inflateInternal(inflater, R.layout.adapter_order_image, null, false, component);
  }

  public static AdapterOrderImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterOrderImageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when the layout id resolves to a binding of this type.
    return (AdapterOrderImageBinding)bind(component, view, R.layout.adapter_order_image);
  }
}
