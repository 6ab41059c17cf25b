/*
 * Offers a single-item picker like SelectorDialog, but it also carries a list of pre-selected
 * items that goes to a SelectableItemBackgroundAdapter. The Builder writes fields on one dialog
 * instance. onCreate restores them from the saved bundle or the arguments and builds the adapter
 * from their values at that moment. A pick goes to the callbacks from getCallbacks and dismisses
 * the dialog. The visit-type builder path here keeps only visit types linked to exactly the given
 * program, by joining through the Program table.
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
import com.cytetro.care2.view.adapter.SelectableItemBackgroundAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Selector Dialog to pick an item from a given list.
 */
public class SelectorDialogBackground extends AbstractSelectorDialog implements SelectableItemBackgroundAdapter.Callbacks {

    /**
     * Bundle key for the full item list.
     */
    private static final String ARG_ITEM_LIST = "ARG_ITEM_LIST";

    private static final String ARG_SELECTED_ITEM = "ARG_SELECTED_ITEM";

    /**
     * Bundle key for the pre-selected item list, saved and restored beside the other state.
     */
    private static final String ARG_SELECTED_ITEM_LIST = "ARG_SELECTED_ITEM_LIST";

    private static final String ARG_INDENT_ROWS = "ARG_INDENT_ROWS";

    /** List of items to show. */
    private List<? extends ISelectable> itemList;

    /**
     * Items the adapter shows as pre-selected, kept apart from the single selectedItem. This stays
     * null unless setSelectedItemList or the two-list setItemList sets it.
     */
    private List<? extends ISelectable> itemSelectedList = null;

    /** Currently selected item. */
    private ISelectable selectedItem;

    /**
     * Exists only between onCreate and onDestroy; the callers that use it check for null first.
     */
    private SelectableItemBackgroundAdapter adapter;

