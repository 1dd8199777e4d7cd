/*
 * Holds the title and value text views of the review custom-field item, plus a horizontal layout
 * and a second title/value pair. Instances are created only through the static inflate and bind
 * methods. Each overload that omits a component substitutes DataBindingUtil's default and forwards
 * to the overload taking one. That overload resolves R.layout.item_review_custom_field through
 * ViewDataBinding.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public abstract class ItemReviewCustomFieldBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout horizontalLayout;

  @NonNull
  public final HulkTextView tvTitle;

  @NonNull
  public final HulkTextView tvTitle2;

  @NonNull
  public final HulkTextView tvValue;

  @NonNull
  public final HulkTextView tvValue2;

  /**
   * The Impl subclass passes 0 for _localFieldCount; the views are kept in public final fields and
   * never reassigned.
   */
  public ItemReviewCustomFieldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout horizontalLayout, HulkTextView tvTitle,
      HulkTextView tvTitle2, HulkTextView tvValue, HulkTextView tvValue2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalLayout = horizontalLayout;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvValue = tvValue;
    this.tvValue2 = tvValue2;
  }

  @NonNull
  public static ItemReviewCustomFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload below, which passes a null parent and false, so the
    // returned view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReviewCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, root must be a non-null parent that receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReviewCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the binding that ViewDataBinding builds for item_review_custom_field.
    return (ItemReviewCustomFieldBinding)ViewDataBinding.<ItemReviewCustomFieldBinding>inflateInternal(inflater, R.layout.item_review_custom_field, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemReviewCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has the same effect as the three-argument overload called with null and false, but takes an
    // explicit component.
    return (ItemReviewCustomFieldBinding)ViewDataBinding.<ItemReviewCustomFieldBinding>inflateInternal(inflater, R.layout.item_review_custom_field, null, false, component);
  }

  public static ItemReviewCustomFieldBinding bind(@NonNull View view) {
    // Pass a view inflated from item_review_custom_field; the layout id handed to
    // ViewDataBinding.bind decides which binding is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReviewCustomFieldBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReviewCustomFieldBinding)bind(component, view, R.layout.item_review_custom_field);
  }
}
