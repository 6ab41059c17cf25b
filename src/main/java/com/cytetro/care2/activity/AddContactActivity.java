/*
 * Runs the add-or-edit form for one contact of a client and submits it through a network call. A
 * single Contact field is the model the whole screen edits: text rows copy their text into it when
 * they lose focus, selector rows open a SelectorDialog and write the pick back in onItemSelected,
 * and the two release-of-information date rows use a DatePickerDialog that reports back in
 * onDateSet. Saving clears focus so pending text is committed, runs isValid, then constructs an
 * AddContactCall or EditContactCall depending on mode. Results come back through the
 * CallSubscriber callbacks only between onStart and onStop, and a success or offline result closes
 * the screen with RESULT_OK. Mode, ids, chosen lookups and the contact survive recreation through
 * onSaveInstanceState and restoreFromBundle.
 */
package com.cytetro.care2.activity;

import android.app.Activity;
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
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.Agency;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.ContactType;
import com.cytetro.care2.domain.partner.RelationshipType;
import com.cytetro.care2.domain.partner.State;
import com.cytetro.care2.domain.partner.dao.AgencyDao;
import com.cytetro.care2.domain.partner.dao.ContactTypeDao;
import com.cytetro.care2.domain.partner.dao.RelationshipTypeDao;
import com.cytetro.care2.domain.partner.dao.StateDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.AddContactCall;
import com.cytetro.care2.network.call.DeleteContactCall;
import com.cytetro.care2.network.call.EditContactCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.SwitchRow;
import com.cytetro.care2.view.TextInputRow;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * The activity is its own listener for clicks, long presses, focus changes, the ROI switch,
 * selector picks and date picks, so each handler switches on the view id or a tag to find which
 * row fired.
 */
