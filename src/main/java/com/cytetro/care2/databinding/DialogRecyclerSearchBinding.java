/*
 * Wraps the dialog_recycler_search layout: a text view, a search view and a recycler view under a
 * LinearLayout root. Both inflate overloads end in bind, which looks up each required child by ID
 * and builds the binding only when all three are found.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class DialogRecyclerSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so a layout with any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogRecyclerSearchNoResultsView;

  @NonNull
  public final SearchView dialogRecyclerSearchView;

  @NonNull
  public final RecyclerView dialogRecyclerView;

  private DialogRecyclerSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogRecyclerSearchNoResultsView,
      @NonNull SearchView dialogRecyclerSearchView, @NonNull RecyclerView dialogRecyclerView) {
    this.rootView = rootView;
    this.dialogRecyclerSearchNoResultsView = dialogRecyclerSearchNoResultsView;
    this.dialogRecyclerSearchView = dialogRecyclerSearchView;
    this.dialogRecyclerView = dialogRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecyclerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecyclerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters; attaching
    // happens by hand below, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_recycler_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecyclerSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // tried, so the exception below names the first missing view; e.g. a missing
    // dialog_recycler_view gives a message ending in id/dialog_recycler_view.
    missingId: {
      id = R.id.dialog_recycler_search_no_results_view;
      TextView dialogRecyclerSearchNoResultsView = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerSearchNoResultsView == null) {
        break missingId;
      }

      id = R.id.dialog_recycler_search_view;
      SearchView dialogRecyclerSearchView = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerSearchView == null) {
        break missingId;
      }

      id = R.id.dialog_recycler_view;
      RecyclerView dialogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerView == null) {
        break missingId;
      }

      return new DialogRecyclerSearchBinding((LinearLayout) rootView,
          dialogRecyclerSearchNoResultsView, dialogRecyclerSearchView, dialogRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
