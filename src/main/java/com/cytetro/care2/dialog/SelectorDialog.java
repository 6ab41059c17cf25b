/*
 * Shows a list of ISelectable items in a dialog, lets the user pick one, hands the pick to the
 * callbacks from getCallbacks and then closes. The static Builder fills one new dialog's fields
 * through setters before it is shown. onCreate then restores state from the saved bundle or the
 * arguments, applies the dialog style and builds a SelectableItemAdapter from those fields. Two
 * builder paths query the database through DBManager: one gathers visit types and form groups for
 * a program, the other gathers programs for a client or client group. The item list, the selection
 * and the indent flag are serialized into the saved-instance bundle so they survive recreation.
 */
package com.cytetro.care2.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.ClientGroupToProgram;
import com.cytetro.care2.domain.partner.ClientToProgram;
import com.cytetro.care2.domain.partner.FormGroup;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.domain.partner.VisitTypeToProgram;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupToProgramDao;
import com.cytetro.care2.domain.partner.dao.ClientToProgramDao;
import com.cytetro.care2.domain.partner.dao.ProgramDao;
import com.cytetro.care2.domain.partner.dao.VisitTypeDao;
import com.cytetro.care2.domain.partner.dao.VisitTypeToProgramDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.view.adapter.SelectableItemAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Selector Dialog to pick an item from a given list.
 */
public class SelectorDialog extends AbstractSelectorDialog implements SelectableItemAdapter.Callbacks {

    /**
     * Bundle key for the item list, written in onSaveInstanceState and read in restoreFromBundle.
     */
    private static final String ARG_ITEM_LIST = "ARG_ITEM_LIST";

    private static final String ARG_SELECTED_ITEM = "ARG_SELECTED_ITEM";

    /**
     * Bundle key for indentRows, stored with putBoolean.
     */
    private static final String ARG_INDENT_ROWS = "ARG_INDENT_ROWS";

    /** List of items to show. */
    private List<? extends ISelectable> itemList;

    /** Currently selected item. */
    private ISelectable selectedItem;

    /**
     * Built in onCreate and cleared in onDestroy, so it is null outside that span;
     * getSelectedPosition and onQueryTextChange both check for this.
     */
    private SelectableItemAdapter adapter;

