/*
 * Runs a form screen that adds, links or edits one family member of a client and sends the record
 * to the server. Every form value lives in a plain field. restoreFromBundle fills those fields
 * from either the launch intent, built by the three factory methods, or the saved instance state,
 * and onSaveInstanceState writes them back under the same keys. Listeners keep the fields current
 * as the user leaves a text row, flips a switch or picks from a selector or date dialog. Saving
 * clears focus, runs isValid, builds a ClientDependent and starts an add or edit call. The screen
 * closes when CallManager reports success or offline for one of the call classes registered in
 * onStart.
 */
package com.cytetro.care2.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.cytetro.care2.R;
import com.cytetro.care2.dialog.AbstractSelectorDialog;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.dialog.SelectorDialogBackground;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.RelationshipType;
import com.cytetro.care2.domain.partner.State;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.RelationshipTypeDao;
import com.cytetro.care2.domain.partner.dao.StateDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.AddFamilyMemberCall;
import com.cytetro.care2.network.call.DeleteFamilyMemberCall;
import com.cytetro.care2.network.call.EditFamilyMemberCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.SwitchRow;
import com.cytetro.care2.view.TextInputRow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * The activity is its own listener for every row, dialog and call result, so each callback
 * switches on the view id, selector tag or date-picker tag to find which field changed.
 */
