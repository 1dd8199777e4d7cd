/*
 * Declares the typed holder for the section_slider_banner layout, exposing its ViewPager2 as
 * slideList. The static bind and inflate overloads pass that layout id to the ViewDataBinding
 * helpers bind or inflateInternal, using the default binding component when none is given, and
 * cast the result to this type.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bratelor.shopifymobileapp.R;

public abstract class SectionSliderBannerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 slideList;

  /**
   * The subclass passes its observed field count and the mapped ViewPager2; the field is final and
   * cannot be replaced.
   */
  public SectionSliderBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 slideList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slideList = slideList;
  }

  public static SectionSliderBannerBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component when the caller has none of its own.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionSliderBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on section_slider_banner mapping to a SectionSliderBannerBinding subclass.
    return (SectionSliderBannerBinding)bind(component, view, R.layout.section_slider_banner);
  }

  @NonNull
  public static SectionSliderBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SectionSliderBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SectionSliderBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root before the binding is returned.
    return (SectionSliderBannerBinding)inflateInternal(inflater, R.layout.section_slider_banner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SectionSliderBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout params apply, and the caller must attach the view
    // itself.
    return (SectionSliderBannerBinding)inflateInternal(inflater, R.layout.section_slider_banner, null, false, component);
  }
}
