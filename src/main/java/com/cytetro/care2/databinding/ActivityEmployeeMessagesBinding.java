/*
 * Binds the employee-messages screen, whose FrameLayout root holds a compose button of the app's
 * own FloatingActionButton class. inflate creates the view tree and passes it to bind, which finds
 * the button by id and throws a NullPointerException naming the id when it is absent.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionButton;

public final class ActivityEmployeeMessagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton activityEmployeeMessagesComposeButton;

  private ActivityEmployeeMessagesBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton activityEmployeeMessagesComposeButton) {
    this.rootView = rootView;
    this.activityEmployeeMessagesComposeButton = activityEmployeeMessagesComposeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmployeeMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmployeeMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand only when requested, so bind always gets the layout
    // root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_employee_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeMessagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_employee_messages_compose_button;
      // The result is assigned to the app's FloatingActionButton type, so a view of another class
      // under this id fails with ClassCastException.
      FloatingActionButton activityEmployeeMessagesComposeButton = ViewBindings.findChildViewById(rootView, id);
      if (activityEmployeeMessagesComposeButton == null) {
        break missingId;
      }

      // Reached only when the button was found. The root must be a FrameLayout or the cast throws.
      return new ActivityEmployeeMessagesBinding((FrameLayout) rootView,
          activityEmployeeMessagesComposeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
