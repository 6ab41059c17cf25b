package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

/**
 * A view binding class for the {@code list_item_question_row.xml} layout resource.
 */
public final class ListItemQuestionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listItemQuestionRowAnswer;

  @NonNull
  public final ImageView listItemQuestionRowArrow;

  @NonNull
  public final LinearLayout listItemQuestionRowContainer;

  @NonNull
  public final TextView listItemQuestionRowRequired;

  @NonNull
  public final View listItemQuestionRowSeparator;

  @NonNull
  public final TextView listItemQuestionRowTitle;

  private ListItemQuestionRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listItemQuestionRowAnswer, @NonNull ImageView listItemQuestionRowArrow,
      @NonNull LinearLayout listItemQuestionRowContainer,
      @NonNull TextView listItemQuestionRowRequired, @NonNull View listItemQuestionRowSeparator,
      @NonNull TextView listItemQuestionRowTitle) {
    this.rootView = rootView;
    this.listItemQuestionRowAnswer = listItemQuestionRowAnswer;
    this.listItemQuestionRowArrow = listItemQuestionRowArrow;
    this.listItemQuestionRowContainer = listItemQuestionRowContainer;
    this.listItemQuestionRowRequired = listItemQuestionRowRequired;
    this.listItemQuestionRowSeparator = listItemQuestionRowSeparator;
    this.listItemQuestionRowTitle = listItemQuestionRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ListItemQuestionRowBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @return a new instance of {@link ListItemQuestionRowBinding}
   */
  @NonNull
  public static ListItemQuestionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ListItemQuestionRowBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @param parent the parent view to attach the view to, if attachToParent is true
   * @param attachToParent whether to attach the view to the parent
   * @return a new instance of {@link ListItemQuestionRowBinding}
   */
  @SuppressWarnings("RedundantCast")
  @NonNull
  public static ListItemQuestionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params. Attaching is done below, so bind always gets the
    // item's root and not the parent.
    View root = inflater.inflate(R.layout.list_item_question_row, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view to a new instance of {@link ListItemQuestionRowBinding}.
   *
   * @param rootView the root view of the binding
   * @return a new instance of {@link ListItemQuestionRowBinding}
   */
  @NonNull
  public static ListItemQuestionRowBinding bind(@NonNull View rootView) {
    // id records the view being looked up, so a failed lookup reports that ID. Only five of the
    // six fields are looked up, so the container can never appear in the missing-view message.
    // Lookups stop at the first missing view.
    int id;
    missingId: {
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

      // The container is the root view itself
      LinearLayout listItemQuestionRowContainer = (LinearLayout) rootView;

      // The root was already cast to LinearLayout above. A wrong root type therefore throws
      // ClassCastException before the required, separator and title IDs are checked.
      id = R.id.list_item_question_row_required;
      TextView listItemQuestionRowRequired = ViewBindings.findChildViewById(rootView, id);
      if (listItemQuestionRowRequired == null) {
        break missingId;
      }

      id = R.id.list_item_question_row_separator;
      // Typed as plain View, so a view of any type carrying this ID satisfies the check.
      View listItemQuestionRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (listItemQuestionRowSeparator == null) {
        break missingId;
      }

      id = R.id.list_item_question_row_title;
      TextView listItemQuestionRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemQuestionRowTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as listItemQuestionRowContainer, so both fields
      // refer to the same LinearLayout.
      return new ListItemQuestionRowBinding((LinearLayout) rootView, listItemQuestionRowAnswer,
          listItemQuestionRowArrow, listItemQuestionRowContainer, listItemQuestionRowRequired,
          listItemQuestionRowSeparator, listItemQuestionRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
