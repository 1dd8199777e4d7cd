/*
 * Declares the data-binding type for the login_view layout. It exposes typed fields for the email
 * and password inputs, the login button, the forgot-password text, a guideline and the root
 * ConstraintLayout. The static inflate and bind methods delegate to ViewDataBinding, which
 * resolves R.layout.login_view to the concrete binding class and constructs it. Overloads without
 * a component pass DataBindingUtil's default component. The fields are final and set once by this
 * constructor, which a concrete subclass calls with the views it has already found.
 */
package com.bratelor.shopifymobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkButton;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkEditText;
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkTextView;

public abstract class LoginViewBinding extends ViewDataBinding {
  @NonNull
  public final HulkButton btnLogin;

  @NonNull
  public final HulkEditText etEmail;

  @NonNull
  public final HulkEditText etPassword;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final HulkTextView tvForgotPassword;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observable-field listeners from it;
   * LoginViewBindingImpl passes 0.
   */
  public LoginViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HulkButton btnLogin, HulkEditText etEmail, HulkEditText etPassword, Guideline guideline,
      ConstraintLayout mainLayout, HulkTextView tvForgotPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.guideline = guideline;
    this.mainLayout = mainLayout;
    this.tvForgotPassword = tvForgotPassword;
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with no parent, so the returned root is not attached to
    // any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginViewBinding>inflateInternal(inflater, R.layout.login_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LoginViewBinding>inflateInternal(inflater, R.layout.login_view, null, false, component);
  }

  public static LoginViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding against R.layout.login_view means the view must have been inflated from that layout
    // for the lookup to yield this type; the cast then narrows the generic result.
    return (LoginViewBinding)bind(component, view, R.layout.login_view);
  }
}