public class AddContactActivity extends BaseActivity
        implements View.OnClickListener, View.OnLongClickListener, AbstractSelectorDialog.Callbacks,
        View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener,
        CallSubscriber {

    // region - Constants

    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    /**
     * These keys serve both the launch intent extras and the saved-state bundle, which is why
     * restoreFromBundle can read either one.
     */
    private static final String ARG_CONTACT = "ARG_CONTACT";
    private static final String ARG_CONTACT_ID = "ARG_CONTACT_ID";
    private static final String ARG_MODE = "ARG_MODE";
    /**
     * Despite its name, this key holds the whole serialized RelationshipType object, not an id.
     */
    private static final String ARG_RELATIONSHIP_TYPE_ID = "ARG_RELATIONSHIP_TYPE_ID";
    private static final String ARG_STATE = "ARG_STATE";

    /**
     * Any other mode value, such as 0 when the extra is absent, matches neither branch on save, so
     * no call is made.
     */
    private static final int MODE_ADD = 1;
    private static final int MODE_EDIT = 2;

    private static final String TAG_SELECTOR_CONTACT_TYPE = "TAG_SELECTOR_CONTACT_TYPE";
    private static final String TAG_SELECTOR_RELATIONSHIP_TYPE = "TAG_SELECTOR_RELATIONSHIP_TYPE";
    private static final String TAG_SELECTOR_AGENCY = "TAG_SELECTOR_AGENCY";
    private static final String TAG_SELECTOR_STATE = "TAG_SELECTOR_STATE";

    /**
     * Stored as the DatePicker's tag when a picker opens, so onDateSet can tell which of the two
     * date rows it answers; onDateSet casts the tag to Integer.
     */
    private static final int TAG_SELECTOR_ROI_START_DATE = 1;
    private static final int TAG_SELECTOR_ROI_END_DATE = 2;

    public static final String RESULT_ID = "AddAllergyActivity.RESULT_ID";

    // endregion

    // region - Private Properties

    private int mode;

    /**
     * Set only from an edit intent or a saved state; it is used to load the stored contact and is
     * carried across recreation.
     */
    private long contactId;
    private long clientId;

    /**
     * Currently chosen lookup objects, used to preselect the item in each selector dialog and, for
     * relationship and state, to decide whether a long press offers to clear. Only
     * relationshipType and state are put into saved state; contactType and agency are null after
     * recreation.
     */
    private ContactType contactType;
    private RelationshipType relationshipType;
    private Agency agency;
    private State state;

    /**
     * Row views bound in onCreateAfter; they show the contact's values and write edits back into
     * it.
     */
    private TextInputRow nameRow;
    private SelectorRow2 contactTypeRow;
    private SelectorRow2 relationshipRow;
    private SelectorRow2 agencyRow;
    private TextInputRow phoneRow;
    private TextInputRow mobilePhoneRow;
    private TextInputRow altPhoneRow;
    private TextInputRow emailRow;
    private TextInputRow address1Row;
    private TextInputRow address2Row;
    private TextInputRow cityRow;
    private SelectorRow2 stateRow;
    private TextInputRow zipCodeRow;
    private SelectorRow2 roiStartDateRow;
    private SelectorRow2 roiExpiresDateRow;
    private TextInputRow notesRow;

    /**
     * The one contact instance edited by every handler and passed to the save call. It is final,
     * so loaded or restored data is copied into it with fillWith rather than replacing the
     * reference.
     */
    private final Contact contact = new Contact();

    // endregion

    // region - Public Static Methods

    public static Intent newAddIntent(final Context context, final long clientId) {
        final Intent intent = new Intent(context, AddContactActivity.class);

        intent.putExtra(ARG_MODE, MODE_ADD);
        intent.putExtra(ARG_CLIENT_ID, clientId);

        return intent;
    }

    /**
     * The edit intent also carries the contact id, which onCreateAfter uses to load the stored
     * contact from the database.
     */
    public static Intent newEditIntent(final Context context, final long clientId, final long contactId) {
        final Intent intent = new Intent(context, AddContactActivity.class);

        intent.putExtra(ARG_MODE, MODE_EDIT);
        intent.putExtra(ARG_CONTACT_ID, contactId);
        intent.putExtra(ARG_CLIENT_ID, clientId);

        return intent;
    }

    // endregion

    // region - Activity Lifecycle Methods

    @Override
    protected void onCreateAfter(final Bundle savedInstanceState) {
        // State comes from one of three sources: the saved bundle after recreation, the add
        // intent, or the database for an edit intent. Views are bound only after that, so the rows
        // can be filled from the contact.
        setContentView(com.cytetro.care2.R.layout.activity_add_contact);

        // get args from instance and initialize this activity
        if (savedInstanceState != null)
            restoreFromBundle(savedInstanceState);
        else {
            final Intent intent = getIntent();

            // Without extras there is no mode or client to work with, so the screen closes and
            // returns before any view is bound.
            if (intent.getExtras() == null) {
                finish();
                return;
            } else {
                final Bundle args = getIntent().getExtras();

                mode = args.getInt(ARG_MODE);

                // Add-mode extras hold only the mode and client id, so the same restore routine
                // used for saved state reads them.
                if (mode == MODE_ADD)
                    restoreFromBundle(args);
                else {
                    contactId = args.getLong(ARG_CONTACT_ID);

                    // If no stored row exists for the id, the contact stays blank and the form
                    // opens empty.
                    final Contact temp = DBManager.load(Contact.class, contactId);

                    if (temp != null)
                        contact.fillWith(temp);

                    clientId = args.getLong(ARG_CLIENT_ID);

                    // The contact keeps its relationship only as a name string, so it is resolved
                    // back to a RelationshipType by name; this lets the dialog preselect it and a
                    // long press clear it. If no type has that name, the field stays null.
                    final String relationship_string = contact.getRelationship();

                    if (relationship_string != null)
                        relationshipType = DBManager.load(RelationshipType.class,
                                RelationshipTypeDao.Properties.Name.eq(relationship_string));

                    // Same idea for the state: the contact stores only the code, so the State
                    // object is looked up by code.
                    final String state_string = contact.getStateAbbreviation();

                    if (state_string != null)
                        state = DBManager.load(State.class, StateDao.Properties.Code.eq(state_string));
                }
            }
        }

        // bind views
        final Toolbar toolBar = findViewById(com.cytetro.care2.R.id.activity_add_contact_toolbar);
        final ImageButton closeButton = toolBar.findViewById(com.cytetro.care2.R.id.activity_add_contact_close_button);
        nameRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_name_row);
        contactTypeRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_type_row);
        relationshipRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_relationship_row);
        agencyRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_agency_row);
        phoneRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_phone_row);
        mobilePhoneRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_mobile_phone_row);
        altPhoneRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_alt_phone_row);
        emailRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_email_row);
        address1Row = findViewById(com.cytetro.care2.R.id.activity_add_contact_address_1_row);
        address2Row = findViewById(com.cytetro.care2.R.id.activity_add_contact_address_2_row);
        cityRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_city_row);
        stateRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_state_row);
        zipCodeRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_zip_code_row);

        // The switch row is kept local because it is only read back through onCheckedChanged.
        final SwitchRow roiStatusRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_roi_status_row);

        roiStartDateRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_roi_start_date_row);
        roiExpiresDateRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_roi_end_date_row);
        notesRow = findViewById(com.cytetro.care2.R.id.activity_add_contact_notes_row);

        ActivityUtils.setActionBar(this, toolBar);

        // setup views
        closeButton.setOnClickListener(this);
        // Free-text rows get focus listeners, because their text is copied into the contact only
        // when focus leaves them; pick rows get click listeners that open a dialog or picker; rows
        // whose value can be cleared also get long-press listeners.
        nameRow.setOnFocusChangeListener(this);
        contactTypeRow.setOnClickListener(this);
        relationshipRow.setOnClickListener(this);
        agencyRow.setOnClickListener(this);
        phoneRow.setOnFocusChangeListener(this);
        mobilePhoneRow.setOnFocusChangeListener(this);
        altPhoneRow.setOnFocusChangeListener(this);
        emailRow.setOnFocusChangeListener(this);
        address1Row.setOnFocusChangeListener(this);
        address2Row.setOnFocusChangeListener(this);
        cityRow.setOnFocusChangeListener(this);
        stateRow.setOnClickListener(this);
        zipCodeRow.setOnFocusChangeListener(this);
        roiStatusRow.setOnCheckedChangeListener(this);
        roiStartDateRow.setOnClickListener(this);
        roiExpiresDateRow.setOnClickListener(this);
        notesRow.setOnFocusChangeListener(this);
        relationshipRow.setOnLongClickListener(this);
        agencyRow.setOnLongClickListener(this);
        stateRow.setOnLongClickListener(this);
        roiStartDateRow.setOnLongClickListener(this);
        roiExpiresDateRow.setOnLongClickListener(this);
        // Fills every row from the contact, which covers a blank add form, a loaded edit and a
        // restored state alike.
        nameRow.setText(contact.getName());
        contactTypeRow.setText(contact.getContactTypeName());
        relationshipRow.setText(contact.getRelationship());
        agencyRow.setText(contact.getAgencyName());
        phoneRow.setText(contact.getPhone());
        mobilePhoneRow.setText(contact.getPhoneMobile());
        altPhoneRow.setText(contact.getPhoneAlternative());
        emailRow.setText(contact.getEmail());
        address1Row.setText(contact.getAddress1());
        address2Row.setText(contact.getAddress2());
        cityRow.setText(contact.getCity());

        // The state row shows the state's full name when the code is found in the table and falls
        // back to the raw code otherwise; for a stored code with no matching row, the code itself
        // is displayed.
        final String abbreviation = contact.getStateAbbreviation();

        if (abbreviation != null) {
            final State abbreviationState = DBManager.load(State.class, StateDao.Properties.Code.eq(abbreviation));

            stateRow.setText(abbreviationState != null ? abbreviationState.getName() : abbreviation);
        }

        zipCodeRow.setText(contact.getZipCode());
        final boolean isAbleToReleaseInformation = contact.getIsAbleToReleaseInformation();
        roiStatusRow.setChecked(isAbleToReleaseInformation);

        // With release of information off, both date rows start disabled; onCheckedChanged enables
        // or disables them as the switch changes.
        if (!isAbleToReleaseInformation) {
            roiStartDateRow.setEnabled(false);
            roiExpiresDateRow.setEnabled(false);
        }

        roiStartDateRow.setText(DateTimeFormatter.DATE.toString(contact.getDateReleasedInfoStarts()));
        roiExpiresDateRow.setText(DateTimeFormatter.DATE.toString(contact.getDateReleasedInfoExpires()));
        notesRow.setText(contact.getNotes());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registering only while started means save results reach this screen only when it is
        // visible.
        CallManager.get().register(this, AddContactCall.class, EditContactCall.class, DeleteContactCall.class);
    }

    @Override
    protected void onStop() {
        CallManager.get().unregister(this, AddContactCall.class, EditContactCall.class, DeleteContactCall.class);

        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written under the same keys restoreFromBundle reads, so a recreated activity rebuilds
        // mode, ids, the chosen relationship and state, and the edited contact.
        outState.putInt(ARG_MODE, mode);
        outState.putLong(ARG_CONTACT_ID, contactId);
        outState.putLong(ARG_CLIENT_ID, clientId);
        outState.putSerializable(ARG_RELATIONSHIP_TYPE_ID, relationshipType);
        outState.putSerializable(ARG_STATE, state);
        outState.putSerializable(ARG_CONTACT, contact);
    }

    // endregion

    // region - Menu Lifecycle

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(com.cytetro.care2.R.menu.menu_save, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only items the base class did not consume are handled here.
        if (!super.onOptionsItemSelected(item)) {
            // clear focus before proceeding
            final View focused = getCurrentFocus();

            // Clearing focus fires onFocusChange on the row being edited, which commits its latest
            // text into the contact before isValid reads it. Skipping this would validate and send
            // stale values.
            if (focused != null)
                focused.clearFocus();

            final int id = item.getItemId();
            boolean isValid;

            switch (id) {
                case com.cytetro.care2.R.id.action_save:
                    isValid = isValid();

                    if (isValid) {
                        // When release of information is off, both dates are dropped before
                        // sending, so dates picked earlier are not submitted even if the rows
                        // still show them.
                        if (!contact.getIsAbleToReleaseInformation()) {
                            contact.setDateReleasedInfoStarts(null);
                            contact.setDateReleasedInfoExpires(null);
                        }

                        // The call is only constructed here; its outcome arrives later through
                        // onCallSuccess, onCallOffline or onCallFailure.
                        if (mode == MODE_ADD) // if this is ADD mode
                            new AddContactCall(contact);
                        else if (mode == MODE_EDIT) // if this is EDIT mode
                            new EditContactCall(contact);
                    }

                    break;
            }
        }

        // Always reports the item as not handled, whether or not a save was attempted.
        return false;
    }

    // endregion

    // region - Interface Listeners

    @Override
    public void onClick(final View view) {
        // clear focus of current view before proceeding
        final View currentFocus_ = getCurrentFocus();

        // Clearing focus first commits any text being typed before a dialog or picker takes over.
        if (currentFocus_ != null)
            currentFocus_.clearFocus();

        switch (view.getId()) {
            case com.cytetro.care2.R.id.activity_add_contact_close_button:
                finish();
                break;

            case com.cytetro.care2.R.id.activity_add_contact_type_row:
                // Removes the required-field error that isValid may have set, since the user is
                // now choosing a type.
                contactTypeRow.setError(null);

                // A null result opens no dialog; the tag passed to show comes back as the tag in
                // onItemSelected.
                final List<ContactType> contactTypes = DBManager.loadAllOrderBy(ContactType.class, true,
                        ContactTypeDao.Properties.Name);

                if (contactTypes != null)
                    new SelectorDialog.Builder(null).setItemList(contactTypes).setSelectedItem(contactType)
                            .show(getSupportFragmentManager(), TAG_SELECTOR_CONTACT_TYPE);

                break;

            case com.cytetro.care2.R.id.activity_add_contact_relationship_row:
                // Only relationship types flagged to show on contacts are offered, sorted by name.
                final List<RelationshipType> relationshipTypes = DBManager.loadListOrderBy(RelationshipType.class,
                        true, RelationshipTypeDao.Properties.Name,
                        RelationshipTypeDao.Properties.ShowOnContacts.eq(true));

                if (relationshipTypes != null)
                    new SelectorDialog.Builder(null).setItemList(relationshipTypes).setSelectedItem(relationshipType)
                            .show(getSupportFragmentManager(), TAG_SELECTOR_RELATIONSHIP_TYPE);

                break;

            case com.cytetro.care2.R.id.activity_add_contact_agency_row:
                final List<Agency> agencies = DBManager.loadAllOrderBy(Agency.class, true, AgencyDao.Properties.Name);

                if (agencies != null)
                    new SelectorDialog.Builder(null).setItemList(agencies).setSelectedItem(agency)
                            .show(getSupportFragmentManager(), TAG_SELECTOR_AGENCY);

                break;

            case com.cytetro.care2.R.id.activity_add_contact_state_row:
                // States are listed by code, although the row shows the chosen state's name.
                final List<State> states = DBManager.loadAllOrderBy(State.class, true, StateDao.Properties.Code);

                if (states != null)
                    new SelectorDialog.Builder(null).setItemList(states).setSelectedItem(state)
                            .show(getSupportFragmentManager(), TAG_SELECTOR_STATE);

                break;

            case com.cytetro.care2.R.id.activity_add_contact_roi_start_date_row:
                // The picker opens on the stored start date, or on today if none is set.
                DateTime value = contact.getDateReleasedInfoStarts();

                if (value == null)
                    value = DateTime.now();

                // DatePickerDialog months are 0-based while Joda months are 1-based, hence the
                // minus one; March (3) is passed as 2.
                DatePickerDialog picker = new DatePickerDialog(this, 0, this, value.getYear(),
                        value.getMonthOfYear() - 1, value.getDayOfMonth());

                // The tag tells onDateSet this picker is for the start date.
                picker.getDatePicker().setTag(TAG_SELECTOR_ROI_START_DATE);
                picker.show();
                break;

            case com.cytetro.care2.R.id.activity_add_contact_roi_end_date_row:
                DateTime value_ = contact.getDateReleasedInfoExpires();

                if (value_ == null)
                    value_ = DateTime.now();

                // Same 0-based month conversion as the start picker, with the stored expiry date
                // or today as the initial value.
                DatePickerDialog picker_ = new DatePickerDialog(this, 0, this, value_.getYear(),
                        value_.getMonthOfYear() - 1, value_.getDayOfMonth());

                picker_.getDatePicker().setTag(TAG_SELECTOR_ROI_END_DATE);
                picker_.show();
                break;
        }
    }

    @Override
    public boolean onLongClick(final View view) {
        final int id = view.getId();
        // Stays null when the pressed row has nothing to clear; then the method returns false and
        // the long press is not consumed.
        String dialogText = null;

        switch (id) {
            case com.cytetro.care2.R.id.activity_add_contact_relationship_row:
                if (relationshipType != null)
                    dialogText = "Clear relation?";

                break;
            case com.cytetro.care2.R.id.activity_add_contact_agency_row:
                // The agency counts as set if either the object or the stored name exists, because
                // only the name is present when the form opens on a loaded or restored contact.
                if (agency != null || contact.getAgencyName() != null)
                    dialogText = "Clear agency?";

                break;
            case com.cytetro.care2.R.id.activity_add_contact_state_row:
                if (state != null)
                    dialogText = "Clear state?";

                break;
            case com.cytetro.care2.R.id.activity_add_contact_roi_start_date_row:
                if (contact.getDateReleasedInfoStarts() != null)
                    dialogText = "Clear ROI start date?";

                break;
            case com.cytetro.care2.R.id.activity_add_contact_roi_end_date_row:
                if (contact.getDateReleasedInfoExpires() != null)
                    dialogText = "Clear ROI expire date?";

                break;
        }

        // Long-press listeners are set again on every long press, including the contact type row,
        // which matches no case above and so never offers a clear.
        contactTypeRow.setOnLongClickListener(this);
        relationshipRow.setOnLongClickListener(this);
        agencyRow.setOnLongClickListener(this);
        stateRow.setOnLongClickListener(this);
        roiStartDateRow.setOnLongClickListener(this);
        roiExpiresDateRow.setOnLongClickListener(this);

        // The confirm action reuses the captured view id to clear the field, the matching contact
        // value and the row text together.
        if (dialogText != null) // if this row is cleared-able
            new AlertDialog.Builder(this, com.cytetro.care2.R.style.Dialog).setTitle(dialogText).setMessage(null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            switch (id) {
                                case com.cytetro.care2.R.id.activity_add_contact_relationship_row:
                                    relationshipType = null;
                                    contact.setRelationship(null);
                                    relationshipRow.setText(null);
                                    break;
                                case com.cytetro.care2.R.id.activity_add_contact_agency_row:
                                    agency = null;
                                    // Both the agency id and its name are cleared so the contact
                                    // does not keep one without the other.
                                    contact.setAgencyId(null);
                                    contact.setAgencyName(null);
                                    agencyRow.setText(null);
                                    break;
                                case com.cytetro.care2.R.id.activity_add_contact_state_row:
                                    state = null;
                                    contact.setStateAbbreviation(null);
                                    stateRow.setText(null);
                                    break;
                                case com.cytetro.care2.R.id.activity_add_contact_roi_start_date_row:
                                    contact.setDateReleasedInfoStarts(null);
                                    roiStartDateRow.setText(null);
                                    // Clearing a date also removes any range error, since an empty
                                    // date is not range-checked by isValid.
                                    roiStartDateRow.setError(null);
                                    break;
                                case com.cytetro.care2.R.id.activity_add_contact_roi_end_date_row:
                                    contact.setDateReleasedInfoExpires(null);
                                    roiExpiresDateRow.setText(null);
                                    roiExpiresDateRow.setError(null);
                                    break;
                            }
                        }
                    }).setNegativeButton(android.R.string.no, null).show();
        else
            return false;

        return true;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Clearing focus commits any pending text edit before the switch change is handled.
        final View currentFocus = getCurrentFocus();

        if (currentFocus != null)
            currentFocus.clearFocus();

        switch (buttonView.getId()) {
            case com.cytetro.care2.R.id.activity_add_contact_roi_status_row:
                // The contact flag changes immediately, but the stored dates are kept; they are
                // dropped only on save if the switch is still off.
                contact.setIsAbleToReleaseInformation(isChecked);
                roiStartDateRow.setEnabled(isChecked);
                roiExpiresDateRow.setEnabled(isChecked);
                break;
        }
    }

    @Override
    public void onItemSelected(final String tag, final int position, final ISelectable selectable) {
        // The tag is the one passed to show when the dialog was opened, so each case can cast the
        // selectable to the list type it was given.
        switch (tag) {
            case TAG_SELECTOR_CONTACT_TYPE:
                final String contactTypeText = selectable.getTextUI();

                contactType = (ContactType) selectable;

                // set contact
                contact.setContactTypeId(selectable.getEntityId());
                contact.setContactTypeName(contactTypeText);

                // set style
                contactTypeRow.setText(contactTypeText);
                break;

            case TAG_SELECTOR_RELATIONSHIP_TYPE:
                final String relationshipText = selectable.getTextUI();

                // The relationship is stored on the contact only as its display text, which
                // onCreateAfter later resolves back by name.
                relationshipType = (RelationshipType) selectable;

                // set contact
                contact.setRelationship(relationshipText);

                // set style
                relationshipRow.setText(relationshipText);
                break;

            case TAG_SELECTOR_AGENCY:
                final String agencyName = selectable.getTextUI();

                agency = (Agency) selectable;

                // set contact
                contact.setAgencyId(selectable.getEntityId());
                contact.setAgencyName(agencyName);

                // set style
                agencyRow.setText(agencyName);
                break;

            case TAG_SELECTOR_STATE:
                // The contact stores the state's code while the row shows its name.
                state = (State) selectable;

                // set contact
                contact.setStateAbbreviation(state.getCode());

                // set style
                stateRow.setText(state.getName());
                break;
        }
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
        // Converts the picker's 0-based month back to Joda's 1-based month, at the start of the
        // day. For example, picker 11 becomes December (12).
        final DateTime _selectedDateTime = new LocalDate(year, month + 1, dayOfMonth).toDateTimeAtStartOfDay();

        // Any tag other than the start-date tag is treated as the expiry date.
        if ((Integer) view.getTag() == TAG_SELECTOR_ROI_START_DATE) {
            contact.setDateReleasedInfoStarts(_selectedDateTime);
            roiStartDateRow.setText(DateTimeFormatter.DATE.toString(_selectedDateTime));
        } else {
            contact.setDateReleasedInfoExpires(_selectedDateTime);
            roiExpiresDateRow.setText(DateTimeFormatter.DATE.toString(_selectedDateTime));
        }

        // Both errors are cleared because a range error can be resolved by changing either date.
        roiStartDateRow.setError(null);
        roiExpiresDateRow.setError(null);
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // Only focus loss writes a row's text into the contact; until then the contact holds the
        // previous value, which is why save and click handlers clear focus first.
        if (!hasFocus)
            switch (view.getId()) {
                case com.cytetro.care2.R.id.activity_add_contact_name_row:
                    contact.setName(nameRow.getTextString());
                    break;
                case com.cytetro.care2.R.id.activity_add_contact_phone_row:
                    contact.setPhone(phoneRow.getTextString());
                    break;
                case com.cytetro.care2.R.id.activity_add_contact_mobile_phone_row:
                    contact.setPhoneMobile(mobilePhoneRow.getTextString());
                    break;
                case com.cytetro.care2.R.id.activity_add_contact_alt_phone_row:
                    contact.setPhoneAlternative(altPhoneRow.getTextString());
                    break;
                case com.cytetro.care2.R.id.activity_add_contact_email_row:
                    contact.setEmail(emailRow.getTextString());
                    break;
                case com.cytetro.care2.R.id.activity_add_contact_address_1_row:
                    contact.setAddress1(address1Row.getTextString());
                    break;
                case com.cytetro.care2.R.id.activity_add_contact_address_2_row:
                    contact.setAddress2(address2Row.getTextString());
                    break;
                case com.cytetro.care2.R.id.activity_add_contact_city_row:
                    contact.setCity(cityRow.getTextString());
                    break;
                case com.cytetro.care2.R.id.activity_add_contact_zip_code_row:
                    contact.setZipCode(zipCodeRow.getTextString());
                    break;
                case com.cytetro.care2.R.id.activity_add_contact_notes_row:
                    contact.setNotes(notesRow.getTextString());
                    break;
            }
    }

    // endregion

    // region - Call Callbacks

    @Override
    public void onCallSuccess(final AbstractCall call) {
        // Fires for any of the three registered call types and closes the screen, letting the
        // caller refresh.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCallOffline(final AbstractCall call) {
        // go back
        setResult(Activity.RESULT_OK);
        // An offline result is treated like success: the screen closes with RESULT_OK.
        finish();
    }

    @Override
    public void onCallProgress(final AbstractCall call, final double progress) {

    }

    @Override
    public void onCallStandby(final AbstractCall call) {

    }

    /**
     * On failure the screen stays open with the edited contact intact, so the user can save again.
     */
    @Override
    public void onCallFailure(final AbstractCall call, final int userMessage,
                              final ErrorBody error) {
    }

    // endregion

    // region - Private Methods

    private void restoreFromBundle(final Bundle bundle) {
        // Reads the same keys from either add-intent extras or a saved state; keys that are
        // missing read back as 0 or null.
        mode = bundle.getInt(ARG_MODE);
        contactId = bundle.getLong(ARG_CONTACT_ID);
        clientId = bundle.getLong(ARG_CLIENT_ID);

        // The client id is set before any saved contact is copied in, so a blank add-mode contact
        // is tied to its client.
        contact.setClientId(clientId);
        relationshipType = (RelationshipType) bundle.getSerializable(ARG_RELATIONSHIP_TYPE_ID);
        state = (State) bundle.getSerializable(ARG_STATE);
        final Contact newContact = (Contact) bundle.getSerializable(ARG_CONTACT);

        // Only a saved state carries a contact; add-intent extras do not, so the blank contact is
        // left as is.
        if (newContact != null)
            contact.fillWith(newContact);
    }

    /**
     * Validates the contact model, not the row views, so focus must already be cleared for the
     * last edit to count. The name and contact type name are required, and with release of
     * information on, an expiry before the start date fails; a start of March 10 with an expiry of
     * March 1 sets the range error. All failing rows get errors, but only the first in that order
     * receives focus.
     */
    private boolean isValid() {
        View focusableView = null;
        boolean isValid = true;

        if (TextUtils.isEmpty(contact.getName())) {
            // if name is empty
            nameRow.setError(getString(com.cytetro.care2.R.string.required));

            focusableView = nameRow;
            isValid = false;
        }

        if (TextUtils.isEmpty(contact.getContactTypeName())) {
            // if type is empty
            contactTypeRow.setError(getString(com.cytetro.care2.R.string.required));

            if (focusableView == null)
                focusableView = contactTypeRow;

            isValid = false;
        }

        final DateTime roiStartDate = contact.getDateReleasedInfoStarts();
        final DateTime roiExpireDate = contact.getDateReleasedInfoExpires();

        if (contact.getIsAbleToReleaseInformation() && roiStartDate != null && roiExpireDate != null) {
            // if roi date range is invalid
            if (roiExpireDate.isBefore(roiStartDate)) {
                roiExpiresDateRow.setError(getString(com.cytetro.care2.R.string.roi_date_range_error_message));

                if (focusableView == null)
                    focusableView = roiExpiresDateRow;

                isValid = false;
            }
        }

        if (focusableView != null) {
            // A row is made focusable in touch mode just long enough for requestFocus to work,
            // then switched back so normal taps do not leave it focused.
            focusableView.setFocusableInTouchMode(true);
            focusableView.requestFocus();
            focusableView.setFocusableInTouchMode(false);
        }

        return isValid;
    }

    // endregion
}
