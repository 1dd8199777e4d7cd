/*
 * Holds direct references to the section_separator views without data binding: the root
 * LinearLayout, also exposed as mainLayout, and a child view with id view_separator. inflate
 * always inflates without attaching, adds the root to the parent only when asked, then hands the
 * root to bind. bind locates the child by id and throws NullPointerException naming the id if it
 * is absent.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratelor.shopifymobileapp.R;

public final class SectionSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final View viewSeparator;

  private SectionSeparatorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLayout,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that mainLayout holds.
    return rootView;
  }

  @NonNull
  public static SectionSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and the caller must attach the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true, addView attaches explicitly, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.section_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionSeparatorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing child break out to one shared error path after it.
    missingId: {
      // The root itself is mainLayout; a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      return new SectionSeparatorBinding((LinearLayout) rootView, mainLayout, viewSeparator);
    }
    // id still holds the id that failed, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
