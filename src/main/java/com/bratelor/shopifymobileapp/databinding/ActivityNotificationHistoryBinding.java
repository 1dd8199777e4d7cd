/*
 * Declares the data-binding form of the activity_notification_history layout as an abstract
 * ViewDataBinding. Its constructor stores twelve child views and the nested toolbar binding in
 * final fields. The static inflate and bind methods never construct it directly. Instead they pass
 * the layout id to ViewDataBinding's inflateInternal or bind, which build the concrete binding for
 * that layout. Overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

import io.github.florent37.shapeofview.shapes.CircleView;

public abstract class ActivityNotificationHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBinding appbar;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ConstraintLayout dataNotFound;

  @NonNull
  public final HulkTextView descNotification;

  @NonNull
  public final ImageView ivPlaceholderImage;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final LinearLayout layoutLoader;

  @NonNull
  public final ContentLoadingProgressBar loader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CircleView roundedView;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SwitchCompat switchNotification;

  @NonNull
  public final HulkTextView tvPlaceholderMessage;

  /**
   * The views are not checked here, so whatever the subclass passes, null included, is stored as
   * is.
   */
  public ActivityNotificationHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutToolbarBinding appbar, Barrier bottomBarrier,
      ConstraintLayout dataNotFound, HulkTextView descNotification, ImageView ivPlaceholderImage,
      LinearLayout layoutContainer, LinearLayout layoutLoader, ContentLoadingProgressBar loader,
      ProgressBar progressBar, CircleView roundedView, RecyclerView rvHistory,
      SwitchCompat switchNotification, HulkTextView tvPlaceholderMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.bottomBarrier = bottomBarrier;
    this.dataNotFound = dataNotFound;
    this.descNotification = descNotification;
    this.ivPlaceholderImage = ivPlaceholderImage;
    this.layoutContainer = layoutContainer;
    this.layoutLoader = layoutLoader;
    this.loader = loader;
    this.progressBar = progressBar;
    this.roundedView = roundedView;
    this.rvHistory = rvHistory;
    this.switchNotification = switchNotification;
    this.tvPlaceholderMessage = tvPlaceholderMessage;
  }

  @NonNull
  public static ActivityNotificationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false) under the default component: the root is created but
    // not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNotificationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNotificationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_notification_history and returns the binding
    // built for it; attachToParent is forwarded, so attaching is handled there rather than here.
    return ViewDataBinding.<ActivityNotificationHistoryBinding>inflateInternal(inflater, R.layout.activity_notification_history, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityNotificationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the returned root is detached and the caller must
    // place it.
    return ViewDataBinding.<ActivityNotificationHistoryBinding>inflateInternal(inflater, R.layout.activity_notification_history, null, false, component);
  }

  public static ActivityNotificationHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotificationHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class bind builds the binding for this layout id and returns it as ViewDataBinding,
    // hence the cast; the view passed in is expected to be the root of this layout.
    return (ActivityNotificationHistoryBinding)bind(component, view, R.layout.activity_notification_history);
  }
}
