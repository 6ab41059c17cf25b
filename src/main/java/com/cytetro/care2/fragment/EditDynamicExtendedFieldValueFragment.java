/*
 * Lets the user view or change the value of one extended field on a plan component, shown as a
 * numeric input, a rating scale or a selectable list. onCreate restores the ids and the action
 * string, from the saved state if there is one and otherwise from the arguments, and picks a model
 * from the action: the shared transient plan model for adding or editing a plan, a persistent
 * model for documenting or viewing it. onViewCreated loads the component field and its field
 * definition, then getAllExtendedField works out the field type, builds the answer options and
 * fills the matching widget with the stored value. saveAll writes the chosen value through the
 * model when the close button is pressed, when Enter is pressed in the numeric box, on each list
 * change from the adapter, and in onPause unless close already saved. For the DocumentCrediblePlan
 * action each save is also sent to the web service.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.contracts.EditDynamicExtendedFieldContract;
import com.cytetro.care2.domain.interfaces.ExtendedFieldType;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.partner.Axis;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanCustomListField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedFieldValue;
import com.cytetro.care2.domain.partner.Diagnosis;
import com.cytetro.care2.domain.partner.LookupDictionary;
import com.cytetro.care2.domain.partner.dao.AxisDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldValueDao;
import com.cytetro.care2.domain.partner.dao.DiagnosisDao;
import com.cytetro.care2.domain.partner.dao.LookupDictionaryDao;
import com.cytetro.care2.interactors.calls.SaveCrediblePlanDocumentationInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.DynamicExtendedFieldModel;
import com.cytetro.care2.models.TransientCrediblePlanModel;
import com.cytetro.care2.models.TransientDynamicExtendedFieldModel;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.util.event.EditCrediblePlanMenuChangeEvent;
import com.cytetro.care2.view.RatingScale;
import com.cytetro.care2.view.adapter.CrediblePlanExtendedFieldAdapter;
import com.cytetro.care2.view.adapter.data.StringKeyValue;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the adapter's value callback so that each selection change in the list is saved right
 * away through saveAll.
 */
