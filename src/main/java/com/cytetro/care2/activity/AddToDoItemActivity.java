package com.cytetro.care2.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.cytetro.care2.R;
import com.cytetro.care2.dialog.AbstractSelectorDialog;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.ToDoCategory;
import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.domain.partner.ToDoPriority;
import com.cytetro.care2.domain.partner.ToDoStatus;
import com.cytetro.care2.domain.partner.dao.ToDoCategoryDao;
import com.cytetro.care2.domain.partner.dao.ToDoPriorityDao;
import com.cytetro.care2.domain.partner.dao.ToDoStatusDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.call.AddToDoItemCall;
import com.cytetro.care2.network.call.EditToDoItemCall;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.view.SelectorRow;
import com.cytetro.care2.view.SwitchRow;
import com.cytetro.care2.view.TextInputRow;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * The class is its own click, selector-dialog and date-picker listener, so each callback tells its
 * sources apart by view id, dialog tag or picker tag.
 */
public class AddToDoItemActivity extends BaseActivity
        implements View.OnClickListener,
        AbstractSelectorDialog.Callbacks,
        DatePickerDialog.OnDateSetListener {

    /**
     * Intent extra and bundle key for the mode; onOptionsItemSelected compares the stored value
     * with MODE_ADD and MODE_EDIT.
     */
    private static final String ARG_MODE = "ARG_MODE";
    private static final int MODE_ADD = 1;
    private static final int MODE_EDIT = 2;

    /**
     * ARG_MODE and ARG_TO_DO_ITEM_ID are read from both the launch intent and the saved bundle;
     * the remaining ARG_ keys are only used for saved instance state.
     */
    private static final String ARG_TO_DO_ITEM_ID = "ARG_TO_DO_ITEM_ID";
    private static final String ARG_SUMMARY = "ARG_SUMMARY";
    private static final String ARG_DESCRIPTION = "ARG_DESCRIPTION";
    private static final String ARG_CATEGORY = "ARG_CATEGORY";
    private static final String ARG_IS_PRIVATE = "ARG_IS_PRIVATE";
    private static final String ARG_STATUS = "ARG_STATUS";
    private static final String ARG_PRIORITY = "ARG_PRIORITY";
    private static final String ARG_BEGIN_DATE = "ARG_BEGIN_DATE";
    private static final String ARG_TARGET_DATE = "ARG_TARGET_DATE";
    private static final String ARG_PERCENT_COMPLETE = "ARG_PERCENT_COMPLETE";

    public static final String RESULT_ID = "AddAllergyActivity.RESULT_ID";
    private static final String TAG_CATEGORY_SELECTOR_DIALOG = "TAG_CATEGORY_SELECTOR_DIALOG";
    private static final String TAG_STATUS_SELECTOR_DIALOG = "TAG_STATUS_SELECTOR_DIALOG";
    private static final String TAG_PRIORITY_SELECTOR_DIALOG = "TAG_PRIORITY_SELECTOR_DIALOG";

    /**
     * Stored as the DatePicker's tag so onDateSet can tell which date field the picker belongs to.
     */
    private static final int TAG_BEGIN_DATE_SELECTOR_DIALOG = 1;
    private static final int TAG_TARGET_DATE_SELECTOR_DIALOG = 2;

    /**
     * Summary, description, isPrivate and percentComplete only seed the rows at creation; after
     * that their live values are read straight from the row views.
     */
    private int mode;
    private Long toDoItemId = null;
    private String summary = null;
    private String description = null;
    private boolean isPrivate = false;
    ToDoCategory category = null;
    ToDoStatus status = null;
    ToDoPriority priority = null;
    private DateTime beginDate = null;
    private DateTime targetDate = null;
    private String percentComplete = null;

    private TextInputRow summaryRow;
    private TextInputRow descriptionRow;
    private SelectorRow categoryRow;
    private SwitchRow isPrivateRow;
    private SelectorRow statusRow;
    private SelectorRow priorityRow;
    private SelectorRow beginDateRow;
    private SelectorRow targetDateRow;
    private TextInputRow percentCompleteRow;

    public static Intent newAddIntent(Context context) {
        Intent intent = new Intent(context, AddToDoItemActivity.class);
        intent.putExtra(ARG_MODE, MODE_ADD);
        return intent;
    }

    /**
     * The id is read back in onCreateAfter to load the existing item from the database.
     */
    public static Intent newEditIntent(Context context, long toDoItemId) {
        Intent intent = new Intent(context, AddToDoItemActivity.class);
        intent.putExtra(ARG_MODE, MODE_EDIT);
        intent.putExtra(ARG_TO_DO_ITEM_ID, toDoItemId);
        return intent;
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_to_do_item);

        // A saved bundle takes precedence over the intent, so edits made before a rotation are not
        // overwritten by the database copy.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else {
            if (getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                mode = extras.getInt(ARG_MODE);

                if (mode == MODE_EDIT) {
                    toDoItemId = extras.getLong(ARG_TO_DO_ITEM_ID);
                    // If no item with this id is found, every field keeps its default and the form
                    // opens empty while still in edit mode.
                    ToDoItem toDoItem = DBManager.load(ToDoItem.class, toDoItemId.longValue());
                    if (toDoItem != null) {
                        summary = toDoItem.getSummary();
                        description = toDoItem.getDescription();
                        // The item stores the category, status and priority as ids; each is loaded
                        // as its entity so the rows can show its text and icon.
                        category = DBManager.load(ToDoCategory.class, toDoItem.getCategory());
                        isPrivate = toDoItem.getIsPrivate();
                        status = DBManager.load(ToDoStatus.class, toDoItem.getStatus());
                        priority = DBManager.load(ToDoPriority.class, toDoItem.getPriority());
                        beginDate = toDoItem.getBeginDate();
                        targetDate = toDoItem.getTargetDate();
                        percentComplete = toDoItem.getPercentComplete();
                    }
                }
            }
        }

        summaryRow = findViewById(R.id.activity_add_to_do_item_summary);
        descriptionRow = findViewById(R.id.activity_add_to_do_item_description);
        categoryRow = findViewById(R.id.activity_add_to_do_item_category_color);
        isPrivateRow = findViewById(R.id.activity_add_to_do_item_is_private);
        statusRow = findViewById(R.id.activity_add_to_do_item_status);
        priorityRow = findViewById(R.id.activity_add_to_do_item_priority);
        beginDateRow = findViewById(R.id.activity_add_to_do_item_begin_date);
        targetDateRow = findViewById(R.id.activity_add_to_do_item_target_date);
        percentCompleteRow = findViewById(R.id.activity_add_to_do_item_percent_complete);

        Toolbar actionbar = findViewById(R.id.activity_add_to_do_item_action_bar);
        ImageButton closeButton = findViewById(R.id.activity_add_to_do_item_close);
        closeButton.setOnClickListener(this);
        ActivityUtils.setActionBar(this, actionbar);

        categoryRow.setOnClickListener(this);
        statusRow.setOnClickListener(this);
        priorityRow.setOnClickListener(this);
        beginDateRow.setOnClickListener(this);
        targetDateRow.setOnClickListener(this);

        // The rows are filled after the state has been resolved from either source, so one path
        // serves new, edited and recreated screens.
        summaryRow.setText(summary);
        descriptionRow.setText(description);
        if (category != null) {
            categoryRow.setIconColorRes(category.getIconColorRes());
            categoryRow.setText(category.getTextUI());
        }
        isPrivateRow.setChecked(isPrivate);
        if (status != null) {
            statusRow.setText(status.getTextUI());
        }
        if (priority != null) {
            priorityRow.setIcon(priority.getIcon());
            priorityRow.setText(priority.getTextUI());
        }
        priorityRow.setIndented(true);
        beginDateRow.setText(DateTimeFormatter.DATE.toString(beginDate));
        targetDateRow.setText(DateTimeFormatter.DATE.toString(targetDate));
        percentCompleteRow.setText(percentComplete);

        summaryRow.getTextInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the "Required" error set by isValid as soon as the user types into the
                // summary.
                summaryRow.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextInputEditText percentCompleteTextInputView = percentCompleteRow.getTextInputView();
        // Sets a numeric keyboard that allows a decimal point; the filter below does the range
        // check.
        percentCompleteTextInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Only accepts values from 0 to 100 with up to two decimal places
        percentCompleteTextInputView.setFilters(new InputFilter[]{
                new InputFilter() {
                    // The first alternative allows 100 with up to two zeros after the point; the
                    // second allows zero to two digits with an optional point and up to two
                    // decimals, so "99.5" and "7." match and "123" does not.
                    private final Pattern PATTERN = Pattern.compile("100(\\.0{0,2})?|\\d{0,2}(\\.\\d{0,2})?");

                    @Override
                    public CharSequence filter(CharSequence source,
                                               int start,
                                               int end,
                                               Spanned dest,
                                               int dstart,
                                               int dend) {

                        // Builds the text the field would hold if the edit were accepted: the part
                        // before the replaced range, the new characters, then the part after it.
                        String result = dest.subSequence(0, dstart).toString()
                                + source.subSequence(start, end).toString()
                                + dest.subSequence(dend, dest.length()).toString();
                        Matcher matcher = PATTERN.matcher(result);

                        // Rejects the edit only when the candidate neither matches nor ran into
                        // the end of the input while matching; for "123" neither holds, so the
                        // third digit is dropped.
                        if (!matcher.matches() &&
                            !matcher.hitEnd()) {
                            // Returning an empty string replaces the inserted characters with
                            // nothing, so the field keeps its previous text.
                            return "";
                        }

                        // Returning null tells the framework to accept the edit unchanged.
                        return null;
                    }
                }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_to_do_item_category_color: {
                // Only categories whose Value is greater than 0 are listed, ordered by Value; the
                // current category is passed in so it shows as selected.
                List<ToDoCategory> helpTopicList = DBManager.loadListOrderBy(ToDoCategory.class, true, ToDoCategoryDao.Properties.Value, ToDoCategoryDao.Properties.Value.gt(0));
                if (helpTopicList != null) {
                    new SelectorDialog.Builder(null)
                            .setItemList(helpTopicList)
                            .setSelectedItem(category)
                            .setIndentRows(true)
                            .setSearchable(false)
                            .show(getSupportFragmentManager(), TAG_CATEGORY_SELECTOR_DIALOG);
                }
                break;
            }

            case R.id.activity_add_to_do_item_status: {
                List<ToDoStatus> helpTopicList = DBManager.loadListOrderBy(ToDoStatus.class, true, ToDoStatusDao.Properties.Value, ToDoStatusDao.Properties.Value.gt(0));
                if (helpTopicList != null) {
                    new SelectorDialog.Builder(null)
                            .setItemList(helpTopicList)
                            .setSelectedItem(status)
                            .setSearchable(false)
                            .show(getSupportFragmentManager(), TAG_STATUS_SELECTOR_DIALOG);
                }
                break;
            }

            case R.id.activity_add_to_do_item_priority: {
                // Priorities are loaded with the boolean argument false, unlike categories and
                // statuses, which pass true.
                List<ToDoPriority> helpTopicList = DBManager.loadListOrderBy(ToDoPriority.class, false, ToDoPriorityDao.Properties.Value, ToDoPriorityDao.Properties.Value.gt(0));
                if (helpTopicList != null) {
                    new SelectorDialog.Builder(null)
                            .setItemList(helpTopicList)
                            .setSelectedItem(priority)
                            .setIndentRows(true)
                            .setSearchable(false)
                            .show(getSupportFragmentManager(), TAG_PRIORITY_SELECTOR_DIALOG);
                }
                break;
            }

            case R.id.activity_add_to_do_item_begin_date: {
                // With no begin date set yet, the picker opens on the current date.
                DateTime date = (beginDate != null) ? beginDate : new DateTime();
                // DatePickerDialog takes a 0-based month while Joda's getMonthOfYear is 1-based,
                // so March (3) is passed as 2.
                DatePickerDialog dialog = new DatePickerDialog(this, R.style.Dialog, this,
                                                                 date.getYear(),
                                                                 date.getMonthOfYear() - 1,
                                                                 date.getDayOfMonth());
                // onDateSet reads this tag to route the result to beginDate.
                dialog.getDatePicker().setTag(TAG_BEGIN_DATE_SELECTOR_DIALOG);
                dialog.show();
                break;
            }

            case R.id.activity_add_to_do_item_target_date: {
                DateTime date = (targetDate != null) ? targetDate : new DateTime();
                DatePickerDialog dialog = new DatePickerDialog(this, R.style.Dialog, this,
                                                                 date.getYear(),
                                                                 date.getMonthOfYear() - 1,
                                                                 date.getDayOfMonth());
                dialog.getDatePicker().setTag(TAG_TARGET_DATE_SELECTOR_DIALOG);
                dialog.show();
                break;
            }

            case R.id.activity_add_to_do_item_close: {
                // Closing returns RESULT_CANCELED so the caller does nothing with the form.
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Mode and id are saved so a recreated screen still knows whether to add or edit, and
        // which item.
        outState.putInt(ARG_MODE, mode);
        if (toDoItemId != null) {
            outState.putLong(ARG_TO_DO_ITEM_ID, toDoItemId);
        }
        // Text values come from the rows rather than the fields, because the fields are not
        // updated as the user types.
        outState.putString(ARG_SUMMARY, summaryRow.getTextString());
        outState.putString(ARG_DESCRIPTION, descriptionRow.getTextString());
        outState.putSerializable(ARG_CATEGORY, category);
        outState.putBoolean(ARG_IS_PRIVATE, isPrivateRow.isChecked());
        outState.putSerializable(ARG_STATUS, status);
        outState.putSerializable(ARG_PRIORITY, priority);
        // A missing date is stored as 0 milliseconds; restoreFromBundle turns 0 back into null.
        outState.putLong(ARG_BEGIN_DATE, (beginDate != null) ? beginDate.getMillis() : 0);
        outState.putLong(ARG_TARGET_DATE, (targetDate != null) ? targetDate.getMillis() : 0);
        outState.putString(ARG_PERCENT_COMPLETE, percentCompleteRow.getTextString());
    }

    private void restoreFromBundle(Bundle savedInstanceState) {
        // Uses the current mode as the default when the key is missing.
        mode = savedInstanceState.getInt(ARG_MODE, mode);
        // The id is only restored when it was saved, leaving it null in add mode.
        if (savedInstanceState.containsKey(ARG_TO_DO_ITEM_ID)) {
            toDoItemId = savedInstanceState.getLong(ARG_TO_DO_ITEM_ID);
        }
        summary = savedInstanceState.getString(ARG_SUMMARY);
        description = savedInstanceState.getString(ARG_DESCRIPTION);
        category = (ToDoCategory) savedInstanceState.getSerializable(ARG_CATEGORY);
        isPrivate = savedInstanceState.getBoolean(ARG_IS_PRIVATE);
        status = (ToDoStatus) savedInstanceState.getSerializable(ARG_STATUS);
        priority = (ToDoPriority) savedInstanceState.getSerializable(ARG_PRIORITY);
        long beginDateTemp = savedInstanceState.getLong(ARG_BEGIN_DATE);
        // A value of 0 means no date, so only non-zero values are turned back into a DateTime.
        beginDate = (beginDateTemp != 0) ? new DateTime(beginDateTemp) : null;
        long targetDateTemp = savedInstanceState.getLong(ARG_TARGET_DATE);
        targetDate = (targetDateTemp != 0) ? new DateTime(targetDateTemp) : null;
        percentComplete = savedInstanceState.getString(ARG_PERCENT_COMPLETE);
    }

    @Override
    public void onItemSelected(String requestCode, int which, ISelectable item) {
        // requestCode holds the tag the dialog was shown with, so each case stores the chosen item
        // in the matching field and refreshes that row.
        switch (requestCode) {
            case TAG_CATEGORY_SELECTOR_DIALOG: {
                category = (ToDoCategory) item;
                categoryRow.setIconColorRes(item.getIconColorRes());
                categoryRow.setText(item.getTextUI());
                break;
            }

            case TAG_STATUS_SELECTOR_DIALOG: {
                status = (ToDoStatus) item;
                statusRow.setText(item.getTextUI());
                break;
            }

            case TAG_PRIORITY_SELECTOR_DIALOG: {
                priority = (ToDoPriority) item;
                priorityRow.setIcon(item.getIcon());
                priorityRow.setText(item.getTextUI());
                break;
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The tag was set when the picker was shown; it is unboxed to an int to select the date
        // field.
        int tag = (int) view.getTag();
        // Converts the picker's 0-based month back to Joda's 1-based month. The time is set to
        // the start of the day.
        DateTime date = new LocalDate(year, month + 1, dayOfMonth).toDateTimeAtStartOfDay();
        switch (tag) {
            case TAG_BEGIN_DATE_SELECTOR_DIALOG: {
                beginDate = date;
                beginDateRow.setText(DateTimeFormatter.DATE.toString(date));
                break;
            }

            case TAG_TARGET_DATE_SELECTOR_DIALOG: {
                targetDate = date;
                targetDateRow.setText(DateTimeFormatter.DATE.toString(date));
                break;
            }
        }
    }

    /**
     * Checks that a summary is entered and a begin date is chosen, marks each missing one with
     * "Required", and moves focus to the first of them, the summary first; returns false if either
     * is missing.
     */
    private boolean isValid() {
        View viewToFocus = null;
        boolean isValid = true;

        if (TextUtils.isEmpty(summaryRow.getTextString())) {
            summaryRow.setError("Required");
            viewToFocus = summaryRow;
            isValid = false;
        }

        if (beginDate == null) {
            beginDateRow.setError("Required");
            if (viewToFocus == null) {
                viewToFocus = beginDateRow;
            }
            isValid = false;
        }

        // Row views may not be focusable, so focusable-in-touch-mode is switched on just long
        // enough for requestFocus to succeed and then switched back off.
        if (viewToFocus != null) {
            if (viewToFocus.isFocusable()) {
                viewToFocus.requestFocus();
            } else {
                viewToFocus.setFocusableInTouchMode(true);
                viewToFocus.requestFocus();
                viewToFocus.setFocusableInTouchMode(false);
            }
        }

        return isValid;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Saving only happens when validation passes; otherwise the form stays open with its
        // errors shown.
        if (item.getItemId() == R.id.action_save) {
            if (isValid()) {
                // Unselected category, status and priority are sent as id 0; selected ones have
                // their entity ids narrowed to int. The creator name comes from the current
                // session.
                ToDoItem todoItem = new ToDoItem(
                        toDoItemId,
                        summaryRow.getTextString(),
                        descriptionRow.getTextString(),
                        isPrivateRow.isChecked(),
                        (category !=null) ? (int) category.getEntityId() : 0,
                        (status !=null) ? (int) status.getEntityId() : 0,
                        (priority !=null) ? (int) priority.getEntityId() : 0,
                        beginDate,
                        targetDate,
                        percentCompleteRow.getTextString(),
                        SessionManager.getInstance().getEmployeeNameFirstLast(),
                        false,
                        false,
                        false
                );
                // The call object is constructed with the item and not kept; the mode decides
                // whether it is an add or an edit call.
                if (mode == MODE_ADD) {
                    new AddToDoItemCall(todoItem);
                }
                else if (mode == MODE_EDIT) {
                    new EditToDoItemCall(todoItem);
                }
                // The screen returns RESULT_OK and closes right after the call is constructed.
                setResult(RESULT_OK);
                finish();
            }
        }
        return false;
    }
}
