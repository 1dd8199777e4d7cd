/*
 * Declares the typed holder for the section_recycler_view layout, exposing its single RecyclerView
 * as rvCollection. The static bind and inflate overloads pass that layout id to the
 * ViewDataBinding helpers bind or inflateInternal, using the default binding component when none
 * is given, and cast the result to this type.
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

public abstract class SectionRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCollection;

  /**
   * The subclass passes its observed field count and the mapped RecyclerView; the field is final
   * and cannot be replaced.
   */
  public SectionRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCollection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCollection = rvCollection;
  }

  public static SectionRecyclerViewBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component when the caller has none of its own.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionRecyclerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on section_recycler_view mapping to a SectionRecyclerViewBinding subclass.
    return (SectionRecyclerViewBinding)bind(component, view, R.layout.section_recycler_view);
  }

  @NonNull
  public static SectionRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SectionRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SectionRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root before the binding is returned.
    return (SectionRecyclerViewBinding)inflateInternal(inflater, R.layout.section_recycler_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SectionRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout params are applied, and the caller must attach the view
    // itself.
    return (SectionRecyclerViewBinding)inflateInternal(inflater, R.layout.section_recycler_view, null, false, component);
  }
}
