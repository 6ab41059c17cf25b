/*
 * Holds typed references to the views of the edit-current-documentation layout, whose root is a
 * FrameLayout. Callers either inflate the layout through one of the inflate overloads, which both
 * end in bind, or pass an already inflated root straight to bind. bind looks up each of the seven
 * required child views by id and builds the binding only when all are present. Otherwise it
 * throws, naming the first missing id. The fields are final and set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.TextRow;

public final class FragmentEditCurrentDocumentationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose covariant return type lets callers use the
   * root as a FrameLayout without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextRow fragmentCrediblePlanComponentDetailsPastDocHeaderRow;

  @NonNull
  public final RecyclerView fragmentCrediblePlanComponentPastDocDetailsRow;

  @NonNull
  public final Button fragmentEditCurrentDocCloseButton;

  @NonNull
  public final TextView fragmentEditCurrentDocTitle;

  @NonNull
  public final Toolbar fragmentEditCurrentDocToolbar;

  @NonNull
  public final WebView fragmentEditCurrentDocWvContainer;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so instances come only from bind, which passes in views it has already found and
   * null-checked.
   */
  private FragmentEditCurrentDocumentationBinding(@NonNull FrameLayout rootView,
      @NonNull TextRow fragmentCrediblePlanComponentDetailsPastDocHeaderRow,
      @NonNull RecyclerView fragmentCrediblePlanComponentPastDocDetailsRow,
      @NonNull Button fragmentEditCurrentDocCloseButton,
      @NonNull TextView fragmentEditCurrentDocTitle, @NonNull Toolbar fragmentEditCurrentDocToolbar,
      @NonNull WebView fragmentEditCurrentDocWvContainer, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.fragmentCrediblePlanComponentDetailsPastDocHeaderRow = fragmentCrediblePlanComponentDetailsPastDocHeaderRow;
    this.fragmentCrediblePlanComponentPastDocDetailsRow = fragmentCrediblePlanComponentPastDocDetailsRow;
    this.fragmentEditCurrentDocCloseButton = fragmentEditCurrentDocCloseButton;
    this.fragmentEditCurrentDocTitle = fragmentEditCurrentDocTitle;
    this.fragmentEditCurrentDocToolbar = fragmentEditCurrentDocToolbar;
    this.fragmentEditCurrentDocWvContainer = fragmentEditCurrentDocWvContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCurrentDocumentationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCurrentDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the inflater still uses parent to build the root's
    // layout params while the add happens explicitly below. Because of that add, parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_current_documentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCurrentDocumentationBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so breaking out of this labeled block leaves id
    // holding the first missing view's id. For example, if both the title and the toolbar are
    // absent, the title is reported because it is checked first.
    missingId: {
      id = R.id.fragment_credible_plan_component_details_past_doc_header_row;
      TextRow fragmentCrediblePlanComponentDetailsPastDocHeaderRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanComponentDetailsPastDocHeaderRow == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_component_past_doc_details_row;
      RecyclerView fragmentCrediblePlanComponentPastDocDetailsRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanComponentPastDocDetailsRow == null) {
        break missingId;
      }

      id = R.id.fragment_edit_current_doc_close_button;
      Button fragmentEditCurrentDocCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditCurrentDocCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_edit_current_doc_title;
      TextView fragmentEditCurrentDocTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditCurrentDocTitle == null) {
        break missingId;
      }

      id = R.id.fragment_edit_current_doc_toolbar;
      Toolbar fragmentEditCurrentDocToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditCurrentDocToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_edit_current_doc_wv_container;
      WebView fragmentEditCurrentDocWvContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditCurrentDocWvContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentEditCurrentDocumentationBinding((FrameLayout) rootView,
          fragmentCrediblePlanComponentDetailsPastDocHeaderRow,
          fragmentCrediblePlanComponentPastDocDetailsRow, fragmentEditCurrentDocCloseButton,
          fragmentEditCurrentDocTitle, fragmentEditCurrentDocToolbar,
          fragmentEditCurrentDocWvContainer, progress);
    }
    // Converts the numeric id to its resource name in package:type/entry form, so the exception
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
