/*
 * Wraps the dropdown-question layout, a LinearLayout root holding a RecyclerView list and a title
 * TextView, behind final fields. The inflate overloads produce the tree and delegate to bind. bind
 * resolves the list, then the title, and either builds the instance or throws a
 * NullPointerException naming the first ID not found.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

/**
 * A view binding of the {@link R.layout#fragment_question_dropdown}.
 */
public final class FragmentQuestionDropdownBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The RecyclerView is bound as found. The binding does not set its adapter or layout manager.
     */
    @NonNull
    public final RecyclerView fragmentQuestionDropdownList;

    /**
     * This ID is also used by the radio-group question layout. Lookups stay within one root, so
     * each binding gets its own view.
     */
    @NonNull
    public final TextView fragmentQuestionDropdownTitle;

    private FragmentQuestionDropdownBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView fragmentQuestionDropdownList,
            @NonNull TextView fragmentQuestionDropdownTitle
    ) {
        this.rootView = rootView;
        this.fragmentQuestionDropdownList = fragmentQuestionDropdownList;
        this.fragmentQuestionDropdownTitle = fragmentQuestionDropdownTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuestionDropdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, since the root is added with
     * parent.addView.
     */
    @NonNull
    public static FragmentQuestionDropdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params. Attaching is done
        // explicitly afterwards.
        View root = inflater.inflate(R.layout.fragment_question_dropdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionDropdownBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // On a break, id holds whichever ID failed last, which is always the first missing view in
        // lookup order.
        missingId:
        {
            id = R.id.fragment_question_dropdown_list;
            RecyclerView fragmentQuestionDropdownList = ViewBindings.findChildViewById(rootView, id);
            if (fragmentQuestionDropdownList == null) {
                break missingId;
            }

            id = R.id.fragment_question_dropdown_title;
            TextView fragmentQuestionDropdownTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentQuestionDropdownTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new FragmentQuestionDropdownBinding((LinearLayout) rootView,
                    fragmentQuestionDropdownList, fragmentQuestionDropdownTitle);
        }
        // Example: with the list missing, id is R.id.fragment_question_dropdown_list, and the
        // title is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
