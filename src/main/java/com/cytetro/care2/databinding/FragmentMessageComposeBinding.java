/*
 * Binds the fragment_message_compose layout: a LinearLayout root with a Toolbar, a SelectorRow2
 * row, an EditText, a back TextView and an ImageButton. inflate creates the tree without attaching
 * it, adds it to the parent only when asked, and hands it to bind. bind looks up the five children
 * by id in a fixed order and throws a NullPointerException naming the first one missing. A
 * returned binding therefore has every field non-null.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SelectorRow2;

public final class FragmentMessageComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar fragmentMessageComposeHeaderView;

  @NonNull
  public final SelectorRow2 fragmentMessageComposeRecipientRow;

  @NonNull
  public final EditText fragmentMessageComposeText;

  @NonNull
  public final TextView fragmentMessagesComposeBackButton;

  @NonNull
  public final ImageButton fragmentMessagesComposeSendButton;

  private FragmentMessageComposeBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar fragmentMessageComposeHeaderView,
      @NonNull SelectorRow2 fragmentMessageComposeRecipientRow,
      @NonNull EditText fragmentMessageComposeText, @NonNull TextView fragmentMessagesComposeBackButton,
      @NonNull ImageButton fragmentMessagesComposeSendButton) {
    this.rootView = rootView;
    this.fragmentMessageComposeHeaderView = fragmentMessageComposeHeaderView;
    this.fragmentMessageComposeRecipientRow = fragmentMessageComposeRecipientRow;
    this.fragmentMessageComposeText = fragmentMessageComposeText;
    this.fragmentMessagesComposeBackButton = fragmentMessagesComposeBackButton;
    this.fragmentMessagesComposeSendButton = fragmentMessagesComposeSendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is not attached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout's own root, which bind casts to
    // LinearLayout. If it were true, the parent would be returned instead.
    View root = inflater.inflate(R.layout.fragment_message_compose, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageComposeBinding bind(@NonNull View rootView) {
    // The first required child view that is missing breaks out and is reported by its ID.
    int id;
    // Lookups run header toolbar, recipient row, text, back button, then send button. If several
    // are missing, only the first in this order is named.
    missingId: {
      id = R.id.fragment_message_compose_header_view;
      Toolbar fragmentMessageComposeHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessageComposeHeaderView == null) {
        break missingId;
      }

      id = R.id.fragment_message_compose_recipient_row;
      // Each lookup is assigned to its declared type, so a view of another class under this id
      // throws a ClassCastException instead of breaking out.
      SelectorRow2 fragmentMessageComposeRecipientRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessageComposeRecipientRow == null) {
        break missingId;
      }

      id = R.id.fragment_message_compose_text;
      EditText fragmentMessageComposeText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessageComposeText == null) {
        break missingId;
      }

      id = R.id.fragment_messages_compose_back_button;
      TextView fragmentMessagesComposeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagesComposeBackButton == null) {
        break missingId;
      }

      id = R.id.fragment_messages_compose_send_button;
      ImageButton fragmentMessagesComposeSendButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagesComposeSendButton == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new FragmentMessageComposeBinding((LinearLayout) rootView,
          fragmentMessageComposeHeaderView, fragmentMessageComposeRecipientRow,
          fragmentMessageComposeText, fragmentMessagesComposeBackButton,
          fragmentMessagesComposeSendButton);
    }
    // getResourceName gives the full resource name of the id that was not found, which is joined
    // to the fixed prefix for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
