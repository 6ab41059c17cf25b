/*
 * Gives typed access to the eight TextRow views of the dialog_database_info layout. Both inflate
 * methods end in bind, which looks each row up under the root view and passes the rows to the
 * private constructor; bind can also be called directly on a view inflated elsewhere. The fields
 * are final and point into the one tree that getRoot returns, so the object describes only that
 * tree.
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
import com.cytetro.care2.view.TextRow;

public final class DialogDatabaseInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextRow dialogDatabaseInfoCaseloadRow;

  @NonNull
  public final TextRow dialogDatabaseInfoEncryptedRow;

  @NonNull
  public final TextRow dialogDatabaseInfoNameRow;

  @NonNull
  public final TextRow dialogDatabaseInfoRecentVisitsRow;

  @NonNull
  public final TextRow dialogDatabaseInfoScheduleRow;

  @NonNull
  public final TextRow dialogDatabaseInfoSizeRow;

  @NonNull
  public final TextRow dialogDatabaseInfoTableCountRow;

  @NonNull
  public final TextRow dialogDatabaseInfoVersionRow;

  private DialogDatabaseInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextRow dialogDatabaseInfoCaseloadRow,
      @NonNull TextRow dialogDatabaseInfoEncryptedRow, @NonNull TextRow dialogDatabaseInfoNameRow,
      @NonNull TextRow dialogDatabaseInfoRecentVisitsRow,
      @NonNull TextRow dialogDatabaseInfoScheduleRow, @NonNull TextRow dialogDatabaseInfoSizeRow,
      @NonNull TextRow dialogDatabaseInfoTableCountRow,
      @NonNull TextRow dialogDatabaseInfoVersionRow) {
    this.rootView = rootView;
    this.dialogDatabaseInfoCaseloadRow = dialogDatabaseInfoCaseloadRow;
    this.dialogDatabaseInfoEncryptedRow = dialogDatabaseInfoEncryptedRow;
    this.dialogDatabaseInfoNameRow = dialogDatabaseInfoNameRow;
    this.dialogDatabaseInfoRecentVisitsRow = dialogDatabaseInfoRecentVisitsRow;
    this.dialogDatabaseInfoScheduleRow = dialogDatabaseInfoScheduleRow;
    this.dialogDatabaseInfoSizeRow = dialogDatabaseInfoSizeRow;
    this.dialogDatabaseInfoTableCountRow = dialogDatabaseInfoTableCountRow;
    this.dialogDatabaseInfoVersionRow = dialogDatabaseInfoVersionRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatabaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes are dropped, and false is the only usable attach flag.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatabaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its LayoutParams apply to the root; attaching by hand below
    // keeps the returned view as the inflated root, since inflating with attach set to true
    // returns the parent instead.
    View root = inflater.inflate(R.layout.dialog_database_info, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so a missing row throws with the view already inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatabaseInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Rows are checked in alphabetical order of field name, caseload first and version last; with
    // both the caseload and version rows absent, only the caseload id is reported.
    missingId: {
      id = R.id.dialog_database_info_caseload_row;
      // findChildViewById searches the root's children and their descendants, not the root itself;
      // its generic result is cast to TextRow, so a view of another class under this id throws
      // ClassCastException rather than failing the null check.
      TextRow dialogDatabaseInfoCaseloadRow = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatabaseInfoCaseloadRow == null) {
        break missingId;
      }

      id = R.id.dialog_database_info_encrypted_row;
      TextRow dialogDatabaseInfoEncryptedRow = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatabaseInfoEncryptedRow == null) {
        break missingId;
      }

      id = R.id.dialog_database_info_name_row;
      TextRow dialogDatabaseInfoNameRow = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatabaseInfoNameRow == null) {
        break missingId;
      }

      id = R.id.dialog_database_info_recent_visits_row;
      TextRow dialogDatabaseInfoRecentVisitsRow = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatabaseInfoRecentVisitsRow == null) {
        break missingId;
      }

      id = R.id.dialog_database_info_schedule_row;
      TextRow dialogDatabaseInfoScheduleRow = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatabaseInfoScheduleRow == null) {
        break missingId;
      }

      id = R.id.dialog_database_info_size_row;
      TextRow dialogDatabaseInfoSizeRow = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatabaseInfoSizeRow == null) {
        break missingId;
      }

      id = R.id.dialog_database_info_table_count_row;
      TextRow dialogDatabaseInfoTableCountRow = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatabaseInfoTableCountRow == null) {
        break missingId;
      }

      id = R.id.dialog_database_info_version_row;
      TextRow dialogDatabaseInfoVersionRow = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatabaseInfoVersionRow == null) {
        break missingId;
      }

      return new DialogDatabaseInfoBinding((LinearLayout) rootView, dialogDatabaseInfoCaseloadRow,
          dialogDatabaseInfoEncryptedRow, dialogDatabaseInfoNameRow,
          dialogDatabaseInfoRecentVisitsRow, dialogDatabaseInfoScheduleRow,
          dialogDatabaseInfoSizeRow, dialogDatabaseInfoTableCountRow, dialogDatabaseInfoVersionRow);
    }
    // getResourceName gives the package:type/entry form, so a missing name row yields a message
    // ending in id/dialog_database_info_name_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
