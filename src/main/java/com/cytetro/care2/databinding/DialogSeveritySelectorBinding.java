/*
 * Binds the six SelectorRow children of the dialog_severity_selector layout to public fields under
 * a LinearLayout root. Both inflate overloads inflate that layout and pass the result to bind.
 * Bind resolves every row by ID and constructs the binding only once all six are present, so every
 * field of a constructed instance is non-null.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SelectorRow;

public final class DialogSeveritySelectorBinding implements ViewBinding {
  /**
   * Set once in the constructor; bind casts the root view to LinearLayout, so any other root type
   * throws ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectorRow dialogSeveritySelectorFatal;

  @NonNull
  public final SelectorRow dialogSeveritySelectorMild;

  @NonNull
  public final SelectorRow dialogSeveritySelectorMildToModerate;

  @NonNull
  public final SelectorRow dialogSeveritySelectorModerate;

  @NonNull
  public final SelectorRow dialogSeveritySelectorModerateToSevere;

  @NonNull
  public final SelectorRow dialogSeveritySelectorSevere;

  /**
   * Private, so instances come only from bind, after each row has been found.
   */
  private DialogSeveritySelectorBinding(@NonNull LinearLayout rootView,
      @NonNull SelectorRow dialogSeveritySelectorFatal,
      @NonNull SelectorRow dialogSeveritySelectorMild,
      @NonNull SelectorRow dialogSeveritySelectorMildToModerate,
      @NonNull SelectorRow dialogSeveritySelectorModerate,
      @NonNull SelectorRow dialogSeveritySelectorModerateToSevere,
      @NonNull SelectorRow dialogSeveritySelectorSevere) {
    this.rootView = rootView;
    this.dialogSeveritySelectorFatal = dialogSeveritySelectorFatal;
    this.dialogSeveritySelectorMild = dialogSeveritySelectorMild;
    this.dialogSeveritySelectorMildToModerate = dialogSeveritySelectorMildToModerate;
    this.dialogSeveritySelectorModerate = dialogSeveritySelectorModerate;
    this.dialogSeveritySelectorModerateToSevere = dialogSeveritySelectorModerateToSevere;
    this.dialogSeveritySelectorSevere = dialogSeveritySelectorSevere;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeveritySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout_ attributes on the layout's root
    // element are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeveritySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attachToParent is true the view is added with addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_severity_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeveritySelectorBinding bind(@NonNull View rootView) {
    int id;
    // Rows are looked up in the order fatal, mild, mild_to_moderate, moderate, moderate_to_severe,
    // severe. A null lookup breaks out of the block with id left at the ID that failed; e.g. if
    // mild and severe are both absent, the search stops at mild, the message names
    // id/dialog_severity_selector_mild, and later IDs are never checked.
    missingId: {
      id = R.id.dialog_severity_selector_fatal;
      SelectorRow dialogSeveritySelectorFatal = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeveritySelectorFatal == null) {
        break missingId;
      }

      id = R.id.dialog_severity_selector_mild;
      SelectorRow dialogSeveritySelectorMild = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeveritySelectorMild == null) {
        break missingId;
      }

      id = R.id.dialog_severity_selector_mild_to_moderate;
      SelectorRow dialogSeveritySelectorMildToModerate = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeveritySelectorMildToModerate == null) {
        break missingId;
      }

      id = R.id.dialog_severity_selector_moderate;
      SelectorRow dialogSeveritySelectorModerate = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeveritySelectorModerate == null) {
        break missingId;
      }

      id = R.id.dialog_severity_selector_moderate_to_severe;
      SelectorRow dialogSeveritySelectorModerateToSevere = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeveritySelectorModerateToSevere == null) {
        break missingId;
      }

      id = R.id.dialog_severity_selector_severe;
      SelectorRow dialogSeveritySelectorSevere = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeveritySelectorSevere == null) {
        break missingId;
      }

      return new DialogSeveritySelectorBinding((LinearLayout) rootView, dialogSeveritySelectorFatal,
          dialogSeveritySelectorMild, dialogSeveritySelectorMildToModerate,
          dialogSeveritySelectorModerate, dialogSeveritySelectorModerateToSevere,
          dialogSeveritySelectorSevere);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for a readable
    // message; it throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
