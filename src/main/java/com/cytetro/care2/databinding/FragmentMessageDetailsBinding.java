/*
 * Wraps the message-details layout, whose root is a ScrollView holding two SelectorRow2 rows and a
 * TextView, so callers reach those views through final fields instead of repeated lookups. Both
 * inflate overloads end in bind. bind checks that each required child exists, then casts the root
 * and passes everything to the private constructor. bind can also be called directly on a view
 * tree already inflated from this layout.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SelectorRow2;

/**
 * A view binding of the {@link R.layout#fragment_message_details}.
 */
public final class FragmentMessageDetailsBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final SelectorRow2 fragmentMessageDetailsFromRow;

    @NonNull
    public final SelectorRow2 fragmentMessageDetailsReceivedRow;

    @NonNull
    public final TextView fragmentMessageDetailsText;

    /**
     * Only bind calls this, and only after every lookup succeeded, so each field is non-null once
     * an instance exists.
     */
    private FragmentMessageDetailsBinding(
            @NonNull ScrollView rootView,
            @NonNull SelectorRow2 fragmentMessageDetailsFromRow,
            @NonNull SelectorRow2 fragmentMessageDetailsReceivedRow,
            @NonNull TextView fragmentMessageDetailsText
    ) {
        this.rootView = rootView;
        this.fragmentMessageDetailsFromRow = fragmentMessageDetailsFromRow;
        this.fragmentMessageDetailsReceivedRow = fragmentMessageDetailsReceivedRow;
        this.fragmentMessageDetailsText = fragmentMessageDetailsText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static FragmentMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added through
     * parent.addView.
     */
    @NonNull
    public static FragmentMessageDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params from parent
        // without attaching it. Attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_message_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageDetailsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks out of this block while id still holds the ID just searched. The
        // exception below therefore names the first missing view, and later views are not looked
        // up.
        missingId:
        {
            id = R.id.fragment_message_details_from_row;
            SelectorRow2 fragmentMessageDetailsFromRow = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMessageDetailsFromRow == null) {
                break missingId;
            }

            id = R.id.fragment_message_details_received_row;
            SelectorRow2 fragmentMessageDetailsReceivedRow = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMessageDetailsReceivedRow == null) {
                break missingId;
            }

            id = R.id.fragment_message_details_text;
            TextView fragmentMessageDetailsText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMessageDetailsText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ScrollView.
            return new FragmentMessageDetailsBinding((ScrollView) rootView, fragmentMessageDetailsFromRow,
                    fragmentMessageDetailsReceivedRow, fragmentMessageDetailsText);
        }
        // Example: if the from row is found but the received row is not, id is
        // R.id.fragment_message_details_received_row, and the message ends with a name of the form
        // package:id/fragment_message_details_received_row.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
