/*
 * Binds the round collection item layout, a circular collection image and a name text view, with
 * no data-binding runtime behind it. inflate inflates R.layout.item_round_collection and always
 * goes through bind, which looks up each child by id. bind builds the binding only when every
 * child is found, and otherwise throws naming the first missing id. The root view must be a
 * ConstraintLayout because bind casts it.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemRoundCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivCollectionImage;

  @NonNull
  public final HulkTextView tvCollectionName;

  private ItemRoundCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivCollectionImage, @NonNull HulkTextView tvCollectionName) {
    this.rootView = rootView;
    this.ivCollectionImage = ivCollectionImage;
    this.tvCollectionName = tvCollectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind was given.
    return rootView;
  }

  @NonNull
  public static ItemRoundCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoundCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; attaching,
    // if asked, is done by the next step.
    View root = inflater.inflate(R.layout.item_round_collection, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoundCollectionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed lookup it names the view that is missing.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below, so the constructor
    // runs only when all views exist.
    missingId: {
      id = R.id.iv_collection_image;
      CircleImageView ivCollectionImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionImage == null) {
        // Leaves id set to iv_collection_image for the error message.
        break missingId;
      }

      id = R.id.tv_collection_name;
      HulkTextView tvCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionName == null) {
        break missingId;
      }

      // Casts the root, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new ItemRoundCollectionBinding((ConstraintLayout) rootView, ivCollectionImage,
          tvCollectionName);
    }
    // Converts the id to its full resource name; if tv_collection_name is missing, the message
    // ends with the package's id/tv_collection_name entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
