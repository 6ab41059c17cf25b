/*
 * Wraps the inflated allergy-list layout in an object with one typed final field per view: an add
 * button, an empty-state container, a no-known-allergies switch row, a recycler and a title, all
 * under a FrameLayout root. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated root to bind. Both routes end in bind, which looks up each
 * view once and either returns a binding whose five view fields are all non-null or throws.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SwitchRow;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentAllergyListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fragmentAllergyListAddButton;

  @NonNull
  public final LinearLayout fragmentAllergyListIsEmptyContainer;

  @NonNull
  public final SwitchRow fragmentAllergyListNoKnownAllergiesSwitch;

  @NonNull
  public final RecyclerView fragmentAllergyListRecycler;

  @NonNull
  public final TextView fragmentAllergyListTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already null-checked.
   */
  private FragmentAllergyListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fragmentAllergyListAddButton,
      @NonNull LinearLayout fragmentAllergyListIsEmptyContainer,
      @NonNull SwitchRow fragmentAllergyListNoKnownAllergiesSwitch,
      @NonNull RecyclerView fragmentAllergyListRecycler, @NonNull TextView fragmentAllergyListTitle) {
    this.rootView = rootView;
    this.fragmentAllergyListAddButton = fragmentAllergyListAddButton;
    this.fragmentAllergyListIsEmptyContainer = fragmentAllergyListIsEmptyContainer;
    this.fragmentAllergyListNoKnownAllergiesSwitch = fragmentAllergyListNoKnownAllergiesSwitch;
    this.fragmentAllergyListRecycler = fragmentAllergyListRecycler;
    this.fragmentAllergyListTitle = fragmentAllergyListTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllergyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root comes back detached and the caller adds it
    // to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllergyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root rather than
    // parent. That root is what bind expects, and parent, when given, still supplies its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_allergy_list, parent, false);
    // Attachment is done by hand after inflation; attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllergyListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return, and id still holds
    // the id that was not found.
    missingId: {
      id = R.id.fragment_allergy_list_add_button;
      FloatingActionButton fragmentAllergyListAddButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyListAddButton == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_list_is_empty_container;
      LinearLayout fragmentAllergyListIsEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyListIsEmptyContainer == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_list_no_known_allergies_switch;
      SwitchRow fragmentAllergyListNoKnownAllergiesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyListNoKnownAllergiesSwitch == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_list_recycler;
      RecyclerView fragmentAllergyListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyListRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_list_title;
      TextView fragmentAllergyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyListTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAllergyListBinding((FrameLayout) rootView,
          fragmentAllergyListAddButton, fragmentAllergyListIsEmptyContainer,
          fragmentAllergyListNoKnownAllergiesSwitch, fragmentAllergyListRecycler,
          fragmentAllergyListTitle);
    }
    // Reached only through a break. For example, if the add button is found but the empty
    // container is not, id is the container's id, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
