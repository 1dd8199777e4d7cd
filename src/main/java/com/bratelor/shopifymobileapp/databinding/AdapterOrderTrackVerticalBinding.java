/*
 * Gives the adapter_order_track_vertical layout the same three public final fields as the
 * horizontal track binding (texTitle, timeline and tvDate) and the same set of static factories.
 * Each inflate overload supplies DataBindingUtil's default component when it is missing and ends
 * at ViewDataBinding.inflateInternal with R.layout.adapter_order_track_vertical. bind wraps an
 * already inflated view by that id. Callers see only these fields, whatever root element the
 * layout uses.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hulk.timeline.TimelineView;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public abstract class AdapterOrderTrackVerticalBinding extends ViewDataBinding {
  @NonNull
  public final HulkTextView texTitle;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final HulkTextView tvDate;

  /**
   * Stores references only; no listener or data is set on the views here.
   */
  public AdapterOrderTrackVerticalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HulkTextView texTitle, TimelineView timeline, HulkTextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.texTitle = texTitle;
    this.timeline = timeline;
    this.tvDate = tvDate;
  }

  @NonNull
  public static AdapterOrderTrackVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterOrderTrackVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout params to the inflated view; with true,
    // the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterOrderTrackVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a component explicitly is marked deprecated; the non-deprecated overloads call this
    // with the default component.
    return ViewDataBinding.<AdapterOrderTrackVerticalBinding>inflateInternal(inflater, R.layout.adapter_order_track_vertical, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterOrderTrackVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterOrderTrackVerticalBinding>inflateInternal(inflater, R.layout.adapter_order_track_vertical, null, false, component);
  }

  public static AdapterOrderTrackVerticalBinding bind(@NonNull View view) {
    // The view must come from adapter_order_track_vertical, since the lookup key is that layout
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterOrderTrackVerticalBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterOrderTrackVerticalBinding)bind(component, view, R.layout.adapter_order_track_vertical);
  }
}
