/*
 * Shows a list of key/value options as tappable rows with a check image and reports the chosen
 * value through the callback after every tap. setList or setListWithValue fills itemList;
 * setListWithValue also pre-selects entries whose name or id matches a given string, which may be
 * comma-joined. Each bound row gets a click handler that toggles its item. For field types other
 * than CHECKBOX, the handler first clears the item indexed by oldSelected, so those types act as
 * single-select. A null type is treated like CHECKBOX, so setExtendedFieldType must be called
 * before the first tap for single-select behaviour. getSelectedId and getSelectedName read the
 * same selection state.
 */
package com.cytetro.care2.view.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.ExtendedFieldType;
import com.cytetro.care2.view.TextRow;
import com.cytetro.care2.view.adapter.data.StringKeyValue;

import java.util.ArrayList;
import java.util.List;

public class CrediblePlanExtendedFieldAdapter extends RecyclerView.Adapter<CrediblePlanExtendedFieldAdapter.DocumentationHolder> {

    private ExtendedFieldValueCallback callback;
    private List<Item> itemList;
    private ExtendedFieldType extendedFieldType;
    /**
     * Index into itemList of the last tapped row, or -1 when nothing was tapped or pre-selected;
     * only single-select types read it.
     */
    private int oldSelected;


    public CrediblePlanExtendedFieldAdapter(ExtendedFieldValueCallback callback) {
        itemList = new ArrayList<>();
        this.oldSelected = -1;
        this.callback = callback;
    }

