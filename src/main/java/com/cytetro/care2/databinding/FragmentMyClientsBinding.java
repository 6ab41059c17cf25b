/*
 * Wraps the my-clients layout, a LinearLayout root holding a button, a RecyclerView and two
 * TextViews, behind final fields. The inflate overloads build the view tree and hand it to bind.
 * bind looks each child up by ID in a fixed order, fails fast on the first one absent, and
 * otherwise builds the instance through the private constructor.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

/**
 * A view binding of the {@link R.layout#fragment_my_clients}.
 */
public final class FragmentMyClientsBinding implements ViewBinding {

    /**
     * Returned by getRoot. This is the view a fragment or parent would display.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound through R.id.activity_dashboard_view_all_clients, which is the only ID here without
     * the fragment_my_clients prefix.
     */
    @NonNull
    public final Button activityDashboardViewAllClients;

    @NonNull
    public final RecyclerView fragmentMyClientsList;

    @NonNull
    public final TextView fragmentMyClientsNoClientsText;

    @NonNull
    public final TextView fragmentMyClientsTitle;

    /**
     * Private so that bind is the only way to build an instance, which guarantees every view
     * argument was found.
     */
    private FragmentMyClientsBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button activityDashboardViewAllClients,
            @NonNull RecyclerView fragmentMyClientsList,
            @NonNull TextView fragmentMyClientsNoClientsText,
            @NonNull TextView fragmentMyClientsTitle
    ) {
        this.rootView = rootView;
        this.activityDashboardViewAllClients = activityDashboardViewAllClients;
        this.fragmentMyClientsList = fragmentMyClientsList;
        this.fragmentMyClientsNoClientsText = fragmentMyClientsNoClientsText;
        this.fragmentMyClientsTitle = fragmentMyClientsTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument overload with a null parent and false, so no layout
     * params come from a container.
     */
    @NonNull
    public static FragmentMyClientsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true requires a non-null parent, since the root is added with
     * parent.addView after inflation.
     */
    @NonNull
    public static FragmentMyClientsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. Attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_my_clients, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyClientsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in declaration order, and id is overwritten before each one, so a break
        // always leaves the ID of the view that was not found.
        missingId:
        {
            id = R.id.activity_dashboard_view_all_clients;
            Button activityDashboardViewAllClients = ViewBindings.findChildViewById(rootView, id);
            if (activityDashboardViewAllClients == null) {
                break missingId;
            }

            id = R.id.fragment_my_clients_list;
            RecyclerView fragmentMyClientsList = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyClientsList == null) {
                break missingId;
            }

            id = R.id.fragment_my_clients_no_clients_text;
            TextView fragmentMyClientsNoClientsText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyClientsNoClientsText == null) {
                break missingId;
            }

            id = R.id.fragment_my_clients_title;
            TextView fragmentMyClientsTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyClientsTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a LinearLayout, even if all
            // four children were found.
            return new FragmentMyClientsBinding((LinearLayout) rootView, activityDashboardViewAllClients,
                    fragmentMyClientsList, fragmentMyClientsNoClientsText, fragmentMyClientsTitle);
        }
        // Example: the button is found but the list is not, so id is
        // R.id.fragment_my_clients_list. The two TextViews are never searched, and the message
        // names only the list's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
