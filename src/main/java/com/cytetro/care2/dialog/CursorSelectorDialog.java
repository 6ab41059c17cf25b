package com.cytetro.care2.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.view.adapter.EntityCursorAdapter;
import com.cytetro.care2.view.adapter.cursorcontract.CursorContract;

/**
 * Selector dialog over database cursors: the rows of several cursor contracts (for example
 * clients, then client groups) in one list. The selected row is the one whose id and entity class
 * match the given ones.
 */
public class CursorSelectorDialog extends AbstractSelectorDialog implements EntityCursorAdapter.Callbacks {

    private static final String ARG_CURSOR_CONTRACTS = "ARG_CURSOR_CONTRACTS";
    private static final String ARG_SELECTED_ID = "ARG_SELECTED_ID";
    private static final String ARG_SELECTED_CLASS = "ARG_SELECTED_CLASS";
    private static final String ARG_SEARCHABLE = "ARG_CURSOR_SEARCHABLE";

    private CursorContract[] cursorContracts;
    private long selectedId;
    private Class<? extends IEntity> selectedClass;

    private EntityCursorAdapter adapter;

    /**
     * The target fragment receives the pick. The contracts travel in the arguments; they rebuild
     * their cursors when read back after a process restart.
     */
    public static <T extends Fragment & AbstractSelectorDialog.Callbacks> CursorSelectorDialog newInstance(
            final T target, CursorContract[] cursorContracts, long selectedId,
            Class<? extends IEntity> selectedClass, boolean searchable) {
        CursorSelectorDialog dialog = new CursorSelectorDialog();
        dialog.setTargetFragment(target, 0);

        Bundle args = new Bundle();
        args.putSerializable(ARG_CURSOR_CONTRACTS, cursorContracts);
        args.putLong(ARG_SELECTED_ID, selectedId);
        args.putSerializable(ARG_SELECTED_CLASS, selectedClass);
        args.putBoolean(ARG_SEARCHABLE, searchable);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            //noinspection unchecked
            cursorContracts = (CursorContract[]) args.getSerializable(ARG_CURSOR_CONTRACTS);
            selectedId = args.getLong(ARG_SELECTED_ID);
            //noinspection unchecked
            selectedClass = (Class<? extends IEntity>) args.getSerializable(ARG_SELECTED_CLASS);
            searchable = args.getBoolean(ARG_SEARCHABLE);
        }
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        }
        if (cursorContracts == null) {
            cursorContracts = new CursorContract[0];
        }

        setStyle(STYLE_NORMAL, R.style.Dialog);

        adapter = new EntityCursorAdapter(getContext(), this, cursorContracts, selectedId, selectedClass);
    }

    @Override
    public void onDestroy() {
        adapter = null;
        // The cursors stay open while the dialog is only being recreated for a configuration
        // change, since the same contracts come back with it.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            for (CursorContract contract : cursorContracts) {
                contract.close();
            }
        }
        super.onDestroy();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public int getSelectedPosition() {
        return (adapter != null && selectedClass != null) ? adapter.getPosition(selectedId, selectedClass) : -1;
    }

    /**
     * Passes the pick to the callbacks with the dialog's tag and closes the dialog.
     */
    @Override
    public void onItemSelected(int position, IEntity item) {
        if (item instanceof ISelectable) {
            getCallbacks().onItemSelected(getTag(), position, (ISelectable) item);
        }
        dismiss();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter != null) {
            adapter.getFilter().filter(newText, this);
        }
        return true;
    }
}
