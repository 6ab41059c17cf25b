/*
 * Binds the fragment_html_viewer layout, a LinearLayout holding a text view and a title view.
 * inflate creates the tree without attaching it, adds it to the parent only when asked, and binds
 * it. bind finds both children by id, text first, and throws a NullPointerException with the
 * resource name of whichever is missing first.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentHtmlViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentHtmlViewerText;

  @NonNull
  public final TextView fragmentHtmlViewerTitle;

  private FragmentHtmlViewerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentHtmlViewerText, @NonNull TextView fragmentHtmlViewerTitle) {
    this.rootView = rootView;
    this.fragmentHtmlViewerText = fragmentHtmlViewerText;
    this.fragmentHtmlViewerTitle = fragmentHtmlViewerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHtmlViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHtmlViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, not the parent, and bind relies on that
    // to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_html_viewer, parent, false);
    if (attachToParent) {
      // A null parent here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHtmlViewerBinding bind(@NonNull View rootView) {
    // The first required child view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.fragment_html_viewer_text;
      // If both views are missing, the text view's id is the one reported, because it is looked up
      // first.
      TextView fragmentHtmlViewerText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHtmlViewerText == null) {
        break missingId;
      }

      id = R.id.fragment_html_viewer_title;
      TextView fragmentHtmlViewerTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHtmlViewerTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with a ClassCastException.
      return new FragmentHtmlViewerBinding((LinearLayout) rootView, fragmentHtmlViewerText,
          fragmentHtmlViewerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
