/*
 * Wraps the inflated client-schedule layout, a FrameLayout root holding an add button and a
 * recycler, in an object with a typed final field for each. The two inflate overloads produce the
 * root and pass it to bind. bind checks the button first and then the recycler, and either returns
 * the binding or throws a NullPointerException naming the missing view.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentClientScheduleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fragmentClientScheduleAddButton;

  @NonNull
  public final RecyclerView fragmentClientScheduleRecycler;

  /**
   * Private; reached only from bind, after both views have been found.
   */
  private FragmentClientScheduleBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fragmentClientScheduleAddButton,
      @NonNull RecyclerView fragmentClientScheduleRecycler) {
    this.rootView = rootView;
    this.fragmentClientScheduleAddButton = fragmentClientScheduleAddButton;
    this.fragmentClientScheduleRecycler = fragmentClientScheduleRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; parent, if any, only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_client_schedule, parent, false);
    // Requires a non-null parent when attaching, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks to the error path, and id keeps the id of the view that failed.
    missingId: {
      id = R.id.fragment_client_schedule_add_button;
      FloatingActionButton fragmentClientScheduleAddButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientScheduleAddButton == null) {
        break missingId;
      }

      id = R.id.fragment_client_schedule_recycler;
      RecyclerView fragmentClientScheduleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientScheduleRecycler == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentClientScheduleBinding((FrameLayout) rootView,
          fragmentClientScheduleAddButton, fragmentClientScheduleRecycler);
    }
    // If the button is absent, the recycler is never looked up, and the button's resource name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
