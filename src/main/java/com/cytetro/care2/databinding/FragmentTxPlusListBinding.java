/*
 * Binds the fragment_tx_plus_list layout, whose root is a RelativeLayout, to four typed fields: a
 * back button, a ListView container, a top separator and an arrow icon. Callers either inflate a
 * fresh tree or pass an existing one to bind. bind resolves the children in a fixed order and
 * aborts with a NullPointerException naming the first one that is absent.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentTxPlusListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button fragmentTxPlusListBackButton;

  @NonNull
  public final ListView fragmentTxPlusListContainer;

  @NonNull
  public final View fragmentTxPlusListSeparatorTop;

  /**
   * Looked up by R.id.list_item_arrow, the same id FragmentTxPlusBinding uses, rather than an id
   * prefixed with this layout's name.
   */
  @NonNull
  public final ImageView listItemArrow;

  /**
   * Private; its five parameters must arrive in the order bind passes them, already checked for
   * null.
   */
  private FragmentTxPlusListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button fragmentTxPlusListBackButton,
      @NonNull ListView fragmentTxPlusListContainer,
      @NonNull View fragmentTxPlusListSeparatorTop, @NonNull ImageView listItemArrow) {
    this.rootView = rootView;
    this.fragmentTxPlusListBackButton = fragmentTxPlusListBackButton;
    this.fragmentTxPlusListContainer = fragmentTxPlusListContainer;
    this.fragmentTxPlusListSeparatorTop = fragmentTxPlusListSeparatorTop;
    this.listItemArrow = listItemArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTxPlusListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent for layout params, and the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTxPlusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the RelativeLayout root, not the parent, is returned. When
    // attachToParent is true the root is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_tx_plus_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTxPlusListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.fragment_tx_plus_list_back_button;
      // Typed as Button, so a view of another class under this id raises ClassCastException at
      // this assignment instead of the NullPointerException below.
      Button fragmentTxPlusListBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTxPlusListBackButton == null) {
        break missingId;
      }

      id = R.id.fragment_tx_plus_list_container;
      ListView fragmentTxPlusListContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTxPlusListContainer == null) {
        break missingId;
      }

      id = R.id.fragment_tx_plus_list_separator_top;
      View fragmentTxPlusListSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTxPlusListSeparatorTop == null) {
        break missingId;
      }

      id = R.id.list_item_arrow;
      ImageView listItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (listItemArrow == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout or this cast throws, even after all four children
      // were found.
      return new FragmentTxPlusListBinding((RelativeLayout) rootView,
          fragmentTxPlusListBackButton, fragmentTxPlusListContainer,
          fragmentTxPlusListSeparatorTop, listItemArrow);
    }
    // For example, if both the back button and the arrow are missing, the first break fires with
    // id set to R.id.fragment_tx_plus_list_back_button, so only that id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
