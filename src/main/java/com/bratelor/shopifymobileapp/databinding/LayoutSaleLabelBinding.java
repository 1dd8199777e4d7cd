/*
 * Binds the layout_sale_label layout, which is inflated straight into a caller-supplied parent,
 * and exposes the sale label text view and a FrameLayout found under that parent. inflate adds the
 * layout's views to the parent and then binds against the parent, so getRoot returns the parent
 * itself rather than a view of this layout.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public final class LayoutSaleLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HulkTextView labelOnSale;

  @NonNull
  public final FrameLayout rootLayout;

  private LayoutSaleLabelBinding(@NonNull View rootView, @NonNull HulkTextView labelOnSale,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.labelOnSale = labelOnSale;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaleLabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in order, and the first missing id is stored before the break skips the
    // return and reaches the throw, so only that id is reported. For example, if label_on_sale is
    // found but root_layout is not, the message names root_layout.
    missingId: {
      HulkTextView labelOnSale = ViewBindings.findChildViewById(rootView, R.id.label_on_sale);
      if (labelOnSale == null) {
        id = R.id.label_on_sale;
        break missingId;
      }

      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, R.id.root_layout);
      if (rootLayout == null) {
        id = R.id.root_layout;
        break missingId;
      }

      return new LayoutSaleLabelBinding(rootView, labelOnSale, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSaleLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated directly into it, so a null parent is
    // rejected before inflation with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent, so the new views become children of parent and
    // bind searches parent for them.
    inflater.inflate(R.layout.layout_sale_label, parent);
    return bind(parent);
  }
}