public class EditDynamicExtendedFieldValueFragment
        extends CallbackBaseFragment<EditDynamicExtendedFieldValueFragment.Callbacks>
                                   implements
                                        CrediblePlanExtendedFieldAdapter.ExtendedFieldValueCallback {

    /**
     * These keys are used both for the creation arguments and for onSaveInstanceState, so onCreate
     * can read either bundle the same way.
     */
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    private static final String ARG_CREDIBLE_PLAN_ID = "ARG_CREDIBLE_PLAN_ID";
    private static final String ARG_COMPONENT_ID = "ARG_COMPONENT_ID";
    private static final String ARG_EXTENDED_FIELD_ID = "ARG_EXTENDED_FIELD_ID";
    private static final String ARG_COMPONENT_EXTENDED_FIELD_ID = "ARG_COMPONENT_EXTENDED_FIELD_ID";
    private static final String ARG_START_TIME_MILLIS = "ARG_START_TIME_MILLIS";
    private static final String ARG_ADAPTER_POSITION = "ARG_ADAPTER_POSITION";
    private static final String ARG_INCOMPLETE_VISIT_ID = "ARG_INCOMPLETE_VISIT_ID";
    private static final String ARG_CATEGORY_ID = "ARG_CATEGORY_ID";
    private static final String ARG_ACTION = "ARG_ACTION";

    /**
     * Header text taken from the field definition's label; it stays null when the definition is
     * not found.
     */
    private String extendedFieldHeader;

    private long clientId;
    private long crediblePlanId;
    private long componentId;
    private long extendedFieldId;
    private long componentExtendedFieldId;
    /**
     * Neither factory method sets this value, so it is only carried through saved state and reads
     * as 0 on a fresh instance.
     */
    private long startTimeMillis = 0;
    private int adapterPosition;
    private long incompleteVisitId;
    private long categoryId;

    /**
     * No-op callbacks handed out by getDummyCallbacks.
     */
    private static final Callbacks DUMMY_CALLBACKS = () -> {};

    private EditDynamicExtendedFieldContract.Model model;

    /**
     * Tag for the log lines written when the numeric text cannot be parsed.
     */
    static private final String TAG = "ExtendedFieldDocumentationFragment";

    private View rootView;

    RatingScale seekBar;
    TextView header;
    EditText numericEditText;
    RecyclerView recyclerExtendedDocumentation;
    LinearLayout linearNumericContainer;

    /**
     * Set while the options are built (for checkbox, dropdown, diagnosis and rating scale fields,
     * and by getDiagnosis); it makes saveAll store the selected option id instead of its name.
     */
    private boolean shouldSendId;
    /**
     * isNumeric and isRatingScale are set by checkExtendedFieldLabel and toExtendedFieldList, and
     * both getAllExtendedField and saveAll read them to choose the widget and the save path, so
     * they must be set before either of those runs.
     */
    private boolean isNumeric;
    private boolean isRatingScale;
    /**
     * Set by onCloseClick so that onPause does not save a second time after close has already
     * saved.
     */
    private boolean isDoneClicked;

    private String action;

    /**
     * Activity-scoped view model handed to TransientDynamicExtendedFieldModel; it stays null when
     * the fragment has no activity in onCreate.
     */
    private TransientCrediblePlanModel transientModel;

    private CrediblePlanExtendedFieldAdapter adapter;

    /**
     * Component field being edited; saveExtendedField writes the new value into this object before
     * passing it to the model.
     */
    private CrediblePlanComponentExtendedField componentExtendedField;

    static {
        // Runs once when the class loads and turns on AppCompat's support for vector drawables
        // referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public interface Callbacks {
        void onEditDynamicExtendedFieldDone();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * inputs come in through the argument bundle.
     */
    public EditDynamicExtendedFieldValueFragment() {
    }

    /**
     * Create a new instance of {@link EditDynamicExtendedFieldValueFragment}.
     *
     * @param clientId The client ID of the extended field value being edited
     * @param componentId The component ID on which this extended field value is edited
     * @param extendedFieldId The extended field ID for this extended field value
     * @param componentExtendedFieldId The componentExtendedFieldId (crediblePlanComponentExtendedFieldId)
     * @return - Instance of EditDynamicExtendedFieldValueFragment
     */
    public static EditDynamicExtendedFieldValueFragment newInstance(
            long clientId,
            long componentId,
            long extendedFieldId,
            long componentExtendedFieldId,
            int adapterPosition,
            @NonNull String action
    ) {
        EditDynamicExtendedFieldValueFragment fragment = new EditDynamicExtendedFieldValueFragment();

        // This overload does not store the plan, visit or category ids, so onCreate reads them as
        // 0, and the stored-value lookup in getAllExtendedField then filters on visit id 0.
        Bundle args = new Bundle();
        args.putLong(ARG_COMPONENT_ID, componentId);
        args.putLong(ARG_EXTENDED_FIELD_ID, extendedFieldId);
        args.putLong(ARG_COMPONENT_EXTENDED_FIELD_ID, componentExtendedFieldId);
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putInt(ARG_ADAPTER_POSITION, adapterPosition);
        args.putSerializable(ARG_ACTION, action);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Create a new instance of {@link EditDynamicExtendedFieldValueFragment}.
     *
     * @param incompleteVisitId The incomplete clientVisitId we are using.
     * @param categoryId The category of the Interval we are using.
     * @param componentExtendedFieldId The componentExtendedFieldId (crediblePlanComponentExtendedFieldId)
     * @return - Instance of EditDynamicExtendedFieldValueFragment
     */
    public static EditDynamicExtendedFieldValueFragment newInstance(
            long clientId,
            long crediblePlanId,
            long componentId,
            long extendedFieldId,
            long componentExtendedFieldId,
            int adapterPosition,
            long incompleteVisitId,
            long categoryId,
            @NonNull String action
    ) {
        EditDynamicExtendedFieldValueFragment fragment = new EditDynamicExtendedFieldValueFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        args.putLong(ARG_COMPONENT_ID, componentId);
        args.putLong(ARG_EXTENDED_FIELD_ID, extendedFieldId);
        args.putLong(ARG_COMPONENT_EXTENDED_FIELD_ID, componentExtendedFieldId);
        args.putInt(ARG_ADAPTER_POSITION, adapterPosition);
        args.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        args.putLong(ARG_CATEGORY_ID, categoryId);
        args.putSerializable(ARG_ACTION, action);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to the activity, so other fragments of the same activity get
        // the same instance; it is fetched before buildModel, which needs it for the add and edit
        // actions.
        FragmentActivity activity = getActivity();
        if (activity != null)
            transientModel = new ViewModelProvider(activity).get(TransientCrediblePlanModel.class);

        // After recreation the saved state holds the same keys as the arguments, plus the start
        // time, so it takes the place of the arguments.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;

        if (bundle != null) {
            clientId = bundle.getLong(ARG_CLIENT_ID, 0L);
            crediblePlanId = bundle.getLong(ARG_CREDIBLE_PLAN_ID, 0L);
            componentId = bundle.getLong(ARG_COMPONENT_ID, 0L);
            componentExtendedFieldId = bundle.getLong(ARG_COMPONENT_EXTENDED_FIELD_ID, 0L);
            extendedFieldId = bundle.getLong(ARG_EXTENDED_FIELD_ID, 0L);
            startTimeMillis = bundle.getLong(ARG_START_TIME_MILLIS, 0L);
            adapterPosition = bundle.getInt(ARG_ADAPTER_POSITION, 0);
            incompleteVisitId = bundle.getLong(ARG_INCOMPLETE_VISIT_ID, 0L);
            categoryId = bundle.getLong(ARG_CATEGORY_ID, 0L);
            // A missing action becomes the empty string, which buildModel rejects with an
            // IllegalStateException.
            action = bundle.getString(ARG_ACTION, "");
        }

        // The model must exist before onViewCreated, which uses it right away to look up the field
        // records.
        model = buildModel(action);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_extended_fields_documentation, container, false);

        seekBar = rootView.findViewById(R.id.fragment_extended_fields_dropdown_seek_bar_interval);
        linearNumericContainer = rootView.findViewById(R.id.fragment_extended_fields_numeric_container);
        numericEditText = rootView.findViewById(R.id.fragment_extended_fields_numeric_edit);
        recyclerExtendedDocumentation = rootView.findViewById(R.id.fragment_extended_fields_dropdown_list);
        header = rootView.findViewById(R.id.fragment_extended_fields_dropdown_title);

        rootView.findViewById(R.id.fragment_extended_fields_dropdown_close_button)
                .setOnClickListener(v -> onCloseClick());

        rootView.findViewById(R.id.fragment_extended_fields_numeric_countDown)
                .setOnClickListener(v -> onNumericDownClick());

        rootView.findViewById(R.id.fragment_extended_fields_numeric_countUp)
                .setOnClickListener(v -> onNumericUpClick());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up by the component-extended-field id; if it is null, getAllExtendedField shows
        // nothing and saves only reach the web service path.
        componentExtendedField = model.findComponentExtendedFieldBy(componentExtendedFieldId);

        CrediblePlanExtendedField extendedField = model.findExtendedFieldBy(extendedFieldId);

        // Without a field definition the header text stays null.
        if (extendedField != null)
            extendedFieldHeader = extendedField.getFieldLabel() == null ? "" : extendedField.getFieldLabel();

        recyclerExtendedDocumentation.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter has to exist before getAllExtendedField, because checkExtendedFieldLabel
        // calls adapter.setExtendedFieldType while it works out the field type.
        adapter = new CrediblePlanExtendedFieldAdapter(this);
        recyclerExtendedDocumentation.setAdapter(adapter);

        getAllExtendedField();

        header.setText(extendedFieldHeader);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a menu change event with false each time this editor comes to the front.
        EventBus.getDefault().post(new EditCrediblePlanMenuChangeEvent(false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores every value under the same key used by the arguments, so onCreate can read the
        // restored bundle the same way.
        outState.putLong(ARG_CLIENT_ID, clientId);
        outState.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        outState.putLong(ARG_COMPONENT_ID, componentId);
        outState.putLong(ARG_COMPONENT_EXTENDED_FIELD_ID, componentExtendedFieldId);
        outState.putLong(ARG_EXTENDED_FIELD_ID, extendedFieldId);
        outState.putInt(ARG_ADAPTER_POSITION, adapterPosition);
        outState.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        outState.putLong(ARG_CATEGORY_ID, categoryId);
        outState.putLong(ARG_START_TIME_MILLIS, startTimeMillis);
        outState.putString(ARG_ACTION, action);
    }

    // --------- Events --------- //
    void onNumericUpClick() {
        // The text is parsed as a double and increased by one, then written back through
        // String.valueOf, so "2" becomes "3.0" and an empty box becomes "1.0"; text that fails to
        // parse is logged and the box is set to "1.0".
        String currentString = String.valueOf(numericEditText != null ? numericEditText.getText().toString() : null);

        if (currentString.equals(""))
            currentString = "0";

        double amount = 1.0d;

        try {
            amount += Double.parseDouble(currentString);
        } catch (Exception ex) {
            Log.e(TAG, "NUMERIC: Adding - " + ex.getMessage());
        }

        numericEditText.setText(String.valueOf(amount));
    }

    void onNumericDownClick() {
        String currentString = String.valueOf(numericEditText != null ? numericEditText.getText().toString() : null);

        // Empty text counts as 0, so pressing down on an empty box gives "-1.0".
        if (currentString.equals(""))
            currentString = "0";

        double amount = 1.0d;

        try {
            // "2.5" becomes "1.5"; if parsing fails, amount keeps its start value, so the box is
            // set to "1.0".
            amount = Double.parseDouble(currentString) - amount;
        } catch (Exception ex) {
            Log.e(TAG, "NUMERIC: Subtract - " + ex.getMessage());
        }

        numericEditText.setText(String.valueOf(amount));
    }

    void onCloseClick() {
        // The flag is set before saving so that the onPause that follows when the host closes this
        // fragment skips its own saveAll.
        isDoneClicked = true;
        saveAll();
        callbacks.onEditDynamicExtendedFieldDone();
    }
    // --------- Events --------- //

    // --------- Validation --------- //
    private void getAllExtendedField() {
        if (componentExtendedField != null) {
            List<StringKeyValue> stringKeyValues = new ArrayList<>();

            // The returned name is the stored value as text; it is the string "null" whenever
            // checkExtendedFieldLabel took no value, which is the case for every list, diagnosis
            // and rating type.
            StringKeyValue stringKeyValue = checkExtendedFieldLabel(componentExtendedField);

            // A "null" name means the field needs a list of options, so they are built from custom
            // list fields, lookup rows or diagnosis axes; otherwise the single entry holding the
            // stored value, or the "Unsupported" entry, is used.
            if (stringKeyValue.getName().equals("null")) {
                stringKeyValues.addAll(toExtendedFieldList(componentExtendedField));
            } else {
                stringKeyValues.add(stringKeyValue);
            }

            // Looks up the value stored for this extended field on the current visit
            CrediblePlanExtendedFieldValue extendedFieldValue = DBManager.load(CrediblePlanExtendedFieldValue.class,
                    CrediblePlanExtendedFieldValueDao.Properties.ExtendedFieldId.eq(componentExtendedField.getExtendedFieldId()),
                    CrediblePlanExtendedFieldValueDao.Properties.ClientVisitId.eq(incompleteVisitId));

            // If we found a extended field value matching that one, we set the value to be the same as that one, but if it is not found we set it to the one saved on the extended field
            String currentValue = extendedFieldValue != null
                    ? extendedFieldValue.getExtendedFieldValue()
                    : componentExtendedField.getExtendedFieldValue() == null
                        ? ""
                        : componentExtendedField.getExtendedFieldValue();

            // isNumeric and isRatingScale were just set by checkExtendedFieldLabel or
            // toExtendedFieldList, so this branch depends on those calls having run first.
            if (isNumeric || isRatingScale) {
                if (isRatingScale && seekBar != null) {
                    seekBar.setVisibility(View.VISIBLE);
                    // For a rating scale each option carries its display order as the third value,
                    // which the scale uses for its intervals.
                    seekBar.setIntervals(stringKeyValues);

                    if (componentExtendedField != null)
                        seekBar.setCurrentValue(currentValue);
                } else if(isNumeric && linearNumericContainer != null && numericEditText != null) {
                    linearNumericContainer.setVisibility(View.VISIBLE);
                    numericEditText.setText(currentValue);
                }
            } else {
                // All other types go to the list adapter, which marks the entry that matches
                // currentValue.
                adapter.setListWithValue(currentValue, stringKeyValues);
            }

        }
    }

    private StringKeyValue checkExtendedFieldLabel(CrediblePlanComponentExtendedField crediblePlanComponentExtendedField) {
        // The adapter's type is set here, before the option list is handed to it in
        // getAllExtendedField.
        CrediblePlanExtendedField extendedField = model.findExtendedFieldBy(crediblePlanComponentExtendedField.getExtendedFieldId());
        final ExtendedFieldType fieldType = extendedField != null ? extendedField.getFieldType() : null;
        String extendedFieldValue = null;

        if (extendedField == null || fieldType == null)
            return new StringKeyValue("0", "Unsupported");

        adapter.setExtendedFieldType(fieldType);
        // The key of the returned entry is the component-extended-field id as text, and its name
        // is the stored value for numeric and default types.
        String componentExtendedFieldId = String.valueOf(crediblePlanComponentExtendedField.getComponentExtendedFieldId());

        switch (fieldType) {
            case NUMERIC:
                isNumeric = true;
                extendedFieldValue = crediblePlanComponentExtendedField.getExtendedFieldValue();
                if (numericEditText != null)
                    numericEditText.setOnKeyListener((v, keyCode, event) -> {
                        if (event.getAction() != KeyEvent.ACTION_DOWN)
                            return false;

                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            if (getContext() != null && isVisible())
                                App.hideKeyboard(getContext(), rootView);

                            onCloseClick();

                            return true;
                        }

                        return false;
                    });
                break;
            case CHECKBOX:
            case DROPDOWN:
            case DIAGNOSIS:
                // For these types the value saved is the selected option's id, not its label.
                shouldSendId = true;
                isNumeric = false;
                break;
            case RADIO_BUTTON:
                isNumeric = false;
                break;
            case RATING_SCALE:
                isRatingScale = true;
                isNumeric = false;
                break;
            default:
                isNumeric = false;
                extendedFieldValue = crediblePlanComponentExtendedField.getExtendedFieldValue();
        }

        // String.valueOf turns a null value into the text "null", which getAllExtendedField checks
        // to decide that an option list is needed.
        return new StringKeyValue(componentExtendedFieldId, String.valueOf(extendedFieldValue));
    }

    private List<StringKeyValue> toExtendedFieldList(CrediblePlanComponentExtendedField crediblePlanComponentExtendedField) {
        CrediblePlanExtendedField extendedField = model.findExtendedFieldBy(crediblePlanComponentExtendedField.getExtendedFieldId());
        List<StringKeyValue> stringIdNamePairs = new ArrayList<>();

        if (extendedField == null)
            return stringIdNamePairs;

        final ExtendedFieldType fieldType = extendedField.getFieldType();

        if (fieldType == null)
            return stringIdNamePairs;

        switch (fieldType) {
            // There is no break here: a rating scale sets its own flag and then builds its options
            // the same way as the list types below.
            case RATING_SCALE:
                isRatingScale = true;
            case DROPDOWN:
            case RADIO_BUTTON:
            case CHECKBOX:
                shouldSendId = true;
                stringIdNamePairs.clear();
                // Lookup fields take their answers from LookupDictionary, the others from their custom list fields
                if (extendedField.getIsLookup()) {
                    stringIdNamePairs.addAll(getLookupAnswers(extendedField));
                } else {
                    List<CrediblePlanCustomListField> customListFields = extendedField.getCrediblePlanCustomListFieldList();
                    // Sorts the definition's own list in place, by display order and then by label
                    // when orders are equal; for example orders 2, 1, 1 with labels "B", "C", "A"
                    // come out as A(1), C(1), B(2).
                    customListFields.sort((o1, o2) -> o1.getDisplayOrder() == o2.getDisplayOrder()
                            ? o1.getFieldLabel().compareTo(o2.getFieldLabel())
                            : Integer.compare(o1.getDisplayOrder(), o2.getDisplayOrder()));

                    // Rating scale intervals are based on the displayOrder, so it is saved along with each entry
                    if (fieldType == ExtendedFieldType.RATING_SCALE) {
                        for (CrediblePlanCustomListField customListField : customListFields)
                            stringIdNamePairs.add(new StringKeyValue(String.valueOf(customListField.getCustomListId()),
                                    customListField.getFieldLabel(),
                                    String.valueOf(customListField.getDisplayOrder())));
                    } else {
                        for (CrediblePlanCustomListField customListField : customListFields)
                            stringIdNamePairs.add(new StringKeyValue(String.valueOf(customListField.getCustomListId()),
                                    customListField.getFieldLabel()));
                    }
                }
                break;
            case DIAGNOSIS:
                // Diagnosis values are based on the client ID
                if (clientId != 0L) {
                    stringIdNamePairs.clear();

                    // Diagnosis uses Axis so we can't use normal CustomListFields,
                    // so instead we set only the values we show for this extendedField to be the Axis.
                    stringIdNamePairs.addAll(getDiagnosis());
                }
                break;
        }

        return stringIdNamePairs;
    }

    public List<StringKeyValue> getLookupAnswers(CrediblePlanExtendedField crediblePlanExtendedField) {
        List<StringKeyValue> stringKeyValues = new ArrayList<>();

        // This local value shadows the categoryId field; it is the lookup category of the
        // definition, not the category argument sent with the save.
        long categoryId = crediblePlanExtendedField.getLookupCategoryId();
        String columnLabel = crediblePlanExtendedField.getLookupLabelField();
        String columnOrder = crediblePlanExtendedField.getLookupOrderByField();
        List<LookupDictionary> lookupDictionaries = model.loadList(LookupDictionary.class, LookupDictionaryDao.Properties.CategoryId.eq(categoryId));

        // Rows are used only when both the label and order column names are set; otherwise the
        // list comes back empty.
        if (lookupDictionaries != null && columnLabel != null && columnOrder != null) {
            for (LookupDictionary lookupDictionary : lookupDictionaries) {
                // Each row gives its LookUpId column as the key, the configured label column as
                // the name and the configured order column as the sort value.
                stringKeyValues.add(new StringKeyValue(lookupDictionary.getText(LookupDictionaryDao.Properties.LookUpId.columnName), lookupDictionary.getText(columnLabel), lookupDictionary.getText(columnOrder)));
            }

            // Entries without an order come first, then the others ordered by compareTo on their
            // order values.
            stringKeyValues.sort((o1, o2) -> {
                if (o1.getOrder() == null && o2.getOrder() == null) return 0;
                if (o1.getOrder() != null && o2.getOrder() == null) return 1;
                if (o1.getOrder() == null && o2.getOrder() != null) return -1;
                return o1.getOrder().compareTo(o2.getOrder());
            });
        }

        return stringKeyValues;
    }

    private List<StringKeyValue> getDiagnosis() {
        // Diagnosis options are always saved by id.
        shouldSendId = true;
        List<StringKeyValue> stringKeyValues = new ArrayList<>();

        // Goes through every diagnosis the client have and then inserts it to the StringKeyValue list
        List<Long> diagnosisList = model.loadIdList(Diagnosis.class, DiagnosisDao.Properties.ClientId.eq(clientId));

        if (diagnosisList != null)
            for (Long diagnosisId : diagnosisList) {
                // Each diagnosis id of the client is matched against the axes' ClientAxisId, and
                // every matching axis becomes an option keyed by its clientAxisDetailId.
                List<Axis> axisList = model.loadList(Axis.class, AxisDao.Properties.ClientAxisId.eq(diagnosisId));

                if (axisList != null)
                    for (Axis axis : axisList)
                        stringKeyValues.add(new StringKeyValue(String.valueOf(axis.getClientAxisDetailId()), axis.getName()));
            }

        if (adapter != null)
            adapter.setExtendedFieldType(ExtendedFieldType.DIAGNOSIS);

        return stringKeyValues;
    }
    // --------- Validation --------- //

    // --------- Save --------- //
    private void saveAll() {
        // The save path is chosen in this order: numeric text, then the rating scale's id, then
        // the selected list id, then the selected list name; a dropdown field, for example, saves
        // adapter.getSelectedId().
        if (isNumeric && numericEditText != null)
            saveExtendedField(String.valueOf(numericEditText.getText()));
        else if (isRatingScale && seekBar != null)
            saveExtendedField(seekBar.getIdForSave());
        else if(shouldSendId)
            saveExtendedField(adapter.getSelectedId());
        else
            saveExtendedField(adapter.getSelectedName());
    }

    private void saveExtendedField(String value) {
        if (componentExtendedField != null) {
            // The local write goes through the model chosen by the action, so add and edit store
            // it in the transient plan while document and view persist it.
            componentExtendedField.setExtendedFieldValue(value);

            model.updateComponentExtendedField(componentExtendedField);
        }

        // Only documentation also sends the value online, together with the plan, component, visit
        // and category ids taken from the arguments.
        if (action != null && action.equalsIgnoreCase("DocumentCrediblePlan")) {
            final SaveCrediblePlanDocumentationInteractor.Body body = SaveCrediblePlanDocumentationInteractor.Body.builder()
                    .categoryId(categoryId)
                    .componentExtendedFieldId(componentExtendedFieldId)
                    .crediblePlanId(crediblePlanId)
                    .componentId(componentId)
                    .incompleteVisitId(incompleteVisitId)
                    .isCurrentDocumentation(false)
                    .extendedFieldId(extendedFieldId)
                    .text(value)
                    .build();

            // defer builds the interactor, with the current session token, only when the
            // subscription starts; the request runs on the network scheduler and its result comes
            // back on the main scheduler.
            Completable.defer(
                    () ->
                            new SaveCrediblePlanDocumentationInteractor(
                                    ServiceManager.getRxCareService(),
                                    SchedulerProviderImpl.getInstance(),
                                    SessionManager.getInstance().getTokenForWebService()
                            ).execute(body)
            ).subscribeOn(SchedulerProviderImpl.getInstance().getNetworkScheduler())
             .observeOn(SchedulerProviderImpl.getInstance().getMainScheduler())
             .subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {
                    // The toast is shown only while the fragment is still attached, because the
                    // request can finish after the fragment has left.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "ExtendedField  persisted online", Toast.LENGTH_LONG).show();
                    }
                }

                // Errors are not reported, so a failed upload leaves only the local update made
                // above.
                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    @Override
    public void onPause() {
        // Saves when the fragment leaves the foreground without the close button, for example when
        // the app goes to the background; after close the flag stops a second save.
        if (!isDoneClicked)
            saveAll();

        super.onPause();
    }
    // --------- Save --------- //

    private com.cytetro.care2.contracts.EditDynamicExtendedFieldContract.Model buildModel(String action) {
        // "AddCrediblePlan" and "EditCrediblePlan" work on the shared transient plan, while
        // "DocumentCrediblePlan" and "ViewCrediblePlan" use the persistent model; any other
        // action, including the empty default, throws.
        switch (action) {
            case "AddCrediblePlan":
            case "EditCrediblePlan":
                return new TransientDynamicExtendedFieldModel(transientModel);
            case "DocumentCrediblePlan":
            case "ViewCrediblePlan":
                return new DynamicExtendedFieldModel();
            default:
                throw new IllegalStateException("Action " + action + " not implemented");
        }
    }

    @Override
    public void onEditExtendedFieldValue(String extendedFieldValue) {
        // The value passed in is not used: saveAll reads the current selection back from the
        // adapter or the other widgets, so every change is saved and, when documenting, sent
        // online.
        saveAll();
    }

    @Override
    public Callbacks getDummyCallbacks() {
        // Returned by the base class's hook for dummy callbacks; it does nothing when
        // onEditDynamicExtendedFieldDone is called.
        return DUMMY_CALLBACKS;
    }
}
