/*
 * Wraps the inflated attachment-list layout in an object with one typed final field per view, all
 * under a FrameLayout root. The add control is a FloatingActionsMenu holding two
 * FloatingActionButtons, for adding a file and taking a photo. Both of these button classes come
 * from the app's own view package, not the Material library. Alongside them are an empty-state
 * text, a recycler inside a swipe-to-refresh layout, and a title. Both inflate overloads funnel
 * into bind, which resolves all seven views in a fixed order and either returns a complete binding
 * or throws on the first missing one.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionButton;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;

public final class FragmentAttachmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionsMenu fragmentAttachmentListAddButton;

  @NonNull
  public final FloatingActionButton fragmentAttachmentListAddFileButton;

  @NonNull
  public final TextView fragmentAttachmentListIsEmpty;

  @NonNull
  public final RecyclerView fragmentAttachmentListRecycler;

  @NonNull
  public final SwipeRefreshLayout fragmentAttachmentListSwipeLayout;

  @NonNull
  public final FloatingActionButton fragmentAttachmentListTakePhotoButton;

  @NonNull
  public final TextView fragmentAttachmentListTitle;

  /**
   * Private, so every instance comes from bind with all seven views already verified as non-null.
   */
  private FragmentAttachmentListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionsMenu fragmentAttachmentListAddButton,
      @NonNull FloatingActionButton fragmentAttachmentListAddFileButton,
      @NonNull TextView fragmentAttachmentListIsEmpty,
      @NonNull RecyclerView fragmentAttachmentListRecycler,
      @NonNull SwipeRefreshLayout fragmentAttachmentListSwipeLayout,
      @NonNull FloatingActionButton fragmentAttachmentListTakePhotoButton,
      @NonNull TextView fragmentAttachmentListTitle) {
    this.rootView = rootView;
    this.fragmentAttachmentListAddButton = fragmentAttachmentListAddButton;
    this.fragmentAttachmentListAddFileButton = fragmentAttachmentListAddFileButton;
    this.fragmentAttachmentListIsEmpty = fragmentAttachmentListIsEmpty;
    this.fragmentAttachmentListRecycler = fragmentAttachmentListRecycler;
    this.fragmentAttachmentListSwipeLayout = fragmentAttachmentListSwipeLayout;
    this.fragmentAttachmentListTakePhotoButton = fragmentAttachmentListTakePhotoButton;
    this.fragmentAttachmentListTitle = fragmentAttachmentListTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated detached and not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // needs. A non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_attachment_list, parent, false);
    // With attachToParent true the caller must pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break lands after this block with id set to the lookup that failed, so later lookups are
    // skipped.
    missingId: {
      id = R.id.fragment_attachment_list_add_button;
      FloatingActionsMenu fragmentAttachmentListAddButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttachmentListAddButton == null) {
        break missingId;
      }

      id = R.id.fragment_attachment_list_add_file_button;
      FloatingActionButton fragmentAttachmentListAddFileButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttachmentListAddFileButton == null) {
        break missingId;
      }

      id = R.id.fragment_attachment_list_is_empty;
      TextView fragmentAttachmentListIsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttachmentListIsEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_attachment_list_recycler;
      RecyclerView fragmentAttachmentListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttachmentListRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_attachment_list_swipe_layout;
      SwipeRefreshLayout fragmentAttachmentListSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttachmentListSwipeLayout == null) {
        break missingId;
      }

      id = R.id.fragment_attachment_list_take_photo_button;
      FloatingActionButton fragmentAttachmentListTakePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttachmentListTakePhotoButton == null) {
        break missingId;
      }

      id = R.id.fragment_attachment_list_title;
      TextView fragmentAttachmentListTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttachmentListTitle == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a layout whose root is another type fails here with
      // ClassCastException.
      return new FragmentAttachmentListBinding((FrameLayout) rootView,
          fragmentAttachmentListAddButton, fragmentAttachmentListAddFileButton,
          fragmentAttachmentListIsEmpty, fragmentAttachmentListRecycler,
          fragmentAttachmentListSwipeLayout, fragmentAttachmentListTakePhotoButton,
          fragmentAttachmentListTitle);
    }
    // Only the first missing view is reported. For example, if the swipe layout is absent, the
    // five views after the add button are never looked up, and the message names the swipe
    // layout's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
