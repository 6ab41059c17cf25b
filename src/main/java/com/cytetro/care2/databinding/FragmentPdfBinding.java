/*
 * Wraps the PDF layout: a ConstraintLayout root with a ProgressBar, a FrameLayout and an AppCompat
 * Toolbar, held in final fields. The inflate overloads create the tree and call bind. bind
 * resolves the three children by ID in order, throws on the first one missing, and builds the
 * instance through the private constructor.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

/**
 * A view binding of the {@link R.layout#fragment_pdf}.
 */
public final class FragmentPdfBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar fragmentFileProgressBar;

    /**
     * The FrameLayout itself is bound here. Any content later placed inside it is not tracked by
     * this class.
     */
    @NonNull
    public final FrameLayout fragmentFileRoot;

    /**
     * The androidx AppCompat Toolbar, not the framework android.widget.Toolbar, so the layout must
     * declare that class or the lookup's result will not match this type.
     */
    @NonNull
    public final Toolbar toolbar;

    private FragmentPdfBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ProgressBar fragmentFileProgressBar,
            @NonNull FrameLayout fragmentFileRoot,
            @NonNull Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.fragmentFileProgressBar = fragmentFileProgressBar;
        this.fragmentFileRoot = fragmentFileRoot;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching, so the root is built without container layout
     * params.
     */
    @NonNull
    public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because attaching goes through
     * parent.addView.
     */
    @NonNull
    public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pdf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPdfBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A missing view breaks here with id holding its ID. Views later in the sequence are then
        // skipped.
        missingId:
        {
            id = R.id.fragment_file_progress_bar;
            ProgressBar fragmentFileProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFileProgressBar == null) {
                break missingId;
            }

            id = R.id.fragment_file_root;
            FrameLayout fragmentFileRoot = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFileRoot == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new FragmentPdfBinding((ConstraintLayout) rootView, fragmentFileProgressBar,
                    fragmentFileRoot, toolbar);
        }
        // Example: if the progress bar is missing, id is R.id.fragment_file_progress_bar, and
        // neither the frame nor the toolbar is searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
