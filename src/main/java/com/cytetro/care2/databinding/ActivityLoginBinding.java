/*
 * Resolves the activity_login layout into typed references for the login form: username, domain
 * and password inputs with their TextInputLayout wrappers, a process button, an SSO button, a
 * disconnected-mode switch, two logos, privacy and version labels, a toolbar and a scroll view.
 * Callers inflate a new tree, optionally adding it to a parent, or bind an existing one. bind
 * looks up each required child by id in a fixed order and throws on the first missing one, naming
 * it. The root CoordinatorLayout is stored twice, privately for getRoot and in the public rootView
 * field.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Backs getRoot. It carries a trailing underscore because the public field rootView below
   * already uses the plain name; both refer to the same view.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  /**
   * Typed as the library's ActionProcessButton rather than a plain Button, so callers can use that
   * class's own methods without casting.
   */
  @NonNull
  public final ActionProcessButton activityLoginButton;

  @NonNull
  public final CardView activityLoginCardView;

  /**
   * The view under activity_login_coordinator_layout is typed ConstraintLayout. The
   * CoordinatorLayout is the root, held in rootView_ and rootView.
   */
  @NonNull
  public final ConstraintLayout activityLoginCoordinatorLayout;

  @NonNull
  public final SwitchCompat activityLoginDisconnectedModeSwitch;

  /**
   * The three TextInputEditText fields hold the entered text and are paired by name with the
   * inputLayout fields declared further down.
   */
  @NonNull
  public final TextInputEditText activityLoginDomainText;

  @NonNull
  public final ImageView activityLoginLogoSide;

  @NonNull
  public final ImageView activityLoginLogoTop;

  @NonNull
  public final TextInputEditText activityLoginPasswordText;

  @NonNull
  public final TextView activityLoginPrivacyPolicyLink;

  @NonNull
  public final Toolbar activityLoginToolbar;

  @NonNull
  public final TextInputEditText activityLoginUsernameText;

  @NonNull
  public final TextView activityLoginVersionText;

  @NonNull
  public final Button activityLoginWithSso;

  @NonNull
  public final TextInputLayout inputLayoutDomain;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final TextInputLayout inputLayoutUsername;

  /**
   * Public alias of the root. It is filled from the same view as rootView_ through the rootView2
   * constructor argument.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView scrollView2;

  /**
   * Parameter order must match the argument list in bind exactly, because many parameters share a
   * type and a swap would still compile. rootView and rootView2 are the same object.
   */
  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionProcessButton activityLoginButton, @NonNull CardView activityLoginCardView,
      @NonNull ConstraintLayout activityLoginCoordinatorLayout,
      @NonNull SwitchCompat activityLoginDisconnectedModeSwitch,
      @NonNull TextInputEditText activityLoginDomainText, @NonNull ImageView activityLoginLogoSide,
      @NonNull ImageView activityLoginLogoTop, @NonNull TextInputEditText activityLoginPasswordText,
      @NonNull TextView activityLoginPrivacyPolicyLink, @NonNull Toolbar activityLoginToolbar,
      @NonNull TextInputEditText activityLoginUsernameText,
      @NonNull TextView activityLoginVersionText, @NonNull Button activityLoginWithSso,
      @NonNull TextInputLayout inputLayoutDomain, @NonNull TextInputLayout inputLayoutPassword,
      @NonNull TextInputLayout inputLayoutUsername, @NonNull CoordinatorLayout rootView2,
      @NonNull NestedScrollView scrollView2) {
    // rootView goes to the private field used by getRoot, while rootView2, the same object,
    // becomes the public rootView field.
    this.rootView_ = rootView;
    this.activityLoginButton = activityLoginButton;
    this.activityLoginCardView = activityLoginCardView;
    this.activityLoginCoordinatorLayout = activityLoginCoordinatorLayout;
    this.activityLoginDisconnectedModeSwitch = activityLoginDisconnectedModeSwitch;
    this.activityLoginDomainText = activityLoginDomainText;
    this.activityLoginLogoSide = activityLoginLogoSide;
    this.activityLoginLogoTop = activityLoginLogoTop;
    this.activityLoginPasswordText = activityLoginPasswordText;
    this.activityLoginPrivacyPolicyLink = activityLoginPrivacyPolicyLink;
    this.activityLoginToolbar = activityLoginToolbar;
    this.activityLoginUsernameText = activityLoginUsernameText;
    this.activityLoginVersionText = activityLoginVersionText;
    this.activityLoginWithSso = activityLoginWithSso;
    this.inputLayoutDomain = inputLayoutDomain;
    this.inputLayoutPassword = inputLayoutPassword;
    this.inputLayoutUsername = inputLayoutUsername;
    this.rootView = rootView2;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached (false), so the addView below decides attachment; a given parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Seventeen ids are looked up in all: sixteen before the root alias is taken, then scrollView2
    // last. id is updated before each search, so a break leaves it naming the view that was
    // missing.
    missingId: {
      id = R.id.activity_login_button;
      ActionProcessButton activityLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginButton == null) {
        break missingId;
      }

      id = R.id.activity_login_card_view;
      CardView activityLoginCardView = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginCardView == null) {
        break missingId;
      }

      id = R.id.activity_login_coordinator_layout;
      ConstraintLayout activityLoginCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.activity_login_disconnected_mode_switch;
      SwitchCompat activityLoginDisconnectedModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginDisconnectedModeSwitch == null) {
        break missingId;
      }

      id = R.id.activity_login_domain_text;
      TextInputEditText activityLoginDomainText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginDomainText == null) {
        break missingId;
      }

      id = R.id.activity_login_logo_side;
      ImageView activityLoginLogoSide = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginLogoSide == null) {
        break missingId;
      }

      id = R.id.activity_login_logo_top;
      ImageView activityLoginLogoTop = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginLogoTop == null) {
        break missingId;
      }

      id = R.id.activity_login_password_text;
      TextInputEditText activityLoginPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPasswordText == null) {
        break missingId;
      }

      id = R.id.activity_login_privacy_policy_link;
      TextView activityLoginPrivacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPrivacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.activity_login_toolbar;
      Toolbar activityLoginToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginToolbar == null) {
        break missingId;
      }

      id = R.id.activity_login_username_text;
      TextInputEditText activityLoginUsernameText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginUsernameText == null) {
        break missingId;
      }

      id = R.id.activity_login_version_text;
      TextView activityLoginVersionText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginVersionText == null) {
        break missingId;
      }

      id = R.id.activity_login_with_sso;
      Button activityLoginWithSso = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginWithSso == null) {
        break missingId;
      }

      id = R.id.inputLayoutDomain;
      TextInputLayout inputLayoutDomain = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDomain == null) {
        break missingId;
      }

      id = R.id.inputLayoutPassword;
      TextInputLayout inputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.inputLayoutUsername;
      TextInputLayout inputLayoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutUsername == null) {
        break missingId;
      }

      // The root needs no lookup. The cast fails with ClassCastException if the layout root is not
      // a CoordinatorLayout, and that happens before scrollView2 is searched.
      CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

      id = R.id.scrollView2;
      NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The root appears twice in effect: once cast for rootView_ and once as rootView2 for the
      // public rootView field.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, activityLoginButton,
          activityLoginCardView, activityLoginCoordinatorLayout,
          activityLoginDisconnectedModeSwitch, activityLoginDomainText, activityLoginLogoSide,
          activityLoginLogoTop, activityLoginPasswordText, activityLoginPrivacyPolicyLink,
          activityLoginToolbar, activityLoginUsernameText, activityLoginVersionText,
          activityLoginWithSso, inputLayoutDomain, inputLayoutPassword, inputLayoutUsername,
          rootView2, scrollView2);
    }
    // If, for example, the SSO button is absent, id still holds R.id.activity_login_with_sso and
    // the message ends with its resource name, package:id/activity_login_with_sso.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
