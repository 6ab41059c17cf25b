/*
 * Gives typed access to the seven required views of the fragment_tx_plus layout: a LinearLayout
 * root holding a client image, header and name texts, a RecyclerView, the fragment_tx_plus_select
 * LinearLayout, a top separator and an arrow icon. Either inflate overload builds the view tree
 * and hands it to bind. bind looks up each child in a fixed order and either throws on the first
 * missing one or passes all of them to the private constructor. The result holds only final
 * references and keeps no other state.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageProfile;

public final class FragmentTxPlusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClientImageProfile fragmentTxPlusClientImage;

  @NonNull
  public final TextView fragmentTxPlusHeader;

  @NonNull
  public final TextView fragmentTxPlusName;

  @NonNull
  public final RecyclerView fragmentTxPlusRecycler;

  @NonNull
  public final LinearLayout fragmentTxPlusSelect;

  @NonNull
  public final View fragmentTxPlusSeparatorTop;

  /**
   * Bound from R.id.list_item_arrow, the same id FragmentTxPlusListBinding looks up. It is the one
   * field here not named after this layout.
   */
  @NonNull
  public final ImageView listItemArrow;

  /**
   * Called only from bind, with every reference already checked for null; the annotations record
   * that contract rather than enforce it.
   */
  private FragmentTxPlusBinding(@NonNull LinearLayout rootView,
      @NonNull ClientImageProfile fragmentTxPlusClientImage,
      @NonNull TextView fragmentTxPlusHeader, @NonNull TextView fragmentTxPlusName,
      @NonNull RecyclerView fragmentTxPlusRecycler, @NonNull LinearLayout fragmentTxPlusSelect,
      @NonNull View fragmentTxPlusSeparatorTop, @NonNull ImageView listItemArrow) {
    this.rootView = rootView;
    this.fragmentTxPlusClientImage = fragmentTxPlusClientImage;
    this.fragmentTxPlusHeader = fragmentTxPlusHeader;
    this.fragmentTxPlusName = fragmentTxPlusName;
    this.fragmentTxPlusRecycler = fragmentTxPlusRecycler;
    this.fragmentTxPlusSelect = fragmentTxPlusSelect;
    this.fragmentTxPlusSeparatorTop = fragmentTxPlusSeparatorTop;
    this.listItemArrow = listItemArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTxPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, the root's layout attributes from
    // the XML are not resolved against a container, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTxPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is the layout root that bind needs. If
    // attachToParent is true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tx_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTxPlusBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.fragment_tx_plus_client_image;
      // The lookup's generic result is assigned to a typed local, so a view with this id but
      // another class fails here with ClassCastException, not with the NullPointerException below.
      ClientImageProfile fragmentTxPlusClientImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTxPlusClientImage == null) {
        break missingId;
      }

      id = R.id.fragment_tx_plus_header;
      TextView fragmentTxPlusHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTxPlusHeader == null) {
        break missingId;
      }

      id = R.id.fragment_tx_plus_name;
      TextView fragmentTxPlusName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTxPlusName == null) {
        break missingId;
      }

      id = R.id.fragment_tx_plus_recycler;
      RecyclerView fragmentTxPlusRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTxPlusRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_tx_plus_select;
      LinearLayout fragmentTxPlusSelect = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTxPlusSelect == null) {
        break missingId;
      }

      id = R.id.fragment_tx_plus_separator_top;
      // Typed as plain View, so any widget carrying this id satisfies the lookup.
      View fragmentTxPlusSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTxPlusSeparatorTop == null) {
        break missingId;
      }

      id = R.id.list_item_arrow;
      ImageView listItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (listItemArrow == null) {
        break missingId;
      }

      // The LinearLayout cast is the only check on the root itself; the lookups above examine its
      // children, never the root's own id.
      return new FragmentTxPlusBinding((LinearLayout) rootView, fragmentTxPlusClientImage,
          fragmentTxPlusHeader, fragmentTxPlusName, fragmentTxPlusRecycler, fragmentTxPlusSelect,
          fragmentTxPlusSeparatorTop, listItemArrow);
    }
    // For example, with every view present except the top separator, id holds
    // R.id.fragment_tx_plus_separator_top when the break jumps here. The exception text then ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
