/*
 * Exposes the toolbar, close button, two DateTimeRow fields, an EditTextRow and a SelectorRow of
 * the fragment_add_admin_time layout under a LinearLayout root. Either inflate overload creates
 * the view tree and hands its root to bind. Bind resolves the six children by ID in a fixed order
 * and throws on the first that is missing, so a returned binding has every field set.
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
import com.cytetro.care2.view.EditTextRow;
import com.cytetro.care2.view.SelectorRow;

public final class FragmentAddAdminTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar fragmentAddAdminTimeActionBar;

  @NonNull
  public final ImageButton fragmentAddAdminTimeCloseButton;

  /**
   * This field and fragmentAddAdminTimeStartRow are both DateTimeRow views, told apart only by
   * their IDs end_row and start_row; swapping those IDs in the layout would swap which field each
   * view lands in.
   */
  @NonNull
  public final DateTimeRow fragmentAddAdminTimeEndRow;

  @NonNull
  public final EditTextRow fragmentAddAdminTimeNoteRow;

  @NonNull
  public final DateTimeRow fragmentAddAdminTimeStartRow;

  @NonNull
  public final SelectorRow fragmentAddAdminTimeTypeRow;

  /**
   * Private; bind is the single place instances are created, after all six lookups succeed.
   */
  private FragmentAddAdminTimeBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar fragmentAddAdminTimeActionBar,
      @NonNull ImageButton fragmentAddAdminTimeCloseButton,
      @NonNull DateTimeRow fragmentAddAdminTimeEndRow,
      @NonNull EditTextRow fragmentAddAdminTimeNoteRow,
      @NonNull DateTimeRow fragmentAddAdminTimeStartRow,
      @NonNull SelectorRow fragmentAddAdminTimeTypeRow) {
    this.rootView = rootView;
    this.fragmentAddAdminTimeActionBar = fragmentAddAdminTimeActionBar;
    this.fragmentAddAdminTimeCloseButton = fragmentAddAdminTimeCloseButton;
    this.fragmentAddAdminTimeEndRow = fragmentAddAdminTimeEndRow;
    this.fragmentAddAdminTimeNoteRow = fragmentAddAdminTimeNoteRow;
    this.fragmentAddAdminTimeStartRow = fragmentAddAdminTimeStartRow;
    this.fragmentAddAdminTimeTypeRow = fragmentAddAdminTimeTypeRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAdminTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), leaving the root detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAdminTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, which bind needs; addView
    // below attaches it only on request and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_add_admin_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAdminTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is action_bar, close_button, end_row, note_row, start_row, type_row; e.g. if
    // note_row is absent, the break leaves id at note_row, and start_row and type_row are never
    // searched.
    missingId: {
      id = R.id.fragment_add_admin_time_action_bar;
      Toolbar fragmentAddAdminTimeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddAdminTimeActionBar == null) {
        break missingId;
      }

      id = R.id.fragment_add_admin_time_close_button;
      ImageButton fragmentAddAdminTimeCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddAdminTimeCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_add_admin_time_end_row;
      DateTimeRow fragmentAddAdminTimeEndRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddAdminTimeEndRow == null) {
        break missingId;
      }

      id = R.id.fragment_add_admin_time_note_row;
      EditTextRow fragmentAddAdminTimeNoteRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddAdminTimeNoteRow == null) {
        break missingId;
      }

      id = R.id.fragment_add_admin_time_start_row;
      DateTimeRow fragmentAddAdminTimeStartRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddAdminTimeStartRow == null) {
        break missingId;
      }

      id = R.id.fragment_add_admin_time_type_row;
      SelectorRow fragmentAddAdminTimeTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddAdminTimeTypeRow == null) {
        break missingId;
      }

      return new FragmentAddAdminTimeBinding((LinearLayout) rootView,
          fragmentAddAdminTimeActionBar, fragmentAddAdminTimeCloseButton,
          fragmentAddAdminTimeEndRow, fragmentAddAdminTimeNoteRow, fragmentAddAdminTimeStartRow,
          fragmentAddAdminTimeTypeRow);
    }
    // getResourceName resolves the failed ID to its package:type/entry form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
