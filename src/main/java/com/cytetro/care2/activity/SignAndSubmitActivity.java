/*
 * Runs the screen where a visit's closing details are entered, its signatures captured, and the
 * visit signed and submitted. onCreateAfter calls restoreFromBundle to load the incomplete visit,
 * its schedule item, its visit type and a stored SaveAndSubmitRequest (or a new one built from the
 * visit's defaults), then builds and fills the rows. User choices land in activity fields;
 * saveRequest copies them back into the request and persists it on stop, on state save and at
 * submit. Submitting runs the overlap check, then the password or PIN dialog, then
 * finalSignAndSubmit, which stores signatures, copies the request to dynamic sibling visits,
 * forces a sync and finishes.
 */
package com.cytetro.care2.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.dialog.AbstractSelectorDialog;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.domain.interfaces.DialogCallback;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.Axis;
import com.cytetro.care2.domain.partner.Base64Signature;
import com.cytetro.care2.domain.partner.BillingGroup;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientGroupVisitNotes;
import com.cytetro.care2.domain.partner.DataDictionaryField;
import com.cytetro.care2.domain.partner.Diagnosis;
import com.cytetro.care2.domain.partner.Employee;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.FormCategory;
import com.cytetro.care2.domain.partner.FormGroup;
import com.cytetro.care2.domain.partner.FormQuestion;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.InfoBlockingException;
import com.cytetro.care2.domain.partner.Location;
import com.cytetro.care2.domain.partner.LookupDictionary;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.Recipient;
import com.cytetro.care2.domain.partner.SaveAndSubmitRequest;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.domain.partner.dao.Base64SignatureDao;
import com.cytetro.care2.domain.partner.dao.BillingGroupDao;
import com.cytetro.care2.domain.partner.dao.DataDictionaryFieldDao;
import com.cytetro.care2.domain.partner.dao.EmployeeDao;
import com.cytetro.care2.domain.partner.dao.EvvTransactionDao;
import com.cytetro.care2.domain.partner.dao.FormQuestionDao;
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.InfoBlockingExceptionDao;
import com.cytetro.care2.domain.partner.dao.LocationDao;
import com.cytetro.care2.domain.partner.dao.RecipientDao;
import com.cytetro.care2.domain.partner.dao.SaveAndSubmitRequestDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.DensityManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.manager.remote_feature.Feature;
import com.cytetro.care2.manager.remote_feature.RemoteFeatureManager2;
import com.cytetro.care2.manager.util.SyncManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.AddScheduleItemCall;
import com.cytetro.care2.network.call.PutSignAndSubmitCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.FabricUtils;
import com.cytetro.care2.util.SecretManager;
import com.cytetro.care2.util.event.GetOrCreateIncompleteVisitCallSuccess;
import com.cytetro.care2.util.event.QuestionReselectedEvent;
import com.cytetro.care2.util.event.SelectedCategoryEvent;
import com.cytetro.care2.view.DateTimeRow;
import com.cytetro.care2.view.SelectorRow;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.SignatureRow;
import com.cytetro.care2.view.SwitchRow;
import com.cytetro.care2.view.TextInputRow;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.care2.view.TextRow;
import com.cytetro.care2.view.adapter.data.KeyValue;
import com.cytetro.care2.view.adapter.data.StringKeyValue;
import com.cytetro.careV2.ui.features.multiple_diagnosis.MultipleDiagnosisFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.WhereCondition;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * Besides being the screen, the class serves as click handler, date and time callback, selector
 * dialog callback, network call subscriber for AddScheduleItemCall results and a one-shot global
 * layout listener that fills signature rows passed in the launch extras.
 */
