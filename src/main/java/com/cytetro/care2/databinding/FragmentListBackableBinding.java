/*
 * Binds the fragment_list_backable layout: a RelativeLayout root with a back button, a title, a
 * header underline view, a header RelativeLayout and a StickyListHeadersListView. inflate creates
 * the tree detached, adds it to the parent only when asked, and passes it to bind. bind resolves
 * the five children by id in a fixed order and throws a NullPointerException naming the first
 * missing id, so a returned binding has every field set.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class FragmentListBackableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commonBackButton;

  @NonNull
  public final TextView commonTitle;

  @NonNull
  public final View fragmentCommonHeaderUnderline;

  @NonNull
  public final StickyListHeadersListView fragmentCommonListContainer;

  @NonNull
  public final RelativeLayout fragmentListHeader;

  private FragmentListBackableBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commonBackButton, @NonNull TextView commonTitle,
      @NonNull View fragmentCommonHeaderUnderline,
      @NonNull StickyListHeadersListView fragmentCommonListContainer,
      @NonNull RelativeLayout fragmentListHeader) {
    this.rootView = rootView;
    this.commonBackButton = commonBackButton;
    this.commonTitle = commonTitle;
    this.fragmentCommonHeaderUnderline = fragmentCommonHeaderUnderline;
    this.fragmentCommonListContainer = fragmentCommonListContainer;
    this.fragmentListHeader = fragmentListHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBackableBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBackableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here makes inflate return the layout root rather than the parent, which bind
    // casts; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_list_backable, parent, false);
    if (attachToParent) {
      // Adding by hand happens only on request, and a null parent with attachToParent true throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBackableBinding bind(@NonNull View rootView) {
    // The first required child view that is missing breaks out and is reported by its ID.
    int id;
    // Order is back button, title, underline, list, header; only the first missing view in this
    // order reaches the message below.
    missingId: {
      id = R.id.common_back_button;
      TextView commonBackButton = ViewBindings.findChildViewById(rootView, id);
      if (commonBackButton == null) {
        break missingId;
      }

      id = R.id.common_title;
      TextView commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.fragment_common_header_underline;
      View fragmentCommonHeaderUnderline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCommonHeaderUnderline == null) {
        break missingId;
      }

      id = R.id.fragment_common_list_container;
      // The found view is assigned straight to the StickyListHeadersListView type, so a view of
      // another class under this id throws a ClassCastException rather than counting as missing.
      StickyListHeadersListView fragmentCommonListContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCommonListContainer == null) {
        break missingId;
      }

      id = R.id.fragment_list_header;
      RelativeLayout fragmentListHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListHeader == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails here with a
      // ClassCastException.
      return new FragmentListBackableBinding((RelativeLayout) rootView, commonBackButton,
          commonTitle, fragmentCommonHeaderUnderline, fragmentCommonListContainer,
          fragmentListHeader);
    }
    // The message carries the full resource name of the id that failed, not its raw int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
