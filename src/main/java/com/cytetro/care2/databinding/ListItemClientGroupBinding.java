/*
 * Wraps the list_item_client_group layout, a LinearLayout root holding one required child of the
 * project view type ClientImageProfile. The inflate overloads inflate the layout and defer to
 * bind, which can also wrap a root inflated elsewhere. bind resolves that one child and throws
 * with its resource name if it is absent.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageProfile;

public final class ListItemClientGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClientImageProfile itemListClientGroupInfo;

  private ListItemClientGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ClientImageProfile itemListClientGroupInfo) {
    this.rootView = rootView;
    this.itemListClientGroupInfo = itemListClientGroupInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClientGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClientGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_client_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_list_client_group_info;
      // findChildViewById is generic, so the result is typed from the assignment; a view with this
      // id of some other class makes this line throw ClassCastException instead of returning null.
      ClientImageProfile itemListClientGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemListClientGroupInfo == null) {
        break missingId;
      }

      // Built only when the lookup succeeded, and it requires the root to be a LinearLayout.
      return new ListItemClientGroupBinding((LinearLayout) rootView, itemListClientGroupInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
