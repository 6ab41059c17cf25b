/*
 * Binds the sso_activity_login layout: a CoordinatorLayout root and nineteen child views. The
 * children include domain, email and PIN fields with their TextInputLayouts, a disconnected-mode
 * switch, an ActionProcessButton, a redirect button, a toolbar, two logos, a progress bar and
 * version text. bind looks each child up in a fixed order and returns a binding only if every one
 * is found; the first missing child stops the search and is reported by resource name. Both
 * inflate overloads end in bind, and the root is exposed twice: through getRoot and through the
 * public rootView field.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public final class SsoActivityLoginBinding implements ViewBinding {
  /**
   * Backing field for getRoot; holds the same CoordinatorLayout as the public rootView field,
   * since bind passes the cast root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final CardView activityLoginCardView;

  /**
   * A ConstraintLayout child, not the CoordinatorLayout root; found by id
   * activity_login_coordinator_layout.
   */
  @NonNull
  public final ConstraintLayout activityLoginCoordinatorLayout;

  @NonNull
  public final SwitchCompat activityLoginDisconnectedModeSwitch;

  @NonNull
  public final TextInputEditText activityLoginDomainText;

  @NonNull
  public final TextInputEditText activityLoginEmailText;

  @NonNull
  public final ImageView activityLoginLogoSide;

  @NonNull
  public final ImageView activityLoginLogoTop;

  @NonNull
  public final TextInputEditText activityLoginPinText;

  @NonNull
  public final TextView activityLoginPrivacyPolicyLink;

  /**
   * This is the androidx.appcompat Toolbar, so the layout element must be compatible with it or
   * the lookup's cast fails.
   */
  @NonNull
  public final Toolbar activityLoginToolbar;

  @NonNull
  public final TextView activityLoginVersionText;

  /**
   * findChildViewById is generic, so if the id resolves to a view that is not an
   * ActionProcessButton, a ClassCastException arises at the assignment in bind.
   */
  @NonNull
  public final ActionProcessButton activityLoginWithSso;

  @NonNull
  public final Button activityRedirectToLogin;

  /**
   * The three TextInputLayouts are looked up separately from their TextInputEditText fields, so
   * the layout and the edit text ids must both exist.
   */
  @NonNull
  public final TextInputLayout inputLayoutDomain;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final TextInputLayout inputLayoutPin;

  /**
   * Required like every other child: if the layout lacks progress_domain_status, bind throws.
   */
  @NonNull
  public final ProgressBar progressDomainStatus;

  /**
   * Public alias of the root CoordinatorLayout, identical to what getRoot returns; it is not
   * looked up by id.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView scrollView2;

  @NonNull
  public final ConstraintLayout versionLayout;

  /**
   * Parameter order must match the argument order at the single call in bind. rootView_ comes
   * first, and the root appears again as rootView near the end.
   */
  private SsoActivityLoginBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull CardView activityLoginCardView,
      @NonNull ConstraintLayout activityLoginCoordinatorLayout,
      @NonNull SwitchCompat activityLoginDisconnectedModeSwitch,
      @NonNull TextInputEditText activityLoginDomainText,
      @NonNull TextInputEditText activityLoginEmailText, @NonNull ImageView activityLoginLogoSide,
      @NonNull ImageView activityLoginLogoTop, @NonNull TextInputEditText activityLoginPinText,
      @NonNull TextView activityLoginPrivacyPolicyLink, @NonNull Toolbar activityLoginToolbar,
      @NonNull TextView activityLoginVersionText,
      @NonNull ActionProcessButton activityLoginWithSso, @NonNull Button activityRedirectToLogin,
      @NonNull TextInputLayout inputLayoutDomain, @NonNull TextInputLayout inputLayoutEmail,
      @NonNull TextInputLayout inputLayoutPin, @NonNull ProgressBar progressDomainStatus,
      @NonNull CoordinatorLayout rootView, @NonNull NestedScrollView scrollView2,
      @NonNull ConstraintLayout versionLayout) {
    this.rootView_ = rootView_;
    this.activityLoginCardView = activityLoginCardView;
    this.activityLoginCoordinatorLayout = activityLoginCoordinatorLayout;
    this.activityLoginDisconnectedModeSwitch = activityLoginDisconnectedModeSwitch;
    this.activityLoginDomainText = activityLoginDomainText;
    this.activityLoginEmailText = activityLoginEmailText;
    this.activityLoginLogoSide = activityLoginLogoSide;
    this.activityLoginLogoTop = activityLoginLogoTop;
    this.activityLoginPinText = activityLoginPinText;
    this.activityLoginPrivacyPolicyLink = activityLoginPrivacyPolicyLink;
    this.activityLoginToolbar = activityLoginToolbar;
    this.activityLoginVersionText = activityLoginVersionText;
    this.activityLoginWithSso = activityLoginWithSso;
    this.activityRedirectToLogin = activityRedirectToLogin;
    this.inputLayoutDomain = inputLayoutDomain;
    this.inputLayoutEmail = inputLayoutEmail;
    this.inputLayoutPin = inputLayoutPin;
    this.progressDomainStatus = progressDomainStatus;
    this.rootView = rootView;
    this.scrollView2 = scrollView2;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SsoActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sso_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // Lookups run in this fixed order. Reordering them changes which id is reported when several
      // are missing, but not the success case.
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

      // Example: if only activity_login_email_text is absent, the card, coordinator layout, switch
      // and domain lookups succeed. This lookup breaks out with id still set to it, and the
      // remaining fourteen lookups never run.
      id = R.id.activity_login_email_text;
      TextInputEditText activityLoginEmailText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginEmailText == null) {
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

      id = R.id.activity_login_pin_text;
      TextInputEditText activityLoginPinText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPinText == null) {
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

      id = R.id.activity_login_version_text;
      TextView activityLoginVersionText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginVersionText == null) {
        break missingId;
      }

      id = R.id.activity_login_with_sso;
      ActionProcessButton activityLoginWithSso = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginWithSso == null) {
        break missingId;
      }

      id = R.id.activity_redirect_to_login;
      Button activityRedirectToLogin = ViewBindings.findChildViewById(rootView, id);
      if (activityRedirectToLogin == null) {
        break missingId;
      }

      // Each id must match the layout exactly: inputLayoutDomain and inputLayoutPin use camel case
      // while inputLayout_email does not.
      id = R.id.inputLayoutDomain;
      TextInputLayout inputLayoutDomain = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDomain == null) {
        break missingId;
      }

      id = R.id.inputLayout_email;
      TextInputLayout inputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.inputLayoutPin;
      TextInputLayout inputLayoutPin = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPin == null) {
        break missingId;
      }

      id = R.id.progress_domain_status;
      ProgressBar progressDomainStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressDomainStatus == null) {
        break missingId;
      }

      // The root is cast midway, before the last two lookups. A root that is not a
      // CoordinatorLayout throws ClassCastException here, even if later children would be missing.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.scrollView2;
      NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.version_layout;
      ConstraintLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      // The root appears twice in the argument list: once cast for rootView_, and once as the
      // local rootView_ for the public rootView field.
      return new SsoActivityLoginBinding((CoordinatorLayout) rootView, activityLoginCardView,
          activityLoginCoordinatorLayout, activityLoginDisconnectedModeSwitch,
          activityLoginDomainText, activityLoginEmailText, activityLoginLogoSide,
          activityLoginLogoTop, activityLoginPinText, activityLoginPrivacyPolicyLink,
          activityLoginToolbar, activityLoginVersionText, activityLoginWithSso,
          activityRedirectToLogin, inputLayoutDomain, inputLayoutEmail, inputLayoutPin,
          progressDomainStatus, rootView_, scrollView2, versionLayout);
    }
    // Reachable only via break, so id names the first failed lookup; getResourceName turns it into
    // a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