public class SignAndSubmitActivity extends BaseActivity implements View.OnClickListener, DateTimeRow.OnDateOrTimeSetListener,
    AbstractSelectorDialog.Callbacks, CallSubscriber, ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "SignAndSubmitActivity";

    private static final String PAGE_NAME = "Sign and Submit";
    /**
     * Base request code for the signature screen: row i launches with 100 + i and onActivityResult
     * subtracts 100 to find the row again, so row 2 uses code 102 and maps back to index 2.
     */
    private static final short SIGNATURE_REQUEST_CODE = 100;

    /**
     * Extra and saved-state key for the incomplete visit id that restoreFromBundle loads
     * everything from.
     */
    public static final String ARG_INCOMPLETE_VISIT_ID = "ARG_INCOMPLETE_VISIT_ID";
    /**
     * Extra and saved-state key for the form category id; a later SelectedCategoryEvent can
     * overwrite the value.
     */
    public static final String ARG_CATEGORY_ID = "ARG_CATEGORY_ID";
    /**
     * Also used as the SessionManager key under which the Base64-encoded password or PIN is stored
     * after a successful check.
     */
    public static final String ARG_ENCODE_CRED = "ARG_ENCODE_CRED";

    /**
     * Tags passed to SelectorDialog.show; onItemSelected switches on them to know which field a
     * picked item belongs to.
     */
    private static final String TAG_SELECTOR_INFORMATION_BLOCKING = "TAG_SELECTOR_INFORMATION_BLOCKING";
    private static final String TAG_SELECTOR_DIAGNOSIS = "TAG_SELECTOR_DIAGNOSIS";
    private static final String TAG_SELECTOR_RECIPIENT = "TAG_SELECTOR_RECIPIENT";
    private static final String TAG_SELECTOR_EM_LEVEL = "TAG_SELECTOR_EM_LEVEL";
    private static final String TAG_SELECTOR_BILLING_GROUP = "TAG_SELECTOR_BILLING_GROUP";
    private static final String TAG_SELECTOR_SUPERVISING_PHYSICIAN = "TAG_SELECTOR_SUPERVISING_PHYSICIAN";
    private static final String TAG_SELECTOR_LOCATION = "TAG_SELECTOR_LOCATION";

    /**
     * These partner flags are read once when the activity object is constructed; they hide rows in
     * onCreateAfter and gate the matching switch values in saveRequest and the billing group check
     * in isValid.
     */
    private final boolean useBillingGroup = PartnerConfig.BILLING_GROUP_DROPDOWN.getBoolean();
    private final boolean useNonBillableCheckbox = PartnerConfig.NON_BILLABLE_SWITCH.getBoolean();
    private final boolean useGCode = PartnerConfig.ERX_G_CODE_SWITCH.getBoolean();
    private final boolean useSupervisingDoctor = PartnerConfig.SUPERVISING_DOCTOR_DROPDOWN.getBoolean();
    private final boolean recipientBilling = PartnerConfig.RECIPIENT_DROPDOWN.getBoolean();
    /**
     * Saved-state key telling onRestoreInstanceState to reopen the password or PIN dialog after
     * the activity is recreated.
     */
    public static final String ARG_IS_DIALOG_SHOWN = "ARG_IS_DIALOG_SHOWN";


    /**
     * Data dictionary entries for the four ClientVisit lookup columns SignSubLU1 to SignSubLU4;
     * setupDropdowns reads only the first entry of each, for its label and required flag.
     */
    List<DataDictionaryField> dataDictionaryField1;
    List<DataDictionaryField> dataDictionaryField2;
    List<DataDictionaryField> dataDictionaryField3;
    List<DataDictionaryField> dataDictionaryField4;
    /**
     * Lookup answers for the four spinners, in description order; spinner position p corresponds
     * to list index p - 1 in the listeners.
     */
    private List<StringKeyValue> keyValueList1;
    private List<StringKeyValue> keyValueList2;
    private List<StringKeyValue> keyValueList3;
    private List<StringKeyValue> keyValueList4;
    /**
     * Saved form answers of this visit held in memory; addAnswer and removeAnswer change this list
     * and write it back through EntityUtils.
     */
    private List<FormSavedAnswer> savedAnswerList;
    /**
     * Lookup questions of the current form category, filled by the sticky SelectedCategoryEvent
     * and scanned by the spinner listeners to rewrite matching answers.
     */
    private List<FormQuestion> questions;

    /**
     * Set by the flex mode switch in onCreateAfter and checked by isValid to demand a value in the
     * first or second flex row.
     */
    private boolean isFlex1Required = false;
    private boolean isFlex2Required = false;
    /**
     * When true, saveRequest leaves the stored time in and time out untouched; onStop sets it,
     * while onStart and onSaveInstanceState clear it.
     */
    private boolean isClickOnCancel = false;

    private IncompleteVisit incompleteVisit;
    /**
     * May hold a negative temporary id until onGetOrCreateIncompleteVisitCallSuccess swaps in the
     * id assigned for it.
     */
    private long incompleteVisitId;
    private VisitType visitType;
    private Location location;
    private InfoBlockingException infoBlockingException;
    private Axis diagnosis = null;
    private Recipient recipient = null;
    /**
     * One of the five getEmLevelList items; its entity id (1 to 5) is what saveRequest stores in
     * the request.
     */
    private ISelectable emLevel = null;
    private BillingGroup billingGroup = null;
    private Employee supervisingPhysician = null;
    private DateTime startDateTime;
    private DateTime endDateTime;
    /**
     * Parsed flex numbers; their meaning follows the visit type's flex mode, for example rate per
     * unit and units in mode "P", and null means empty or unparsable input.
     */
    private Double flex1 = null;
    private Double flex2 = null;
    private ClientGroupVisitNotes groupNotes = null;

    /**
     * Initial switch states restored from the request; saveRequest reads the switches themselves,
     * not these fields.
     */
    private boolean overrideWSupervising = false;
    private boolean cotherapist = false;
    private boolean isNonBillable = false;
    private boolean createERxGCode = false;

    /**
     * Selected lookup ids for the four spinners, restored from saved answers or the visit and
     * written into the request by saveRequest.
     */
    private Integer signSubLu1;
    private Integer signSubLu2;
    private Integer signSubLu3;
    private Integer signSubLu4;
    private ScheduleItem scheduleItem;

    /**
     * Draft request persisted through DBManager; set to null after a submit so the following
     * onStop neither saves nor sends it again.
     */
    private SaveAndSubmitRequest request;
    /**
     * One Base64Signature per signature slot, built by EntityUtils.getSignatureList; each item's
     * getOrder() minus one is its row index.
     */
    private List<Base64Signature> base64Signatures = null;

    /**
     * True while the password or PIN dialog is open; saved in onSaveInstanceState and cleared by
     * the dialog's cancel button.
     */
    private boolean isDialogShown = false;

    private Long categoryId = 0L;
    /**
     * True when any of the four lookup fields is marked required; isValid checks the lookup rows
     * only when it is set.
     */
    private boolean isUpdateRequired = false;
    private boolean isDataDictionaryField1Req = false;
    private boolean isDataDictionaryField2Req = false;
    private boolean isDataDictionaryField3Req = false;
    private boolean isDataDictionaryField4Req = false;
    /**
     * CONTROLS
     */
    private LinearLayout formContainer;
    private SelectorRow2  informationBlockingRow;
    private SelectorRow2  diagnosisRow;
    private SelectorRow2 locationRow;
    private SelectorRow2 recipientRow;
    private SelectorRow2 emLevelRow;
    private SelectorRow2 billingGroupRow;
    private SelectorRow2 supervisingPhysicianRow;
    private TextRow multipleDiagnosisRow;
    /**
     * One row per signature slot, created in onCreateAfter with length signatureCount, which
     * restoreFromBundle derives from the visit type.
     */
    private SignatureRow[] signatureRowArray;
    private int signatureCount;
    private TextInputRow flex1Row;
    private TextInputRow flex2Row;
    private TextInputRow flex3Row;
    private SwitchRow overrideWSupervisingSwitch;
    private SwitchRow cotherapistSwitch;
    private SwitchRow createERxGCodeSwitch;
    private SwitchRow isNonBillableSwitch;
    private TextInputSpinnerRow encounterTypeModeRow;
    private TextInputSpinnerRow appointmentTypeRow;
    private TextInputSpinnerRow visitClassificationRow;
    private TextInputSpinnerRow crisisEmergencyRow;
    private TextInputRow groupNotesRow;
    private DateTimeRow startDateTimeRow;
    private DateTimeRow endDateTimeRow;


    TextInputLayout passwordInputLayout;
    TextInputLayout pinInputLayout;
    /**
     * Chooses between the PIN dialog (SSO sessions) and the password dialog in validateSso and
     * onRestoreInstanceState.
     */
    private boolean isSsoUser;
    /**
     * Set by isValid when an end time not after the start is allowed for the visit type; the
     * submit paths then move both times to the start of their day.
     */
    private boolean is24HourVisit;


    /**
     * Weakly held cache of the EM level items, so the list can be reclaimed when no selector holds
     * it and is rebuilt on the next call.
     */
    private static WeakReference<List<ISelectable>> wEmLevelList;
    /**
     * Returns the cached list when the weak reference still holds it; otherwise builds five fixed
     * items and caches the new list.
     */
    private static List<ISelectable> getEmLevelList() {
        List<ISelectable> list;
        if (wEmLevelList != null) {
            list = wEmLevelList.get();
            if (list != null) {
                return list;
            }
        }
        // Items are added in id order 1 to 5, so an entity id n sits at index n - 1, which
        // restoreFromBundle relies on when mapping a stored level back to its item.
        list = new ArrayList<>(5);
        list.add(new ISelectable() {
            @Override
            public long getEntityId() {
                return 1L;
            }

            @Override public int getIcon() {
                return 0;
            }

            @Override public int getIconColorRes() {
                return 0;
            }

            @Override public String getTextUI() {
                return "EM level 1";
            }
        });
        list.add(new ISelectable() {
            @Override
            public long getEntityId() {
                return 2L;
            }

            @Override public int getIcon() {
                return 0;
            }

            @Override public int getIconColorRes() {
                return 0;
            }

            @Override public String getTextUI() {
                return "EM level 2";
            }
        });
        list.add(new ISelectable() {
            @Override
            public long getEntityId() {
                return 3L;
            }

            @Override public int getIcon() {
                return 0;
            }

            @Override public int getIconColorRes() {
                return 0;
            }

            @Override public String getTextUI() {
                return "EM level 3";
            }
        });
        list.add(new ISelectable() {
            @Override
            public long getEntityId() {
                return 4L;
            }

            @Override public int getIcon() {
                return 0;
            }

            @Override public int getIconColorRes() {
                return 0;
            }

            @Override public String getTextUI() {
                return "EM level 4";
            }
        });
        list.add(new ISelectable() {
            @Override
            public long getEntityId() {
                return 5L;
            }

            @Override public int getIcon() {
                return 0;
            }

            @Override public int getIconColorRes() {
                return 0;
            }

            @Override public String getTextUI() {
                return "EM level 5";
            }
        });
        wEmLevelList = new WeakReference<List<ISelectable>>(list);
        return list;
    }

    /**
     * Builds the answers of one lookup column by a raw query on LookupDictionary: non-deleted rows
     * whose category equals "signsublu" plus the number, compared without case and sorted by
     * description. For lookupNumber 3 the category matched is 'signsublu3'. Each row becomes id,
     * text and category id; a null query result gives an empty list.
     */
    private static List<StringKeyValue> getLookupAnswers(int lookupNumber) {
        List<StringKeyValue> keyValueList = new ArrayList<>();
        List<LookupDictionary> lookupList = DBManager.queryRaw(LookupDictionary.class, "WHERE deleted=false AND lookup_category=" + "'signsublu" + lookupNumber + "' COLLATE NOCASE ORDER BY lookup_desc");
        if (lookupList != null) {
            for (LookupDictionary lookupDictionary : lookupList) {
                keyValueList.add(new StringKeyValue(lookupDictionary.getText("lookup_id"), lookupDictionary.getText("lookup_desc"), lookupDictionary.getText("category_id")));
            }
        }
        return keyValueList;
    }

    /**
     * Static, so a callback registered through registerDialogClick is shared by every instance;
     * onClick calls it when the screen is closed on an EVV visit.
     */
    private static DialogCallback mDialogCallback;

    public static void registerDialogClick(DialogCallback mcallback){
        mDialogCallback = mcallback;
    }

    /**
     * Builds the screen: restores state, checks that the visit data loaded, picks default
     * diagnosis and times, wires and hides rows by configuration, sets up flex inputs, creates
     * signature rows and finally fills every row with updateAllFields.
     */
    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign_and_submit);

        isSsoUser = SessionManager.getInstance().getKeyIsSSOModeOn();
        Log.i(TAG, " is sso = "+isSsoUser);

        boolean isNewlyCreated;
        // Saved state takes precedence over the launch extras; isNewlyCreated is true only for a
        // fresh launch, so the HIPAA page log below is written once and not again on recreation.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
            isNewlyCreated = false;
        }
        else if (getIntent().getExtras() == null) {
            Log.e(TAG, "Called sign and submit without arguments");
            finish();
            return;
        }
        else {
            restoreFromBundle(getIntent().getExtras());
            isNewlyCreated = true;
        }

        // restoreFromBundle leaves these null when the visit is not in the database or has no
        // visit type, so the screen closes with a message instead of failing later.
        if (incompleteVisit == null || scheduleItem == null || visitType == null) {
            Toast.makeText(this, "An error occurred when opening the Sign & Submit page.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (isNewlyCreated) {
            // A visit without a client id is logged with client id 0.
            Hipaa.log(PAGE_NAME, incompleteVisit.getClientId() != null ? incompleteVisit.getClientId() : 0L);
        }

        // Falls back to the schedule item's location when the request carried none.
        if (location == null) {
            location = DBManager.load(Location.class, scheduleItem.getLocationId());
        }

        // Picks a default diagnosis from the client's first diagnosis: format 1 sorts its axes by
        // problem list order and takes the first, format 0 takes the first axis as is, and any
        // other format leaves the diagnosis loaded from the request. When either format applies it
        // replaces that loaded value.
        Client client = scheduleItem.getClient();
        if (client != null) {
            List<Diagnosis> diagnosisList = client.getDiagnoses();
            if (!diagnosisList.isEmpty()) {
                List<Axis> axisList = diagnosisList.get(0).getAxisList();
                if (!axisList.isEmpty()) {
                    if (axisList.get(0).getDiagnosisFormat() == 1) {
                        // The sort reorders the list object returned by getAxisList in place.
                        axisList.sort(Comparator.comparingInt(Axis::getProblemListOrder));
                        diagnosis = axisList.get(0);
                    } else if (axisList.get(0).getDiagnosisFormat() == 0) {
                        diagnosis = axisList.get(0);
                    }

                }
            }
        }


        // For EVV visits with the EVV feature on, times come from the stored transactions: the
        // start event of the second one and the end event of the third index's entry, converted to
        // the device zone; with fewer than two or four transactions the restored values stay.
        if (scheduleItem.getVisitType().getIsEvv() && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean()) {
            WhereCondition whereCondition = EvvTransactionDao.Properties.PlannerId.eq(scheduleItem.getPlannerId());
            List<EvvTransaction> evvTransactions = DBManager.loadList(EvvTransaction.class, whereCondition);
            if(evvTransactions != null) {
                if (evvTransactions.size() >= 2) {
                    startDateTime = evvTransactions.get(1).getStartEvent().getTimeStamp().withZone(DateTimeZone.getDefault());
                }
                if (evvTransactions.size() >= 4) {
                    endDateTime = evvTransactions.get(3).getEndEvent().getTimeStamp().withZone(DateTimeZone.getDefault());
                }
            }
        } else {
            // With a recent visit, a missing end defaults to now and a missing start to the recent
            // visit's creation time.
            if (scheduleItem.getRecentVisit() != null) {
                if (endDateTime == null) {
                    endDateTime = DateTime.now();
                }

                startDateTime = startDateTime == null ? scheduleItem.getRecentVisit().getDateCreated() : startDateTime;
            } else {
                // Without a recent visit, start becomes now when no end was stored; if an end was
                // stored, start keeps its restored value, which can be null.
                startDateTime = endDateTime == null ? DateTime.now() : startDateTime;
                if (endDateTime == null) {
                    endDateTime = DateTime.now();
                }
            }
        }

        Toolbar toolbar = findViewById(R.id.activity_sign_and_submit_actionbar);

        formContainer = findViewById(R.id.activity_sign_and_submit_form_container);

        ImageButton closeButton = findViewById(R.id.activity_sign_and_submit_close_button);

        TextView visitDetailsHeader = findViewById(R.id.activity_sign_and_submit_visit_details_header);

        ImageButton infoBlockingInfoButton = findViewById(R.id.activity_sign_and_submit_information_blocking_infobutton);
        locationRow = findViewById(R.id.activity_sign_and_submit_location_row);
        informationBlockingRow = findViewById(R.id.activity_sign_and_submit_information_blocking_row);
        diagnosisRow = findViewById(R.id.activity_sign_and_submit_diagnosis_row);
        recipientRow = findViewById(R.id.activity_sign_and_submit_recipient_row);
        emLevelRow = findViewById(R.id.activity_sign_and_submit_em_level_row);
        billingGroupRow = findViewById(R.id.activity_sign_and_submit_billing_group_row);
        flex1Row = findViewById(R.id.activity_sign_and_submit_flex_1_row);
        flex2Row = findViewById(R.id.activity_sign_and_submit_flex_2_row);
        flex3Row = findViewById(R.id.activity_sign_and_submit_flex_3_row);
        supervisingPhysicianRow = findViewById(R.id.activity_sign_and_submit_supervising_physician_row);
        overrideWSupervisingSwitch = findViewById(R.id.activity_sign_and_submit_override_with_supervising_switch);

        cotherapistSwitch = findViewById(R.id.activity_sign_and_submit_is_cotherapy_switch);
        createERxGCodeSwitch = findViewById(R.id.activity_sign_and_submit_create_erx_gcode_switch);
        isNonBillableSwitch = findViewById(R.id.activity_sign_and_submit_is_non_billing_switch);

        encounterTypeModeRow = findViewById(R.id.encounter_type_mode_row);
        appointmentTypeRow = findViewById(R.id.appointment_type_row);
        visitClassificationRow = findViewById(R.id.visit_classification_row);
        crisisEmergencyRow = findViewById(R.id.crisis_emergency_row);
        groupNotesRow = findViewById(R.id.activity_sign_and_submit_group_notes_row);

        startDateTimeRow = findViewById(R.id.activity_sign_and_submit_start_date_time_row);
        endDateTimeRow = findViewById(R.id.activity_sign_and_submit_end_date_time_row);

        multipleDiagnosisRow = findViewById(R.id.multiple_diagnosis_row);
        // Opens the multiple diagnosis sheet for this visit's plan, temporary visit id and client.
        multipleDiagnosisRow.setOnClickListener(view -> MultipleDiagnosisFragment.Companion
                .newInstance(incompleteVisit.getPlanId(), incompleteVisit.getVisitTempId(), incompleteVisit.getClientId())
                .show(getSupportFragmentManager(), "MultipleDiagnosisFragment"));

        ActivityUtils.setActionBar(this, toolbar);

        // Needs the rows found above and the incompleteVisitId and categoryId set by
        // restoreFromBundle.
        setupDropdowns();

        // The diagnosis row stays visible only when the partner enables it and a diagnosis was
        // found.
        if(PartnerConfig.DIAGNOSIS_DROPDOWN.getBoolean() && diagnosis != null) {
            diagnosisRow.setText(diagnosis.getTextUI());
        }else {
            diagnosisRow.setVisibility(View.GONE);
        }

        if(!recipientBilling){
            recipientRow.setVisibility(View.GONE);
        }

        // The EM level row is shown only for visit types that use EM codes.
        if(!visitType.getUseEMcode()){
            emLevelRow.setVisibility(View.GONE);
        }
        if(!useBillingGroup){
            billingGroupRow.setVisibility(View.GONE);
        }
        if(!useSupervisingDoctor){
            supervisingPhysicianRow.setVisibility(View.GONE);
            overrideWSupervisingSwitch.setVisibility(View.GONE);
        }
        if(!useGCode){
            createERxGCodeSwitch.setVisibility(View.GONE);
        }
        if(!useNonBillableCheckbox){
            isNonBillableSwitch.setVisibility(View.GONE);
        }
        // Group notes are only edited for group visits; saveRequest also checks this row's
        // visibility before saving notes.
        if(!scheduleItem.isGroupVisit()){
            groupNotesRow.setVisibility(View.GONE);
        }
        // Flex modes: "R" shows only the first row, "U" only the second, "P" both plus a computed
        // total in the third, "T" both without the third; any other value or null hides all three.
        String flex = visitType.getFlex();
        if(flex != null) {
            // Hides the keyboard on Next or a key-down event and returns false so the editor's
            // default action still runs.
            TextView.OnEditorActionListener onFlex2ActionListener = (v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    App.hideKeyboard(SignAndSubmitActivity.this, flex2Row);
                }

                return false;
            };
            switch (flex) {
                case "R":
                    // Rate
                    flex1Row.getTextInputView().setOnEditorActionListener(onFlex2ActionListener);
                    flex2Row.setVisibility(View.GONE);
                    flex3Row.setVisibility(View.GONE);
                    isFlex1Required = true;
                    break;

                case "U":
                    // Units
                    flex1Row.setVisibility(View.GONE);
                    flex2Row.getTextInputView().setOnEditorActionListener(onFlex2ActionListener);
                    flex3Row.setVisibility(View.GONE);
                    isFlex2Required = true;
                    break;

                case "P":
                    // Per Unit
                    flex1Row.setHint(getString(R.string.rate_per_unit));
                    flex1Row.setHintEmpty(getString(R.string.enter_rate_per_unit));

                    flex2Row.getTextInputView().setOnEditorActionListener(onFlex2ActionListener);

                    // In mode "P", leaving either flex field re-parses both, turning empty or
                    // unparsable text into null, then refreshes the total; 12.5 and 4 give a third
                    // row of "50.00".
                    View.OnFocusChangeListener flexListener = (v, hasFocus) -> {
                        if (!hasFocus) {
                            String text = flex1Row.getTextString();
                            if (!TextUtils.isEmpty(text)) {
                                try {
                                    flex1 = Double.parseDouble(text);
                                }
                                catch (NumberFormatException exception) {
                                    flex1 = null;
                                    Log.e(TAG, "Bad format for flex value, text is: " + text);
                                }
                            }
                            else {
                                flex1 = null;
                            }

                            text = flex2Row.getTextString();
                            if (!TextUtils.isEmpty(text)) {
                                try {
                                    flex2 = Double.parseDouble(text);
                                }
                                catch (NumberFormatException exception) {
                                    flex2 = null;
                                    Log.e(TAG, "Bad format for flex value, text is: " + text);
                                }
                            }
                            else {
                                flex2 = null;
                            }

                            updateRateRow();
                        }
                    };
                    flex1Row.setOnFocusChangeListener(flexListener);
                    flex2Row.setOnFocusChangeListener(flexListener);

                    isFlex1Required = true;
                    isFlex2Required = true;
                    break;

                case "T":
                    // Total
                    flex1Row.setHint(getString(R.string.total_rate));
                    flex1Row.setHintEmpty(getString(R.string.enter_total_rate));

                    flex2Row.setHint(getString(R.string.total_units));
                    flex2Row.setHintEmpty(getString(R.string.enter_total_units));

                    flex2Row.getTextInputView().setOnEditorActionListener(onFlex2ActionListener);
                    flex3Row.setVisibility(View.GONE);

                    isFlex1Required = true;
                    isFlex2Required = true;
                    break;

                default:
                    flex1Row.setVisibility(View.GONE);
                    flex2Row.setVisibility(View.GONE);
                    flex3Row.setVisibility(View.GONE);
                    break;
            }
        } else {
            flex1Row.setVisibility(View.GONE);
            flex2Row.setVisibility(View.GONE);
            flex3Row.setVisibility(View.GONE);
        }

        // The header text is a format string filled with the partner's word for a visit.
        visitDetailsHeader.setText(getString(R.string.string1_details, PartnerConfig.VISIT.getString()));

        // The cotherapy switch takes its label from partner configuration.
        cotherapistSwitch.setText(PartnerConfig.BILLING_CHECKBOX.getString());

        closeButton.setOnClickListener(this);
        infoBlockingInfoButton.setOnClickListener(this);
        locationRow.setOnClickListener(this);
        informationBlockingRow.setOnClickListener(this);
        diagnosisRow.setOnClickListener(this);
        recipientRow.setOnClickListener(this);
        emLevelRow.setOnClickListener(this);
        billingGroupRow.setOnClickListener(this);
        supervisingPhysicianRow.setOnClickListener(this);

        startDateTimeRow.setOnDateOrTimeSetListener(this);
        endDateTimeRow.setOnDateOrTimeSetListener(this);

        // EVV visit times are taken from the transactions above, so both date and time rows are
        // disabled.
        if(scheduleItem.getVisitType().getIsEvv()){
            startDateTimeRow.setEnabled(false);
            endDateTimeRow.setEnabled(false);
        }


        // With a signatureCount of zero no rows are added and no layout listener is registered, so
        // onGlobalLayout runs only when rows exist.
        signatureRowArray = new SignatureRow[signatureCount];
        if (signatureCount > 0) {
            DensityManager densityManager = DensityManager.getInstance(this);
            // Each row is followed by a divider 1 dp high with a 16 dp start margin, converted to
            // pixels by DensityManager.
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, densityManager.DIPToPixels(1));
            dividerParams.setMarginStart(densityManager.DIPToPixels(16));

            for (int i = 0; i < signatureCount; ++i) {
                SignatureRow signatureRow = new SignatureRow(this);

                // Set Labels and Hints
                String text;
                // Slot 0 is the employee, slot 1 the client, slots 2 to 7 take partner-configured
                // labels and later slots get a numbered label, so i = 9 is labelled "Signature
                // 10".
                switch (i) {
                    case 0:
                        text = PartnerConfig.EMPLOYEE.getString() + " signature";
                        signatureRow.setLabel(text);
                        signatureRow.setHint("Capture " + text.toLowerCase());
                        break;

                    case 1:
                        text = PartnerConfig.CLIENT.getString() + " signature";
                        signatureRow.setLabel(text);
                        signatureRow.setHint("Capture " + text.toLowerCase());
                        // The client slot still gets a row when the visit type needs no client
                        // signature, only hidden, so row indices keep matching signature order.
                        if(visitType.getNoClientSignature()){
                            signatureRow.setVisibility(View.GONE);
                        }
                        break;

                    case 2:
                        text = PartnerConfig.SIGNATURE_BOX_3.getString();
                        signatureRow.setLabel(text);
                        signatureRow.setHint("Capture " + text.toLowerCase());
                        break;

                    case 3:
                        text = PartnerConfig.SIGNATURE_BOX_4.getString();
                        signatureRow.setLabel(text);
                        signatureRow.setHint("Capture " + text.toLowerCase());
                        break;

                    case 4:
                        text = PartnerConfig.SIGNATURE_BOX_5.getString();
                        signatureRow.setLabel(text);
                        signatureRow.setHint("Capture " + text.toLowerCase());
                        break;

                    case 5:
                        text = PartnerConfig.SIGNATURE_BOX_6.getString();
                        signatureRow.setLabel(text);
                        signatureRow.setHint("Capture " + text.toLowerCase());
                        break;

                    case 6:
                        text = PartnerConfig.SIGNATURE_BOX_7.getString();
                        signatureRow.setLabel(text);
                        signatureRow.setHint("Capture " + text.toLowerCase());
                        break;

                    case 7:
                        text = PartnerConfig.SIGNATURE_BOX_8.getString();
                        signatureRow.setLabel(text);
                        signatureRow.setHint("Capture " + text.toLowerCase());
                        break;

                    default:
                        text = "Signature " + (i + 1);
                        signatureRow.setLabel(text);
                        signatureRow.setHint("Capture " + text.toLowerCase());
                        break;
                }

                // Copies the loop index into a local the click lambda can capture, so each row
                // opens its own slot.
                int index = i;
                signatureRow.setOnClickListener(view -> launchSignature(index));
                signatureRowArray[i] = signatureRow;

                formContainer.addView(signatureRow);

                View divider = new View(this);
                divider.setLayoutParams(dividerParams);
                divider.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));

                formContainer.addView(divider);
            }
            // Deferred until layout so the rows exist and have size when signatures from the
            // extras are drawn.
            formContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        // Run last so updateAllFields sees the defaults chosen above and the rows built in this
        // method.
        validateMultipleDiagnosis();
        updateAllFields();
    }

    /**
     * Shows the multiple diagnosis row only while the remote flag is enabled, multiple diagnosis
     * and the diagnosis dropdown are configured on and integrated care is off; the listener may
     * fire again and toggle the row each time, and returns null as its result.
     */
    private void validateMultipleDiagnosis() {
        RemoteFeatureManager2.INSTANCE.listenFeatureFlagEnabled(Feature.MULTIPLE_DIAGNOSIS,enabled -> {
            if (Boolean.TRUE.equals(enabled) && PartnerConfig.ENABLE_MULTIPLE_DIAGNOSIS.getBoolean() &&
                PartnerConfig.DIAGNOSIS_DROPDOWN.getBoolean() &&
                    !PartnerConfig.USE_INTEGRATED_CARE.getBoolean())
                multipleDiagnosisRow.setVisibility(View.VISIBLE);
            else
                multipleDiagnosisRow.setVisibility(View.GONE);
            return null;
        });
    }

    @Override
    public void onGlobalLayout() {
        // Expects launch extras; when ARG_SIGNATURES is set, the employee and client signatures
        // and names passed in are drawn into rows 0 and 1, the second only if a second row exists.
        if(Objects.requireNonNull(getIntent().getExtras()).getBoolean("ARG_SIGNATURES")) {
            updateSignatureInList(0, getIntent().getExtras().getString("ARG_EMPLOYEE_SIGNATURE"),
                getIntent().getExtras().getString("ARG_EMPLOYEE_NAME"));
            if (signatureRowArray.length > 1) {
                updateSignatureInList(1, getIntent().getExtras().getString("ARG_CLIENT_SIGNATURE"),
                    getIntent().getExtras().getString("ARG_CLIENT_NAME"));
            }

        }

        // Removed after the first pass so the extras are applied once, not on every layout.
        formContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Registration here is undone in onStop; registering with EventBus also delivers the sticky
     * SelectedCategoryEvent at once, which loads the category's questions.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isClickOnCancel = false;
        EventBus.getDefault().register(this);

        CallManager.get().register(this, AddScheduleItemCall.class);
    }

    /**
     * Spinner listeners are attached half a second after each resume; the timer task runs off the
     * main thread, so the setup is posted back with runOnUiThread. Each resume creates a new
     * Timer.
     */
    @Override
    protected void onResume(){
        super.onResume();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> additionalSpinnerSetup());
            }
        }, 500);
    }

    /**
     * Persists the draft while keeping its stored times (isClickOnCancel is set first) and, if a
     * request still exists, sends it with PutSignAndSubmitCall; after a submit the request is null
     * and nothing is sent. Event and call subscriptions end here.
     */
    @Override
    protected void onStop() {
        isClickOnCancel = true;
        saveRequest();
        if(request != null ) {
            new PutSignAndSubmitCall(request);
        }

        EventBus.getDefault().unregister(this);

        CallManager.get().unregister(this, AddScheduleItemCall.class);

        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save request, times included: onStop, which runs first, has set the flag that skips them
        isClickOnCancel = false;
        saveRequest();

        // Only the dialog flag and the two ids are saved; on recreation restoreFromBundle reloads
        // the rest from the database using these ids.
        outState.putBoolean(ARG_IS_DIALOG_SHOWN, isDialogShown);
        outState.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        outState.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);

        outState.putLong(ARG_CATEGORY_ID, categoryId);
    }

    /**
     * Runs after onCreate on recreation; if the dialog was open it reopens the matching one, which
     * first re-runs validation and shows field errors instead when the form is invalid.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isDialogShown = savedInstanceState.getBoolean(ARG_IS_DIALOG_SHOWN);
        if (isDialogShown) {
            if(isSsoUser) {
                ssoUserValidation();
            } else {
                nonSSOUserValidation();
            }
        }
    }

    /**
     * Only successful results with codes of 100 or more are signature returns; code 101 updates
     * row 1. A result with data draws the returned signature and name, one without data reloads
     * the slot from the database.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode >= SIGNATURE_REQUEST_CODE) {
            int index = requestCode - SIGNATURE_REQUEST_CODE;
            if (data != null) {
                updateSignatureInList(index,
                    data.getStringExtra("SignatureActivity.RESULT_SIGNATURE"),
                    data.getStringExtra("SignatureActivity.RESULT_NAME"));
            }
            else {
                updateSignatureByIndex(index);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sign_and_submit, menu);
        return true;
    }

    /**
     * Submit first clears focus so focus listeners, such as the flex ones in mode "P", commit
     * typed text before checks run. Non-group visits with a schedule item, visit type, recipient
     * with id, client id and both times are checked for overlap; an overlap shows a dialog and
     * stops, otherwise the credential step runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!super.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.action_sign_and_submit:
                    View focusedView = getCurrentFocus();
                    if (focusedView != null) {
                        focusedView.clearFocus();
                    }

                    if (!scheduleItem.isGroupVisit()) {
                        if (scheduleItem != null && scheduleItem.getVisitType() != null &&
                            recipient != null && recipient.getRecipientId() != null &&
                            scheduleItem.getClientId() != null) {
                            if (startDateTime != null && endDateTime != null) {
                                if (recipient != null) {
                                    // Times are converted to UTC millis; the last argument passes
                                    // whether the visit is billable.
                                    if (EntityUtils.validateOverlappingVisits(AppDateUtils.localToUtc(startDateTime).getMillis(),
                                        AppDateUtils.localToUtc(endDateTime).getMillis(), scheduleItem.getVisitType(),
                                        recipient.getRecipientId(), scheduleItem.getClientId(), !isNonBillable)) {
                                        showOverlappingDialog();
                                        return true;
                                    }
                                }
                            }
                        }
                    }

                    validateSso();

                    return true;

                default:
                    return false;
            }
        }

        return false;
    }

    /**
     * Routes to the PIN dialog for SSO sessions and the password dialog otherwise.
     */
    private void validateSso() {
        if(isSsoUser) {
            ssoUserValidation();
        } else {
            nonSSOUserValidation();
        }
    }

    /**
     * Both buttons only close the dialog; the user changes the times and submits again.
     */
    private void showOverlappingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.visit_overlap_msg))
            .setTitle(R.string.overlapping_visit)
            .setCancelable(true)
            .setPositiveButton(R.string.visit_overlap_adjust_times, (dialog, id) -> {
                dialog.dismiss();
            })
            .setNegativeButton("Close", (dialog, id) -> {
                dialog.dismiss();
            });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_sign_and_submit_close_button:
                // Closing finishes the screen and, for EVV visits with the feature on, notifies
                // the registered callback with an empty string.
                finish();
                if(mDialogCallback != null && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean() && scheduleItem.getVisitType().getIsEvv() ) {
                    mDialogCallback.DialogButtonClick("");
                }
                break;

            case R.id.activity_sign_and_submit_information_blocking_infobutton: {
                final Dialog infoDialog = new Dialog(this);
                infoDialog.setContentView(R.layout.dialog_info_blocking_information);

                ImageButton closeButton = infoDialog.findViewById(R.id.activity_sign_and_submit_information_blocking_closebutton);
                closeButton.setOnClickListener(view1 -> infoDialog.dismiss());

                infoDialog.show();
                break;
            }

            // The loaded list only gates the dialog on a non-null result; the items shown come
            // from infoBlockingExceptionList built in setupDropdowns, sorted in place by display
            // text and including its placeholder entry.
            case R.id.activity_sign_and_submit_information_blocking_row: {

                List<InfoBlockingException> infoBlockingExceptions =
                    DBManager.loadAllOrderBy(InfoBlockingException.class, true, InfoBlockingExceptionDao.Properties.Label);
                if (infoBlockingExceptions != null) {
                    if (infoBlockingExceptionList != null) {
                        Collections.sort(infoBlockingExceptionList, Comparator.comparing(ISelectable::getTextUI));
                        new SelectorDialog.Builder(null)
                            .setItemList(infoBlockingExceptionList)
                            .setSelectedItem(infoBlockingException)
                            .show(getSupportFragmentManager(), TAG_SELECTOR_INFORMATION_BLOCKING);
                    }
                }
                break;
            }



        // Re-reads the axes of the visit client's first diagnosis and resets the diagnosis to the
        // default for formats 0 and 1 before opening the selector, so that default is what appears
        // preselected; an empty axis list opens nothing.
        case R.id.activity_sign_and_submit_diagnosis_row:
        {
                Client client = incompleteVisit.getClient();
                if (client != null) {
                        List<Diagnosis> diagnosisList = client.getDiagnoses();
                        if (!diagnosisList.isEmpty()) {
                                List<Axis> axisList = diagnosisList.get(0).getAxisList();
                                if (!axisList.isEmpty()) {
                                    if (axisList.get(0).getDiagnosisFormat() == 1){
                                        axisList.sort(Comparator.comparingInt(Axis::getProblemListOrder));
                                        diagnosis = axisList.get(0);
                                    } else if (axisList.get(0).getDiagnosisFormat() == 0) {
                                        diagnosis = axisList.get(0);
                                    }
                                    new SelectorDialog.Builder(null)
                                            .setItemList(axisList)
                                            .setSelectedItem(diagnosis)
                                            .show(getSupportFragmentManager(), TAG_SELECTOR_DIAGNOSIS);
                                }
                        }
                }
                break;
        }

            case R.id.activity_sign_and_submit_recipient_row:
            {
                // Recipients are sorted by description; no dialog opens when the load returns
                // null.
                List<Recipient> recipients = DBManager.loadAllOrderBy(Recipient.class, true, RecipientDao.Properties.RecipientDescription);

                //We need data in order to set selected item
                if (recipients != null) {
                    new SelectorDialog.Builder(null)
                            .setItemList(recipients)
                            .setSelectedItem(recipient)
                            .show(getSupportFragmentManager(), TAG_SELECTOR_RECIPIENT);
                }
                break;
            }

            case R.id.activity_sign_and_submit_em_level_row:
            {
                // The five EM levels are shown without a search box.
                new SelectorDialog.Builder(null)
                        .setItemList(getEmLevelList())
                        .setSelectedItem(emLevel)
                        .setSearchable(false)
                        .show(getSupportFragmentManager(), TAG_SELECTOR_EM_LEVEL);
                break;
            }

            case R.id.activity_sign_and_submit_billing_group_row:
            {
                // Billing groups are sorted by name; the dialog needs the list to mark the current
                // choice.
                List<BillingGroup> billingGroups = DBManager.loadAllOrderBy(BillingGroup.class, true, BillingGroupDao.Properties.Name);
                //We need data in order to set selected item
                if (billingGroups != null) {
                    new SelectorDialog.Builder(null)
                            .setItemList(billingGroups)
                            .setSelectedItem(billingGroup)
                            .show(getSupportFragmentManager(), TAG_SELECTOR_BILLING_GROUP);
                }
                break;
            }

            case R.id.activity_sign_and_submit_supervising_physician_row:
            {
                // Supervising physicians are chosen from all employees sorted by name.
                List<Employee> employees = DBManager.loadAllOrderBy(Employee.class, true, EmployeeDao.Properties.Name);
                //We need data in order to set selected item
                if (employees != null) {
                    new SelectorDialog.Builder(null)
                            .setItemList(employees)
                            .setSelectedItem(supervisingPhysician)
                            .show(getSupportFragmentManager(), TAG_SELECTOR_SUPERVISING_PHYSICIAN);
                }

                break;
            }

            case R.id.activity_sign_and_submit_location_row:
            {
                // Locations are sorted by description.
                List<Location> locations = DBManager.loadAllOrderBy(Location.class, true, LocationDao.Properties.Description);
                //We need data in order to set selected item
                if (locations != null) {
                    new SelectorDialog.Builder(null)
                            .setItemList(locations)
                            .setSelectedItem(location)
                            .show(getSupportFragmentManager(), TAG_SELECTOR_LOCATION);
                }
                break;
            }
        }
    }

    /**
     * Stores the picked item in the field for the dialog's tag and shows its text; casts assume
     * each tag's dialog was given items of that type. Nothing is persisted until saveRequest runs.
     */
    @Override
    public void onItemSelected(String tag, int ident, ISelectable item) {
        switch (tag) {

            case TAG_SELECTOR_INFORMATION_BLOCKING:
                infoBlockingException = (InfoBlockingException) item;
                informationBlockingRow.setText(item.getTextUI());
                break;

                case TAG_SELECTOR_DIAGNOSIS:
                    diagnosis = (Axis) item;
                    diagnosisRow.setText(item.getTextUI());
                    break;

                case TAG_SELECTOR_RECIPIENT:
                    recipient = (Recipient) item;
                    recipientRow.setText(item.getTextUI());
                    break;

                case TAG_SELECTOR_BILLING_GROUP:
                    billingGroup = (BillingGroup) item;
                    billingGroupRow.setText(item.getTextUI());
                    break;

                case TAG_SELECTOR_SUPERVISING_PHYSICIAN:
                    supervisingPhysician = (Employee) item;
                    supervisingPhysicianRow.setText(item.getTextUI());
                    break;

                case TAG_SELECTOR_EM_LEVEL:
                    emLevel = item;
                    emLevelRow.setText(item.getTextUI());
                    break;

                case TAG_SELECTOR_LOCATION:
                    location = (Location) item;
                    locationRow.setText(item.getTextUI());
                    break;
            }
    }

    /**
     * Configures the four lookup rows: hides rows without a dictionary entry, sets labels and
     * required marks, fills spinners, preselects from saved form answers, builds the information
     * blocking list and finally applies the visit's stored lookup values.
     */
    private void setupDropdowns(){

        WhereCondition whereCondition1 = DataDictionaryFieldDao.Properties.ColumnName.eq("SignSubLU1");
        dataDictionaryField1 = DBManager.loadList(DataDictionaryField.class,DataDictionaryFieldDao.Properties.TableName.eq("ClientVisit")
                ,whereCondition1);
        // A column with no ClientVisit dictionary entry hides its row; isEmpty is called before
        // the null check, so the load must not return null.
        if(dataDictionaryField1.isEmpty()){
            encounterTypeModeRow.setVisibility(View.GONE);
        }
        if(dataDictionaryField1 != null && dataDictionaryField1.size()>0) {
            encounterTypeModeRow.setDynamicHint(dataDictionaryField1.get(0).getLabelInView());
            // The first entry's update-required flag makes the field required in isValid and marks
            // the row.
            if(dataDictionaryField1.get(0).getIsUpdateRequired()){
                isUpdateRequired = true;
                isDataDictionaryField1Req = true;
                encounterTypeModeRow.setErrorSymbol();
            }
        }

        WhereCondition whereCondition2 = DataDictionaryFieldDao.Properties.ColumnName.eq("SignSubLU2");
        dataDictionaryField2 = DBManager.loadList(DataDictionaryField.class,DataDictionaryFieldDao.Properties.TableName.eq("ClientVisit"),whereCondition2);
        if(dataDictionaryField2.isEmpty()){
            appointmentTypeRow.setVisibility(View.GONE);
        }
        if(dataDictionaryField2 != null && dataDictionaryField2.size() > 0){
            appointmentTypeRow.setDynamicHint(dataDictionaryField2.get(0).getLabelInView());
            if(dataDictionaryField2.get(0).getIsUpdateRequired()){
                isUpdateRequired = true;
                isDataDictionaryField2Req = true;
                appointmentTypeRow.setErrorSymbol();
            }
        }

        WhereCondition whereCondition3 = DataDictionaryFieldDao.Properties.ColumnName.eq("SignSubLU3");
        dataDictionaryField3 =  DBManager.loadList(DataDictionaryField.class,DataDictionaryFieldDao.Properties.TableName.eq("ClientVisit"),whereCondition3);
        if(dataDictionaryField3.isEmpty()){
            visitClassificationRow.setVisibility(View.GONE);
        }
        if(dataDictionaryField3 != null && dataDictionaryField3.size()>0) {
            visitClassificationRow.setDynamicHint(dataDictionaryField3.get(0).getLabelInView());
            if(dataDictionaryField3.get(0).getIsUpdateRequired()){
                isUpdateRequired = true;
                isDataDictionaryField3Req = true;
                visitClassificationRow.setErrorSymbol();
            }
        }

        WhereCondition whereCondition4 = DataDictionaryFieldDao.Properties.ColumnName.eq("SignSubLU4");
        dataDictionaryField4 = DBManager.loadList(DataDictionaryField.class,DataDictionaryFieldDao.Properties.TableName.eq("ClientVisit"),whereCondition4);
        if(dataDictionaryField4.isEmpty()){
            crisisEmergencyRow.setVisibility(View.GONE);
        }
        if(dataDictionaryField4 != null && dataDictionaryField4.size()>0){
            crisisEmergencyRow.setDynamicHint(dataDictionaryField4.get(0).getLabelInView());
            if(dataDictionaryField4.get(0).getIsUpdateRequired()){
                isUpdateRequired = true;
                isDataDictionaryField4Req = true;
                crisisEmergencyRow.setErrorSymbol();
            }
        }
        // When any field is required, all four rows get the error symbol, including ones not
        // marked required.
        if(isUpdateRequired){
            crisisEmergencyRow.setErrorSymbol();
            visitClassificationRow.setErrorSymbol();
            appointmentTypeRow.setErrorSymbol();
            encounterTypeModeRow.setErrorSymbol();
        }

        // Lookup ids are parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException here.
        keyValueList1 = getLookupAnswers(1);
        for (StringKeyValue stringKeyValue : keyValueList1) {
            encounterTypeModeRow.addItems(new  KeyValue(Integer.parseInt(stringKeyValue.getId()),stringKeyValue.getName()));
        }

        keyValueList2 = getLookupAnswers(2);
        for (StringKeyValue stringKeyValue : keyValueList2) {
            appointmentTypeRow.addItems(new  KeyValue(Integer.parseInt(stringKeyValue.getId()),stringKeyValue.getName()));
        }

        keyValueList3 = getLookupAnswers(3);
        for (StringKeyValue stringKeyValue : keyValueList3) {
            visitClassificationRow.addItems(new  KeyValue(Integer.parseInt(stringKeyValue.getId()),stringKeyValue.getName()));
        }

        keyValueList4 = getLookupAnswers(4);
        for (StringKeyValue stringKeyValue : keyValueList4) {
            crisisEmergencyRow.addItems(new  KeyValue(Integer.parseInt(stringKeyValue.getId()),stringKeyValue.getName()));
        }

        // Loads this visit's saved form answers, skipping those with a null answer.
        savedAnswerList = DBManager.loadList(FormSavedAnswer.class, FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                FormSavedAnswerDao.Properties.SavedAnswer.isNotNull());

        // Each saved answer is matched, without case, against every id of all four lookup lists; a
        // match stores the id and selects spinner position j + 1, since position 0 is the
        // placeholder the listeners skip. With ids "7" and "9" in list 1 and a saved "9",
        // signSubLu1 becomes 9 at position 2.
        if(savedAnswerList != null) {
            for (int i = 0; i < savedAnswerList.size(); i++) {
                for (int j = 0; j < keyValueList1.size(); j++) {
                    if (savedAnswerList.get(i) != null && savedAnswerList.get(i).getSavedAnswer().equalsIgnoreCase(keyValueList1.get(j).getId())) {
                        signSubLu1 = Integer.parseInt(savedAnswerList.get(i).getSavedAnswer());
                        encounterTypeModeRow.getSpinner().setSelection(j+1);
                        break;
                    }
                }
                for (int j = 0; j < keyValueList2.size(); j++) {
                    if (savedAnswerList.get(i) != null && savedAnswerList.get(i).getSavedAnswer().equalsIgnoreCase(keyValueList2.get(j).getId())) {
                        signSubLu2 = Integer.parseInt(savedAnswerList.get(i).getSavedAnswer());
                        appointmentTypeRow.getSpinner().setSelection(j+1);
                        break;
                    }
                }
                for (int j = 0; j < keyValueList3.size(); j++) {
                    if (savedAnswerList.get(i) != null && savedAnswerList.get(i).getSavedAnswer().equalsIgnoreCase(keyValueList3.get(j).getId())) {
                        signSubLu3 = Integer.parseInt(savedAnswerList.get(i).getSavedAnswer());
                        visitClassificationRow.getSpinner().setSelection(j+1);
                        break;
                    }
                }
                for (int j = 0; j < keyValueList4.size(); j++) {
                    if (savedAnswerList.get(i) != null && savedAnswerList.get(i).getSavedAnswer().equalsIgnoreCase(keyValueList4.get(j).getId())) {
                        signSubLu4 = Integer.parseInt(savedAnswerList.get(i).getSavedAnswer());
                        crisisEmergencyRow.getSpinner().setSelection(j + 1);
                        break;
                    }
                }
            }
        }

        // A placeholder with a blank label and id 0 is put first so a selection can mean no
        // exception; saveRequest stores id 0 as null.
        infoBlockingExceptionList = new ArrayList<>();
        InfoBlockingException infoBlockingException = new InfoBlockingException();
        infoBlockingException.setLabel("    ");
        infoBlockingException.setId(0L);

        infoBlockingExceptionList.add(infoBlockingException);
        // requireNonNull throws if the database returns no list.
        infoBlockingExceptionList.addAll(Objects.requireNonNull(DBManager.loadAll(InfoBlockingException.class)));

        // Shows the label of the entry whose id equals the visit's stored exception id; with a
        // null stored id nothing matches.
        for (int i = 0; i < infoBlockingExceptionList.size(); i++) {
            if (infoBlockingExceptionList.get(i) != null &&
                infoBlockingExceptionList.get(i).getId().equals(incompleteVisit.getInfoBlockingExceptionId())) {
                informationBlockingRow.setText(infoBlockingExceptionList.get(i).getLabel());
            }
        }

        FormCategory category = DBManager.load(FormCategory.class, categoryId);

        // Loads the visit by temporary id; its stored lookup values override those found from
        // saved answers and put the matching answer name in each row's text field.
        IncompleteVisit mIncompleteVisit = DBManager.load(IncompleteVisit.class, IncompleteVisitDao.Properties.VisitTempId.eq(incompleteVisitId));
        if(mIncompleteVisit != null) {
            if(mIncompleteVisit.getSignSubLU1() != null) {
                signSubLu1 = Integer.parseInt(mIncompleteVisit.getSignSubLU1().toString());
                for (int j = 0; j < keyValueList1.size(); j++) {
                    // The Integer field is unboxed for the comparison; with stored 9 and an answer
                    // id "9", that answer's name is shown.
                    if (signSubLu1 == Integer.parseInt(keyValueList1.get(j).getId())) {
                        encounterTypeModeRow.getTextInputRow().setText(keyValueList1.get(j).getName());
                    }
                }
            }

            if(mIncompleteVisit.getSignSubLU2() != null) {
                signSubLu2 = Integer.parseInt(mIncompleteVisit.getSignSubLU2().toString());
                for (int j = 0; j < keyValueList2.size(); j++) {
                    if (signSubLu2 == Integer.parseInt(keyValueList2.get(j).getId())) {
                        appointmentTypeRow.getTextInputRow().setText(keyValueList2.get(j).getName());
                    }
                }
            }

            if(mIncompleteVisit.getSignSubLU3() != null) {
                signSubLu3 = Integer.parseInt(mIncompleteVisit.getSignSubLU3().toString());
                for (int j = 0; j < keyValueList3.size(); j++) {
                    if (signSubLu3 == Integer.parseInt(keyValueList3.get(j).getId())) {
                        visitClassificationRow.getTextInputRow().setText(keyValueList3.get(j).getName());
                    }
                }
            }

            if(mIncompleteVisit.getSignSubLU4() != null) {
                signSubLu4 = Integer.parseInt(mIncompleteVisit.getSignSubLU4().toString());
                for (int j = 0; j < keyValueList4.size(); j++) {
                    if (signSubLu4 == Integer.parseInt(keyValueList4.get(j).getId())) {
                        crisisEmergencyRow.getTextInputRow().setText(keyValueList4.get(j).getName());
                    }
                }
            }
        }
    }

    /**
     * Built in setupDropdowns with a placeholder first and read by the information blocking
     * selector.
     */
    private List<InfoBlockingException> infoBlockingExceptionList;

    /**
     * Makes each lookup text field read-only and attaches a spinner listener; a non-zero pick
     * resets the spinner to the placeholder, shows the picked name, rewrites matching form answers
     * and stores the picked id.
     */
    private void additionalSpinnerSetup(){
        FormCategory category = DBManager.load(FormCategory.class, categoryId);

        AdapterView.OnItemSelectedListener onItemSelectedEncounterListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so picking position 3 uses keyValueList1.get(2).
                if (position != 0) {
                    // Resetting to position 0 calls this listener again with 0, which the check
                    // above ignores, and lets the same answer be picked again later.
                    encounterTypeModeRow.getSpinner().setSelection(0);
                    KeyValue selectedAnswer = (KeyValue) encounterTypeModeRow.getSpinner().getAdapter().getItem(position);
                    if (selectedAnswer != null) {
                        encounterTypeModeRow.getTextInputRow().setText(selectedAnswer.getName());

                        // Each question whose first saved answer equals any id in this lookup list
                        // gets that answer replaced by the picked id, and a
                        // QuestionReselectedEvent is posted for it.
                        if(questions != null && !questions.isEmpty() && questions.get(0) != null) {
                            for (int i = 0; i < questions.size(); i++) {
                                for (int j = 0; j < keyValueList1.size(); j++) {
                                    if (!questions.get(i).getFormSavedAnswerList().isEmpty() && keyValueList1.get(j).getId().equals(questions.get(i).getFormSavedAnswerList().get(0).getSavedAnswer())) {
                                        removeAnswer(questions.get(i).getQuestionId());
                                        addAnswer(keyValueList1.get(position - 1).getId(), categoryId, questions.get(i).getQuestionId());
                                        signSubLu1 = Integer.parseInt(keyValueList1.get(position - 1).getId());
                                        EventBus.getDefault().post(new QuestionReselectedEvent(questions.get(i).getQuestionId(), categoryId, incompleteVisitId));
                                        break;
                                    }
                                }
                            }
                        }
                        // Set even when no question matched, so the request gets the picked value
                        // either way.
                        signSubLu1 = Integer.parseInt(keyValueList1.get(position - 1).getId());
                        encounterTypeModeRow.hideErrorString();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                encounterTypeModeRow.getTextInputRow().setText(null);
            }
        };
        encounterTypeModeRow.setTextInputEnabled(false);
        encounterTypeModeRow.getSpinner().setOnItemSelectedListener(onItemSelectedEncounterListener);


        AdapterView.OnItemSelectedListener onItemSelectedAppointmentListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    appointmentTypeRow.getSpinner().setSelection(0);
                    KeyValue selectedAnswer = (KeyValue) appointmentTypeRow.getSpinner().getAdapter().getItem(position);
                    if (selectedAnswer != null) {
                        appointmentTypeRow.getTextInputRow().setText(selectedAnswer.getName());

                        // This listener runs its question scan only when at least two questions
                        // exist and the second is non-null; the next two require three and four.
                        if (questions != null && questions.size() > 1 && questions.get(1) != null) {
                            for (int i = 0; i < questions.size(); i++) {
                                for (int j = 0; j < keyValueList2.size(); j++) {
                                    if (!questions.get(i).getFormSavedAnswerList().isEmpty() && keyValueList2.get(j).getId().equals(questions.get(i).getFormSavedAnswerList().get(0).getSavedAnswer())) {
                                        removeAnswer(questions.get(i).getQuestionId());
                                        addAnswer(keyValueList2.get(position - 1).getId(), categoryId, questions.get(i).getQuestionId());
                                        signSubLu2 = Integer.parseInt(keyValueList2.get(position - 1).getId());
                                        EventBus.getDefault().post(new QuestionReselectedEvent(questions.get(i).getQuestionId(), categoryId, incompleteVisitId));
                                        break;
                                    }
                                }
                            }
                        }
                        signSubLu2 = Integer.parseInt(keyValueList2.get(position - 1).getId());
                        appointmentTypeRow.hideErrorString();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                appointmentTypeRow.getTextInputRow().setText(null);
            }
        };
        appointmentTypeRow.setTextInputEnabled(false);
        appointmentTypeRow.getSpinner().setOnItemSelectedListener(onItemSelectedAppointmentListener);


        AdapterView.OnItemSelectedListener onItemSelectedVisitClassificationListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    visitClassificationRow.getSpinner().setSelection(0);
                    KeyValue selectedAnswer = (KeyValue) visitClassificationRow.getSpinner().getAdapter().getItem(position);
                    if (selectedAnswer != null) {
                        visitClassificationRow.getTextInputRow().setText(selectedAnswer.getName());

                        if (questions != null && questions.size() > 2 && questions.get(2) != null) {
                            for (int i = 0; i < questions.size(); i++) {
                                for (int j = 0; j < keyValueList3.size(); j++) {
                                    if (!questions.get(i).getFormSavedAnswerList().isEmpty() && keyValueList3.get(j).getId().equals(questions.get(i).getFormSavedAnswerList().get(0).getSavedAnswer())) {
                                        removeAnswer(questions.get(i).getQuestionId());
                                        addAnswer(keyValueList3.get(position - 1).getId(), categoryId, questions.get(i).getQuestionId());
                                        signSubLu3 = Integer.parseInt(keyValueList3.get(position - 1).getId());
                                        EventBus.getDefault().post(new QuestionReselectedEvent(questions.get(i).getQuestionId(), categoryId, incompleteVisitId));
                                        break;
                                    }
                                }
                            }
                        }
                        signSubLu3 = Integer.parseInt(keyValueList3.get(position - 1).getId());
                        visitClassificationRow.hideErrorString();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                visitClassificationRow.getTextInputRow().setText(null);
            }
        };
        visitClassificationRow.setTextInputEnabled(false);
        visitClassificationRow.getSpinner().setOnItemSelectedListener(onItemSelectedVisitClassificationListener);


        AdapterView.OnItemSelectedListener onItemSelectedEmergencyListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    crisisEmergencyRow.getSpinner().setSelection(0);
                    KeyValue selectedAnswer = (KeyValue) crisisEmergencyRow.getSpinner().getAdapter().getItem(position);
                    if (selectedAnswer != null) {
                        crisisEmergencyRow.getTextInputRow().setText(selectedAnswer.getName());

                        if (questions != null && questions.size() > 3 && questions.get(3) != null) {
                            for (int i = 0; i < questions.size(); i++) {
                                for (int j = 0; j < keyValueList4.size(); j++) {
                                    if (!questions.get(i).getFormSavedAnswerList().isEmpty() && keyValueList4.get(j).getId().equals(questions.get(i).getFormSavedAnswerList().get(0).getSavedAnswer())) {
                                        removeAnswer(questions.get(i).getQuestionId());
                                        addAnswer(keyValueList4.get(position - 1).getId(), categoryId, questions.get(i).getQuestionId());
                                        signSubLu4 = Integer.parseInt(keyValueList4.get(position - 1).getId());
                                        EventBus.getDefault().post(new QuestionReselectedEvent(questions.get(i).getQuestionId(), categoryId, incompleteVisitId));
                                        break;
                                    }
                                }
                            }
                        }
                        signSubLu4 = Integer.parseInt(keyValueList4.get(position - 1).getId());
                        crisisEmergencyRow.hideErrorString();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                crisisEmergencyRow.getTextInputRow().setText(null);
            }
        };
        crisisEmergencyRow.setTextInputEnabled(false);
        crisisEmergencyRow.getSpinner().setOnItemSelectedListener(onItemSelectedEmergencyListener);
    }

    /**
     * Creates a new saved answer for this visit, category and question, adds it to the in-memory
     * list and saves the whole list through EntityUtils.
     */
    private void addAnswer(String answer, Long categoryId, Long questionId) {
        FormSavedAnswer formSavedAnswer = new FormSavedAnswer(incompleteVisitId, categoryId, questionId);
        formSavedAnswer.setSavedAnswer(answer);


        savedAnswerList.add(formSavedAnswer);
        EntityUtils.saveAnswerList(savedAnswerList, false);
    }


    /**
     * Drops the first in-memory answer for the question, then deletes the stored answer for this
     * visit and question.
     */
    private void removeAnswer(Long questionId) {
        for (int i = 0; i < savedAnswerList.size(); i++) {
            if (CompareUtils.equals(questionId, savedAnswerList.get(i).getQuestionId())) {
                savedAnswerList.remove(i);
                break;
            }
        }
        EntityUtils.deleteAnswer(incompleteVisitId, questionId, false);
    }


    /**
     * Opens the signature screen for one slot when the index is within both the signature list and
     * the rows; slot 0 is flagged as employee, slots 2 and up as provider, and the current
     * drawing, print name and row label are passed along.
     */
    private void launchSignature(int index) {
        if (index < base64Signatures.size() && index < signatureRowArray.length) {
            boolean isEmployee = (index == 0);
            boolean isProvider = (index >= 2);

            Base64Signature base64Signature = base64Signatures.get(index);

            SignatureRow signatureRow = signatureRowArray[index];
            String signatureTypeName = signatureRow.getLabel();

            startActivityForResult(SignatureActivity.newIntent(
                this,
                base64Signature.getEntityId(),
                0L,
                BitmapUtils.bitmapToPngByteArray(signatureRow.getSignature()),
                base64Signature.getPrintName(),
                signatureTypeName,
                isProvider,
                isEmployee,
                false,
                "MODE_INCOMPLETE_VISIT_SIGNATURE",
                0), index + SIGNATURE_REQUEST_CODE);


        }
    }

    /**
     * Password check that submits inline; like finalSignAndSubmit, but it also stores the hashed
     * password as the request's passcode and dismisses the dialog before finishing.
     */
    private void onSignAndSubmit() {
        if (isValid()) {
            Dialog passwordDialog = new Dialog(this);
            View passwordView = View.inflate(this, R.layout.dialog_password, null);
            TextInputLayout passwordLayout = (TextInputLayout) passwordView.findViewById(R.id.activity_input_dialog_password);
            TextInputEditText passwordInput = (TextInputEditText) passwordView.findViewById(R.id.dialog_password);
            TextView message = (TextView)passwordView.findViewById(R.id.dialog_message);
            message.setText(getString(R.string.password_dialog_message, PartnerConfig.EMPLOYEE.getString().toLowerCase()));

            View okButton = passwordView.findViewById(R.id.dialog_ok_button);
            okButton.setOnClickListener(view -> {
                String password = String.valueOf(passwordInput.getText());
                if (TextUtils.isEmpty(password)) {
                    passwordLayout.setError(getString(R.string.password_is_required));
                }

                else if (SessionManager.getInstance().setSessionDataOffline(this,
                    SessionManager.getInstance().getLastLoginUser(),
                    SessionManager.getInstance().getLastLoginDomain(), password) != null) {
                    passwordLayout.setError(getString(R.string.incorrect_password));
                }

                else if (request != null) {
                    logEvent();
                    request.setPasscode(SecretManager.getHashedPassword(password));
                    if(request.getSignatureDateTime() == null){
                        request.setSignatureDateTime(DateTime.now());
                    }
                    // Save request
                    saveRequest();
                    // A request with group notes is sent at once with PutSignAndSubmitCall.
                    if(request.getGroupNotes() != null && !request.getGroupNotes().isEmpty()){
                        new PutSignAndSubmitCall(request);
                    }
                    // Save signatures
                    for (int i = 0; i < signatureCount; i++) {
                        if (base64Signatures.size() > i && base64Signatures.get(i).getSignature() != null) {
                            if(base64Signatures.get(i).getDateTime() == null){
                                if(Objects.requireNonNull(getIntent().getExtras()).getLong("ARG_END_DATE_TIME", 0L)  != 0L){
                                    base64Signatures.get(i).setDateTime(new DateTime(getIntent().getExtras().getLong("ARG_END_DATE_TIME")));
                                }else{
                                    base64Signatures.get(i).setDateTime(DateTime.now());
                                }
                            }
                            DBManager.insertOrReplace(base64Signatures.get(i));
                        }
                    }

                    // Copies are made before the 24-hour adjustment below, so the sibling requests
                    // keep the unadjusted times.
                    generateSaveAndSubmitRequest(scheduleItem, request);

                    // 24 hour visits are sent with both times at the start of the day
                    if(is24HourVisit){
                        request.setTimeIn(request.getTimeIn().withTimeAtStartOfDay());
                        request.setTimeOut(request.getTimeOut().withTimeAtStartOfDay());
                    }

                    // The visit takes the request's final times, is saved, and a sync is forced;
                    // clearing the request keeps onStop from saving or sending it again.
                    incompleteVisit.setTimeIn(request.getTimeIn());
                    incompleteVisit.setTimeOut(request.getTimeOut());
                    incompleteVisit.update();

                    SyncManager.forceSyncIncompleteVisit(incompleteVisit);
                    passwordDialog.dismiss();
                    request = null;
                    setResult(RESULT_OK);
                    finish();
                }
            });

            View cancelButton = passwordView.findViewById(R.id.dialog_cancel_button);
            cancelButton.setOnClickListener(view -> {
                passwordDialog.cancel();
                isDialogShown = false;
            });

            passwordDialog.setContentView(passwordView);
            passwordDialog.show();
            isDialogShown = true;
        }
    }

    /**
     * Validates the form first; the dialog's OK asks for a non-empty password, rejects one that
     * fails the offline session check, otherwise stores the Base64 password under ARG_ENCODE_CRED
     * and submits.
     */
    private void nonSSOUserValidation() {
        if (isValid()) {
            Dialog passwordDialog = new Dialog(this);
            View passwordView = View.inflate(this, R.layout.dialog_password, null);
            passwordInputLayout = (TextInputLayout) passwordView.findViewById(R.id.activity_input_dialog_password);
            TextInputEditText passwordInput = (TextInputEditText) passwordView.findViewById(R.id.dialog_password);
            TextView message = (TextView)passwordView.findViewById(R.id.dialog_message);
            message.setText(getString(R.string.password_dialog_message, PartnerConfig.EMPLOYEE.getString().toLowerCase()));

            View okButton = passwordView.findViewById(R.id.dialog_ok_button);
            okButton.setOnClickListener(view -> {
                String password = String.valueOf(passwordInput.getText());
                if (TextUtils.isEmpty(password)) {
                    passwordInputLayout.setError(getString(R.string.password_is_required));
                }

                else if (SessionManager.getInstance().setSessionDataOffline(this,
                    SessionManager.getInstance().getLastLoginUser(),
                    SessionManager.getInstance().getLastLoginDomain(), password) != null) {
                    passwordInputLayout.setError(getString(R.string.incorrect_password));
                }
                else {
                    SessionManager.getInstance().saveValue(ARG_ENCODE_CRED, encodeCredToBase64(password));
                    finalSignAndSubmit();
                }
            });

            View cancelButton = passwordView.findViewById(R.id.dialog_cancel_button);
            cancelButton.setOnClickListener(view -> {
                passwordDialog.cancel();
                isDialogShown = false;
            });

            passwordDialog.setContentView(passwordView);
            passwordDialog.show();
            isDialogShown = true;
        }
    }

    /**
     * Encodes the UTF-8 bytes of the text to Base64 through BitmapUtils; UTF-8 must exist on every
     * Java platform, and if encoding still fails the result is an empty string.
     */
    public static String encodeCredToBase64(String cred) {
        String  encodedCred = "";
        try {
            encodedCred = BitmapUtils.byteArrayToBase64(cred.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedCred;
    }

    /**
     * Same flow as the password dialog but for a PIN; the PIN is checked by its MD5 form from
     * SecretManager, while the stored credential is the Base64 of the PIN as typed.
     */
    private void ssoUserValidation() {
        if (isValid()) {
            Dialog dialogPin = new Dialog(this);
            View passwordView = View.inflate(this, R.layout.dialog_pin, null);
            pinInputLayout = (TextInputLayout) passwordView.findViewById(R.id.pin_activity_input_dialog_password);
            TextInputEditText passwordInput =
                (TextInputEditText) passwordView.findViewById(R.id.ti_pin_number);
            TextView message = (TextView)passwordView.findViewById(R.id.pin_dialog_message);
            message.setText(getString(R.string.pin_dialog_message, PartnerConfig.EMPLOYEE.getString().toLowerCase()));

            View okButton = passwordView.findViewById(R.id.pin_ok_button);
            okButton.setOnClickListener(view -> {
                String password = String.valueOf(passwordInput.getText());
                if (TextUtils.isEmpty(password)) {
                    pinInputLayout.setError(getString(R.string.pin_required));
                }

                else if (SessionManager.getInstance().setSessionDataOffline(this,
                    SessionManager.getInstance().getLastLoginUser(),
                    SessionManager.getInstance().getLastLoginDomain(), SecretManager.encryptToMd5(password)) != null) {
                    pinInputLayout.setError(getString(R.string.incorrect_pin));
                }
                else {
                    SessionManager.getInstance().saveValue(ARG_ENCODE_CRED, encodeCredToBase64(password));
                    finalSignAndSubmit();
                }
            });

            View cancelButton = passwordView.findViewById(R.id.pin_cancel_button);
            cancelButton.setOnClickListener(view -> {
                dialogPin.cancel();
                isDialogShown = false;
            });

            dialogPin.setContentView(passwordView);
            dialogPin.show();
            isDialogShown = true;
        }
    }

    /**
     * Submits once a credential passes; does nothing when no request exists. Stamps a missing
     * signature time, saves the request, sends it early when it has group notes, stores dated
     * signatures, copies to sibling visits, applies the 24-hour rule, updates and syncs the visit,
     * then finishes with RESULT_OK.
     */
    private void finalSignAndSubmit() {
        if (request != null) {
            logEvent();
            if(request.getSignatureDateTime() == null){
                request.setSignatureDateTime(DateTime.now());
            }
            // Save request
            saveRequest();
            if(request.getGroupNotes() != null && !request.getGroupNotes().isEmpty()){
                new PutSignAndSubmitCall(request);
            }
            // Save signatures
            for (int i = 0; i < signatureCount; i++) {
                if (base64Signatures.size() > i && base64Signatures.get(i).getSignature() != null) {
                    if(base64Signatures.get(i).getDateTime() == null){
                        if(Objects.requireNonNull(getIntent().getExtras()).getLong("ARG_END_DATE_TIME", 0L)  != 0L){
                            base64Signatures.get(i).setDateTime(new DateTime(getIntent().getExtras().getLong("ARG_END_DATE_TIME")));
                        }else{
                            base64Signatures.get(i).setDateTime(DateTime.now());
                        }
                    }
                    DBManager.insertOrReplace(base64Signatures.get(i));
                }
            }

            generateSaveAndSubmitRequest(scheduleItem, request);
            // 24 hour visits are sent with both times at the start of the day
            if(is24HourVisit){
                request.setTimeIn(request.getTimeIn().withTimeAtStartOfDay());
                request.setTimeOut(request.getTimeOut().withTimeAtStartOfDay());
            }

            incompleteVisit.setTimeIn(request.getTimeIn());
            incompleteVisit.setTimeOut(request.getTimeOut());
            incompleteVisit.update();
            SyncManager.forceSyncIncompleteVisit(incompleteVisit);
            request = null;
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * For visits that are neither form groups nor group visits, finds dynamic incomplete visits
     * with the same plan id, deletes their old requests and signatures, then gives each a copy of
     * this request and copies of every signature. Two sibling visits and four signatures give two
     * requests and eight signature rows.
     */
    private void generateSaveAndSubmitRequest(ScheduleItem scheduleItem, SaveAndSubmitRequest request) {
        if(!scheduleItem.isFormGroup() && !scheduleItem.isGroupVisit()) {
            WhereCondition whereCondition = IncompleteVisitDao.Properties.IsDynamic.eq(true);
            List<IncompleteVisit> incompleteVisits = DBManager.loadList(IncompleteVisit.class, IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.getPlannerId()), whereCondition);
            List<Base64Signature> base64SignatureList = new ArrayList<>();
            if (incompleteVisits != null && !incompleteVisits.isEmpty()) {
                List<Long> idList = EntityUtils.toIdList(incompleteVisits);
                DBManager.delete(SaveAndSubmitRequest.class, SaveAndSubmitRequestDao.Properties.ClientVisitTempId.in(idList));
                DBManager.delete(Base64Signature.class, Base64SignatureDao.Properties.IncompleteVisitId.in(idList));

                for (IncompleteVisit nestedVisit : incompleteVisits) {
                    SaveAndSubmitRequest nestedRequest = request.copyWith(nestedVisit.getVisitTempId());

                    // The insert returns the new row id, which links the sibling visit to its
                    // copied request.
                    nestedVisit.setRequestId(DBManager.insert(nestedRequest));
                    nestedVisit.update();

                    for (Base64Signature signature : base64Signatures) {
                        // A null id makes each copy a new row tied to the sibling's temporary
                        // visit id.
                        Base64Signature nestedSignature = new Base64Signature(null, signature.getSignature(), signature.getDateTime(),
                            signature.getPrintName(), signature.getFormCategoryId(), nestedVisit.getVisitTempId(), signature.getOrder());
                        base64SignatureList.add(nestedSignature);
                    }
                }
                DBManager.insertOrIgnore(Base64Signature.class, base64SignatureList);
            }
        }
    }


    /**
     * Shares onBackPressed so the recent visit's status is reset on both paths.
     */
    @SuppressWarnings("unused")
    public void onCancelPressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Marks the recent visit idle before leaving, whatever was entered.
        RecentVisit.updateStatusFromIncompleteVisit(incompleteVisitId, RecentVisit.IDLE);
        super.onBackPressed();
    }

    /** true if all input is valid, otherwise sets errors for all invalid fields */
    private boolean isValid() {
        boolean value = true;

        // De-reference UI

        View focusView = null;
        // Date and time are read from separate rows; a value of 0 millis counts as unset.
        SelectorRow dateRow = startDateTimeRow.getDateRow();
        SelectorRow timeRow = startDateTimeRow.getTimeRow();
        SelectorRow endDt = endDateTimeRow.getDateRow();
        SelectorRow endTm = endDateTimeRow.getTimeRow();

        long date = startDateTimeRow.getDateMillis();
        long time = startDateTimeRow.getTimeMillis();
        long endDateMillis = endDateTimeRow.getDateMillis();
        long endTimeMillis = endDateTimeRow.getTimeMillis();


        // Every failing check sets its error; focus goes to the first failure in this order:
        // location, billing group, flex rows, start date, start time, end date, end time.
        if (location == null) {
            locationRow.setError("Required");
            value = false;
            focusView = locationRow;
        }

        if (useBillingGroup) {
            if (billingGroup == null) {
                billingGroupRow.setError("Required");
                value = false;

                if (focusView == null) {
                    focusView = billingGroupRow;
                }
            }
        }

        if (isFlex1Required && TextUtils.isEmpty(flex1Row.getTextString())) {
            flex1Row.setError("Required");
            value = false;

            if (focusView == null) {
                focusView = flex1Row;
            }
        }

        if (isFlex2Required && TextUtils.isEmpty(flex2Row.getTextString())) {
            flex2Row.setError("Required");
            value = false;

            if (focusView == null) {
                focusView = flex2Row;
            }
        }

        if (date == 0) {
            dateRow.setError("Required");
            value = false;

            if (focusView == null) {
                focusView = dateRow;
            }
        }
        if (time == 0) {
            timeRow.setError("Required");
            value = false;

            if (focusView == null) {
                focusView = timeRow;
            }
        }
        if (endDateMillis == 0) {
            endDt.setError("Required");
            value = false;

            if (focusView == null) {
                focusView = endDt;
            }
        }
        if (endTimeMillis == 0) {
            endTm.setError("Required");
            value = false;

            if (focusView == null) {
                focusView = endTm;
            }
        }

        // Compares summed date and time millis of each row; a start of 10:00 and end of 09:00 on
        // the same day fails unless the visit type is both a 24-hour and a midnight-split visit,
        // in which case is24HourVisit is set. When the end is after the start, is24HourVisit keeps
        // its last value.
        if(date + time >= endDateMillis + endTimeMillis) {
            if(visitType == null || !visitType.getIs24HourVisit() || !visitType.getMidnightSplitVisit()){
                is24HourVisit = false;
                endTm.setError("End time must be after start time");
                value = false;
                if (focusView == null) {
                    focusView = endTm;
                }
            }else{
                is24HourVisit = true;
            }
        }

        // Each lookup row is required only when its own dictionary flag is set and its text is
        // empty; the error text is the field label plus a resource string.
        if(isUpdateRequired) {
             if(TextUtils.isEmpty(encounterTypeModeRow.getText()) && isDataDictionaryField1Req) {
                encounterTypeModeRow.setErrorString(dataDictionaryField1.get(0).getLabelInView() + " " + getResources().getString(R.string.err_empty));
                value = false;

                // Unlike the other checks, this one takes focus even if an earlier field already
                // failed.
                focusView = encounterTypeModeRow;
            }

            if( TextUtils.isEmpty(appointmentTypeRow.getText()) && isDataDictionaryField2Req) {
                appointmentTypeRow.setErrorString(dataDictionaryField2.get(0).getLabelInView() + " " + getResources().getString(R.string.err_empty));
                value = false;

                if (focusView == null) {
                    focusView = appointmentTypeRow;
                }
            }

            if(TextUtils.isEmpty(visitClassificationRow.getText()) && isDataDictionaryField3Req) {
                visitClassificationRow.setErrorString(dataDictionaryField3.get(0).getLabelInView() + " " + getResources().getString(R.string.err_empty));
                value = false;

                if (focusView == null) {
                    focusView = visitClassificationRow;
                }
            }

            if(TextUtils.isEmpty(crisisEmergencyRow.getText()) && isDataDictionaryField4Req) {
                crisisEmergencyRow.setErrorString(dataDictionaryField4.get(0).getLabelInView() + " " + getResources().getString(R.string.err_empty));
                value = false;

                if (focusView == null) {
                    focusView = crisisEmergencyRow;
                }
            }
        }

        // Views not focusable in touch mode are made so just long enough to take focus, then
        // switched back.
        if(focusView != null) {
            if (!focusView.isFocusableInTouchMode()) {
                focusView.setFocusableInTouchMode(true);
                focusView.requestFocus();
                focusView.setFocusableInTouchMode(false);
            } else {
                focusView.requestFocus();
            }
        }


        return value;
    }

    /**
     * Pushes the restored state into every row, fills a missing end time from the
     * ARG_END_DATE_TIME extra when it is non-zero, and draws each stored signature into its row.
     */
    private void updateAllFields() {
        locationRow.setText(location != null ? location.getTextUI() : null);
        informationBlockingRow.setText(infoBlockingException != null ? infoBlockingException.getTextUI() : null);
        diagnosisRow.setText(diagnosis != null ? diagnosis.getTextUI() : null);
        recipientRow.setText(recipient != null ? recipient.getTextUI() : null);
        billingGroupRow.setText(billingGroup != null ? billingGroup.getTextUI() : null);
        supervisingPhysicianRow.setText(supervisingPhysician != null ? supervisingPhysician.getTextUI() : null);
        emLevelRow.setText(emLevel != null ? emLevel.getTextUI() : null);
        flex1Row.setText(flex1 != null ? flex1.toString() : null);
        flex2Row.setText(flex2 != null ? flex2.toString() : null);
        updateRateRow();

        overrideWSupervisingSwitch.setChecked(overrideWSupervising);
        cotherapistSwitch.setChecked(cotherapist);
        isNonBillableSwitch.setChecked(isNonBillable);
        createERxGCodeSwitch.setChecked(createERxGCode);

        if(scheduleItem.isGroupVisit()) {
            if (groupNotes != null) {
                groupNotesRow.setText(groupNotes.getGroupNotes());
            }
        }

        startDateTimeRow.setDateTime(startDateTime);

        // Requires launch extras to exist.
        if(endDateTime == null && Objects.requireNonNull(getIntent().getExtras()).getLong("ARG_END_DATE_TIME", 0L)  != 0L){
            endDateTime = new DateTime(getIntent().getExtras().getLong("ARG_END_DATE_TIME"));
        }
        endDateTimeRow.setDateTime(endDateTime);

        for (int i = 0; i < base64Signatures.size(); i++) {
            if (!TextUtils.isEmpty(base64Signatures.get(i).getSignature())) {
                Base64Signature base64Signature = base64Signatures.get(i);
                byte[] bytes = Base64.decode(base64Signature.getSignature(), Base64.DEFAULT);
                // Signature order is 1-based, so order 2 draws into row 1; an order outside 1 to
                // signatureCount would fall outside the row array.
                int index = base64Signatures.get(i).getOrder() - 1;
                signatureRowArray[index].setSignature(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                signatureRowArray[index].setPrintName(base64Signature.getPrintName());
            }
        }
    }

    /**
     * Shows rate times units with two decimals in the default locale, so 2.5 and 3 give "7.50";
     * when either is missing it shows a hint string.
     */
    private void updateRateRow() {
        if (flex1 != null && flex2 != null) {
            flex3Row.setText(String.format(Locale.getDefault(), "%.2f", flex1 * flex2));
        }
        else {
            flex3Row.setText(getString(R.string.floating_point_hint));
        }
    }

    /**
     * Updates only the row's drawing and print name; the signature list is not changed here.
     */
    private void updateSignatureInList(int index, @Nullable String signature, @Nullable String printName) {
        signatureRowArray[index].setSignature(BitmapUtils.base64ToBitmap(signature));
        signatureRowArray[index].setPrintName(printName);
    }

    /**
     * Reloads the slot's entity from the database with refresh and redraws it; an empty signature
     * clears the row's drawing.
     */
    private void updateSignatureByIndex(int index) {
        if (base64Signatures != null && !base64Signatures.isEmpty() && index <= base64Signatures.size()) {
            Base64Signature signature = base64Signatures.get(index);

            if(signature == null) return;

            // Reload the signature from the database
            signature.refresh();
            String base64Signature = signature.getSignature();
            if (TextUtils.isEmpty(base64Signature)) {
                signatureRowArray[index].setSignature(null);
            }
            else {
                Bitmap signatureBitmap = BitmapUtils.base64ToBitmap(base64Signature);
                signatureRowArray[index].setSignature(signatureBitmap);
                signatureRowArray[index].setPrintName(signature.getPrintName());
            }
        }
    }

    /**
     * Loads the visit by id and derives everything else from it: schedule item, visit type,
     * signature slots, any signatures passed in or saved by EVV, and the draft request (created
     * and stored with visit defaults when missing), then copies the request's values into the
     * activity fields.
     */
    private void restoreFromBundle(Bundle bundle) {
        incompleteVisitId = bundle.getLong(ARG_INCOMPLETE_VISIT_ID, 0L);
        categoryId = bundle.getLong(ARG_CATEGORY_ID, 0L);

        incompleteVisit = DBManager.load(IncompleteVisit.class, incompleteVisitId);
        if (incompleteVisit != null) {
            scheduleItem = incompleteVisit.getScheduleItem();

            visitType = incompleteVisit.getVisitType();
            // Returning here leaves visitType null, which onCreateAfter treats as an error and
            // closes the screen.
            if (visitType == null) return;

            // A visit type without a signature count gets four slots.
            signatureCount = (visitType.getNumberOfVisitSigs() != null) ?
                visitType.getNumberOfVisitSigs() : 4;
            base64Signatures = EntityUtils.getSignatureList(signatureCount, incompleteVisitId, null);

            // Signatures passed at launch fill slot 0 (employee) and slot 1 (client) when those
            // slots exist.
            if (bundle.getBoolean("ARG_SIGNATURES")) {
                if (1 <= base64Signatures.size()) {
                    base64Signatures.get(0).setSignature(bundle.getString("ARG_EMPLOYEE_SIGNATURE"));
                    base64Signatures.get(0).setPrintName(bundle.getString("ARG_EMPLOYEE_NAME"));
                }
                if (2 <= base64Signatures.size()) {
                    base64Signatures.get(1).setSignature(bundle.getString("ARG_CLIENT_SIGNATURE"));
                    base64Signatures.get(1).setPrintName(bundle.getString("ARG_CLIENT_NAME"));
                }
            }
            else {
                // Otherwise, for EVV visits whose transaction for this plan has its save-signature
                // flag equal to 1, slot 0 takes the transaction's employee signature and slot 1
                // the first client verification's signature; any failure is printed and skipped.
                if (PartnerConfig.EVV_ALLOW_FEATURE.getBoolean() && scheduleItem.getVisitType().getIsEvv() && DBManager.load(EvvTransaction.class, EvvTransactionDao.Properties.PlannerId.eq(scheduleItem.getPlannerId())) != null && Objects.requireNonNull(DBManager.load(EvvTransaction.class, EvvTransactionDao.Properties.PlannerId.eq(scheduleItem.getPlannerId()))).getIsSaveSignature() != null &&  Objects.requireNonNull(DBManager.load(EvvTransaction.class, EvvTransactionDao.Properties.PlannerId.eq(scheduleItem.getPlannerId()))).getIsSaveSignature() == 1) {
                    try {
                        base64Signatures.get(0).setSignature( Objects.requireNonNull(DBManager.load(EvvTransaction.class, EvvTransactionDao.Properties.PlannerId.eq(scheduleItem.getPlannerId()))).getEmployeeSignature().getSignature());
                        base64Signatures.get(1).setSignature(Objects.requireNonNull(DBManager.load(EvvTransaction.class, EvvTransactionDao.Properties.PlannerId.eq(scheduleItem.getPlannerId()))).getEvvClientVerificationPayloadList().get(0).getClientSignature().getSignature());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Load request from database if it exists, otherwise make a new one
            request = incompleteVisit.getSaveAndSubmitRequest();
            if (request == null) {
                request = new SaveAndSubmitRequest();
                request.setClientVisitTempId(incompleteVisitId);

                Long billingGroupId = incompleteVisit.getBillingGroupId();
                if (billingGroupId != null && billingGroupId != 0) {
                    request.setBillingGroupId(billingGroupId);
                }

                // The recipient default cascades: the visit's own non-zero id, else for form
                // groups the group's default (possibly null), else the visit type's non-zero
                // default, else the partner default.
                if(PartnerConfig.RECIPIENT_DROPDOWN.getBoolean()) {
                    Long recipientId = incompleteVisit.getRecipientId();
                    if (recipientId != null && recipientId != 0) {
                        request.setRecipientId(recipientId);
                    } else {
                        if(scheduleItem.isFormGroup()) {
                            Long formGroupId = scheduleItem.getFormGroupId();
                            if(formGroupId != null) {
                                FormGroup formGroup = DBManager.load(FormGroup.class, formGroupId);
                                if (formGroup != null) {
                                    Long defaultRecipientId = formGroup.getDefaultRecipientId();
                                    request.setRecipientId(defaultRecipientId);
                                }
                            }
                        }else {
                            Long defaultRecipientId = visitType.getDefaultRecipientId();
                            if (defaultRecipientId != null && defaultRecipientId != 0) {
                                request.setRecipientId(defaultRecipientId);
                            } else {
                                request.setRecipientId(PartnerConfig.DEFAULT_RECIPIENT.getLong());
                            }
                        }
                    }
                }

                Long locationId = incompleteVisit.getLocationId();
                if (locationId != null && locationId != 0) {
                    request.setLocationId(locationId);
                }

                Long infoBlockingExceptionId = incompleteVisit.getInfoBlockingExceptionId();
                if (infoBlockingExceptionId != null && infoBlockingExceptionId != 0) {
                    request.setInfoBlockingExceptionId(infoBlockingExceptionId);
                }

                Long diagnosisId = incompleteVisit.getClientAxisDetailId();
                if (diagnosisId != null && diagnosisId != 0) {
                    request.setDiagnosisId(diagnosisId);
                }

                Long supervisingPhysicianId = incompleteVisit.getSupervisingDoctorEmployeeId();
                if (supervisingPhysicianId != null && supervisingPhysicianId != 0) {
                    request.setSupervisingPhysicianId(supervisingPhysicianId);
                }

                // This runs before setupDropdowns, so the lookup fields are still unset and a new
                // request starts with null values here.
                request.setSignSubLu1(signSubLu1);
                request.setSignSubLu2(signSubLu2);
                request.setSignSubLu3(signSubLu3);
                request.setSignSubLu4(signSubLu4);

                request.setCotherapist(incompleteVisit.getIsCotherapist());
                request.setIsNonBillable(incompleteVisit.getIsNonBillable());

                request.setCreateERxGCode(incompleteVisit.getCreateErxGcode());
                request.setFlexOnRate(incompleteVisit.getFlexOnRate());
                request.setFlexOnUnit(incompleteVisit.getFlexOnUnit());
                request.setOverrideWSupervising(incompleteVisit.getUseSupervisingDoctorOverride());

                // Local-only schedule items are sent as orphan visits carrying the client's names
                // instead of a schedule id.
                if (scheduleItem != null) {
                    if (scheduleItem.getIsLocalOnly()) {
                        request.setIsOrphanVisit(true);
                        if (scheduleItem.getClient() != null) {
                            request.setFirstName(scheduleItem.getClient().getFirstName());
                            request.setLastName(scheduleItem.getClient().getLastName());
                        }
                    }
                    else {
                        request.setScheduleId(scheduleItem.getPlannerId());
                    }
                }


                // The request is stored first so its generated id can be linked to the visit.
                DBManager.insertOrReplace(request);
                incompleteVisit.setRequestId(request.getId());
                incompleteVisit.update();
            }
            // De-reference from database values
            Long locationId = request.getLocationId();
            location = locationId != null ? DBManager.load(Location.class, locationId) : null;

            // Either time may be null here; onCreateAfter fills defaults afterwards.
            startDateTime = request.getTimeIn();
            endDateTime = request.getTimeOut();

            Long diagnosisId = request.getDiagnosisId();
            diagnosis = diagnosisId != null ? DBManager.load(Axis.class, diagnosisId) : null;

            Long infoBlockingExceptionId = request.getInfoBlockingExceptionId();
            infoBlockingException = infoBlockingExceptionId != null ? DBManager.load(InfoBlockingException.class, infoBlockingExceptionId) : null;

            Long recipientId = request.getRecipientId();
            recipient = recipientId != null ? DBManager.load(Recipient.class, recipientId) : null;

            // The stored EM level is the entity id (1-based), the list is 0-based
            Integer emLevelId = request.getEmLevel();
            emLevel = emLevelId != null && emLevelId > 0 ? getEmLevelList().get(emLevelId - 1) : null;

            Long billingGroupId = request.getBillingGroupId();
            billingGroup = billingGroupId != null ? DBManager.load(BillingGroup.class, billingGroupId) : null;

            Long supervisingPhysicianId = request.getSupervisingPhysicianId();
            supervisingPhysician = supervisingPhysicianId != null ? DBManager.load(Employee.class, supervisingPhysicianId) : null;

            // Null stored flags count as false.
            overrideWSupervising = request.getOverrideWSupervising() != null && request.getOverrideWSupervising();
            cotherapist = request.getCotherapist() != null && request.getCotherapist();
            isNonBillable = request.getIsNonBillable() != null && request.getIsNonBillable();

            createERxGCode = request.getCreateERxGCode() != null && request.getCreateERxGCode();

            // Restores the flex inputs by mode; mode "P" puts the stored rate per unit in the
            // first field, while "R" and "T" use the stored rate.
            String flex = visitType.getFlex();
            if (flex != null) {
                switch (flex) {
                    case "R":
                        // Rate
                        flex1 = request.getFlexOnRate();
                        flex2 = null;
                        break;

                    case "U":
                        // Units
                        flex1 = null;
                        flex2 = request.getFlexOnUnit();
                        break;

                    case "P":
                        // Per Unit
                        flex1 = request.getFlexRatePerUnit();
                        flex2 = request.getFlexOnUnit();
                        break;

                    case "T":
                        // Total
                        flex1 = request.getFlexOnRate();
                        flex2 = request.getFlexOnUnit();
                        break;

                    default:
                        break;
                }
            }
            // Group notes are keyed by planner id; when none exist an unsaved object with no text
            // is made.
            if(scheduleItem != null && scheduleItem.isGroupVisit()) {
                Long planId = scheduleItem.getPlannerId();
                groupNotes = DBManager.load(ClientGroupVisitNotes.class, planId);
                if(groupNotes == null){
                    groupNotes = new ClientGroupVisitNotes(planId, null, planId);
                }
            }
        }
    }

    /**
     * Copies the activity's current state into the request and stores it; it runs on stop, on
     * state save and during submit, and does nothing without a request.
     */
    private void saveRequest() {
        if (request != null) {
            request.setLocationId(location != null ? location.getLocationId() : null);
            // Times are copied only when isClickOnCancel is false.
            if(!isClickOnCancel) {
                request.setTimeIn(startDateTime);
                request.setTimeOut(endDateTime);
            }
            request.setBase64Signatures(base64Signatures);
            request.setDiagnosisId(diagnosis != null ? diagnosis.getClientAxisDetailId() : null);
            // With no exception selected the request's stored id is left as it was; the
            // placeholder with id 0 stores null.
            if(infoBlockingException != null) {
                request.setInfoBlockingExceptionId(infoBlockingException.getId() != 0 ? infoBlockingException.getId() : null);
            }

            request.setRecipientId(recipient != null ? recipient.getRecipientId() : null);

            request.setBillingGroupId(billingGroup != null ? billingGroup.getBillingGroupId() : null);
            request.setSupervisingPhysicianId(supervisingPhysician != null ? supervisingPhysician.getEmployeeId() : null);

            // Stores the EM level's entity id, 1 to 5, as an int.
            request.setEmLevel(emLevel != null ? (int)emLevel.getEntityId() : null);
            request.setSignSubLu1(signSubLu1);
            request.setSignSubLu2(signSubLu2);
            request.setSignSubLu3(signSubLu3);
            request.setSignSubLu4(signSubLu4);

            // Each switch value is stored only when its partner flag enables the control; the
            // cotherapy switch is stored as is.
            request.setOverrideWSupervising(useSupervisingDoctor && overrideWSupervisingSwitch.isChecked());

            request.setCotherapist(cotherapistSwitch.isChecked());
            request.setIsNonBillable(useNonBillableCheckbox && isNonBillableSwitch.isChecked());

            request.setCreateERxGCode(useGCode && createERxGCodeSwitch.isChecked());
            request.setIsEmpOverride(false);
            String flex = visitType.getFlex();
            // Flex values are re-parsed from the rows so typed but unfocused input is captured;
            // empty or unparsable text becomes null and is logged.
            if (flex != null) {
                // Get flex input values
                String input = flex1Row.getTextString();
                if (TextUtils.isEmpty(input)) {
                    flex1 = null;
                }
                else {
                    try {
                        flex1 = Double.parseDouble(input);
                    }
                    catch (NumberFormatException exception) {
                        flex1 = null;

                        Log.e(TAG, "Failed to convert flex rate to numeric value!");
                    }
                }

                input = flex2Row.getTextString();
                if (TextUtils.isEmpty(input)) {
                    flex2 = null;
                }
                else {
                    try {
                        flex2 = Double.parseDouble(input);
                    }
                    catch (NumberFormatException exception) {
                        flex2 = null;

                        Log.e(TAG, "Failed to convert flex unit to numeric values!");
                    }
                }

                // Set flex values
                switch (flex) {
                    case "R":
                        // Rate
                        request.setFlexOnRate(flex1);
                        request.setFlexOnUnit(null);
                        request.setFlexRatePerUnit(null);
                        break;

                    case "U":
                        // Units
                        request.setFlexOnUnit(flex2);
                        request.setFlexOnRate(null);
                        request.setFlexRatePerUnit(null);
                        break;

                    case "P":
                        // Per Unit
                        request.setFlexRatePerUnit(flex1);
                        request.setFlexOnUnit(flex2);
                        // Mode "P" stores rate per unit and units, plus their product as the rate:
                        // 12.5 and 4 store 50.0, and a missing value stores null.
                        request.setFlexOnRate(flex1 != null && flex2 != null ?
                            flex1 * flex2 : null);
                        break;

                    case "T":
                        // Total
                        request.setFlexOnRate(flex1);
                        request.setFlexOnUnit(flex2);
                        request.setFlexRatePerUnit(null);
                        break;

                    default:
                        break;
                }
            }
            // The row is visible only for group visits; the notes are stored in their own table
            // and also copied into the request.
            if(groupNotesRow.getVisibility() == View.VISIBLE) {
                if(groupNotes == null) {
                    long planId = scheduleItem.getPlannerId();
                    groupNotes = new ClientGroupVisitNotes(planId, groupNotesRow.getTextString(), planId);
                } else {
                    groupNotes.setGroupNotes(groupNotesRow.getTextString());
                }
                DBManager.insertOrReplace(groupNotes);
                request.setGroupNotes(groupNotes.getGroupNotes());
            }
            DBManager.insertOrReplace(request);
        }
    }

    /**
     * Records a submit event with the visit type and whether the device is online.
     */
    private void logEvent() {
        FabricUtils.log("Sign_Submit_Visit",
            new StringKeyValue("Type", FabricUtils.getVisitType(scheduleItem)),
            new StringKeyValue("Connected", App.isConnected() ? "Yes" : "No"));
    }

    // DateTimeRow callbacks

    @Override
    public void onDateSet(DateTimeRow dateTimeRow, int year, int month, int day) {
        // Tells the two rows apart by view id; a new date keeps an existing time of day, and with
        // no time yet it starts at the beginning of that day.
        if (dateTimeRow.getId() == startDateTimeRow.getId()) {
            startDateTime = startDateTime != null ? startDateTime.withDate(year, month, day) : new LocalDate(year, month, day).toDateTimeAtStartOfDay();
        }
        else {
            endDateTime = endDateTime != null ? endDateTime.withDate(year, month, day) : new LocalDate(year, month, day).toDateTimeAtStartOfDay();
        }
    }

    @Override
    public void onTimeSet(DateTimeRow dateTimeRow, int hour, int minute) {
        if (dateTimeRow.getId() == startDateTimeRow.getId()) {
            // Seconds and milliseconds are zeroed; without a date yet, today's date is used.
            startDateTime = startDateTime != null ? startDateTime.withTime(hour, minute, 0, 0) : DateTime.now().withTime(hour, minute, 0, 0);
        }
        else {
            endDateTime = endDateTime != null ? endDateTime.withTime(hour, minute, 0, 0) : DateTime.now().withTime(hour, minute, 0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onGetOrCreateIncompleteVisitCallSuccess(GetOrCreateIncompleteVisitCallSuccess event) {
        // Only a negative, temporary id is replaced; each pair maps an old id to a new one, and a
        // null new id becomes 0 before the visit is reloaded.
        if (incompleteVisitId < 0) {
            // Replace the temporary id with the one assigned for it
            for (Pair<Long, Long> idPair : event.getIncompleteVisitIdPairs()) {
                if (idPair.first != null && incompleteVisitId == idPair.first) {
                    incompleteVisitId = idPair.second != null ? idPair.second : 0L;
                    incompleteVisit = DBManager.load(IncompleteVisit.class, incompleteVisitId);
                    return;
                }
            }
        }
    }

    /**
     * Sticky, so a category posted before this screen registered is still delivered in onStart;
     * loads the category's lookup questions in order whose lookup condition matches the LIKE
     * pattern.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(SelectedCategoryEvent event) {
        categoryId = event.getCategoryId();
        questions = DBManager.loadListOrderBy(FormQuestion.class, true, FormQuestionDao.Properties.Ord,
                FormQuestionDao.Properties.CategoryId.eq(event.getCategoryId()),
                FormQuestionDao.Properties.IsLookup.eq(true),
                FormQuestionDao.Properties.LookUpWhereCondition.like("%ign%ubLu%"));
    }

    @Override
    public void onCallSuccess(AbstractCall call) {
        // When the current schedule item's id was replaced by an AddScheduleItemCall, reloads the
        // item under its new id and refreshes the visit; a refresh failure is logged and ignored.
        if (call instanceof AddScheduleItemCall) {
            AddScheduleItemCall addCall = (AddScheduleItemCall)call;
            if (addCall.getOldScheduleItemId() == scheduleItem.getPlannerId()) {
                // Reloads schedule item with new id
                scheduleItem = DBManager.load(ScheduleItem.class, addCall.getNewScheduleItemId());
                try {
                    // Reload incompleteVisit
                    incompleteVisit.refresh();
                }
                catch (DaoException exc) {
                    Log.e(TAG, "Unable to loadExternalProvider incomplete visit");
                }
            }
        }
    }

    @Override
    public void onCallFailure(AbstractCall call, int statusCode, ErrorBody message) {

    }

    @Override
    public void onCallStandby(AbstractCall call) {

    }

    @Override
    public void onCallProgress(AbstractCall call, double percent) {

    }

    @Override
    public void onCallOffline(AbstractCall call) {

    }

    /**
     * On finger-up while a text field has focus, hides the keyboard, then lets the touch proceed
     * as usual.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCurrentFocus() instanceof EditText) {
                InputMethodManager inputManager=(InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent( event );
    }
}
