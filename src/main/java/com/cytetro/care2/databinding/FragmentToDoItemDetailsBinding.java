/*
 * Binds the to-do item details layout, a LinearLayout root holding ten TextRow fields, one each
 * for begin date, category color, creator, description, privacy, percent complete, priority,
 * status, summary and target date. inflate builds the layout and passes it to bind, which looks up
 * every TextRow by id and returns an object whose public fields give direct access to them. If any
 * of the ten ids is missing, bind throws instead of returning a binding with null fields.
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
import com.cytetro.care2.view.TextRow;

/**
 * Instances come only from bind or inflate, since the constructor is private, so every field is
 * non-null once an instance exists.
 */
public final class FragmentToDoItemDetailsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextRow fragmentToDoItemDetailsBeginDate;

    @NonNull
    public final TextRow fragmentToDoItemDetailsCategoryColor;

    @NonNull
    public final TextRow fragmentToDoItemDetailsCreatedBy;

    @NonNull
    public final TextRow fragmentToDoItemDetailsDescription;

    @NonNull
    public final TextRow fragmentToDoItemDetailsIsPrivate;

    @NonNull
    public final TextRow fragmentToDoItemDetailsPercentComplete;

    @NonNull
    public final TextRow fragmentToDoItemDetailsPriority;

    @NonNull
    public final TextRow fragmentToDoItemDetailsStatus;

    @NonNull
    public final TextRow fragmentToDoItemDetailsSummary;

    @NonNull
    public final TextRow fragmentToDoItemDetailsTargetDate;

    private FragmentToDoItemDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextRow fragmentToDoItemDetailsBeginDate, @NonNull TextRow fragmentToDoItemDetailsCategoryColor, @NonNull TextRow fragmentToDoItemDetailsCreatedBy, @NonNull TextRow fragmentToDoItemDetailsDescription, @NonNull TextRow fragmentToDoItemDetailsIsPrivate, @NonNull TextRow fragmentToDoItemDetailsPercentComplete, @NonNull TextRow fragmentToDoItemDetailsPriority, @NonNull TextRow fragmentToDoItemDetailsStatus, @NonNull TextRow fragmentToDoItemDetailsSummary, @NonNull TextRow fragmentToDoItemDetailsTargetDate) {
        this.rootView = rootView;
        this.fragmentToDoItemDetailsBeginDate = fragmentToDoItemDetailsBeginDate;
        this.fragmentToDoItemDetailsCategoryColor = fragmentToDoItemDetailsCategoryColor;
        this.fragmentToDoItemDetailsCreatedBy = fragmentToDoItemDetailsCreatedBy;
        this.fragmentToDoItemDetailsDescription = fragmentToDoItemDetailsDescription;
        this.fragmentToDoItemDetailsIsPrivate = fragmentToDoItemDetailsIsPrivate;
        this.fragmentToDoItemDetailsPercentComplete = fragmentToDoItemDetailsPercentComplete;
        this.fragmentToDoItemDetailsPriority = fragmentToDoItemDetailsPriority;
        this.fragmentToDoItemDetailsStatus = fragmentToDoItemDetailsStatus;
        this.fragmentToDoItemDetailsSummary = fragmentToDoItemDetailsSummary;
        this.fragmentToDoItemDetailsTargetDate = fragmentToDoItemDetailsTargetDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentToDoItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout's root params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentToDoItemDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and then adds the view by hand when asked; a true
        // attachToParent with a null parent therefore fails at addView.
        View root = inflater.inflate(R.layout.fragment_to_do_item_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentToDoItemDetailsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error below while id
        // still holds the id that was not found.
        missingId: {
            id = R.id.fragment_to_do_item_details_begin_date;
            TextRow fragmentToDoItemDetailsBeginDate = ViewBindings.findChildViewById(rootView, id);
            if (fragmentToDoItemDetailsBeginDate == null) {
                // The lookups run in a fixed order and stop at the first missing view, so the
                // error names only that first missing id.
                break missingId;
            }

            id = R.id.fragment_to_do_item_details_category_color;
            TextRow fragmentToDoItemDetailsCategoryColor = ViewBindings.findChildViewById(rootView, id);
            if (fragmentToDoItemDetailsCategoryColor == null) {
                break missingId;
            }

            id = R.id.fragment_to_do_item_details_created_by;
            TextRow fragmentToDoItemDetailsCreatedBy = ViewBindings.findChildViewById(rootView, id);
            if (fragmentToDoItemDetailsCreatedBy == null) {
                break missingId;
            }

            id = R.id.fragment_to_do_item_details_description;
            TextRow fragmentToDoItemDetailsDescription = ViewBindings.findChildViewById(rootView, id);
            if (fragmentToDoItemDetailsDescription == null) {
                break missingId;
            }

            id = R.id.fragment_to_do_item_details_is_private;
            TextRow fragmentToDoItemDetailsIsPrivate = ViewBindings.findChildViewById(rootView, id);
            if (fragmentToDoItemDetailsIsPrivate == null) {
                break missingId;
            }

            id = R.id.fragment_to_do_item_details_percent_complete;
            TextRow fragmentToDoItemDetailsPercentComplete = ViewBindings.findChildViewById(rootView, id);
            if (fragmentToDoItemDetailsPercentComplete == null) {
                break missingId;
            }

            id = R.id.fragment_to_do_item_details_priority;
            TextRow fragmentToDoItemDetailsPriority = ViewBindings.findChildViewById(rootView, id);
            if (fragmentToDoItemDetailsPriority == null) {
                break missingId;
            }

            id = R.id.fragment_to_do_item_details_status;
            TextRow fragmentToDoItemDetailsStatus = ViewBindings.findChildViewById(rootView, id);
            if (fragmentToDoItemDetailsStatus == null) {
                break missingId;
            }

            id = R.id.fragment_to_do_item_details_summary;
            TextRow fragmentToDoItemDetailsSummary = ViewBindings.findChildViewById(rootView, id);
            if (fragmentToDoItemDetailsSummary == null) {
                break missingId;
            }

            id = R.id.fragment_to_do_item_details_target_date;
            TextRow fragmentToDoItemDetailsTargetDate = ViewBindings.findChildViewById(rootView, id);
            if (fragmentToDoItemDetailsTargetDate == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a layout whose root is another view type fails
            // here with a ClassCastException rather than the missing-view error.
            return new FragmentToDoItemDetailsBinding((LinearLayout) rootView, fragmentToDoItemDetailsBeginDate,
                    fragmentToDoItemDetailsCategoryColor, fragmentToDoItemDetailsCreatedBy,
                    fragmentToDoItemDetailsDescription, fragmentToDoItemDetailsIsPrivate,
                    fragmentToDoItemDetailsPercentComplete, fragmentToDoItemDetailsPriority,
                    fragmentToDoItemDetailsStatus, fragmentToDoItemDetailsSummary,
                    fragmentToDoItemDetailsTargetDate);
        }
        // Turns the numeric id into its resource name so the exception says which view was absent
        // from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