public class AddFamilyMemberActivity extends BaseActivity implements View.OnClickListener,
        View.OnLongClickListener,
        AbstractSelectorDialog.Callbacks,
        View.OnFocusChangeListener,
        CompoundButton.OnCheckedChangeListener,
        DatePickerDialog.OnDateSetListener,
        CallSubscriber {

    public static final String RESULT_ID = "AddAllergyActivity.RESULT_ID";

    /**
     * Each ARG_ key names both an intent extra and a saved-state entry, because restoreFromBundle
     * reads from either source. A key added here has to be written by the factory methods and
     * onSaveInstanceState and read back in restoreFromBundle, using the same value type in each
     * place.
     */
    private static final String ARG_MODE = "ARG_MODE";
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    private static final String ARG_DEPENDENT_ID = "ARG_DEPENDENT_ID";
    private static final String ARG_LINK_TO_CLIENT = "ARG_LINK_TO_CLIENT";
    private static final String ARG_NAME = "ARG_NAME";
    private static final String ARG_RELATION = "ARG_RELATION";
    private static final String ARG_PHONE = "ARG_PHONE";
    private static final String ARG_PHONE_2 = "ARG_PHONE_2";
    private static final String ARG_DATE_OF_BIRTH = "ARG_DATE_OF_BIRTH";
    private static final String ARG_DATE_OF_DEATH = "ARG_DATE_OF_DEATH";
    private static final String ARG_ADDRESS = "ARG_ADDRESS";
    private static final String ARG_ADDRESS_2 = "ARG_ADDRESS_2";
    private static final String ARG_CITY = "ARG_CITY";
    private static final String ARG_STATE = "ARG_STATE";
    private static final String ARG_ZIP_CODE = "ARG_ZIP_CODE";
    private static final String ARG_IS_DEPENDENT = "ARG_IS_DEPENDENT";
    private static final String ARG_IS_PRIMARY_CARE_GIVER = "ARG_IS_PRIMARY_CARE_GIVER";
    private static final String ARG_IS_RIGHTS_TERMINATED = "ARG_IS_RIGHTS_TERMINATED";
    private static final String ARG_IS_ENROLLED = "ARG_IS_ENROLLED";
    private static final String ARG_IS_LIVING_AT_HOME = "ARG_IS_LIVING_AT_HOME";
    private static final String ARG_IS_REMOVED_FROM_HOME = "ARG_IS_REMOVED_FROM_HOME";
    private static final String ARG_ROI_OBTAINED = "ARG_ROI_OBTAINED";
    private static final String ARG_ROI_START_DATE = "ARG_ROI_START_DATE";
    private static final String ARG_ROI_EXPIRES_DATE = "ARG_ROI_EXPIRES_DATE";
    private static final String ARG_IS_GUARANTOR = "ARG_IS_GUARANTOR";
    private static final String ARG_GUARANTOR_START_DATE = "ARG_GUARANTOR_START_DATE";
    private static final String ARG_GUARANTOR_END_DATE = "ARG_GUARANTOR_END_DATE";
    private static final String ARG_NOTES = "ARG_NOTES";
    private static final String ARG_DEPENDENT_CLIENT_ID = "ARG_DEPENDENT_CLIENT_ID";

    /**
     * These string tags are passed as fragment tags when a selector dialog is shown in onClick,
     * and onItemSelected switches on them to learn which selector returned.
     */
    private static final String TAG_SELECTOR_CLIENT = "TAG_SELECTOR_CLIENT";
    private static final String TAG_SELECTOR_RELATION = "TAG_SELECTOR_RELATION";
    private static final String TAG_SELECTOR_STATE = "TAG_SELECTOR_STATE";

    /**
     * newDatePicker sets these integer tags on each DatePicker and onDateSet reads them back to
     * route the chosen date, so each one must stay distinct.
     */
    private static final int TAG_SELECTOR_DATE_OF_BIRTH = 1;
    private static final int TAG_SELECTOR_DATE_OF_DEATH = 2;
    private static final int TAG_SELECTOR_ROI_START_DATE = 3;
    private static final int TAG_SELECTOR_ROI_EXPIRES_DATE = 4;
    private static final int TAG_SELECTOR_GUARANTOR_START_DATE = 5;
    private static final int TAG_SELECTOR_GUARANTOR_END_DATE = 6;

    /**
     * Opens add mode for a member whose details are typed in by hand. Only the mode, client id and
     * link flag are set, so restoreFromBundle falls back to null, 0 or false for every other value
     * and the form starts empty.
     */
    public static Intent newAddIntent(Context context, long clientId) {
        Intent intent = new Intent(context, AddFamilyMemberActivity.class);
        intent.putExtra(ARG_MODE, MODE_ADD);
        intent.putExtra(ARG_CLIENT_ID, clientId);
        intent.putExtra(ARG_LINK_TO_CLIENT, false);
        return intent;
    }

    /**
     * This differs from newAddIntent only in the link flag. With the flag set, onCreateAfter shows
     * the client picker and hides the personal-detail rows, and save takes those details from the
     * chosen client record.
     */
    public static Intent newLinkToClientIntent(Context context, long clientId) {
        Intent intent = new Intent(context, AddFamilyMemberActivity.class);
        intent.putExtra(ARG_MODE, MODE_ADD);
        intent.putExtra(ARG_CLIENT_ID, clientId);
        intent.putExtra(ARG_LINK_TO_CLIENT, true);
        return intent;
    }

    /**
     * Copies each stored value of the dependent into extras so the form opens already filled.
     * restoreFromBundle reads relation, state and dates back as Serializable. The link flag is not
     * set, so a screen opened from this intent uses the plain form even for a dependent that is
     * linked to a client.
     */
    public static Intent newEditIntent(Context context, ClientDependent dependent) {
        Intent intent = new Intent(context, AddFamilyMemberActivity.class);
        intent.putExtra(ARG_MODE, MODE_EDIT);
        intent.putExtra(ARG_DEPENDENT_ID, dependent.getDependentId());
        intent.putExtra(ARG_CLIENT_ID, dependent.getClientId());
        intent.putExtra(ARG_NAME, dependent.getName());
        // The dependent stores only the relation name. Loading the matching RelationshipType gives
        // the selector an entity to show as selected and gives the row its display text. With no
        // name, no extra is written and relation stays null.
        String relationName = dependent.getRelationType();
        if (relationName != null) {
            intent.putExtra(ARG_RELATION, DBManager.load(
                    RelationshipType.class, RelationshipTypeDao.Properties.Name.eq(relationName)));
        }
        intent.putExtra(ARG_PHONE, dependent.getPhone());
        intent.putExtra(ARG_PHONE_2, dependent.getPhone2());
        intent.putExtra(ARG_DATE_OF_BIRTH, dependent.getDateOfBirth());
        intent.putExtra(ARG_DATE_OF_DEATH, dependent.getDateOfDeath());
        intent.putExtra(ARG_ADDRESS, dependent.getAddress1());
        intent.putExtra(ARG_ADDRESS_2, dependent.getAddress2());
        intent.putExtra(ARG_CITY, dependent.getCity());
        // The state is stored as its code and is reloaded here as a State entity, because the
        // state row shows the entity's name. Save turns it back into a code.
        String stateCode = dependent.getStateAbbreviation();
        if (stateCode != null) {
            intent.putExtra(ARG_STATE, DBManager.load(
                    State.class, StateDao.Properties.Code.eq(stateCode)));
        }
        intent.putExtra(ARG_ZIP_CODE, dependent.getZipCode());
        intent.putExtra(ARG_IS_DEPENDENT, dependent.getIsDependent());
        intent.putExtra(ARG_IS_PRIMARY_CARE_GIVER, dependent.getIsPrimaryCareGiver());
        intent.putExtra(ARG_IS_RIGHTS_TERMINATED, dependent.getIsWithRightsTerminated());
        intent.putExtra(ARG_IS_ENROLLED, dependent.getIsEnrolledWithVo());
        intent.putExtra(ARG_IS_LIVING_AT_HOME, dependent.getIsLivingAtHome());
        intent.putExtra(ARG_IS_REMOVED_FROM_HOME, dependent.getIsRemovedFromHome());
        intent.putExtra(ARG_ROI_OBTAINED, dependent.getIsAbleToReleaseInformation());
        intent.putExtra(ARG_ROI_START_DATE, dependent.getDateReleasedInfoStarts());
        intent.putExtra(ARG_ROI_EXPIRES_DATE, dependent.getDateReleasedInfoExpires());
        intent.putExtra(ARG_IS_GUARANTOR, dependent.getIsGuarantor());
        intent.putExtra(ARG_GUARANTOR_START_DATE, dependent.getDateGuarantorStarts());
        intent.putExtra(ARG_GUARANTOR_END_DATE, dependent.getDateGuarantorEnds());
        intent.putExtra(ARG_NOTES, dependent.getNote());
        Long dependentClientId = dependent.getDependentClientId();
        // A null Long can't be read back with getLong, so a missing linked client is written as 0
        // here and turned back into null on restore.
        intent.putExtra(ARG_DEPENDENT_CLIENT_ID, dependentClientId != null ? dependentClientId : 0);
        return intent;
    }

    /**
     * mode picks which call save sends. A value other than these two, such as the 0 that getInt
     * returns when the key is absent, matches no case in the save switch, so nothing is sent.
     */
    private static final int MODE_ADD = 1;
    private static final int MODE_EDIT = 2;

    private int mode;
    /**
     * This is the id of the client whose family is being edited. It goes into every saved
     * dependent and scopes both the client picker and the guarantor overlap check.
     */
    private long clientId;
    /**
     * This is the dependent's server id, and it is 0 in add mode. Save turns 0 into a null id, and
     * in edit mode the overlap query uses the id to leave this record out.
     */
    private long dependentId;
    private SelectorRow2 clientRow;
    /**
     * This is the id of the existing client record the member is linked to, or null. When it is
     * set, the name and date-of-birth rows are locked.
     */
    private Long dependentClientId;
    /**
     * The flag is true only for the link flow. It decides which rows are shown, whether the name
     * or the client is required, and where the name and address come from on save.
     */
    private boolean linkToClient;
    /**
     * Each editable value has a row that shows it and a field that holds it. Validation, save and
     * restore read the fields, never the rows.
     */
    private TextInputRow nameRow;
    private String name;
    private SelectorRow2 relationRow;
    private RelationshipType relation;
    private TextInputRow phoneRow;
    private String phone;
    private TextInputRow phone2Row;
    private String phone2;
    private SelectorRow2 dateOfBirthRow;
    /**
     * Dates are Joda DateTimes at the start of the chosen day in the default zone, or null when
     * unset.
     */
    private DateTime dateOfBirth;
    private SelectorRow2 dateOfDeathRow;
    private DateTime dateOfDeath;
    private TextInputRow addressRow;
    private String address;
    private TextInputRow address2Row;
    private String address2;
    private TextInputRow cityRow;
    private String city;
    private SelectorRow2 stateRow;
    private State state;
    private TextInputRow zipCodeRow;
    private String zipCode;
    /**
     * These switch values are always saved, even when onCreateAfter hides some of their rows.
     */
    private boolean isDependent;
    private boolean isPrimaryCareGiver;
    private boolean isRightsTerminated;
    private boolean isEnrolled;
    private boolean isLivingAtHome;
    private boolean isRemovedFromHome;
    /**
     * Enables the ROI date rows and decides whether the ROI dates survive save.
     */
    private boolean roiObtained;
    private SelectorRow2 roiStartDateRow;
    private DateTime roiStartDate;
    private SelectorRow2 roiExpiresDateRow;
    private DateTime roiExpiresDate;
    /**
     * Enables the guarantor date rows, turns on the overlap check in isValid, and decides whether
     * the guarantor dates survive save.
     */
    private boolean isGuarantor;
    private SelectorRow2 guarantorStartDateRow;
    private DateTime guarantorStartDate;
    private SelectorRow2 guarantorEndDateRow;
    private DateTime guarantorEndDate;
    private TextInputRow notesRow;
    private String notes;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_family_member);
        // Saved state wins over the intent, so a recreated screen keeps edits made since launch.
        // With neither source there is no mode or client, so the activity finishes and returns
        // before any view is looked up.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getIntent().getExtras() != null) {
            restoreFromBundle(getIntent().getExtras());
        } else {
            finish();
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_add_family_member_toolbar);
        ImageButton closeButton = (ImageButton) toolbar.findViewById(
                R.id.activity_add_family_member_close_button);
        clientRow = (SelectorRow2) findViewById(R.id.activity_add_family_member_client_row);
        nameRow = (TextInputRow) findViewById(R.id.activity_add_family_member_name_row);
        relationRow = (SelectorRow2) findViewById(R.id.activity_add_family_member_relation_row);
        phoneRow = (TextInputRow) findViewById(R.id.activity_add_family_member_phone_row);
        phone2Row = (TextInputRow) findViewById(R.id.activity_add_family_member_phone_2_row);
        dateOfBirthRow =
                (SelectorRow2) findViewById(R.id.activity_add_family_member_date_of_birth_row);
        dateOfDeathRow =
                (SelectorRow2) findViewById(R.id.activity_add_family_member_date_of_death_row);
        addressRow = (TextInputRow) findViewById(R.id.activity_add_family_member_address_row);
        address2Row = (TextInputRow) findViewById(R.id.activity_add_family_member_address_2_row);
        cityRow = (TextInputRow) findViewById(R.id.activity_add_family_member_city_row);
        stateRow = (SelectorRow2) findViewById(R.id.activity_add_family_member_state_row);
        zipCodeRow = (TextInputRow) findViewById(R.id.activity_add_family_member_zip_code_row);
        SwitchRow dependentRow =
                (SwitchRow) findViewById(R.id.activity_add_family_member_dependent_row);
        SwitchRow primaryCareGiverRow = (SwitchRow) findViewById(
                R.id.activity_add_family_member_primary_care_giver_row);
        SwitchRow rightsTerminatedRow = (SwitchRow) findViewById(
                R.id.activity_add_family_member_rights_terminated_row);
        SwitchRow enrolledRow =
                (SwitchRow) findViewById(R.id.activity_add_family_member_enrolled_row);
        SwitchRow livingAtHomeRow =
                (SwitchRow) findViewById(R.id.activity_add_family_member_living_at_home_row);
        SwitchRow removedFromHomeRow =
                (SwitchRow) findViewById(R.id.activity_add_family_member_removed_from_home_row);
        SwitchRow roiStatusRow =
                (SwitchRow) findViewById(R.id.activity_add_family_member_roi_status_row);
        roiStartDateRow =
                (SelectorRow2) findViewById(R.id.activity_add_family_member_roi_start_date_row);
        roiExpiresDateRow =
                (SelectorRow2) findViewById(R.id.activity_add_family_member_roi_end_date_row);
        SwitchRow guarantorRow =
                (SwitchRow) findViewById(R.id.activity_add_family_member_guarantor_row);
        guarantorStartDateRow =
                (SelectorRow2) findViewById(R.id.activity_add_family_member_guarantor_start_row);
        guarantorEndDateRow =
                (SelectorRow2) findViewById(R.id.activity_add_family_member_guarantor_end_row);
        notesRow = (TextInputRow) findViewById(R.id.activity_add_family_member_notes_row);

        // Text rows report through focus changes, selector and date rows through clicks, and
        // switches through checked changes. Long-click handlers go only on rows whose value can be
        // cleared back to null.
        ActivityUtils.setActionBar(this, toolbar);
        closeButton.setOnClickListener(this);
        clientRow.setOnClickListener(this);
        nameRow.setOnFocusChangeListener(this);
        relationRow.setOnClickListener(this);
        phoneRow.setOnFocusChangeListener(this);
        phone2Row.setOnFocusChangeListener(this);
        dateOfBirthRow.setOnClickListener(this);
        dateOfDeathRow.setOnClickListener(this);
        addressRow.setOnFocusChangeListener(this);
        address2Row.setOnFocusChangeListener(this);
        cityRow.setOnFocusChangeListener(this);
        stateRow.setOnClickListener(this);
        zipCodeRow.setOnFocusChangeListener(this);
        dependentRow.setOnCheckedChangeListener(this);
        primaryCareGiverRow.setOnCheckedChangeListener(this);
        rightsTerminatedRow.setOnCheckedChangeListener(this);
        enrolledRow.setOnCheckedChangeListener(this);
        livingAtHomeRow.setOnCheckedChangeListener(this);
        removedFromHomeRow.setOnCheckedChangeListener(this);
        roiStatusRow.setOnCheckedChangeListener(this);
        roiStartDateRow.setOnClickListener(this);
        roiExpiresDateRow.setOnClickListener(this);
        guarantorRow.setOnCheckedChangeListener(this);
        guarantorStartDateRow.setOnClickListener(this);
        guarantorEndDateRow.setOnClickListener(this);
        notesRow.setOnFocusChangeListener(this);

        relationRow.setOnLongClickListener(this);
        dateOfBirthRow.setOnLongClickListener(this);
        dateOfDeathRow.setOnLongClickListener(this);
        stateRow.setOnLongClickListener(this);
        roiStartDateRow.setOnLongClickListener(this);
        roiExpiresDateRow.setOnLongClickListener(this);
        guarantorStartDateRow.setOnLongClickListener(this);
        guarantorEndDateRow.setOnLongClickListener(this);

        // Views are filled from the fields once every listener is attached. The ROI and guarantor
        // date rows are enabled only while their switch is on, matching what onCheckedChanged does
        // later.
        nameRow.setText(name);
        relationRow.setText(relation != null ? relation.getTextUI() : null);
        phoneRow.setText(phone);
        phone2Row.setText(phone2);
        dateOfBirthRow.setText(DateTimeFormatter.DATE.toString(dateOfBirth));
        dateOfDeathRow.setText(DateTimeFormatter.DATE.toString(dateOfDeath));
        addressRow.setText(address);
        address2Row.setText(address2);
        cityRow.setText(city);
        stateRow.setText(state != null ? state.getName() : null);
        zipCodeRow.setText(zipCode);
        dependentRow.setChecked(isDependent);
        primaryCareGiverRow.setChecked(isPrimaryCareGiver);
        rightsTerminatedRow.setChecked(isRightsTerminated);
        enrolledRow.setChecked(isEnrolled);
        livingAtHomeRow.setChecked(isLivingAtHome);
        removedFromHomeRow.setChecked(isRemovedFromHome);
        roiStatusRow.setChecked(roiObtained);
        roiStartDateRow.setText(DateTimeFormatter.DATE.toString(roiStartDate));
        roiExpiresDateRow.setText(DateTimeFormatter.DATE.toString(roiExpiresDate));
        roiStartDateRow.setEnabled(roiObtained);
        roiExpiresDateRow.setEnabled(roiObtained);
        guarantorRow.setChecked(isGuarantor);
        guarantorStartDateRow.setText(DateTimeFormatter.DATE.toString(guarantorStartDate));
        guarantorEndDateRow.setText(DateTimeFormatter.DATE.toString(guarantorEndDate));
        guarantorStartDateRow.setEnabled(isGuarantor);
        guarantorEndDateRow.setEnabled(isGuarantor);
        // A linked client supplies the name and date of birth, so those rows are locked instead of
        // edited by hand.
        if (dependentClientId != null) {
            nameRow.setEnabled(false);
            dateOfBirthRow.setEnabled(false);
        }
        notesRow.setText(notes);

        // Hiding these four switches does not reset their fields, and their current values are
        // still sent on save.
        if (PartnerConfig.HIDE_ADDITIONAL_FAMILY_FIELDS.getBoolean()) {
            rightsTerminatedRow.setVisibility(View.GONE);
            enrolledRow.setVisibility(View.GONE);
            livingAtHomeRow.setVisibility(View.GONE);
            removedFromHomeRow.setVisibility(View.GONE);
        }

        // In the link flow, the client row is labelled with the configured client term, and the
        // personal-detail rows are hidden because save copies those values from the chosen client.
        // Otherwise the client row is hidden and the details are typed in.
        if (linkToClient) {
            String clientLabel = PartnerConfig.CLIENT.getString();
            clientRow.setLabel(clientLabel);
            clientRow.setHint(getString(R.string.select_string1, clientLabel.toLowerCase()));
            nameRow.setVisibility(View.GONE);
            phoneRow.setVisibility(View.GONE);
            phone2Row.setVisibility(View.GONE);
            dateOfBirthRow.setVisibility(View.GONE);
            addressRow.setVisibility(View.GONE);
            address2Row.setVisibility(View.GONE);
            cityRow.setVisibility(View.GONE);
            stateRow.setVisibility(View.GONE);
            zipCodeRow.setVisibility(View.GONE);
        } else {
            clientRow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering with CallManager is how results for these call classes reach the onCall
        // methods below. Together with the unregister in onStop, this limits those callbacks to
        // the period between onStart and onStop.
        CallManager.get().register(this, AddFamilyMemberCall.class, EditFamilyMemberCall.class,
                DeleteFamilyMemberCall.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes exactly the keys that restoreFromBundle reads, so a field added to one of the two
        // must be added to the other.
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_MODE, mode);
        outState.putLong(ARG_CLIENT_ID, clientId);
        outState.putLong(ARG_DEPENDENT_ID, dependentId);
        outState.putBoolean(ARG_LINK_TO_CLIENT, linkToClient);
        outState.putString(ARG_NAME, name);
        outState.putSerializable(ARG_RELATION, relation);
        outState.putString(ARG_PHONE, phone);
        outState.putString(ARG_PHONE_2, phone2);
        outState.putSerializable(ARG_DATE_OF_BIRTH, dateOfBirth);
        outState.putSerializable(ARG_DATE_OF_DEATH, dateOfDeath);
        outState.putString(ARG_ADDRESS, address);
        outState.putString(ARG_ADDRESS_2, address2);
        outState.putString(ARG_CITY, city);
        outState.putSerializable(ARG_STATE, state);
        outState.putString(ARG_ZIP_CODE, zipCode);
        outState.putBoolean(ARG_IS_DEPENDENT, isDependent);
        outState.putBoolean(ARG_IS_PRIMARY_CARE_GIVER, isPrimaryCareGiver);
        outState.putBoolean(ARG_IS_RIGHTS_TERMINATED, isRightsTerminated);
        outState.putBoolean(ARG_IS_ENROLLED, isEnrolled);
        outState.putBoolean(ARG_IS_LIVING_AT_HOME, isLivingAtHome);
        outState.putBoolean(ARG_IS_REMOVED_FROM_HOME, isRemovedFromHome);
        outState.putBoolean(ARG_ROI_OBTAINED, roiObtained);
        outState.putSerializable(ARG_ROI_START_DATE, roiStartDate);
        outState.putSerializable(ARG_ROI_EXPIRES_DATE, roiExpiresDate);
        outState.putBoolean(ARG_IS_GUARANTOR, isGuarantor);
        outState.putSerializable(ARG_GUARANTOR_START_DATE, guarantorStartDate);
        outState.putSerializable(ARG_GUARANTOR_END_DATE, guarantorEndDate);
        outState.putString(ARG_NOTES, notes);
        outState.putLong(ARG_DEPENDENT_CLIENT_ID,
                dependentClientId != null ? dependentClientId : 0);
    }

    @Override
    protected void onStop() {
        // This must list the same call classes that onStart registers.
        CallManager.get().unregister(this, AddFamilyMemberCall.class, EditFamilyMemberCall.class,
                DeleteFamilyMemberCall.class);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu_save menu supplies the action_save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only items that the base class did not consume are handled here.
        if (!super.onOptionsItemSelected(item)) {
            // Clearing focus fires onFocusChange for the row being typed in, so its latest text
            // reaches its field before validation and save read it.
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) currentFocus.clearFocus();
            int id = item.getItemId();
            if (id == R.id.action_save) {
                // When input is invalid, nothing is sent and the form stays open with the error
                // marks that isValid set.
                if (isValid()) {
                    // Dates of a section whose switch is off are dropped only now, after
                    // validation. Turning a switch off and on again before saving therefore keeps
                    // its dates on the form.
                    if (!roiObtained) {
                        roiStartDate = null;
                        roiExpiresDate = null;
                    }
                    if (!isGuarantor) {
                        guarantorStartDate = null;
                        guarantorEndDate = null;
                    }
                    String stateCode = null;
                    // In the link flow, the name, date of birth, home phone, addresses, city,
                    // state code and zip come from the chosen client. Phone 2, notes and the
                    // switches keep their form values. If the client is not found locally, the
                    // state code stays null and the other values stay as they were.
                    if (linkToClient && dependentClientId != null) {
                        Client client = DBManager.load(Client.class, dependentClientId);
                        if (client != null) {
                            name = client.getFullName();
                            dateOfBirth = client.getDateOfBirth();
                            phone = client.getHomePhone();
                            address = client.getAddress1();
                            address2 = client.getAddress2();
                            city = client.getCity();
                            stateCode = client.getStateAbbreviation();
                            zipCode = client.getZipCode();
                        }
                    } else if (state != null) {
                        stateCode = state.getCode();
                    }

                    // A zero dependentId becomes a null id, so add mode creates a new record. The
                    // relation is sent by name, which is the form newEditIntent reads back.
                    ClientDependent dependent = new ClientDependent(
                            dependentId != 0 ? dependentId : null,
                            name,
                            relation != null ? relation.getName() : null,
                            dateOfBirth, dateOfDeath, phone, phone2, address, address2, city,
                            stateCode, zipCode, isPrimaryCareGiver, isDependent, isRightsTerminated,
                            isEnrolled, isLivingAtHome, isRemovedFromHome, roiObtained,
                            roiStartDate, roiExpiresDate, isGuarantor, notes, guarantorStartDate,
                            guarantorEndDate, false, false, false, false, clientId,
                            dependentClientId);

                    // The call object is not kept. Its outcome comes back through the
                    // CallSubscriber methods while the activity is registered.
                    switch (mode) {
                        case MODE_ADD:
                            new AddFamilyMemberCall(dependent);
                            break;
                        case MODE_EDIT:
                            new EditFamilyMemberCall(dependent);
                            break;
                    }
                }
            }
        }
        // The method returns false in every case, including after a save has been started.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clearing focus commits any pending text edit before a dialog opens or the screen closes.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) currentFocus.clearFocus();
        switch (v.getId()) {
            case R.id.activity_add_family_member_close_button:
                finish();
                break;
            case R.id.activity_add_family_member_relation_row: {
                // Only relation types marked ShowOnFamily are offered, sorted by name, with the
                // current relation preselected. No dialog opens if the load returns null.
                List<RelationshipType> relationTypes = DBManager.loadListOrderBy(
                        RelationshipType.class, true, RelationshipTypeDao.Properties.Name,
                        RelationshipTypeDao.Properties.ShowOnFamily.eq(true));
                if (relationTypes != null) {
                    new SelectorDialog.Builder(null)
                            .setItemList(relationTypes)
                            .setSelectedItem(relation)
                            .show(getSupportFragmentManager(), TAG_SELECTOR_RELATION);
                }
                break;
            }
            case R.id.activity_add_family_member_date_of_birth_row:
                newDatePicker(dateOfBirth, TAG_SELECTOR_DATE_OF_BIRTH);
                break;
            case R.id.activity_add_family_member_date_of_death_row:
                newDatePicker(dateOfDeath, TAG_SELECTOR_DATE_OF_DEATH);
                break;
            case R.id.activity_add_family_member_state_row: {
                // All states are offered, sorted by code. The choice comes back through
                // onItemSelected under TAG_SELECTOR_STATE.
                List<State> states = DBManager.loadAllOrderBy(State.class, true,
                        StateDao.Properties.Code);
                if (states != null) {
                    new SelectorDialog.Builder(null)
                            .setItemList(states)
                            .setSelectedItem(state)
                            .show(getSupportFragmentManager(), TAG_SELECTOR_STATE);
                }
                break;
            }
            case R.id.activity_add_family_member_roi_start_date_row:
                newDatePicker(roiStartDate, TAG_SELECTOR_ROI_START_DATE);
                break;
            case R.id.activity_add_family_member_roi_end_date_row:
                newDatePicker(roiExpiresDate, TAG_SELECTOR_ROI_EXPIRES_DATE);
                break;
            case R.id.activity_add_family_member_guarantor_start_row:
                newDatePicker(guarantorStartDate, TAG_SELECTOR_GUARANTOR_START_DATE);
                break;
            case R.id.activity_add_family_member_guarantor_end_row:
                newDatePicker(guarantorEndDate, TAG_SELECTOR_GUARANTOR_END_DATE);
                break;
            case R.id.activity_add_family_member_client_row:
                // Collects the linked client ids of this client's non-deleted dependents, in
                // dependent-name order, and then appends the client itself. For example, client 7
                // with dependents linked to clients 12 and 15 gives [12, 15, 7]. Dependents with
                // no linked client add nothing.
                List<Long> formerAndCurrentClients = new ArrayList<>();
                QueryBuilder<ClientDependent> qbClientDependents = DBManager.getQueryBuilder(
                        ClientDependent.class);
                if (qbClientDependents != null) {
                    List<ClientDependent> clientDependents = qbClientDependents.where(
                            ClientDependentDao.Properties.ClientId.eq(clientId),
                            ClientDependentDao.Properties.IsDeleted.eq(false))
                            .orderAsc(ClientDependentDao.Properties.Name)
                            .list();
                    if (clientDependents != null && !clientDependents.isEmpty()) {
                        for (ClientDependent dependent : clientDependents) {
                            if (dependent.getDependentClientId() != null) {
                                formerAndCurrentClients.add(dependent.getDependentClientId());
                            }
                        }
                    }
                }
                formerAndCurrentClients.add(clientId);
                // The dialog gets every client not marked local-only, sorted by last name and then
                // first name, together with the clients loaded from the ids above, and clientId is
                // passed as the selected item. It opens only when the query builder and that load
                // are both non-null.
                QueryBuilder<Client> qbClients = DBManager.getQueryBuilder(Client.class);
                if (qbClients != null) {
                    List<Client> selectedClients = DBManager.loadList(Client.class,
                            formerAndCurrentClients);
                    List<Client> selectableClients = qbClients
                            .where(ClientDao.Properties.IsLocalOnly.eq(false))
                            .orderAsc(ClientDao.Properties.LastName, ClientDao.Properties.FirstName)
                            .list();
                    if (selectedClients != null) {
                        new SelectorDialogBackground.Builder(null)
                                .setItemList(selectableClients, selectedClients)
                                .setSelectedItem(Client.class, clientId)
                                .show(getSupportFragmentManager(), TAG_SELECTOR_CLIENT);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A confirm prompt is built only when the pressed row holds a value. With nothing to
        // clear, the method returns false so the long press is not consumed.
        String message = null;
        // id is final because the anonymous dialog listener reads it to know which field to clear.
        final int id = v.getId();
        switch (id) {
            case R.id.activity_add_family_member_relation_row:
                if (relation != null) {
                    message = "Clear relation?";
                }
                break;
            case R.id.activity_add_family_member_date_of_birth_row:
                if (dateOfBirth != null) {
                    message = "Clear date of birth?";
                }
                break;
            case R.id.activity_add_family_member_date_of_death_row:
                if (dateOfDeath != null) {
                    message = "Clear date of death?";
                }
                break;
            case R.id.activity_add_family_member_state_row:
                if (state != null) {
                    message = "Clear state?";
                }
                break;
            case R.id.activity_add_family_member_roi_start_date_row:
                if (roiStartDate != null) {
                    message = "Clear ROI start date?";
                }
                break;
            case R.id.activity_add_family_member_roi_end_date_row:
                if (roiExpiresDate != null) {
                    message = "Clear ROI expire date?";
                }
                break;
            case R.id.activity_add_family_member_guarantor_start_row:
                if (guarantorStartDate != null) {
                    message = "Clear guarantor start date?";
                }
                break;
            case R.id.activity_add_family_member_guarantor_end_row:
                if (guarantorEndDate != null) {
                    message = "Clear guarantor end date?";
                }
                break;
        }
        if (message != null) {
            new AlertDialog.Builder(this, R.style.Dialog)
                    .setTitle(message)
                    .setMessage(null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing a date row that isValid can mark also removes its error,
                            // since the check it failed no longer applies to an empty value.
                            switch (id) {
                                case R.id.activity_add_family_member_relation_row:
                                    relation = null;
                                    relationRow.setText(null);
                                    break;
                                case R.id.activity_add_family_member_date_of_birth_row:
                                    dateOfBirth = null;
                                    dateOfBirthRow.setText(null);
                                    break;
                                case R.id.activity_add_family_member_date_of_death_row:
                                    dateOfDeath = null;
                                    dateOfDeathRow.setText(null);
                                    dateOfDeathRow.setError(null);
                                    break;
                                case R.id.activity_add_family_member_state_row:
                                    state = null;
                                    stateRow.setText(null);
                                    break;
                                case R.id.activity_add_family_member_roi_start_date_row:
                                    roiStartDate = null;
                                    roiStartDateRow.setText(null);
                                    roiStartDateRow.setError(null);
                                    break;
                                case R.id.activity_add_family_member_roi_end_date_row:
                                    roiExpiresDate = null;
                                    roiExpiresDateRow.setText(null);
                                    roiExpiresDateRow.setError(null);
                                    break;
                                case R.id.activity_add_family_member_guarantor_start_row:
                                    guarantorStartDate = null;
                                    guarantorStartDateRow.setText(null);
                                    guarantorStartDateRow.setError(null);
                                    break;
                                case R.id.activity_add_family_member_guarantor_end_row:
                                    guarantorEndDate = null;
                                    guarantorEndDateRow.setText(null);
                                    guarantorEndDateRow.setError(null);
                                    break;
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * This reads both the launch intent and saved state, so a missing key falls back to 0, false
     * or null. For an add intent, that leaves every form value empty and dependentId at 0.
     */
    private void restoreFromBundle(Bundle savedInstanceState) {
        mode = savedInstanceState.getInt(ARG_MODE);
        clientId = savedInstanceState.getLong(ARG_CLIENT_ID);
        dependentId = savedInstanceState.getLong(ARG_DEPENDENT_ID);
        linkToClient = savedInstanceState.getBoolean(ARG_LINK_TO_CLIENT, false);
        name = savedInstanceState.getString(ARG_NAME);
        relation = (RelationshipType) savedInstanceState.getSerializable(ARG_RELATION);
        phone = savedInstanceState.getString(ARG_PHONE);
        phone2 = savedInstanceState.getString(ARG_PHONE_2);
        dateOfBirth = (DateTime) savedInstanceState.getSerializable(ARG_DATE_OF_BIRTH);
        dateOfDeath = (DateTime) savedInstanceState.getSerializable(ARG_DATE_OF_DEATH);
        address = savedInstanceState.getString(ARG_ADDRESS);
        address2 = savedInstanceState.getString(ARG_ADDRESS_2);
        city = savedInstanceState.getString(ARG_CITY);
        state = (State) savedInstanceState.getSerializable(ARG_STATE);
        zipCode = savedInstanceState.getString(ARG_ZIP_CODE);
        isDependent = savedInstanceState.getBoolean(ARG_IS_DEPENDENT);
        isPrimaryCareGiver = savedInstanceState.getBoolean(ARG_IS_PRIMARY_CARE_GIVER);
        isRightsTerminated = savedInstanceState.getBoolean(ARG_IS_RIGHTS_TERMINATED);
        isEnrolled = savedInstanceState.getBoolean(ARG_IS_ENROLLED);
        isLivingAtHome = savedInstanceState.getBoolean(ARG_IS_LIVING_AT_HOME);
        isRemovedFromHome = savedInstanceState.getBoolean(ARG_IS_REMOVED_FROM_HOME);
        roiObtained = savedInstanceState.getBoolean(ARG_ROI_OBTAINED);
        roiStartDate = (DateTime) savedInstanceState.getSerializable(ARG_ROI_START_DATE);
        roiExpiresDate = (DateTime) savedInstanceState.getSerializable(ARG_ROI_EXPIRES_DATE);
        isGuarantor = savedInstanceState.getBoolean(ARG_IS_GUARANTOR);
        guarantorStartDate = (DateTime) savedInstanceState.getSerializable(ARG_GUARANTOR_START_DATE);
        guarantorEndDate = (DateTime) savedInstanceState.getSerializable(ARG_GUARANTOR_END_DATE);
        notes = savedInstanceState.getString(ARG_NOTES);
        // 0 stands for "no linked client"
        long storedClientId = savedInstanceState.getLong(ARG_DEPENDENT_CLIENT_ID);
        dependentClientId = storedClientId != 0 ? storedClientId : null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A text row copies its value into its field only when it loses focus. That is why clicks,
        // switches and save all clear focus first.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.activity_add_family_member_name_row:
                    name = nameRow.getTextString();
                    break;
                case R.id.activity_add_family_member_phone_row:
                    phone = phoneRow.getTextString();
                    break;
                case R.id.activity_add_family_member_phone_2_row:
                    phone2 = phone2Row.getTextString();
                    break;
                case R.id.activity_add_family_member_address_row:
                    address = addressRow.getTextString();
                    break;
                case R.id.activity_add_family_member_address_2_row:
                    address2 = address2Row.getTextString();
                    break;
                case R.id.activity_add_family_member_city_row:
                    city = cityRow.getTextString();
                    break;
                case R.id.activity_add_family_member_zip_code_row:
                    zipCode = zipCodeRow.getTextString();
                    break;
                case R.id.activity_add_family_member_notes_row:
                    notes = notesRow.getTextString();
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Clearing focus here commits a text row that is being edited, as onClick does.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) currentFocus.clearFocus();
        switch (buttonView.getId()) {
            case R.id.activity_add_family_member_dependent_row:
                isDependent = isChecked;
                break;
            case R.id.activity_add_family_member_primary_care_giver_row:
                isPrimaryCareGiver = isChecked;
                break;
            case R.id.activity_add_family_member_rights_terminated_row:
                isRightsTerminated = isChecked;
                break;
            case R.id.activity_add_family_member_enrolled_row:
                isEnrolled = isChecked;
                break;
            case R.id.activity_add_family_member_living_at_home_row:
                isLivingAtHome = isChecked;
                break;
            case R.id.activity_add_family_member_removed_from_home_row:
                isRemovedFromHome = isChecked;
                break;
            // The ROI and guarantor switches also enable or disable their date rows. Switching off
            // keeps the dates, which are only dropped on save.
            case R.id.activity_add_family_member_roi_status_row:
                roiObtained = isChecked;
                roiStartDateRow.setEnabled(isChecked);
                roiExpiresDateRow.setEnabled(isChecked);
                break;
            case R.id.activity_add_family_member_guarantor_row:
                isGuarantor = isChecked;
                guarantorStartDateRow.setEnabled(isChecked);
                guarantorEndDateRow.setEnabled(isChecked);
                break;
        }
    }

    @Override
    public void onItemSelected(String tag, int requestCode, ISelectable item) {
        // tag is the fragment tag that onClick passed to show. The item is cast to the entity type
        // that the matching selector listed.
        switch (tag) {
            case TAG_SELECTOR_RELATION:
                String text = item.getTextUI();
                relation = (RelationshipType) item;
                relationRow.setText(text);
                break;
            case TAG_SELECTOR_STATE:
                state = (State) item;
                stateRow.setText(state.getName());
                break;
            case TAG_SELECTOR_CLIENT:
                // Only the client's id is kept. Save loads the Client by this id and copies its
                // details.
                dependentClientId = item.getEntityId();
                clientRow.setText(item.getTextUI());
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0 and Joda months start at 1. For example, a picker month of
        // 0 becomes month 1 (January). The time is the start of the day in the default zone.
        DateTime selectedDate = new LocalDate(year, monthOfYear + 1, dayOfMonth).toDateTimeAtStartOfDay();
        // newDatePicker set this tag to one of the TAG_SELECTOR_ date constants, stored boxed as
        // an Integer.
        switch ((Integer) view.getTag()) {
            case TAG_SELECTOR_DATE_OF_BIRTH:
                dateOfBirth = selectedDate;
                dateOfBirthRow.setText(DateTimeFormatter.DATE.toString(selectedDate));
                break;
            case TAG_SELECTOR_DATE_OF_DEATH:
                dateOfDeath = selectedDate;
                dateOfDeathRow.setText(DateTimeFormatter.DATE.toString(selectedDate));
                break;
            case TAG_SELECTOR_ROI_START_DATE:
                roiStartDate = selectedDate;
                roiStartDateRow.setText(DateTimeFormatter.DATE.toString(selectedDate));
                // Changing either end of the ROI range removes any range error that isValid put on
                // the expires row.
                roiStartDateRow.setError(null);
                roiExpiresDateRow.setError(null);
                break;
            case TAG_SELECTOR_ROI_EXPIRES_DATE:
                roiExpiresDate = selectedDate;
                roiExpiresDateRow.setText(DateTimeFormatter.DATE.toString(selectedDate));
                roiStartDateRow.setError(null);
                roiExpiresDateRow.setError(null);
                break;
            case TAG_SELECTOR_GUARANTOR_START_DATE:
                guarantorStartDate = selectedDate;
                guarantorStartDateRow.setText(DateTimeFormatter.DATE.toString(selectedDate));
                break;
            case TAG_SELECTOR_GUARANTOR_END_DATE:
                guarantorEndDate = selectedDate;
                guarantorEndDateRow.setText(DateTimeFormatter.DATE.toString(selectedDate));
                break;
        }
    }

    /**
     * Opens a date picker at the field's current date, or at today when the field is unset.
     */
    private void newDatePicker(DateTime selection, int requestCode) {
        if (selection == null) {
            selection = DateTime.now();
        }
        // Joda months run from 1 to 12 and DatePicker months from 0 to 11, so March (3) is passed
        // as 2. onDateSet adds the 1 back.
        DatePickerDialog dialog = new DatePickerDialog(this, 0, this, selection.getYear(),
                selection.getMonthOfYear() - 1, selection.getDayOfMonth());
        // The request code rides on the picker's tag because every picker reports to the same
        // onDateSet.
        dialog.getDatePicker().setTag(requestCode);
        dialog.show();
    }

    /**
     * Every rule is checked instead of stopping at the first failure, so every bad row gets an
     * error, and focus goes to the first failing row in the order checked. The rules are a name
     * unless linking, a chosen client when linking, a death date neither in the future nor before
     * birth, and ROI and guarantor end dates not before their start dates.
     */
    private boolean isValid() {
        boolean isValid = true;
        View focusView = null;
        if (!linkToClient && TextUtils.isEmpty(name)) {
            nameRow.setError(getString(R.string.required));
            focusView = nameRow;
            isValid = false;
        }
        if (linkToClient && dependentClientId == null) {
            clientRow.setError(getString(R.string.required));
            if (focusView == null) {
                focusView = clientRow;
            }
            isValid = false;
        }
        if (dateOfDeath != null) {
            // The death date is compared with the current instant. Picked dates are at the start
            // of their day, so today's date passes and tomorrow's fails.
            if (dateOfDeath.isAfter(DateTime.now())) {
                dateOfDeathRow.setError(getString(R.string.date_of_death_in_future_error_message));
                if (focusView == null) {
                    focusView = dateOfDeathRow;
                }
                isValid = false;
            } else if (dateOfBirth != null && dateOfDeath.isBefore(dateOfBirth)) {
                dateOfDeathRow.setError(getString(
                        R.string.date_of_death_before_date_of_birth_error_message));
                if (focusView == null) {
                    focusView = dateOfDeathRow;
                }
                isValid = false;
            }
        }
        // This is checked only while ROI is switched on, because save drops the dates otherwise.
        // Equal start and expiry dates pass because isBefore is strict.
        if (roiObtained && roiStartDate != null && roiExpiresDate != null
                && roiExpiresDate.isBefore(roiStartDate)) {
            roiExpiresDateRow.setError(getString(R.string.roi_date_range_error_message));
            if (focusView == null) {
                focusView = roiExpiresDateRow;
            }
            isValid = false;
        }
        // Once both guarantor dates are set and in order, the period is also checked against other
        // family members' guarantor periods.
        if (isGuarantor && guarantorStartDate != null && guarantorEndDate != null) {
            if (guarantorEndDate.isBefore(guarantorStartDate)) {
                guarantorEndDateRow.setError(getString(R.string.guarantor_date_range_error_message));
                if (focusView == null) {
                    focusView = guarantorEndDateRow;
                }
                isValid = false;
            } else {
                // The guarantor period must not overlap that of another family member
                List<ClientDependent> dependents = DBManager.loadList(ClientDependent.class,
                        ClientDependentDao.Properties.DependentId.notEq(dependentId),
                        ClientDependentDao.Properties.ClientId.eq(clientId),
                        ClientDependentDao.Properties.IsDeleted.eq(false),
                        ClientDependentDao.Properties.DateGuarantorStarts.isNotNull(),
                        ClientDependentDao.Properties.DateGuarantorEnds.isNotNull());
                if (dependents != null) {
                    for (ClientDependent clientDependent : dependents) {
                        DateTime start = clientDependent.getDateGuarantorStarts();
                        DateTime end = clientDependent.getDateGuarantorEnds();
                        // Two ranges overlap when each starts before the other ends, and the
                        // strict comparisons let ranges that only touch pass. For example, with an
                        // existing range from day 1 to day 31, a new range from day 31 to day 59
                        // passes, while a new range from day 15 to day 40 fails because day 15 is
                        // before day 31 and day 1 is before day 40. Only the first overlap found
                        // is reported.
                        if (guarantorStartDate.isBefore(end) && start.isBefore(guarantorEndDate)) {
                            guarantorEndDateRow.setError(getString(
                                    R.string.guarantor_date_range_overlap_error_message,
                                    clientDependent.getName()));
                            if (focusView == null) {
                                focusView = guarantorEndDateRow;
                            }
                            isValid = false;
                            break;
                        }
                    }
                }
            }
        }
        // In touch mode, requestFocus only moves focus to a view that is focusable in touch mode.
        // The flag is turned on for the call and off again afterwards so that later taps do not
        // focus the row.
        if (focusView != null) {
            focusView.setFocusableInTouchMode(true);
            focusView.requestFocus();
            focusView.setFocusableInTouchMode(false);
        }
        return isValid;
    }

    /**
     * Standby needs no change to the screen here.
     */
    @Override
    public void onCallStandby(AbstractCall call) {
    }

    @Override
    public void onCallSuccess(AbstractCall call) {
        // Success of any registered call class closes the form with RESULT_OK, and that includes
        // delete, which this screen never starts itself.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCallFailure(AbstractCall call, int responseCode, ErrorBody error) {
    }

    @Override
    public void onCallProgress(AbstractCall call, double progress) {
    }

    @Override
    public void onCallOffline(AbstractCall call) {
        setResult(RESULT_OK);
        finish();
    }
}
