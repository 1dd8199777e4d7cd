/*
 * Declares the data-binding type for the media_activity_camera_view layout. It exposes twenty
 * typed views: a CameraView preview, two RecyclerViews, several image views and text views, and
 * the frame, coordinator and constraint layouts that hold them. The static inflate and bind
 * overloads delegate to ViewDataBinding with R.layout.media_activity_camera_view, which resolves
 * the concrete class and builds it. Overloads without a component fill in DataBindingUtil's
 * default one. The root FrameLayout is not a field here; callers reach it through getRoot.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.CameraView;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public abstract class MediaActivityCameraViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomButtons;

  @NonNull
  public final FrameLayout bottomSheet;

  /**
   * The camera preview view from the otaliastudios CameraView library in use here.
   */
  @NonNull
  public final CameraView camera;

  @NonNull
  public final AppCompatImageView clickme;

  @NonNull
  public final AppCompatImageView clickmebg;

  @NonNull
  public final FrameLayout flash;

  @NonNull
  public final AppCompatImageView front;

  @NonNull
  public final HulkTextView imgCount;

  /**
   * A second list separate from recyclerView. The two are distinct views and must not be confused
   * when attaching adapters.
   */
  @NonNull
  public final RecyclerView instantRecyclerView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivExpand;

  /**
   * The CoordinatorLayout found under the root FrameLayout, as a child rather than the root
   * itself.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final HulkTextView messageBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout selectCount;

  @NonNull
  public final FrameLayout sendButton;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final HulkTextView txtOk;

  @NonNull
  public final HulkTextView txtSelect;

  /**
   * Takes the twenty views in alphabetical field order, from bottomButtons to txtSelect, and
   * stores each once. The fields are final, so a binding never changes which views it points at.
   */
  public MediaActivityCameraViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomButtons, FrameLayout bottomSheet, CameraView camera,
      AppCompatImageView clickme, AppCompatImageView clickmebg, FrameLayout flash,
      AppCompatImageView front, HulkTextView imgCount, RecyclerView instantRecyclerView,
      AppCompatImageView ivBack, AppCompatImageView ivCheck, AppCompatImageView ivExpand,
      CoordinatorLayout mainContent, HulkTextView messageBottom, RecyclerView recyclerView,
      ConstraintLayout selectCount, FrameLayout sendButton, ConstraintLayout topbar,
      HulkTextView txtOk, HulkTextView txtSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtons = bottomButtons;
    this.bottomSheet = bottomSheet;
    this.camera = camera;
    this.clickme = clickme;
    this.clickmebg = clickmebg;
    this.flash = flash;
    this.front = front;
    this.imgCount = imgCount;
    this.instantRecyclerView = instantRecyclerView;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.ivExpand = ivExpand;
    this.mainContent = mainContent;
    this.messageBottom = messageBottom;
    this.recyclerView = recyclerView;
    this.selectCount = selectCount;
    this.sendButton = sendButton;
    this.topbar = topbar;
    this.txtOk = txtOk;
    this.txtSelect = txtSelect;
  }

  @NonNull
  public static MediaActivityCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component to the two-argument overload, so the view is inflated with no
    // parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaActivityCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form lets callers supply a parent for layout params and choose whether to
    // attach, still using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaActivityCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates media_activity_camera_view through DataBindingUtil, which picks the
    // binding class registered for that layout; the result is typed as this class.
    return ViewDataBinding.<MediaActivityCameraViewBinding>inflateInternal(inflater, R.layout.media_activity_camera_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MediaActivityCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MediaActivityCameraViewBinding>inflateInternal(inflater, R.layout.media_activity_camera_view, null, false, component);
  }

  public static MediaActivityCameraViewBinding bind(@NonNull View view) {
    // Binds a view that was already inflated, using the default component. The view must come from
    // media_activity_camera_view for the layout lookup to match.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaActivityCameraViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind is keyed on R.layout.media_activity_camera_view, and the cast narrows its
    // result to this binding type.
    return (MediaActivityCameraViewBinding)bind(component, view, R.layout.media_activity_camera_view);
  }
}
