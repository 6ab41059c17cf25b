/*
 * Wraps the radio-group question layout: a ScrollView root with a title TextView and a
 * CustomRadioGroup, both held in final fields. The inflate overloads inflate the layout and pass
 * the root to bind. bind looks up the title and then the group by ID, throwing a
 * NullPointerException that names the first one missing. Once both are found, it builds the
 * instance through the private constructor.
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
import com.cytetro.care2.view.grid_buttons.CustomRadioGroup;

/**
 * A view binding of the {@link R.layout#fragment_question_radiogroup}.
 */
public final class FragmentQuestionRadiogroupBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    /**
     * Bound through R.id.fragment_question_dropdown_title, the same ID the dropdown binding uses.
     * The lookup runs only under this root, so it returns this layout's title.
     */
    @NonNull
    public final TextView fragmentQuestionDropdownTitle;

    /**
     * A CustomRadioGroup from the app's own view package, bound without further setup.
     */
    @NonNull
    public final CustomRadioGroup fragmentQuestionRadiogroupList;

    /**
     * Private, so instances come only from bind, with both views present.
     */
    private FragmentQuestionRadiogroupBinding(
            @NonNull ScrollView rootView,
            @NonNull TextView fragmentQuestionDropdownTitle,
            @NonNull CustomRadioGroup fragmentQuestionRadiogroupList
    ) {
        this.rootView = rootView;
        this.fragmentQuestionDropdownTitle = fragmentQuestionDropdownTitle;
        this.fragmentQuestionRadiogroupList = fragmentQuestionRadiogroupList;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuestionRadiogroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added through
     * parent.addView.
     */
    @NonNull
    public static FragmentQuestionRadiogroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches. parent is passed only so the root receives matching
        // layout params.
        View root = inflater.inflate(R.layout.fragment_question_radiogroup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionRadiogroupBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks here with id still set to that view's ID, which the throw after
        // the block reports.
        missingId:
        {
            id = R.id.fragment_question_dropdown_title;
            TextView fragmentQuestionDropdownTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentQuestionDropdownTitle == null) {
                break missingId;
            }

            id = R.id.fragment_question_radiogroup_list;
            CustomRadioGroup fragmentQuestionRadiogroupList = ViewBindings.findChildViewById(rootView, id);
            if (fragmentQuestionRadiogroupList == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ScrollView.
            return new FragmentQuestionRadiogroupBinding((ScrollView) rootView,
                    fragmentQuestionDropdownTitle, fragmentQuestionRadiogroupList);
        }
        // Example: with the title found but the group missing, id is
        // R.id.fragment_question_radiogroup_list, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
