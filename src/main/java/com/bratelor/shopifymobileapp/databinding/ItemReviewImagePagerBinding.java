/*
 * Exposes the views of one review media pager page: a PhotoView for an image, an ExoPlayer
 * PlayerView for video, and their ConstraintLayout container. The binding is built only by the
 * static methods. The component-free inflate and bind overloads pass DataBindingUtil's default
 * component on to the variants that take one. Those variants hand R.layout.item_review_image_pager
 * to ViewDataBinding to inflate or bind.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.bratelor.shopifymobileapp.R;

public abstract class ItemReviewImagePagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final PhotoView reviewImage;

  @NonNull
  public final PlayerView videoView;

  /**
   * The constraintLayout field receives the layout root in the Impl subclass, so it is also the
   * page's root view.
   */
  public ItemReviewImagePagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, PhotoView reviewImage, PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.reviewImage = reviewImage;
    this.videoView = videoView;
  }

  @NonNull
  public static ItemReviewImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload, which inflates detached, with a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReviewImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the page is added to root, otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReviewImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the binding ViewDataBinding creates for item_review_image_pager.
    return (ItemReviewImagePagerBinding)ViewDataBinding.<ItemReviewImagePagerBinding>inflateInternal(inflater, R.layout.item_review_image_pager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemReviewImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the three-argument form with a null parent and no attaching.
    return (ItemReviewImagePagerBinding)ViewDataBinding.<ItemReviewImagePagerBinding>inflateInternal(inflater, R.layout.item_review_image_pager, null, false, component);
  }

  public static ItemReviewImagePagerBinding bind(@NonNull View view) {
    // Expects a view inflated from item_review_image_pager and uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReviewImagePagerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind uses the layout id to decide which binding to build for the view.
    return (ItemReviewImagePagerBinding)bind(component, view, R.layout.item_review_image_pager);
  }
}
