package com.cytetro.care2.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.databinding.DialogRecyclerBinding;
import com.cytetro.care2.databinding.DialogRecyclerSearchBinding;
import com.cytetro.care2.domain.interfaces.ISelectable;

/**
 * Base of the selector dialogs: a list of items to pick one from, with a search field above it
 * when the dialog is searchable. Subclasses supply the adapter, the selected position and the
 * filtering; the pick goes to the target fragment when it takes the callbacks, otherwise to the
 * activity.
 */
public abstract class AbstractSelectorDialog extends DialogFragment
        implements SearchView.OnQueryTextListener, Filter.FilterListener {

    private static final String ARG_SEARCHABLE = "ARG_SEARCHABLE";

    /**
     * Receives the picked item. The tag is the dialog's fragment tag, so one receiver can tell
     * several selectors apart.
     */
    public interface Callbacks {
        void onItemSelected(String tag, int position, ISelectable item);
    }

    /** Whether a search field is shown above the list. */
    protected boolean searchable;

    @Nullable
    private TextView noResultsView;

    /** The adapter of the list. */
    public abstract RecyclerView.Adapter getAdapter();

    /** The adapter position of the selected item, or -1 when none. */
    public abstract int getSelectedPosition();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View root;
        final RecyclerView recyclerView;

        if (searchable) {
            DialogRecyclerSearchBinding binding = DialogRecyclerSearchBinding.inflate(inflater, container, false);
            binding.dialogRecyclerSearchView.setOnQueryTextListener(this);
            noResultsView = binding.dialogRecyclerSearchNoResultsView;
            noResultsView.setVisibility(View.GONE);
            recyclerView = binding.dialogRecyclerView;
            root = binding.getRoot();
        } else {
            DialogRecyclerBinding binding = DialogRecyclerBinding.inflate(inflater, container, false);
            noResultsView = null;
            recyclerView = binding.dialogRecyclerView;
            root = binding.getRoot();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(getAdapter());

        // Opens with the selected item in view.
        int selectedPosition = getSelectedPosition();
        if (selectedPosition >= 0) {
            recyclerView.scrollToPosition(selectedPosition);
        }

        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_SEARCHABLE, searchable);
    }

    /**
     * Reads the state kept by onSaveInstanceState (or given as arguments). A missing key keeps the
     * current value.
     */
    protected void restoreFromBundle(final Bundle state) {
        searchable = state.getBoolean(ARG_SEARCHABLE, searchable);
    }

    /** The target fragment when it takes the callbacks, otherwise the activity. */
    protected Callbacks getCallbacks() {
        Fragment target = getTargetFragment();
        if (target instanceof Callbacks) {
            return (Callbacks) target;
        }
        return (Callbacks) getActivity();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already follows each change of the text.
        return onQueryTextChange(query);
    }

    /** Shows the no-results text when the filter left nothing. */
    @Override
    public void onFilterComplete(int count) {
        if (noResultsView != null) {
            noResultsView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
