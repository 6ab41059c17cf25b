/*
 * Wraps the question layout: a RelativeLayout root with an underline view, a FrameLayout container
 * and a done button, all held in final fields. Both inflate overloads inflate the layout and pass
 * its root to bind. bind checks the three children in a fixed order, raises a NullPointerException
 * naming the first one missing, and otherwise builds the instance through the private constructor.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

/**
 * A view binding of the {@link R.layout#fragment_question}.
 */
public final class FragmentQuestionBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View fragmentHeaderUnderline;

    /**
     * A FrameLayout slot. The binding exposes only the container and does not track views later
     * added inside it.
     */
    @NonNull
    public final FrameLayout fragmentQuestionContainer;

    @NonNull
    public final Button fragmentQuestionContainerDone;

    /**
     * Private, so an instance exists only after bind has found all three children.
     */
    private FragmentQuestionBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View fragmentHeaderUnderline,
            @NonNull FrameLayout fragmentQuestionContainer,
            @NonNull Button fragmentQuestionContainerDone
    ) {
        this.rootView = rootView;
        this.fragmentHeaderUnderline = fragmentHeaderUnderline;
        this.fragmentQuestionContainer = fragmentQuestionContainer;
        this.fragmentQuestionContainerDone = fragmentQuestionContainerDone;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to a null parent and false, so the root has no container layout params and is not
     * attached.
     */
    @NonNull
    public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent fails in parent.addView, so a parent is required
     * whenever attaching is asked for.
     */
    @NonNull
    public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The id variable always holds the ID of the lookup in progress, so breaking out leaves
        // the right ID for the error message.
        missingId:
        {
            id = R.id.fragment_header_underline;
            View fragmentHeaderUnderline = ViewBindings.findChildViewById(rootView, id);
            if (fragmentHeaderUnderline == null) {
                break missingId;
            }

            id = R.id.fragment_question_container;
            FrameLayout fragmentQuestionContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentQuestionContainer == null) {
                break missingId;
            }

            id = R.id.fragment_question_container_done;
            Button fragmentQuestionContainerDone = ViewBindings.findChildViewById(rootView, id);
            if (fragmentQuestionContainerDone == null) {
                break missingId;
            }

            // Throws ClassCastException when rootView is not a RelativeLayout.
            return new FragmentQuestionBinding((RelativeLayout) rootView, fragmentHeaderUnderline,
                    fragmentQuestionContainer, fragmentQuestionContainerDone);
        }
        // Example: if only the done button is absent, id is R.id.fragment_question_container_done,
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
