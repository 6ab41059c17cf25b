/*
 * Binds the two views of this visits layout, a ListView and a TextView found by id beneath a
 * RelativeLayout root. inflate builds the layout and passes it to bind, which returns a binding
 * only when both views are found and otherwise throws NullPointerException naming the missing id.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentAllVisitsBinding implements ViewBinding {
  /**
   * Narrowed to RelativeLayout by the cast in bind; a root of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView fragmentRecentVisitsList;

  @NonNull
  public final TextView fragmentRecentVisitsNoVisits;

  private FragmentAllVisitsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView fragmentRecentVisitsList, @NonNull TextView fragmentRecentVisitsNoVisits) {
    this.rootView = rootView;
    this.fragmentRecentVisitsList = fragmentRecentVisitsList;
    this.fragmentRecentVisitsNoVisits = fragmentRecentVisitsNoVisits;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllVisitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so bind always sees the layout's own root;
    // attachToParent true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.fragment_all_visits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllVisitsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // The list is looked up before the text, so when both are missing only the list's id appears
    // in the exception message.
    missingId: {
      id = R.id.fragment_recent_visits_list;
      ListView fragmentRecentVisitsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecentVisitsList == null) {
        break missingId;
      }

      id = R.id.fragment_recent_visits_no_visits;
      TextView fragmentRecentVisitsNoVisits = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecentVisitsNoVisits == null) {
        break missingId;
      }

      return new FragmentAllVisitsBinding((RelativeLayout) rootView, fragmentRecentVisitsList,
          fragmentRecentVisitsNoVisits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
