/*
 * Exposes the views of the review item layout as typed final fields and provides static factories
 * that either inflate R.layout.item_review or wrap a view already inflated from it. Each overload
 * without a component fills in DataBindingUtil's default component and delegates to the overload
 * that takes one. That overload passes the layout id to ViewDataBinding.inflateInternal, or for
 * bind to ViewDataBinding.bind. The class only holds the views; a subclass supplies them through
 * the constructor and handles rebinding.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public abstract class ItemReviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivReviewer;

  @NonNull
  public final ImageView ivReviewerBlur;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final HulkTextView tvDescription;

  @NonNull
  public final HulkTextView tvName;

  @NonNull
  public final HulkTextView tvRating;

  @NonNull
  public final HulkTextView tvTitle;

  /**
   * Stores each view exactly as given; _localFieldCount goes to ViewDataBinding, and the Impl
   * subclass passes 0 because it observes no fields.
   */
  public ItemReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView2, ImageView ivReviewer, ImageView ivReviewerBlur,
      ConstraintLayout mainLayout, HulkTextView tvDescription, HulkTextView tvName,
      HulkTextView tvRating, HulkTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView2 = imageView2;
    this.ivReviewer = ivReviewer;
    this.ivReviewerBlur = ivReviewerBlur;
    this.mainLayout = mainLayout;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvRating = tvRating;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the component overload further down, which inflates with a null parent and no
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Follows LayoutInflater rules: with attachToRoot true the view is added to root, otherwise
    // root only lends layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is keyed by the layout id, and its result is cast to this binding type.
    return (ItemReviewBinding)ViewDataBinding.<ItemReviewBinding>inflateInternal(inflater, R.layout.item_review, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ItemReviewBinding)ViewDataBinding.<ItemReviewBinding>inflateInternal(inflater, R.layout.item_review, null, false, component);
  }

  public static ItemReviewBinding bind(@NonNull View view) {
    // The view should be the root of an item_review inflation, because the layout id passed on is
    // what selects the binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReviewBinding)bind(component, view, R.layout.item_review);
  }
}
