/*
 * Binds the layout_toolbar layout, whose root is an AppBarLayout, and exposes the app bar, the
 * toolbar, its title text and two image views as typed fields. The inflate overloads inflate the
 * layout unattached, optionally add it to a parent, then call bind. bind can also be called on a
 * view inflated elsewhere. It casts the root and checks each child id in turn, throwing on the
 * first one it cannot find.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Holds the same object as rootView, because the app bar is the layout's root rather than one of
   * its children.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView imageLeftMenu;

  @NonNull
  public final ImageView imageViewToolbar;

  @NonNull
  public final HulkTextView textViewToolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the AppBarLayout that bind expects; when attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  private LayoutToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView imageLeftMenu, @NonNull ImageView imageViewToolbar,
      @NonNull HulkTextView textViewToolBarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.imageLeftMenu = imageLeftMenu;
    this.imageViewToolbar = imageViewToolbar;
    this.textViewToolBarTitle = textViewToolBarTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself is the app bar, so it is cast rather than looked up. A root of any other
      // type throws a ClassCastException before any child is checked.
      AppBarLayout appbar = (AppBarLayout) rootView;

      // Children are checked in the order image_left_menu, imageViewToolbar, textViewToolBarTitle,
      // toolbar. The first one missing sets id and leaves the block, so the exception names only
      // that id even if later ones are missing too.
      ImageView imageLeftMenu = ViewBindings.findChildViewById(rootView, R.id.image_left_menu);
      if (imageLeftMenu == null) {
        id = R.id.image_left_menu;
        break missingId;
      }

      ImageView imageViewToolbar = ViewBindings.findChildViewById(rootView, R.id.imageViewToolbar);
      if (imageViewToolbar == null) {
        id = R.id.imageViewToolbar;
        break missingId;
      }

      HulkTextView textViewToolBarTitle = ViewBindings.findChildViewById(rootView, R.id.textViewToolBarTitle);
      if (textViewToolBarTitle == null) {
        id = R.id.textViewToolBarTitle;
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      return new LayoutToolbarBinding((AppBarLayout) rootView, appbar, imageLeftMenu, imageViewToolbar,
          textViewToolBarTitle, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
