/*
 * Wraps the layout_recycler_view layout, whose root is a FrameLayout holding one RecyclerView, and
 * exposes that list as a typed field. Both inflate overloads inflate the layout unattached,
 * optionally add its root to the parent, and pass that root to bind. bind looks up the list child
 * by id and throws if it is missing.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratelor.shopifymobileapp.R;

public final class LayoutRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvAnyList;

  @NonNull
  public static LayoutRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's own FrameLayout rather than the
    // parent, which is what bind needs; attaching is done by hand on the next lines. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private LayoutRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvAnyList) {
    this.rootView = rootView;
    this.rvAnyList = rvAnyList;
  }

  @NonNull
  public static LayoutRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      RecyclerView rvAnyList = ViewBindings.findChildViewById(rootView, R.id.rv_any_list);
      if (rvAnyList == null) {
        id = R.id.rv_any_list;
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other view type throws a
      // ClassCastException here.
      return new LayoutRecyclerViewBinding((FrameLayout) rootView, rvAnyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