    /**
     * Passed to the adapter as its indent setting; the Builder starts it at false.
     */
    private boolean indentRows;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over arguments, so after recreation the fields come from the
        // last onSaveInstanceState. If neither bundle exists, the values the Builder set stay in
        // place. A key missing from the chosen bundle reads back as null or false and replaces the
        // Builder's value.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments()!= null) {
            restoreFromBundle(getArguments());
        }

        // Set style for the DialogFragment
        setStyle(STYLE_NORMAL, R.style.Dialog);

        // The adapter copies itemList, selectedItem, indentRows and the inherited searchable flag
        // at this point, so setter calls made after onCreate do not reach it.
        adapter = new SelectableItemAdapter.Builder(getContext(), this, itemList)
                .setSelectedItem(selectedItem).setIndentRows(indentRows)
                .setFilterable(searchable)
                .build();
    }

    @Override
    public void onDestroy() {
        // Dropping the reference makes later filter or position calls fall back to their null
        // branches.
        adapter =null;

        super.onDestroy();
    }

    /**
     * Save all appropriate fragment state.
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The cast needs a list that is Serializable at run time; the ArrayList built by the
        // builder methods meets this. The selected item is stored as it is, which compiles only
        // because ISelectable is Serializable.
        outState.putSerializable(ARG_ITEM_LIST, (Serializable) this.itemList);
        outState.putSerializable(ARG_SELECTED_ITEM, selectedItem);
        outState.putBoolean(ARG_INDENT_ROWS, indentRows);
    }

    @Override
    protected void restoreFromBundle(final Bundle state) {
        // The superclass reads its own keys before this class reads its three.
        super.restoreFromBundle(state);

        //noinspection unchecked,ConstantConditions
        this.itemList = (List<? extends ISelectable>)state.getSerializable(ARG_ITEM_LIST);
        this.selectedItem = (ISelectable)state.getSerializable(ARG_SELECTED_ITEM);
        this.indentRows = state.getBoolean(ARG_INDENT_ROWS);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public int getSelectedPosition() {
        // Returns -1 when no adapter exists yet or after onDestroy has cleared it.
        return (adapter != null) ? adapter.getSelectedPosition(): -1;
    }

    @Override
    public void onItemSelected(final int position, final ISelectable selectable) {
        // The tag is passed along so that a target that opens several selectors can tell which one
        // answered.
        getCallbacks().onItemSelected(getTag(), position, selectable);

        // Close the dialog
        dismiss();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter != null) {
            // The adapter's Filter runs the text match, with this dialog as the listener told when
            // filtering ends. Returning true marks the query change as handled.
            adapter.getFilter().filter(newText, this);
        }

        return true;
    }

    /**
     * Sets list of items to show in this Dialog.
     * @param itemList List of items to set.
     */
    public void setItemList(final List<? extends ISelectable> itemList) {
        this.itemList = itemList;
    }

    /**
     * Currently selected item.
     * @param selectedItem Selected Item.
     */
    public void setSelectedItem(ISelectable selectedItem) {
        this.selectedItem = selectedItem;
    }

    /** Builder for SelectorDialog instances. */
    public static class Builder {

        /**
         * Each Builder owns exactly one dialog. Every setter changes that instance, and build,
         * show and both build*Instance methods return or show the same object, so reusing a
         * Builder reuses the dialog.
         */
        private final SelectorDialog selectorDialog = new SelectorDialog();

        public <T extends Fragment & AbstractSelectorDialog.Callbacks> Builder(final T target) {

            // Request code 0. The type bound on T forces the target to implement
            // AbstractSelectorDialog.Callbacks.
            selectorDialog.setTargetFragment(target, 0);

            selectorDialog.searchable = true;
            selectorDialog.indentRows = false;
        }

        public Builder setItemList(List<? extends ISelectable> itemList) {
            selectorDialog.setItemList(itemList);
            return this;
        }

        public Builder setItemList(List<? extends ISelectable> itemList, List<Long> selectedItemIds) {
            selectorDialog.setItemList(itemList);
            return this;
        }

        public Builder setSelectedItem(ISelectable selectedItem) {
            selectorDialog.setSelectedItem(selectedItem);
            return this;
        }

        public Builder setSelectedItem(Class<? extends ISelectable> type, final long selectedItemId) {
            // The entity is loaded by id through DBManager and becomes the dialog's selection.
            ISelectable selectable = DBManager.load(type, selectedItemId);
            selectorDialog.setSelectedItem(selectable);
            return this;
        }

        public Builder setSearchable(final boolean searchable) {
            selectorDialog.searchable = searchable;
            return this;
        }

        public Builder setIndentRows(final boolean indentRows) {
            selectorDialog.indentRows = indentRows;
            return this;
        }

        public SelectorDialog build() {
            return selectorDialog;
        }

        /**
         * Shows the held dialog without returning it to the caller.
         */
        public void show(FragmentManager manager, String tag) {
            selectorDialog.show(manager, tag);
        }

        /**
         * Visit types linked to the program come first in the list, followed by the form groups
         * mapped to it. The initial selection is the form group when currentFormGroupId is set,
         * otherwise the visit type, and otherwise nothing.
         */
        public SelectorDialog buildVisitTypeInstance(final long programId, final Long currentVisitTypeId, final Long currentFormGroupId) {
            List<ISelectable> itemList = new ArrayList<>();

            QueryBuilder<VisitType> visitTypeqb = DBManager.getQueryBuilder(VisitType.class);
            if (visitTypeqb != null) {
                visitTypeqb.orderAsc(VisitTypeDao.Properties.VisitType, VisitTypeDao.Properties.Description, VisitTypeDao.Properties.Label);
                Join<VisitType, VisitTypeToProgram> visitTypeToProgramJoin = visitTypeqb.join(VisitTypeDao.Properties.VisitTypeId,
                        VisitTypeToProgram.class, VisitTypeToProgramDao.Properties.VisitTypeId);
                // A link row with ProgramId 0 also matches, so visit types linked to program 0
                // show up for every program. For example, with programId 7, rows linked to 0 or to
                // 7 qualify.
                visitTypeToProgramJoin.whereOr(VisitTypeToProgramDao.Properties.ProgramId.eq(0),
                        VisitTypeToProgramDao.Properties.ProgramId.eq(programId));
                // A visit type linked to both 0 and programId would match twice; distinct keeps
                // one row for it.
                visitTypeqb.distinct();

                List<VisitType> visitTypeList = visitTypeqb.list();
                itemList.addAll(visitTypeList);
            }

            StringBuilder sb = new StringBuilder();
            // A raw clause appended to greenDAO's select on the form group table, which that
            // select aliases as T. Grouping by T.FORM_GROUP_ID keeps one row per form group even
            // when it has several mapping rows for the program.
            sb.append("JOIN FORM_GROUP_MAP M ON T.FORM_GROUP_ID = M.FORM_GROUP_ID");
            sb.append(" WHERE M.PROGRAM_ID = " + programId);
            sb.append(" GROUP BY T.FORM_GROUP_ID;");
            List<FormGroup> formGroupList = DBManager.queryRaw(FormGroup.class, sb.toString());

            // When queryRaw gives null, the list holds only the visit types.
            if (formGroupList != null) {
                itemList.addAll(formGroupList);
            }

            ISelectable selectedItem = null;
            // The form group id is checked first, so it wins when both ids are given.
            if (currentFormGroupId != null) {
                selectedItem = DBManager.load(FormGroup.class, currentFormGroupId);
            } else if (currentVisitTypeId != null) {
                selectedItem = DBManager.load(VisitType.class, currentVisitTypeId);
            }

            setItemList(itemList);
            setSelectedItem(selectedItem);

            return selectorDialog;
        }

        /**
         * Lists programs ordered by description, limited to those of the client or, when no client
         * id is given, of the client group. The selection is loaded from selectedProgramId.
         */
        public SelectorDialog buildProgramInstance(Long currentClientId, Long currentClientGroupId, final long selectedProgramId) {
            final int TYPE_CLIENT = 0;
            final int TYPE_CLIENT_GROUP = 1;

            // Example: currentClientId null and currentClientGroupId 12 give TYPE_CLIENT_GROUP
            // with pKey 12. When both are null, the mode stays TYPE_CLIENT with pKey 0.
            int mode = TYPE_CLIENT;
            long pKey = 0;
            if (currentClientId != null) {
                pKey = currentClientId;
            } else if (currentClientGroupId != null) {
                pKey = currentClientGroupId;
                mode = TYPE_CLIENT_GROUP;
            }

            List<ISelectable> itemList = new ArrayList<>();
            QueryBuilder<Program> programqb = DBManager.getQueryBuilder(Program.class);
            if (programqb != null){
                programqb.orderAsc(ProgramDao.Properties.Description);

                if (mode == TYPE_CLIENT) {
                    // With pKey 0 no join is added, so every program is listed.
                    if ( pKey > 0 ) {
                        // The inner join links Program to ClientToProgram by ProgramId, and the
                        // outer join links that row to Client by ClientId; the filter then keeps
                        // only one client.
                        Join clientToProgramJoin = programqb.join((Join) programqb.join(ClientToProgram.class, ClientToProgramDao.Properties.ProgramId),
                                ClientToProgramDao.Properties.ClientId, Client.class, ClientDao.Properties.ClientId);
                        clientToProgramJoin.where(ClientDao.Properties.ClientId.eq(pKey));
                        programqb.distinct();
                    }

                    List<Program> programList = programqb.list();
                    itemList.addAll(programList);
                } else {
                    Join clientGroupToProgramJoin = programqb.join((Join) programqb.join(ClientGroupToProgram.class, ClientGroupToProgramDao.Properties.ProgramId),
                            ClientGroupToProgramDao.Properties.ClientGroupId, ClientGroup.class, ClientGroupDao.Properties.ClientGroupId);
                    clientGroupToProgramJoin.where(ClientGroupDao.Properties.ClientGroupId.eq(pKey));
                    programqb.distinct();

                    // count runs the filtered query first. If the group has no linked programs,
                    // every program is loaded through DBManager.loadAll instead, which does not
                    // use the ordering set on programqb.
                    if (programqb.count() > 0) {
                        itemList.addAll(programqb.list());
                    } else {
                        List<Program> programList = DBManager.loadAll(Program.class);
                        if (programList != null) {
                            itemList.addAll(programList);
                        }
                    }
                }
            }

            setItemList(itemList);
            // selectedProgramId is loaded as given; the Builder's typed setSelectedItem performs
            // the lookup.
            setSelectedItem(Program.class, selectedProgramId);

            return selectorDialog;
        }
    }
}
