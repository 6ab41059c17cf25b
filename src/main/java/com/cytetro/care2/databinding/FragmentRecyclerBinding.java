/*
 * Gives typed access to the header text and recycler view of the fragment_recycler layout. The
 * inflate overloads inflate that layout, add it to a parent when asked, and hand the root to bind,
 * which finds both children or throws before any binding is built.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentRecyclerHeaderText;

  @NonNull
  public final RecyclerView fragmentRecyclerView;

  private FragmentRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentRecyclerHeaderText, @NonNull RecyclerView fragmentRecyclerView) {
    this.rootView = rootView;
    this.fragmentRecyclerHeaderText = fragmentRecyclerHeaderText;
    this.fragmentRecyclerView = fragmentRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent: nothing supplies layout params and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call to the
    // error path below, with id still holding the child that was missing.
    missingId: {
      id = R.id.fragment_recycler_header_text;
      TextView fragmentRecyclerHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecyclerHeaderText == null) {
        break missingId;
      }

      id = R.id.fragment_recycler_view;
      RecyclerView fragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new FragmentRecyclerBinding((LinearLayout) rootView, fragmentRecyclerHeaderText,
          fragmentRecyclerView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
