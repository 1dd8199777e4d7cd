/*
 * Binds the adapter_order_track_horizontal layout to three public final fields, texTitle, timeline
 * and tvDate, and offers static ways to get the binding. The inflate overloads cascade down to
 * ViewDataBinding.inflateInternal with R.layout.adapter_order_track_horizontal, inserting
 * DataBindingUtil's default component where the caller gives none. bind wraps a view that was
 * already inflated from that layout. The vertical track binding has the same three fields, but the
 * two types share no supertype beyond ViewDataBinding, so code handling both must branch on the
 * type.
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

public abstract class AdapterOrderTrackHorizontalBinding extends ViewDataBinding {
  @NonNull
  public final HulkTextView texTitle;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final HulkTextView tvDate;

  /**
   * _localFieldCount is passed to the base class untouched; the subclass supplies 0.
   */
  public AdapterOrderTrackHorizontalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HulkTextView texTitle, TimelineView timeline, HulkTextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.texTitle = texTitle;
    this.timeline = timeline;
    this.tvDate = tvDate;
  }

  @NonNull
  public static AdapterOrderTrackHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterOrderTrackHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterOrderTrackHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterOrderTrackHorizontalBinding>inflateInternal(inflater, R.layout.adapter_order_track_horizontal, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterOrderTrackHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params declared on the root element are not applied until the
    // view is added to a parent.
    return ViewDataBinding.<AdapterOrderTrackHorizontalBinding>inflateInternal(inflater, R.layout.adapter_order_track_horizontal, null, false, component);
  }

  public static AdapterOrderTrackHorizontalBinding bind(@NonNull View view) {
    // Looks the view up by this layout id, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterOrderTrackHorizontalBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterOrderTrackHorizontalBinding)bind(component, view, R.layout.adapter_order_track_horizontal);
  }
}
