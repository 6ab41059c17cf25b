/*
 * View-binding holder for list_item_tx_plus_row, a RelativeLayout row. It combines question-row
 * parts (title, answer, arrow and separator) with description, start, target and end date texts
 * and a section colour view. inflate creates the layout, attaches it only when asked, and hands
 * the root to bind. bind resolves the nine children by id one at a time and builds the holder only
 * when all are present. If any is missing it throws a NullPointerException that names that id.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ListItemTxPlusRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView listItemQuestionRowAnswer;

  @NonNull
  public final ImageView listItemQuestionRowArrow;

  /**
   * Typed as plain View, so callers get only View methods on the separator.
   */
  @NonNull
  public final View listItemQuestionRowSeparator;

  @NonNull
  public final TextView listItemQuestionRowTitle;

  @NonNull
  public final TextView listItemTxPlusRowDescription;

  @NonNull
  public final TextView listItemTxPlusRowEndDate;

  /**
   * Also a plain View; bind requires it to exist like every other field here.
   */
  @NonNull
  public final View listItemTxPlusRowSectionColor;

  @NonNull
  public final TextView listItemTxPlusRowStartDate;

  @NonNull
  public final TextView listItemTxPlusRowTargetDate;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private ListItemTxPlusRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView listItemQuestionRowAnswer, @NonNull ImageView listItemQuestionRowArrow,
      @NonNull View listItemQuestionRowSeparator, @NonNull TextView listItemQuestionRowTitle,
      @NonNull TextView listItemTxPlusRowDescription, @NonNull TextView listItemTxPlusRowEndDate,
      @NonNull View listItemTxPlusRowSectionColor, @NonNull TextView listItemTxPlusRowStartDate,
      @NonNull TextView listItemTxPlusRowTargetDate) {
    this.rootView = rootView;
    this.listItemQuestionRowAnswer = listItemQuestionRowAnswer;
    this.listItemQuestionRowArrow = listItemQuestionRowArrow;
    this.listItemQuestionRowSeparator = listItemQuestionRowSeparator;
    this.listItemQuestionRowTitle = listItemQuestionRowTitle;
    this.listItemTxPlusRowDescription = listItemTxPlusRowDescription;
    this.listItemTxPlusRowEndDate = listItemTxPlusRowEndDate;
    this.listItemTxPlusRowSectionColor = listItemTxPlusRowSectionColor;
    this.listItemTxPlusRowStartDate = listItemTxPlusRowStartDate;
    this.listItemTxPlusRowTargetDate = listItemTxPlusRowTargetDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTxPlusRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTxPlusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row itself; parent only provides layout
    // params for it.
    View root = inflater.inflate(R.layout.list_item_tx_plus_row, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTxPlusRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order. For example, if only the title is absent, the fourth
      // lookup breaks with id set to list_item_question_row_title, and the five lookups after it
      // are skipped.
      id = R.id.list_item_question_row_answer;
      TextView listItemQuestionRowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (listItemQuestionRowAnswer == null) {
        break missingId;
      }

      id = R.id.list_item_question_row_arrow;
      ImageView listItemQuestionRowArrow = ViewBindings.findChildViewById(rootView, id);
      if (listItemQuestionRowArrow == null) {
        break missingId;
      }

      id = R.id.list_item_question_row_separator;
      View listItemQuestionRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (listItemQuestionRowSeparator == null) {
        break missingId;
      }

      id = R.id.list_item_question_row_title;
      TextView listItemQuestionRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemQuestionRowTitle == null) {
        break missingId;
      }

      id = R.id.list_item_tx_plus_row_description;
      TextView listItemTxPlusRowDescription = ViewBindings.findChildViewById(rootView, id);
      if (listItemTxPlusRowDescription == null) {
        break missingId;
      }

      id = R.id.list_item_tx_plus_row_end_date;
      TextView listItemTxPlusRowEndDate = ViewBindings.findChildViewById(rootView, id);
      if (listItemTxPlusRowEndDate == null) {
        break missingId;
      }

      id = R.id.list_item_tx_plus_row_section_color;
      // findChildViewById searches only below rootView, so a view with the same id elsewhere in
      // the window is never picked up.
      View listItemTxPlusRowSectionColor = ViewBindings.findChildViewById(rootView, id);
      if (listItemTxPlusRowSectionColor == null) {
        break missingId;
      }

      id = R.id.list_item_tx_plus_row_start_date;
      TextView listItemTxPlusRowStartDate = ViewBindings.findChildViewById(rootView, id);
      if (listItemTxPlusRowStartDate == null) {
        break missingId;
      }

      id = R.id.list_item_tx_plus_row_target_date;
      TextView listItemTxPlusRowTargetDate = ViewBindings.findChildViewById(rootView, id);
      if (listItemTxPlusRowTargetDate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, otherwise ClassCastException
      // is thrown before any field is set.
      return new ListItemTxPlusRowBinding((RelativeLayout) rootView, listItemQuestionRowAnswer,
          listItemQuestionRowArrow, listItemQuestionRowSeparator, listItemQuestionRowTitle,
          listItemTxPlusRowDescription, listItemTxPlusRowEndDate, listItemTxPlusRowSectionColor,
          listItemTxPlusRowStartDate, listItemTxPlusRowTargetDate);
    }
    // Reached only through a break; the resource name of the failed id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
