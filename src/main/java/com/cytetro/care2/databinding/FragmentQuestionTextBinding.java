/*
 * Wraps the text-question layout: a ScrollView root holding an EditText, an inner LinearLayout and
 * a title TextView, all held in final fields. Both inflate overloads create the tree and delegate
 * to bind. bind resolves the three children in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find. Otherwise it builds the instance through the private
 * constructor.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

/**
 * A view binding of the {@link R.layout#fragment_question_text}.
 */
public final class FragmentQuestionTextBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    /**
     * The EditText where answer text is entered or read. The binding only stores the reference and
     * adds no listener.
     */
    @NonNull
    public final EditText fragmentQuestionTextField;

    /**
     * The inner LinearLayout is exposed separately from the ScrollView root, so callers can change
     * it without going through getRoot.
     */
    @NonNull
    public final LinearLayout fragmentQuestionTextLinearLayout;

    @NonNull
    public final TextView fragmentQuestionTextTitle;

    /**
     * Private, so every instance has come through bind with all three views found.
     */
    private FragmentQuestionTextBinding(
            @NonNull ScrollView rootView,
            @NonNull EditText fragmentQuestionTextField,
            @NonNull LinearLayout fragmentQuestionTextLinearLayout,
            @NonNull TextView fragmentQuestionTextTitle
    ) {
        this.rootView = rootView;
        this.fragmentQuestionTextField = fragmentQuestionTextField;
        this.fragmentQuestionTextLinearLayout = fragmentQuestionTextLinearLayout;
        this.fragmentQuestionTextTitle = fragmentQuestionTextTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and false, so the root is built detached and without container
     * layout params.
     */
    @NonNull
    public static FragmentQuestionTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true needs a non-null parent, because the root is then added with
     * parent.addView.
     */
    @NonNull
    public static FragmentQuestionTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. The separate addView below decides whether to
        // attach.
        View root = inflater.inflate(R.layout.fragment_question_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionTextBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before each lookup, so when a lookup breaks out it still holds the ID
        // that was not found.
        missingId:
        {
            id = R.id.fragment_question_text_field;
            EditText fragmentQuestionTextField = ViewBindings.findChildViewById(rootView, id);
            if (fragmentQuestionTextField == null) {
                break missingId;
            }

            id = R.id.fragment_question_text_linear_layout;
            LinearLayout fragmentQuestionTextLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (fragmentQuestionTextLinearLayout == null) {
                break missingId;
            }

            id = R.id.fragment_question_text_title;
            TextView fragmentQuestionTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentQuestionTextTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ScrollView, even when all children
            // were found.
            return new FragmentQuestionTextBinding((ScrollView) rootView, fragmentQuestionTextField,
                    fragmentQuestionTextLinearLayout, fragmentQuestionTextTitle);
        }
        // Example: if the text field is missing, the first lookup fails, so id is
        // R.id.fragment_question_text_field, and the layout and title are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