    /**
     * Passed to the adapter; the Builder defaults it to false.
     */
    private boolean indentRows;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over arguments. A key absent from the bundle used resets its
        // field to null or false.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments()!= null) {
            restoreFromBundle(getArguments());
        }

        // Set style for the DialogFragment
        setStyle(STYLE_NORMAL, R.style.Dialog);

        // The adapter receives itemSelectedList both in its constructor and through
        // setSelectedItems, and selectedItem, the item the list opens at. All values are captured
        // now, so later setter calls do not reach it.
        adapter = new SelectableItemBackgroundAdapter.Builder(getContext(), this, itemList, itemSelectedList)
                .setSelectedItems(itemSelectedList).setSelectedItem(selectedItem).setIndentRows(indentRows)
                .setFilterable(searchable)
                .build();
    }

    @Override
    public void onDestroy() {
        // After this, getSelectedPosition returns -1 and query changes are ignored.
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

        // Both list casts need Serializable lists at run time; a null pre-selected list is stored
        // as null and read back as null.
        outState.putSerializable(ARG_ITEM_LIST, (Serializable) this.itemList);
        outState.putSerializable(ARG_SELECTED_ITEM, selectedItem);
        outState.putSerializable(ARG_SELECTED_ITEM_LIST, (Serializable) this.itemSelectedList);
        outState.putBoolean(ARG_INDENT_ROWS, indentRows);
    }

    @Override
    protected void restoreFromBundle(final Bundle state) {
        // The superclass restores its own keys before the four read here.
        super.restoreFromBundle(state);

        //noinspection unchecked,ConstantConditions
        this.itemList = (List<? extends ISelectable>)state.getSerializable(ARG_ITEM_LIST);
        this.selectedItem = (ISelectable)state.getSerializable(ARG_SELECTED_ITEM);
        //noinspection unchecked
        this.itemSelectedList = (List<? extends ISelectable>)state.getSerializable(ARG_SELECTED_ITEM_LIST);
        this.indentRows = state.getBoolean(ARG_INDENT_ROWS);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public int getSelectedPosition() {
        // Returns -1 whenever no adapter exists.
        return (adapter != null) ? adapter.getSelectedPosition(): -1;
    }

    @Override
    public void onItemSelected(final int position, final ISelectable selectable) {
        // The dialog's tag tells the receiver which selector produced the pick.
        getCallbacks().onItemSelected(getTag(), position, selectable);

        // Close the dialog
        dismiss();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter != null) {
            // Filtering goes through the adapter's Filter, with this dialog as the listener;
            // returning true marks the query as handled.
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
     * Like the other setters, this has effect only if called before onCreate captures the values
     * into the adapter.
     */
    public void setSelectedItemList(final List<? extends ISelectable> itemSelectedList) {
        this.itemSelectedList = itemSelectedList;
    }

    /**
     * Currently selected item.
     * @param selectedItem Selected Item.
     */
    public void setSelectedItem(ISelectable selectedItem) {
        this.selectedItem = selectedItem;
    }

    /** Builder for SelectorDialogBackground instances. */
    public static class Builder {

        /**
         * A single dialog instance per Builder; build, show and both build*Instance methods all
         * work on this same object.
         */
        private final SelectorDialogBackground selectorDialog = new SelectorDialogBackground();

        public <T extends Fragment & AbstractSelectorDialog.Callbacks> Builder(final T target) {

            // Request code 0. The bound on T requires the target to implement
            // AbstractSelectorDialog.Callbacks.
            selectorDialog.setTargetFragment(target, 0);

            selectorDialog.searchable = true;
            selectorDialog.indentRows = false;
        }

        public Builder setItemList(List<? extends ISelectable> itemList) {
            selectorDialog.setItemList(itemList);
            return this;
        }

        /**
         * Sets the full list and the pre-selected subset in one call.
         */
        public Builder setItemList(List<? extends ISelectable> itemList, List<? extends ISelectable> itemSelectedList) {
            selectorDialog.setItemList(itemList);
            selectorDialog.setSelectedItemList(itemSelectedList);
            return this;
        }

        public Builder setSelectedItem(ISelectable selectedItem) {
            selectorDialog.setSelectedItem(selectedItem);
            return this;
        }

        public Builder setSelectedItem(Class<? extends ISelectable> type, final long selectedItemId) {
            // The entity is loaded by type and id through DBManager and stored as the single
            // selection.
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

        public SelectorDialogBackground build() {
            return selectorDialog;
        }

        /**
         * Shows the held dialog directly without returning it.
         */
        public void show(FragmentManager manager, String tag) {
            selectorDialog.show(manager, tag);
        }

        /**
         * Gathers visit types and then form groups for the program and picks the form group or,
         * failing that, the visit type as the selection. The pre-selected list is not touched
         * here, so any earlier value stays.
         */
        public SelectorDialogBackground buildVisitTypeInstance(final long programId, final Long currentVisitTypeId, final Long currentFormGroupId) {
            List<ISelectable> itemList = new ArrayList<>();

            QueryBuilder<VisitType> visitTypeqb = DBManager.getQueryBuilder(VisitType.class);
            if (visitTypeqb != null) {
                visitTypeqb.orderAsc(VisitTypeDao.Properties.VisitType, VisitTypeDao.Properties.Description, VisitTypeDao.Properties.Label);
                Join<VisitType, VisitTypeToProgram> visitTypeToProgramJoin = visitTypeqb.join(VisitTypeDao.Properties.VisitTypeId,
                        VisitTypeToProgram.class, VisitTypeToProgramDao.Properties.VisitTypeId);
                // The second join runs from the link row to Program. This means only link rows
                // whose ProgramId exists in Program and equals programId count, and program 0 gets
                // no special treatment.
                Join visitTypeToProgramProgramJoin = visitTypeqb.join((Join) visitTypeToProgramJoin, VisitTypeToProgramDao.Properties.ProgramId,
                        Program.class, ProgramDao.Properties.ProgramId);
                visitTypeToProgramProgramJoin.where(ProgramDao.Properties.ProgramId.eq(programId));
                // distinct keeps one row for a visit type that has several link rows to the same
                // program.
                visitTypeqb.distinct();

                List<VisitType> visitTypeList = visitTypeqb.list();
                itemList.addAll(visitTypeList);
            }

            StringBuilder sb = new StringBuilder();
            // Raw clause on the form group table, aliased T by greenDAO; grouping by form group id
            // yields each form group once.
            sb.append("JOIN FORM_GROUP_MAP M ON T.FORM_GROUP_ID = M.FORM_GROUP_ID");
            sb.append(" WHERE M.PROGRAM_ID = " + programId);
            sb.append(" GROUP BY T.FORM_GROUP_ID;");
            List<FormGroup> formGroupList = DBManager.queryRaw(FormGroup.class, sb.toString());

            // A null result from queryRaw leaves just the visit types in the list.
            if (formGroupList != null) {
                itemList.addAll(formGroupList);
            }

            ISelectable selectedItem = null;
            // A form group id takes priority over a visit type id; when both are null, there is no
            // selection.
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
         * Builds a program list for a client, or for a client group when no client id is given,
         * sorted by description, and loads selectedProgramId as the selection.
         */
        public SelectorDialogBackground buildProgramInstance(Long currentClientId, Long currentClientGroupId, final long selectedProgramId) {
            final int TYPE_CLIENT = 0;
            final int TYPE_CLIENT_GROUP = 1;

            // Example: client id 5 gives TYPE_CLIENT with pKey 5, even if a group id is also
            // passed; both null give TYPE_CLIENT with pKey 0.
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
                    // pKey 0 skips the client filter and lists every program.
                    if ( pKey > 0 ) {
                        // Program joins ClientToProgram by ProgramId, that row joins Client by
                        // ClientId, and the where clause then narrows the result to one client.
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

                    // When the group's filtered query finds nothing, every program is loaded
                    // through DBManager.loadAll, whose order does not come from programqb.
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
            // Loads the Program row for selectedProgramId through the typed setSelectedItem.
            setSelectedItem(Program.class, selectedProgramId);

            return selectorDialog;
        }
    }
}
