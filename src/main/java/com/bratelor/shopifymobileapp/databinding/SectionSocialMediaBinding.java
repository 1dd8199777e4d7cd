/*
 * Declares the typed holder for the section_social_media layout, exposing a HulkTextView as
 * labelSocialMedia and a RecyclerView as rvSocialMedia. The static bind and inflate overloads pass
 * that layout id to the ViewDataBinding helpers bind or inflateInternal, using the default binding
 * component when none is given, and cast the result to this type.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public abstract class SectionSocialMediaBinding extends ViewDataBinding {
  @NonNull
  public final HulkTextView labelSocialMedia;

  @NonNull
  public final RecyclerView rvSocialMedia;

  /**
   * The subclass passes its observed field count and both mapped views, in the order label then
   * list; the fields are final.
   */
  public SectionSocialMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HulkTextView labelSocialMedia, RecyclerView rvSocialMedia) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelSocialMedia = labelSocialMedia;
    this.rvSocialMedia = rvSocialMedia;
  }

  public static SectionSocialMediaBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component when the caller has none of its own.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionSocialMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on section_social_media mapping to a SectionSocialMediaBinding subclass.
    return (SectionSocialMediaBinding)bind(component, view, R.layout.section_social_media);
  }

  @NonNull
  public static SectionSocialMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SectionSocialMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SectionSocialMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root before the binding is returned.
    return (SectionSocialMediaBinding)inflateInternal(inflater, R.layout.section_social_media, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SectionSocialMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout params apply, and the caller must attach the view
    // itself.
    return (SectionSocialMediaBinding)inflateInternal(inflater, R.layout.section_social_media, null, false, component);
  }
}
