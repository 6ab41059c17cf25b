/*
 * Wraps the next-visit layout, whose ConstraintLayout root holds the client image, name, time and
 * countdown texts, a start button, header and overlay views, and two constraint Groups. Both
 * inflate overloads pass the new tree to bind. bind looks up thirteen children by ID in
 * declaration order and stops at the first missing one with a NullPointerException naming it.
 * Otherwise bind hands every view to the private constructor. The root itself is exposed twice, as
 * getRoot and as nextVisitLayout, and both refer to the same object.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageView;

/**
 * A view binding of the {@link R.layout#fragment_next_visit}.
 */
public final class FragmentNextVisitBinding implements ViewBinding {

    /**
     * Backs getRoot. The same object is also stored in nextVisitLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View because only View behaviour is needed from it.
     */
    @NonNull
    public final View clientInfoOverlay;

    @NonNull
    public final TextView fragmentBeginsInTime;

    /**
     * A ClientImageView from the app's own view package, looked up like any other child.
     */
    @NonNull
    public final ClientImageView fragmentClientImage;

    @NonNull
    public final TextView fragmentClientName;

    @NonNull
    public final TextView fragmentCountDownTime;

    @NonNull
    public final TextView fragmentDashboardNoVisits;

    @NonNull
    public final Button fragmentDashboardStartVisit;

    /**
     * A ConstraintLayout Group changes the visibility of all the views it references at once. This
     * field gives callers a handle on that group.
     */
    @NonNull
    public final Group fragmentNextVisitGroup;

    @NonNull
    public final TextView fragmentNextVisitTitle;

    @NonNull
    public final TextView fragmentVisitTime;

    @NonNull
    public final TextView fragmentVisitType;

    @NonNull
    public final View headerBackground;

    /**
     * A second Group, separate from fragmentNextVisitGroup, so its referenced views can be shown
     * or hidden on their own.
     */
    @NonNull
    public final Group locationPinGroup;

    /**
     * Not found by ID lookup but taken from the root cast in bind, so it always equals getRoot().
     */
    @NonNull
    public final ConstraintLayout nextVisitLayout;

    /**
     * Private, with fifteen arguments in the same order as the fields. Only bind calls it, after
     * all lookups have succeeded.
     */
    private FragmentNextVisitBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View clientInfoOverlay,
            @NonNull TextView fragmentBeginsInTime,
            @NonNull ClientImageView fragmentClientImage,
            @NonNull TextView fragmentClientName,
            @NonNull TextView fragmentCountDownTime,
            @NonNull TextView fragmentDashboardNoVisits,
            @NonNull Button fragmentDashboardStartVisit,
            @NonNull Group fragmentNextVisitGroup,
            @NonNull TextView fragmentNextVisitTitle,
            @NonNull TextView fragmentVisitTime,
            @NonNull TextView fragmentVisitType,
            @NonNull View headerBackground,
            @NonNull Group locationPinGroup,
            @NonNull ConstraintLayout nextVisitLayout
    ) {
        this.rootView = rootView;
        this.clientInfoOverlay = clientInfoOverlay;
        this.fragmentBeginsInTime = fragmentBeginsInTime;
        this.fragmentClientImage = fragmentClientImage;
        this.fragmentClientName = fragmentClientName;
        this.fragmentCountDownTime = fragmentCountDownTime;
        this.fragmentDashboardNoVisits = fragmentDashboardNoVisits;
        this.fragmentDashboardStartVisit = fragmentDashboardStartVisit;
        this.fragmentNextVisitGroup = fragmentNextVisitGroup;
        this.fragmentNextVisitTitle = fragmentNextVisitTitle;
        this.fragmentVisitTime = fragmentVisitTime;
        this.fragmentVisitType = fragmentVisitType;
        this.headerBackground = headerBackground;
        this.locationPinGroup = locationPinGroup;
        this.nextVisitLayout = nextVisitLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and false, leaving the root detached and without container
     * layout params.
     */
    @NonNull
    public static FragmentNextVisitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added with
     * parent.addView.
     */
    @NonNull
    public static FragmentNextVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent only for its layout params. It is attached
        // separately in the next step.
        View root = inflater.inflate(R.layout.fragment_next_visit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNextVisitBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup first stores its ID in id. A null result breaks here, so the throw after the
        // block reports exactly that ID, and the remaining views are never searched.
        missingId:
        {
            // The order matches the constructor arguments, so the ID reported for a broken layout
            // is the earliest field in that order that is missing.
            id = R.id.client_info_overlay;
            View clientInfoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (clientInfoOverlay == null) {
                break missingId;
            }

            id = R.id.fragment_begins_in_time;
            TextView fragmentBeginsInTime = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBeginsInTime == null) {
                break missingId;
            }

            id = R.id.fragment_client_image;
            ClientImageView fragmentClientImage = ViewBindings.findChildViewById(rootView, id);
            if (fragmentClientImage == null) {
                break missingId;
            }

            id = R.id.fragment_client_name;
            TextView fragmentClientName = ViewBindings.findChildViewById(rootView, id);
            if (fragmentClientName == null) {
                break missingId;
            }

            id = R.id.fragment_count_down_time;
            TextView fragmentCountDownTime = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCountDownTime == null) {
                break missingId;
            }

            id = R.id.fragment_dashboard_no_visits;
            TextView fragmentDashboardNoVisits = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDashboardNoVisits == null) {
                break missingId;
            }

            id = R.id.fragment_dashboard_start_visit;
            Button fragmentDashboardStartVisit = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDashboardStartVisit == null) {
                break missingId;
            }

            id = R.id.fragment_next_visit_group;
            // A Group is found through the same child lookup as ordinary views, so a layout
            // without this ID fails here like any other.
            Group fragmentNextVisitGroup = ViewBindings.findChildViewById(rootView, id);
            if (fragmentNextVisitGroup == null) {
                break missingId;
            }

            id = R.id.fragment_next_visit_title;
            TextView fragmentNextVisitTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentNextVisitTitle == null) {
                break missingId;
            }

            id = R.id.fragment_visit_time;
            TextView fragmentVisitTime = ViewBindings.findChildViewById(rootView, id);
            if (fragmentVisitTime == null) {
                break missingId;
            }

            id = R.id.fragment_visit_type;
            TextView fragmentVisitType = ViewBindings.findChildViewById(rootView, id);
            if (fragmentVisitType == null) {
                break missingId;
            }

            id = R.id.header_background;
            View headerBackground = ViewBindings.findChildViewById(rootView, id);
            if (headerBackground == null) {
                break missingId;
            }

            id = R.id.location_pin_group;
            Group locationPinGroup = ViewBindings.findChildViewById(rootView, id);
            if (locationPinGroup == null) {
                break missingId;
            }

            // The root is not looked up by ID. The lookup searches below rootView, so rootView is
            // cast directly instead.
            ConstraintLayout nextVisitLayout = (ConstraintLayout) rootView;

            // The second cast repeats the one above for the rootView argument. Both throw
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentNextVisitBinding((ConstraintLayout) rootView, clientInfoOverlay,
                    fragmentBeginsInTime, fragmentClientImage, fragmentClientName, fragmentCountDownTime,
                    fragmentDashboardNoVisits, fragmentDashboardStartVisit, fragmentNextVisitGroup,
                    fragmentNextVisitTitle, fragmentVisitTime, fragmentVisitType, headerBackground,
                    locationPinGroup, nextVisitLayout);
        }
        // Example: if every view up to header_background is found but location_pin_group is
        // absent, id is R.id.location_pin_group, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
