/*
 * Wraps the item_note layout, a LinearLayout root holding one required EditText. The inflate
 * overloads inflate the layout and finish in bind, and bind can also wrap a root inflated
 * elsewhere. If that EditText is absent, bind throws a NullPointerException naming its resource
 * instead of returning a binding.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ItemNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText fragmentCategoriesContainerNotes;

  private ItemNoteBinding(@NonNull LinearLayout rootView,
      @NonNull EditText fragmentCategoriesContainerNotes) {
    this.rootView = rootView;
    this.fragmentCategoriesContainerNotes = fragmentCategoriesContainerNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The field name follows this resource id rather than the layout name, so the same id is
      // looked up whatever layout root is passed in.
      id = R.id.fragment_categories_container_notes;
      EditText fragmentCategoriesContainerNotes = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCategoriesContainerNotes == null) {
        break missingId;
      }

      // Only reached once the EditText was found; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ItemNoteBinding((LinearLayout) rootView, fragmentCategoriesContainerNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
