/*
 * Binds the admin-time edit screen: a LinearLayout root holding a close button, a toolbar, a type
 * selector, revised time-in and time-out rows and a note row, each exposed as a final typed field.
 * The inflate overloads create the view tree and hand it to bind. bind resolves each child by id
 * in a fixed order and builds the instance only when all six are found. The fields never change
 * after construction, so a binding stays tied to the one view tree it was built from.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.DateTimeRow;
import com.cytetro.care2.view.SelectorRow;
import com.cytetro.care2.view.TextInputRow;

public final class ActivityEditAdminTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton activityEditAdminTimeCloseButton;

  @NonNull
  public final TextInputRow activityEditAdminTimeNoteRow;

  @NonNull
  public final DateTimeRow activityEditAdminTimeRevisedTimeInRow;

  @NonNull
  public final DateTimeRow activityEditAdminTimeRevisedTimeOutRow;

  @NonNull
  public final Toolbar activityEditAdminTimeToolbar;

  @NonNull
  public final SelectorRow activityEditAdminTimeTypeRow;

  private ActivityEditAdminTimeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton activityEditAdminTimeCloseButton,
      @NonNull TextInputRow activityEditAdminTimeNoteRow,
      @NonNull DateTimeRow activityEditAdminTimeRevisedTimeInRow,
      @NonNull DateTimeRow activityEditAdminTimeRevisedTimeOutRow,
      @NonNull Toolbar activityEditAdminTimeToolbar,
      @NonNull SelectorRow activityEditAdminTimeTypeRow) {
    this.rootView = rootView;
    this.activityEditAdminTimeCloseButton = activityEditAdminTimeCloseButton;
    this.activityEditAdminTimeNoteRow = activityEditAdminTimeNoteRow;
    this.activityEditAdminTimeRevisedTimeInRow = activityEditAdminTimeRevisedTimeInRow;
    this.activityEditAdminTimeRevisedTimeOutRow = activityEditAdminTimeRevisedTimeOutRow;
    this.activityEditAdminTimeToolbar = activityEditAdminTimeToolbar;
    this.activityEditAdminTimeTypeRow = activityEditAdminTimeTypeRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAdminTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAdminTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind always receives the layout's own root, then attaches it by hand
    // when asked. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_edit_admin_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAdminTimeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the id that was
    // not found. Only a full run reaches the return inside it.
    missingId: {
      id = R.id.activity_edit_admin_time_close_button;
      ImageButton activityEditAdminTimeCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityEditAdminTimeCloseButton == null) {
        break missingId;
      }

      id = R.id.activity_edit_admin_time_note_row;
      TextInputRow activityEditAdminTimeNoteRow = ViewBindings.findChildViewById(rootView, id);
      if (activityEditAdminTimeNoteRow == null) {
        break missingId;
      }

      id = R.id.activity_edit_admin_time_revised_time_in_row;
      DateTimeRow activityEditAdminTimeRevisedTimeInRow = ViewBindings.findChildViewById(rootView, id);
      if (activityEditAdminTimeRevisedTimeInRow == null) {
        break missingId;
      }

      id = R.id.activity_edit_admin_time_revised_time_out_row;
      DateTimeRow activityEditAdminTimeRevisedTimeOutRow = ViewBindings.findChildViewById(rootView, id);
      if (activityEditAdminTimeRevisedTimeOutRow == null) {
        break missingId;
      }

      id = R.id.activity_edit_admin_time_toolbar;
      Toolbar activityEditAdminTimeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityEditAdminTimeToolbar == null) {
        break missingId;
      }

      id = R.id.activity_edit_admin_time_type_row;
      SelectorRow activityEditAdminTimeTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (activityEditAdminTimeTypeRow == null) {
        break missingId;
      }

      // The cast happens after all lookups succeed, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new ActivityEditAdminTimeBinding((LinearLayout) rootView,
          activityEditAdminTimeCloseButton, activityEditAdminTimeNoteRow,
          activityEditAdminTimeRevisedTimeInRow, activityEditAdminTimeRevisedTimeOutRow,
          activityEditAdminTimeToolbar, activityEditAdminTimeTypeRow);
    }
    // Example: if the close button, note row and both time rows are present but the toolbar is
    // absent, id still holds activity_edit_admin_time_toolbar and its full resource name goes into
    // the message. The type row after it is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
