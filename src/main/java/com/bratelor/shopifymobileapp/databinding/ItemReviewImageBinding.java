/*
 * Gives typed access to three views of the review image item: a trust-badge card, the trust-badge
 * image and a HulkTextView field named ivMoreImage. The static factories are the only way to
 * create the binding. Overloads without a component fall back to DataBindingUtil's default
 * component and forward to the variants taking one. Those variants inflate or bind
 * R.layout.item_review_image through ViewDataBinding.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public abstract class ItemReviewImageBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardTrustBadge;

  @NonNull
  public final HulkTextView ivMoreImage;

  @NonNull
  public final ImageView ivTrustBadge;

  /**
   * In the Impl subclass cardTrustBadge is the layout root itself, so this field doubles as the
   * root view.
   */
  public ItemReviewImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardTrustBadge, HulkTextView ivMoreImage, ImageView ivTrustBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardTrustBadge = cardTrustBadge;
    this.ivMoreImage = ivMoreImage;
    this.ivTrustBadge = ivTrustBadge;
  }

  @NonNull
  public static ItemReviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root is required only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the item_review_image binding returned by inflateInternal.
    return (ItemReviewImageBinding)ViewDataBinding.<ItemReviewImageBinding>inflateInternal(inflater, R.layout.item_review_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemReviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as inflating with a null parent and attachToRoot false.
    return (ItemReviewImageBinding)ViewDataBinding.<ItemReviewImageBinding>inflateInternal(inflater, R.layout.item_review_image, null, false, component);
  }

  public static ItemReviewImageBinding bind(@NonNull View view) {
    // Wraps an inflated item_review_image root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReviewImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to construct for this view.
    return (ItemReviewImageBinding)bind(component, view, R.layout.item_review_image);
  }
}
