/*
 * Lists the answer options of one form question, each with a check image showing whether it is
 * selected, followed by one extra last row that is either a notes field or an empty view. Tapping
 * an option flips its selected flag and updates two caller-supplied collections in place: the set
 * of selected answer values and the list of FormSavedAnswer records. The last row becomes a notes
 * field only when some selected answer is in answersThatNeedNotes. Typing in that field sends the
 * text through Callbacks and writes it into every saved answer. setValues supplies the ids copied
 * into each new FormSavedAnswer and the multi-select flag that decides whether a new answer
 * replaces the others, so it is meant to run before options are tapped.
 */
package com.cytetro.care2.view.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.view.adapter.data.FormFieldsListItem;

import java.util.List;
import java.util.Set;

public class FormFieldListRecycledAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: every option row is NORMAL_VIEW, and the extra row after the options is either
     * FOOTER_VIEW or NO_VIEW.
     */
    private static final int FOOTER_VIEW = 1;
    private static final int NORMAL_VIEW = 2;
    private static final int NO_VIEW = 3;


    private final Callbacks callbacks;
    private List<FormFieldsListItem> dataList;
    /**
     * Answer values currently chosen, shared with the caller. addAnswer and removeAnswer change
     * this set together with savedAnswerList.
     */
    private Set<String> selectedAnswers;
    /**
     * Ids set through setValues and copied into each FormSavedAnswer that addAnswer creates.
     */
    long incompleteVisitId;
    long selectedQuestionId;
    long categoryId;
    private List<FormSavedAnswer> savedAnswerList;
    private Set<String> answersThatNeedNotes;
    boolean isMultiSelect;

    public FormFieldListRecycledAdapter(Callbacks callbacks, List<FormFieldsListItem> dataList, Set<String> answersThatNeedNotes,
                                        Set<String> selectedAnswers, List<FormSavedAnswer> savedAnswerList) {

        this.dataList = dataList;
        this.callbacks = callbacks;
        this.answersThatNeedNotes = answersThatNeedNotes;
        this.selectedAnswers = selectedAnswers;
        this.savedAnswerList = savedAnswerList;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_note, parent, false);
            holder = new NotesViewHolder(v);
        } else if (viewType == NO_VIEW) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_layout, parent, false);
            holder = new EmptyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_form_list, parent, false);
            holder = new FormFieldListViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int ViewType = getItemViewType(position);

        if (ViewType == FOOTER_VIEW) {
            NotesViewHolder notesHolder = (NotesViewHolder) holder;
            holder.itemView.setVisibility(View.VISIBLE);
            notesHolder.bind();
        }
        // Only option rows pass this check. Position dataList.size() is the extra row, which is
        // bound above as the notes field or left unbound as the empty view.
        if (ViewType != FOOTER_VIEW && ViewType == NORMAL_VIEW && position != dataList.size()) {
            FormFieldListViewHolder formFieldViewHolder = (FormFieldListViewHolder) holder;
            formFieldViewHolder.title.setText(dataList.get(position).getDisplayText());
            formFieldViewHolder.bind(dataList.get(position), callbacks);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The extra row sits at index dataList.size(). For example, with 4 options it is position
        // 4: a footer if any selected answer needs a note, otherwise the empty view.
        if (position == dataList.size()) {
            for (String answer : selectedAnswers) {
                if (answersThatNeedNotes.contains(answer)) {
                    return FOOTER_VIEW;
                }
            }
            return NO_VIEW;
        }
        return NORMAL_VIEW;
    }

    @Override
    public int getItemCount() {

        // A null list shows no rows at all, not even the extra row.
        if (dataList == null) {
            return 0;
        }

        if (dataList.size() == 0) {
            return 1; // one extra for the footer or empty view.
        }

        return dataList.size() + 1;  //add one extra for the footer
    }

    /**
     * Every option tap also calls this method, so the whole list rebinds and the last row's type
     * is recomputed against the updated selection.
     */
    public void setFormFieldList(List<FormFieldsListItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setValues(boolean isMultiSelect, long incompleteVisitId, long selectedQuestionId, long categoryId) {
        this.isMultiSelect = isMultiSelect;
        this.incompleteVisitId = incompleteVisitId;
        this.selectedQuestionId = selectedQuestionId;
        this.categoryId = categoryId;
    }

    public interface Callbacks{
        void onItemClicked(FormFieldsListItem item);
        void onNoteEdited(String text);
    }

    private class FormFieldListViewHolder extends RecyclerView.ViewHolder
    {

        private TextView title;
        private ImageView imageView;


        public FormFieldListViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_form_list_text);
            imageView = view.findViewById(R.id.item_form_list_image);

        }

        public void bind(FormFieldsListItem item, Callbacks callbacks) {
            // Captured once per bind and used later by the click listener below, which reads
            // dataList at this index.
            int position = getBindingAdapterPosition();

            if (position == getItemCount()) {
                itemView.setVisibility(View.GONE);
            }

            if (item.isSelected()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(v -> {
                // The selected flag is read from the list entry. Both the list entry and the bound
                // item are then set to the same value.
                if (dataList.get(position).isSelected()) {
                    item.setSelected(false);
                    dataList.get(position).setSelected(false);
                    removeAnswer(item.getValue());
                    imageView.setVisibility(View.GONE);
                } else {
                    item.setSelected(true);
                    dataList.get(position).setSelected(true);
                    addAnswer(item.getValue(), position);
                    imageView.setVisibility(View.VISIBLE);
                }
                setFormFieldList(dataList);
            });

        }
    }

    /**
     * A view holder class to represent each notes editedText view.
     */

    private class NotesViewHolder extends RecyclerView.ViewHolder {

        private EditText noteEditText;


        public NotesViewHolder(View view) {
            super(view);
            noteEditText = (EditText) view.findViewById(R.id.fragment_categories_container_notes);

        }

        public void bind() {
            // On each text change, sends the full text to Callbacks and copies it as the note onto
            // every saved answer, not only those whose answers need notes.
            noteEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    callbacks.onNoteEdited(noteEditText.getText().toString());
                    for (FormSavedAnswer answer : savedAnswerList) {
                      answer.setNote(noteEditText.getText().toString());
                    }


                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start,
                                              int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable edittextview) {
                }
            });

            // Fills the field with the first non-empty note in savedAnswerList once any selected
            // answer needs a note; if no note is found, the field is left unchanged. Because the
            // watcher is added first, this setText also fires onNoteEdited.
            for (String answer : selectedAnswers) {
                if (answersThatNeedNotes.contains(answer)) {
                    for (FormSavedAnswer answer1 : savedAnswerList) {
                        if (!TextUtils.isEmpty(answer1.getNote())) {
                            noteEditText.setText(answer1.getNote());
                            return;
                        }
                    }
                    return;
                }
            }
        }

    }

    private void addAnswer(String answer, int pos) {

        // In single-select mode a new answer replaces all earlier ones: both collections are
        // emptied before the new value is added.
        if (!isMultiSelect) {
            selectedAnswers.clear();
            savedAnswerList.clear();
            for (int position = 0; position < dataList.size(); position++) {
                if (dataList.get(pos).isSelected() && pos != position) {
                    dataList.get(position).setSelected(false);
                }
            }
        }

        selectedAnswers.add(answer);
        // Each added answer gets its own record, tagged with the visit, category and question ids
        // passed to setValues.
        FormSavedAnswer formSavedAnswer = new FormSavedAnswer(incompleteVisitId, categoryId, selectedQuestionId);
        formSavedAnswer.setSavedAnswer(answer);
        savedAnswerList.add(formSavedAnswer);


    }

    private void removeAnswer(String answer) {

        selectedAnswers.remove(answer);
        for (int i = 0; i < savedAnswerList.size(); i++) {
            // Removes only the first record whose saved answer matches the value, compared with
            // CompareUtils.equals.
            if (CompareUtils.equals(answer, savedAnswerList.get(i).getSavedAnswer())) {
                savedAnswerList.remove(i);
                break;
            }
        }
    }

    /**
     * A view holder class to represent each noview in the list.
     */

    private class EmptyViewHolder extends RecyclerView.ViewHolder {


        /**
         * Holds the empty layout used as the extra row when no selected answer needs a note;
         * nothing is bound to it.
         */
        public EmptyViewHolder(View view) {
            super(view);

        }
    }

}
