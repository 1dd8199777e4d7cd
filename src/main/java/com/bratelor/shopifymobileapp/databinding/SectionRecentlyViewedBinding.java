/*
 * Declares the typed holder for the section_recently_viewed layout: a FrameLayout root plus three
 * nested bindings, one each for a slider, a grid and a carousel section. Every static bind and
 * inflate overload passes the same layout id to the ViewDataBinding helpers bind or
 * inflateInternal. When no component is passed, the overloads supply the default binding
 * component. The helpers build the concrete subclass, and the result is cast back to this type.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratelor.shopifymobileapp.R;

public abstract class SectionRecentlyViewedBinding extends ViewDataBinding {
  @NonNull
  public final SectionBestSellerCarouselBinding carouselLayout;

  @NonNull
  public final SectionFeaturedCollectionGridBinding gridLayout;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final SectionFeaturedCollectionBinding sliderLayout;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks. The four
   * view fields are final, so the views must be supplied here and cannot be replaced later.
   */
  public SectionRecentlyViewedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SectionBestSellerCarouselBinding carouselLayout,
      SectionFeaturedCollectionGridBinding gridLayout, FrameLayout mainLayout,
      SectionFeaturedCollectionBinding sliderLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselLayout = carouselLayout;
    this.gridLayout = gridLayout;
    this.mainLayout = mainLayout;
    this.sliderLayout = sliderLayout;
  }

  public static SectionRecentlyViewedBinding bind(@NonNull View view) {
    // Supplies DataBindingUtil's default component so callers without their own
    // DataBindingComponent get the app-wide one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionRecentlyViewedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast works only because this layout id maps to a SectionRecentlyViewedBinding subclass.
    return (SectionRecentlyViewedBinding)bind(component, view, R.layout.section_recently_viewed);
  }

  @NonNull
  public static SectionRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SectionRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; root may be null only when attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SectionRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SectionRecentlyViewedBinding)inflateInternal(inflater, R.layout.section_recently_viewed, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SectionRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean no parent layout params are applied, and the caller must add
    // the root view itself.
    return (SectionRecentlyViewedBinding)inflateInternal(inflater, R.layout.section_recently_viewed, null, false, component);
  }
}
