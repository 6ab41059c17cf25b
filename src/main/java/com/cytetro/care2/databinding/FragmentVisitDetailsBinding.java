/*
 * Holds typed references to the eleven required views of the fragment_visit_details layout. These
 * are a client image, four TextViews, two RecyclerViews, two AppCompatButtons, a Switch and a
 * LinearLayout group. inflate builds the tree from R.layout.fragment_visit_details and delegates
 * to bind. bind checks each id in turn, throwing on the first absent one, and otherwise passes all
 * eleven views to the private constructor. Every field is final, and the root LinearLayout is
 * exposed only through getRoot.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageProfile;

public final class FragmentVisitDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.clientImageProfile, the only id here written in camel case and without the
   * fragment_visit_details prefix; the XML must use that exact id.
   */
  @NonNull
  public final ClientImageProfile clientImageProfile;

  @NonNull
  public final TextView dynamicFormsTitle;

  /**
   * One of two distinct RecyclerViews in this layout, the other being
   * fragmentVisitDetailsRecycler. Each needs its own adapter and layout manager from the caller
   * before it shows anything.
   */
  @NonNull
  public final RecyclerView fragmentVisitDetailsDynamicRecycler;

  @NonNull
  public final AppCompatButton fragmentVisitDetailsFinishFormGroup;

  /**
   * A LinearLayout container found by id like any leaf view. Holding it lets callers work with the
   * group as a whole.
   */
  @NonNull
  public final LinearLayout fragmentVisitDetailsGroupDynamicForm;

  @NonNull
  public final TextView fragmentVisitDetailsHeader;

  @NonNull
  public final RecyclerView fragmentVisitDetailsRecycler;

  @NonNull
  public final TextView fragmentVisitDetailsSelectDynamicForm;

  @NonNull
  public final TextView fragmentVisitDetailsSelectForm;

  /**
   * The framework android.widget.Switch, as imported. Changing the XML widget to an unrelated
   * class makes the typed lookup in bind throw ClassCastException.
   */
  @NonNull
  public final Switch fragmentVisitDetailsShareFormSwitch;

  @NonNull
  public final AppCompatButton fragmentVisitDetailsSubmitButton;

  /**
   * Its twelve parameters follow the order bind passes them. Several share a type (four TextViews,
   * two RecyclerViews, two AppCompatButtons), so swapped arguments would still compile and
   * silently bind views to the wrong fields.
   */
  private FragmentVisitDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ClientImageProfile clientImageProfile, @NonNull TextView dynamicFormsTitle,
      @NonNull RecyclerView fragmentVisitDetailsDynamicRecycler,
      @NonNull AppCompatButton fragmentVisitDetailsFinishFormGroup,
      @NonNull LinearLayout fragmentVisitDetailsGroupDynamicForm,
      @NonNull TextView fragmentVisitDetailsHeader, @NonNull RecyclerView fragmentVisitDetailsRecycler,
      @NonNull TextView fragmentVisitDetailsSelectDynamicForm,
      @NonNull TextView fragmentVisitDetailsSelectForm,
      @NonNull Switch fragmentVisitDetailsShareFormSwitch,
      @NonNull AppCompatButton fragmentVisitDetailsSubmitButton) {
    this.rootView = rootView;
    this.clientImageProfile = clientImageProfile;
    this.dynamicFormsTitle = dynamicFormsTitle;
    this.fragmentVisitDetailsDynamicRecycler = fragmentVisitDetailsDynamicRecycler;
    this.fragmentVisitDetailsFinishFormGroup = fragmentVisitDetailsFinishFormGroup;
    this.fragmentVisitDetailsGroupDynamicForm = fragmentVisitDetailsGroupDynamicForm;
    this.fragmentVisitDetailsHeader = fragmentVisitDetailsHeader;
    this.fragmentVisitDetailsRecycler = fragmentVisitDetailsRecycler;
    this.fragmentVisitDetailsSelectDynamicForm = fragmentVisitDetailsSelectDynamicForm;
    this.fragmentVisitDetailsSelectForm = fragmentVisitDetailsSelectForm;
    this.fragmentVisitDetailsShareFormSwitch = fragmentVisitDetailsShareFormSwitch;
    this.fragmentVisitDetailsSubmitButton = fragmentVisitDetailsSubmitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent; the caller must attach getRoot() somewhere before it
    // is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's LinearLayout root. The manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_visit_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The lookups run in this fixed order, which decides which id is reported when several views
      // are absent.
      id = R.id.clientImageProfile;
      ClientImageProfile clientImageProfile = ViewBindings.findChildViewById(rootView, id);
      if (clientImageProfile == null) {
        break missingId;
      }

      id = R.id.dynamic_forms_title;
      TextView dynamicFormsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dynamicFormsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_visit_details_dynamic_recycler;
      RecyclerView fragmentVisitDetailsDynamicRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitDetailsDynamicRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_visit_details_finish_form_group;
      AppCompatButton fragmentVisitDetailsFinishFormGroup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitDetailsFinishFormGroup == null) {
        break missingId;
      }

      id = R.id.fragment_visit_details_group_dynamic_form;
      LinearLayout fragmentVisitDetailsGroupDynamicForm = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitDetailsGroupDynamicForm == null) {
        break missingId;
      }

      id = R.id.fragment_visit_details_header;
      TextView fragmentVisitDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitDetailsHeader == null) {
        break missingId;
      }

      id = R.id.fragment_visit_details_recycler;
      RecyclerView fragmentVisitDetailsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitDetailsRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_visit_details_select_dynamic_form;
      TextView fragmentVisitDetailsSelectDynamicForm = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitDetailsSelectDynamicForm == null) {
        break missingId;
      }

      id = R.id.fragment_visit_details_select_form;
      TextView fragmentVisitDetailsSelectForm = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitDetailsSelectForm == null) {
        break missingId;
      }

      id = R.id.fragment_visit_details_share_form_switch;
      // A view with this id that is not a Switch fails at this assignment with ClassCastException
      // rather than reaching the null check.
      Switch fragmentVisitDetailsShareFormSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitDetailsShareFormSwitch == null) {
        break missingId;
      }

      id = R.id.fragment_visit_details_submit_button;
      AppCompatButton fragmentVisitDetailsSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitDetailsSubmitButton == null) {
        break missingId;
      }

      // The arguments must line up with the constructor's parameter order. The root must be a
      // LinearLayout, or the cast throws after all eleven lookups succeeded.
      return new FragmentVisitDetailsBinding((LinearLayout) rootView, clientImageProfile,
          dynamicFormsTitle, fragmentVisitDetailsDynamicRecycler,
          fragmentVisitDetailsFinishFormGroup, fragmentVisitDetailsGroupDynamicForm,
          fragmentVisitDetailsHeader, fragmentVisitDetailsRecycler,
          fragmentVisitDetailsSelectDynamicForm, fragmentVisitDetailsSelectForm,
          fragmentVisitDetailsShareFormSwitch, fragmentVisitDetailsSubmitButton);
    }
    // For example, if only the submit button is absent, the ten earlier lookups succeed and id
    // ends as R.id.fragment_visit_details_submit_button. The message is then "Missing required
    // view with ID: " followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
