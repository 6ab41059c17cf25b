/*
 * Holds typed references to the views of the extended-fields documentation layout, whose root is a
 * LinearLayout. The nine referenced views are a toolbar, a title, a close button, a list, a
 * RatingScale, and a numeric container with count-up and count-down images and an edit field. The
 * inflate overloads inflate the layout and hand its root to bind, and callers holding an existing
 * root may call bind directly. bind finds all nine required children by id and builds the binding
 * only if each exists; otherwise it throws, naming the first one missing. Every field is final and
 * set once by the private constructor.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.RatingScale;

public final class FragmentExtendedFieldsDocumentationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose covariant return type lets callers treat the
   * root as a LinearLayout without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fragmentExtendedFieldsDropdownCloseButton;

  @NonNull
  public final RecyclerView fragmentExtendedFieldsDropdownList;

  /**
   * Typed as the app's RatingScale, so the assignment in bind casts the found view; a different
   * view class under this id throws ClassCastException there rather than returning null.
   */
  @NonNull
  public final RatingScale fragmentExtendedFieldsDropdownSeekBarInterval;

  @NonNull
  public final TextView fragmentExtendedFieldsDropdownTitle;

  @NonNull
  public final Toolbar fragmentExtendedFieldsDropdownToolbar;

  @NonNull
  public final LinearLayout fragmentExtendedFieldsNumericContainer;

  @NonNull
  public final ImageView fragmentExtendedFieldsNumericCountDown;

  @NonNull
  public final ImageView fragmentExtendedFieldsNumericCountUp;

  @NonNull
  public final EditText fragmentExtendedFieldsNumericEdit;

  /**
   * Private, so every instance comes from bind, which only reaches this call after all nine
   * lookups returned non-null views.
   */
  private FragmentExtendedFieldsDocumentationBinding(@NonNull LinearLayout rootView,
      @NonNull Button fragmentExtendedFieldsDropdownCloseButton,
      @NonNull RecyclerView fragmentExtendedFieldsDropdownList,
      @NonNull RatingScale fragmentExtendedFieldsDropdownSeekBarInterval,
      @NonNull TextView fragmentExtendedFieldsDropdownTitle,
      @NonNull Toolbar fragmentExtendedFieldsDropdownToolbar,
      @NonNull LinearLayout fragmentExtendedFieldsNumericContainer,
      @NonNull ImageView fragmentExtendedFieldsNumericCountDown,
      @NonNull ImageView fragmentExtendedFieldsNumericCountUp,
      @NonNull EditText fragmentExtendedFieldsNumericEdit) {
    this.rootView = rootView;
    this.fragmentExtendedFieldsDropdownCloseButton = fragmentExtendedFieldsDropdownCloseButton;
    this.fragmentExtendedFieldsDropdownList = fragmentExtendedFieldsDropdownList;
    this.fragmentExtendedFieldsDropdownSeekBarInterval = fragmentExtendedFieldsDropdownSeekBarInterval;
    this.fragmentExtendedFieldsDropdownTitle = fragmentExtendedFieldsDropdownTitle;
    this.fragmentExtendedFieldsDropdownToolbar = fragmentExtendedFieldsDropdownToolbar;
    this.fragmentExtendedFieldsNumericContainer = fragmentExtendedFieldsNumericContainer;
    this.fragmentExtendedFieldsNumericCountDown = fragmentExtendedFieldsNumericCountDown;
    this.fragmentExtendedFieldsNumericCountUp = fragmentExtendedFieldsNumericCountUp;
    this.fragmentExtendedFieldsNumericEdit = fragmentExtendedFieldsNumericEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtendedFieldsDocumentationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtendedFieldsDocumentationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent is used only to build layout params and the add
    // happens explicitly below; parent must therefore be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_extended_fields_documentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtendedFieldsDocumentationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first missing view's id.
    // For example, if the list and the edit field are both absent, only the list is reported,
    // because checks run in the order written and stop at the first failure.
    missingId: {
      id = R.id.fragment_extended_fields_dropdown_close_button;
      Button fragmentExtendedFieldsDropdownCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedFieldsDropdownCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_extended_fields_dropdown_list;
      RecyclerView fragmentExtendedFieldsDropdownList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedFieldsDropdownList == null) {
        break missingId;
      }

      id = R.id.fragment_extended_fields_dropdown_seek_bar_interval;
      RatingScale fragmentExtendedFieldsDropdownSeekBarInterval = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedFieldsDropdownSeekBarInterval == null) {
        break missingId;
      }

      id = R.id.fragment_extended_fields_dropdown_title;
      TextView fragmentExtendedFieldsDropdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedFieldsDropdownTitle == null) {
        break missingId;
      }

      id = R.id.fragment_extended_fields_dropdown_toolbar;
      Toolbar fragmentExtendedFieldsDropdownToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedFieldsDropdownToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_extended_fields_numeric_container;
      LinearLayout fragmentExtendedFieldsNumericContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedFieldsNumericContainer == null) {
        break missingId;
      }

      // The resource ids for the two count images are spelled in mixed case, so the names in the
      // layout must match this exact spelling or these R.id references no longer resolve.
      id = R.id.fragment_extended_fields_numeric_countDown;
      ImageView fragmentExtendedFieldsNumericCountDown = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedFieldsNumericCountDown == null) {
        break missingId;
      }

      id = R.id.fragment_extended_fields_numeric_countUp;
      ImageView fragmentExtendedFieldsNumericCountUp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedFieldsNumericCountUp == null) {
        break missingId;
      }

      id = R.id.fragment_extended_fields_numeric_edit;
      EditText fragmentExtendedFieldsNumericEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExtendedFieldsNumericEdit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException even after all children were found.
      return new FragmentExtendedFieldsDocumentationBinding((LinearLayout) rootView,
          fragmentExtendedFieldsDropdownCloseButton, fragmentExtendedFieldsDropdownList,
          fragmentExtendedFieldsDropdownSeekBarInterval, fragmentExtendedFieldsDropdownTitle,
          fragmentExtendedFieldsDropdownToolbar, fragmentExtendedFieldsNumericContainer,
          fragmentExtendedFieldsNumericCountDown, fragmentExtendedFieldsNumericCountUp,
          fragmentExtendedFieldsNumericEdit);
    }
    // Converts the numeric id to its resource name in package:type/entry form, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