    public void setExtendedFieldType(ExtendedFieldType extendedFieldType) {
        this.extendedFieldType = extendedFieldType;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Rebuilds the list with nothing selected. Each item gets position -1 and the previous
     * selection index is reset.
     */
    public void setList(List<StringKeyValue> values) {
        itemList.clear();
        this.oldSelected = -1;

        for (StringKeyValue s : values) {
            itemList.add(new Item(s.getId(), s.getName(), false, -1));
        }
        notifyDataSetChanged();
    }

    /**
     * value must be non-null because contains is called on it. A comma switches to multi-value
     * matching; otherwise an entry whose name or id equals value is selected and moved to the
     * front. For example, values A, B, C with value "B" give the order B, A, C, and B keeps
     * position 1, its index when it was added.
     */
    public void setListWithValue(String value, List<StringKeyValue> values) {
        itemList.clear();
        this.oldSelected = -1;

        if (value.contains(",")) {
            //Is multiple
            getMultipleValues(value, values);
        } else {

            for (StringKeyValue kv : values) {
                if (kv != null) {
                    String name = kv.getName();
                    String id = kv.getId();
                    if (name != null && id != null && (name.equals(value) || id.equals(value))) {
                        // The matched item is inserted at index 0, so that is where the current
                        // selection lives; with several matches, each is selected and the later
                        // one ends up first.
                        this.oldSelected = 0;
                        itemList.add(0, new Item(id, name, true, itemList.size()));
                    } else {
                        itemList.add(new Item(id, name, false, itemList.size()));
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DocumentationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_extended_field_text_row, parent, false);
        return new DocumentationHolder(v);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull DocumentationHolder holder, int position) {

        // INVISIBLE rather than GONE keeps the image's space, so text stays aligned whether or not
        // the row is checked.
        Item componentExtendedField = itemList.get(position);
        if (componentExtendedField.isSelected()) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.INVISIBLE);
        }

        String name = componentExtendedField.getName();

        if (name != null)
            holder.extendedFieldTextRow.setPrimaryText(name);

        // The listener captures this row's item and holder and is replaced on every bind, so a
        // recycled view always acts on its current item.
        holder.extendedFieldContainer.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View view) {

                // Clear the previous selection only for single-select fields that already have one
                if (extendedFieldType != null && extendedFieldType != ExtendedFieldType.CHECKBOX) {
                    if (oldSelected >= 0) {
                        itemList.get(oldSelected).setSelected(false);
                    }
                }

                // A second tap on a selected item unselects it, so a single-select field can end
                // with no selection.
                if (componentExtendedField.isSelected()) {
                    componentExtendedField.setSelected(false);
                } else {
                    componentExtendedField.setSelected(true);
                }

                // Recorded even in multi-select mode, where it is never read; after an unselecting
                // tap it still points at that row, and clearing it again later has no effect.
                oldSelected = holder.getBindingAdapterPosition();
                // A full refresh is used because a single-select tap also changes the previously
                // selected row.
                notifyDataSetChanged();

                // Single-select reports the tapped item's name. Multi-select reports the
                // comma-joined ids of every selected item, for example "3,7", or "" when none is
                // selected.
                if (extendedFieldType != null && extendedFieldType != ExtendedFieldType.CHECKBOX) {
                    callback.onEditExtendedFieldValue(componentExtendedField.getName());

                } else {
                    callback.onEditExtendedFieldValue(checkAllCheckBoxSelected());
                }
            }
        });

    }

    /**
     * Appends each selected id followed by a comma in list order, then trims the final comma. A
     * null id is appended by StringBuilder as the text "null".
     */
    private String checkAllCheckBoxSelected() {
        StringBuilder selectedIds = new StringBuilder();
        for (Item i : itemList) {
            if (i.isSelected())
                selectedIds.append(i.getId()).append(",");
        }
        return removeExtraCharacter(selectedIds);
    }

    /**
     * Removes at most one trailing comma, so "3,7," becomes "3,7" and an empty builder gives "".
     */
    private String removeExtraCharacter(StringBuilder joinedIds) {
        String value = String.valueOf(joinedIds);

        if (value.endsWith(",")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * First adds every non-null entry unselected in the given order, then marks each item whose
     * name or id equals one of the comma-separated parts. For example, "2,5" selects the items
     * with id or name "2" and "5". Parts are not trimmed, so " 5" does not match "5", and
     * oldSelected stays -1.
     */
    private void getMultipleValues(String value, List<StringKeyValue> values) {
        String[] selectedValues = value.split(",");

        for (StringKeyValue kv : values) {
            if (kv != null) {
                String name = kv.getName();
                String id = kv.getId();
                itemList.add(new Item(id, name, false, itemList.size()));
            }
        }

        for (String s : selectedValues) {
            for (Item i : itemList) {
                String name = i.getName();
                String id = i.getId();
                if (name != null && id != null) {
                    if (name.equals(s) || id.equals(s)) {
                        i.setSelected(true);
                    }
                }
            }
        }

    }

    /**
     * For single-select types, each selected item replaces the builder, so the last one in the
     * list wins. Otherwise the ids of all selected items are joined with commas, as in "3,7".
     */
    public String getSelectedId() {
        StringBuilder selectedIds = new StringBuilder();
        for (Item i : itemList) {

            if (extendedFieldType != null && extendedFieldType != ExtendedFieldType.CHECKBOX) {
                if (i.isSelected()) {
                    selectedIds = new StringBuilder(i.getId());
                }
            } else if (i.isSelected()) {
                selectedIds.append(i.getId()).append(",");
            }
        }

        return removeExtraCharacter(selectedIds);
    }

    /**
     * Returns the name of the last selected item in list order, or "" when none is selected.
     */
    public String getSelectedName() {
        String selectedName = "";
        for (Item i : itemList) {
            if (i.isSelected())
                selectedName = i.getName();
        }
        return selectedName;
    }

    /**
     * Receives a name for single-select fields, or comma-joined ids for CHECKBOX and untyped
     * fields.
     */
    public interface ExtendedFieldValueCallback {
        void onEditExtendedFieldValue(String value);
    }

    class DocumentationHolder extends RecyclerView.ViewHolder {
        private TextRow extendedFieldTextRow;
        private ImageView selectedImage;
        private LinearLayout extendedFieldContainer;

        private DocumentationHolder(View itemView) {
            super(itemView);

            separatorRow = itemView.findViewById(R.id.list_item_extended_field_row_separator);
            extendedFieldTextRow = itemView.findViewById(R.id.list_item_extended_field_label_row);
            extendedFieldContainer = itemView.findViewById(R.id.list_item_extended_field_container);
            selectedImage = itemView.findViewById(R.id.list_item_extended_field_image_check_row);
        }

        private View separatorRow;
    }


    public class Item {

        private String id, name;

        private boolean selected;

        private int position;

        Item(String id, String name, boolean selected, int position) {
            this.id = id;
            this.name = name;
            this.selected = selected;
            this.position = position;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public int getPosition() {
            return position;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
