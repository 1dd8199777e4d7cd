/*
 * Exposes the two AppCompatImageViews of adapter_review_media_view, ivImage and ivRemove, and the
 * static ways to get this binding: by inflating that layout or by wrapping a view made from it.
 * The inflate overloads fill in DataBindingUtil's default component and end in
 * ViewDataBinding.inflateInternal with R.layout.adapter_review_media_view. The bind overloads end
 * in the base class lookup by the same id. No click handling is set here, so callers attach any
 * listener to ivRemove themselves.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratelor.shopifymobileapp.R;

public abstract class AdapterReviewMediaViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivRemove;

  /**
   * Both views share one type, so the argument order is the only thing that tells them apart.
   */
  public AdapterReviewMediaViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivImage, AppCompatImageView ivRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.ivRemove = ivRemove;
  }

  @NonNull
  public static AdapterReviewMediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterReviewMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent with attachToRoot false gives the view its layout params without adding
    // it to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReviewMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterReviewMediaViewBinding>inflateInternal(inflater, R.layout.adapter_review_media_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterReviewMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attachment.
    return ViewDataBinding.<AdapterReviewMediaViewBinding>inflateInternal(inflater, R.layout.adapter_review_media_view, null, false, component);
  }

  public static AdapterReviewMediaViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReviewMediaViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves through the base class by R.layout.adapter_review_media_view and casts the result.
    return (AdapterReviewMediaViewBinding)bind(component, view, R.layout.adapter_review_media_view);
  }
}
