/*
 * Shows a form for planning a visit: the user picks a client or client group, a program, a visit
 * type or form group, a location, a start date and time, a duration and notes. Each pick except
 * date and time comes from a selector dialog whose tag routes the result back through
 * onItemSelected. Picks cascade: a new client clears the program row, a new program clears the
 * visit type row, and a visit type fills in its default location and duration. On save the fields
 * are validated, copied into a ScheduleItem with a generated negative id and passed to
 * AddScheduleItemCall; EventBus events then close the screen or, for add-and-start, refresh client
 * group details and start the visit once GetClientGroupIdDetailCall succeeds. Form state survives
 * recreation through a Bundle that uses the same keys as the creation arguments.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.dialog.AbstractSelectorDialog;
import com.cytetro.care2.dialog.CursorSelectorDialog;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.ClientGroupDetail;
import com.cytetro.care2.domain.partner.FormGroup;
import com.cytetro.care2.domain.partner.FormGroupMap;
import com.cytetro.care2.domain.partner.Location;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.domain.partner.dao.ClientGroupDetailDao;
import com.cytetro.care2.domain.partner.dao.FormGroupMapDao;
import com.cytetro.care2.domain.partner.dao.LocationDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.AddScheduleItemCall;
import com.cytetro.care2.network.call.GetClientGroupIdDetailCall;
import com.cytetro.care2.network.call.StartVisitCallGroup;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.event.ClientAddedEvent;
import com.cytetro.care2.util.event.ScheduleAddedEvent;
import com.cytetro.care2.util.event.ScheduleItemIdEvent;
import com.cytetro.care2.util.event.VisitDeniedEvent;
import com.cytetro.care2.util.event.VisitSuccessEvent;
import com.cytetro.care2.view.DateTimeRow;
import com.cytetro.care2.view.EditTextRow;
import com.cytetro.care2.view.SelectorRow;
import com.cytetro.care2.view.WhiteIndeterminateProgressView;
import com.cytetro.care2.view.adapter.cursorcontract.ClientCursorContract;
import com.cytetro.care2.view.adapter.cursorcontract.ClientGroupCursorContract;
import com.cytetro.care2.view.adapter.cursorcontract.ClientGroupOfflineCursorContract;
import com.cytetro.care2.view.adapter.cursorcontract.CursorContract;
import com.cytetro.careV2.data.repository.ScheduleRepository;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import java9.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

/**
 * Form fragment for a new schedule item. It listens to its own rows and buttons, to date and time
 * changes and to selector dialog results, and it subscribes to call results.
 */
public class AddScheduleItemFragment
        extends CallbackBaseFragment<AddScheduleItemFragment.Callbacks>
        implements
        View.OnClickListener,
        DateTimeRow.OnDateOrTimeSetListener,
        AbstractSelectorDialog.Callbacks,
        CallSubscriber {
    
    /**
     * Extra key under which finish puts ACTION_OPENED_START when the visit is to be started after
     * saving.
     */
    public static final String RESULT_ACTION = "AddScheduleItemActivity.RESULT_ACTION";
    public static final String RESULT_ID = "AddScheduleItemActivity.RESULT_ID";
    
    public static final int ACTION_EDITED = 1;
    public static final int ACTION_OPENED_START = 2;
    public static final int ACTION_OPENED_CONTINUE = 3;
    
    /**
     * Tags given to each selector dialog; onItemSelected switches on the tag to decide which field
     * the chosen item fills.
     */
    private static final String SELECTOR_TAG_LOCATION = "SELECTOR_TAG_LOCATION";
    private static final String SELECTOR_TAG_DURATION = "SELECTOR_TAG_DURATION";
    private static final String SELECTOR_TAG_CLIENT = "SELECTOR_TAG_CLIENT";
    private static final String SELECTOR_TAG_PROGRAM = "SELECTOR_TAG_PROGRAM";
    private static final String SELECTOR_TAG_VISIT_TYPE = "SELECTOR_TAG_VISIT_TYPE";
    private static final String SELECTOR_TAG_ADD_CLIENT = "SELECTOR_TAG_ADD_CLIENT";
    
    /**
     * Keys shared by newInstance arguments, onSaveInstanceState and restoreFromBundle, so one
     * restore routine reads both sources.
     */
    private static final String ARG_FREEZE_CLIENT = "ARG_FREEZE_CLIENT";
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    private static final String ARG_CLIENT_GROUP_ID = "ARG_CLIENT_GROUP_ID";
    private static final String ARG_PROGRAM_ID = "ARG_PROGRAM_ID";
    private static final String ARG_VISIT_TYPE_ID = "ARG_VISIT_TYPE_ID";
    private static final String ARG_FORM_GROUP_ID = "ARG_FORM_GROUP_ID";
    private static final String ARG_LOCATION_ID = "ARG_LOCATION_ID";
    private static final String ARG_START_DATE_MILLIS = "ARG_START_DATE_MILLIS";
    private static final String ARG_START_TIME_MILLIS = "ARG_START_TIME_MILLIS";
    private static final String ARG_DURATION = "ARG_DURATION";
    private static final String ARG_DURATION_NAME = "ARG_DURATION_NAME";
    private static final String ARG_NOTES = "ARG_NOTES";
    
    private View rootView;
    private SelectorRow clientRow;
    private SelectorRow programRow;
    private SelectorRow visitTypeRow;
    private SelectorRow locationRow;
    private DateTimeRow startDateTimeRow;
    private SelectorRow durationRow;
    private EditTextRow noteRow;
    private Button button_save_and_start_service;
    private Button button_add_service;
    private TextView disabledNote;
    
    /**
     * True when the screen was opened for a fixed client; the client row and the add-client button
     * are then disabled in onCreateView.
     */
    private boolean freezeClient = false;
    /**
     * Set while a save request is outstanding; it blocks a second submit and drives the progress
     * item in the options menu.
     */
    private boolean processing = false;
    
    /**
     * Exactly one of clientId and clientGroupId is non-null after a pick; setClientId nulls the
     * other. Null is stored in the Bundle as 0 and turned back into null on restore.
     */
    private Long clientId = null;
    private Long clientGroupId = null;
    private long programId = 0;
    private long visitTypeId = 0;
    /**
     * Non-null when the visit type row holds a form group rather than a plain visit type.
     */
    private Long formGroupId = null;
    private long locationId = 0;
    private long startDateMillis = 0;
    private long startTimeMillis = 0;
    private ISelectable duration = null;
    private String durationName = null;
    private String notes = null;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * True after "add and start" is pressed; finish reads it to decide whether the visit start is
     * requested and whether the activity closes at once.
     */
    private boolean startServiceFlag = false;
    private ScheduleItem scheduleItem;
    private AddScheduleItemCall call;
    private ScheduleItemIdEvent scheduleItemIdEvent;
    /**
     * Id of the saved plan, set in onCallSuccess; it stays 0 until then, which keeps finish from
     * closing the activity on the add-and-start path.
     */
    private long scheduleItemId;
    /**
     * Set in onCallSuccess from the repository; when true, finish reports unassigned clients
     * instead of a visit start.
     */
    private boolean unassignClientsFlag = false;
    /**
     * Mirrors the selected visit type's download-disabled setting; when true, "add and start"
     * shows a note instead of saving.
     */
    private boolean isDisableMobileDownload;
    
    public AddScheduleItemFragment() {}
    
    /**
     * A nonzero id both preselects the client and freezes it; passing 0 gives a free choice of
     * client.
     */
    public static AddScheduleItemFragment newInstance(long clientId) {
        AddScheduleItemFragment fragment = new AddScheduleItemFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putBoolean(ARG_FREEZE_CLIENT, (clientId != 0));
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the creation arguments, so picks made before a rotation are not
        // replaced by the original client.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        }
        // Needed so onCreateOptionsMenu is called and the progress item can be shown.
        setHasOptionsMenu(true);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started; call results and events that
        // arrive while it is stopped are not delivered here.
        CallManager.get().register(this, GetClientGroupIdDetailCall.class);
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors the registration order of onStart.
        EventBus.getDefault().unregister(this);
        CallManager.get().unregister(this, GetClientGroupIdDetailCall.class);
        super.onStop();
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_schedule_item, container, false);
        
        Toolbar toolbar = (Toolbar) rootView.findViewById(
                R.id.fragment_add_schedule_item_action_bar);
        TextView visitDetailHeader = (TextView) rootView.findViewById(
                R.id.fragment_add_schedule_item_visit_details_header);
        clientRow = (SelectorRow) rootView.findViewById(
                R.id.fragment_add_schedule_item_client_row);
        programRow = (SelectorRow) rootView.findViewById(
                R.id.fragment_add_schedule_item_program_row);
        visitTypeRow = (SelectorRow) rootView.findViewById(
                R.id.fragment_add_schedule_item_visit_type_row);
        locationRow = (SelectorRow) rootView.findViewById(
                R.id.fragment_add_schedule_item_location_row);
        startDateTimeRow = (DateTimeRow) rootView.findViewById(
                R.id.fragment_add_schedule_item_start_date_time_row);
        durationRow = (SelectorRow) rootView.findViewById(
                R.id.fragment_add_schedule_item_duration_row);
        noteRow = (EditTextRow) rootView.findViewById(
                R.id.fragment_add_schedule_item_note_row);
        
        button_save_and_start_service = (Button) rootView.findViewById(
                R.id.button_add_and_start_service);
        
        button_add_service = (Button) rootView.findViewById(R.id.button_add_service);
        disabledNote = (TextView) rootView.findViewById(R.id.disabled_service_note);
        ImageButton closeButton = (ImageButton) rootView.findViewById(
                R.id.fragment_add_schedule_item_close_button);
        ImageButton addClientButton = (ImageButton) rootView.findViewById(
                R.id.fragment_add_schedule_item_add_client_button);
        
        // Attach Toolbar to the Activity
        ActivityUtils.setActionBar(this, toolbar);
        
        // Set initial state if available
        visitDetailHeader.setText(
                getString(R.string.string1_details, PartnerConfig.VISIT.getString()));
        clientRow.setHint(getString(R.string.select_string1,
                PartnerConfig.CLIENT.getString().toLowerCase()));
        visitTypeRow.setHint(getString(R.string.select_string1_type,
                PartnerConfig.VISIT.getString().toLowerCase()));
        
        // The restore steps run after the fields were loaded in onCreate, so after recreation the
        // rows show the stored names and are enabled or disabled to match.
        restoreClientRow();
        restoreProgramRow();
        restoreVisitTypeRow();
        
        // Goes through setLocationId so the location name is loaded; an id of 0 leaves the row
        // empty.
        setLocationId(locationId);
        
        startDateTimeRow.setDateMillis(startDateMillis);
        startDateTimeRow.setTimeMillis(startTimeMillis);
        
        setDuration(duration);
        
        noteRow.setText(notes);
        
        // A frozen client cannot be changed, so the add-client button is hidden as well as
        // disabled.
        if (freezeClient) {
            clientRow.setEnabled(false);
            addClientButton.setEnabled(false);
            addClientButton.setVisibility(View.GONE);
        } else {
            addClientButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray6));
        }
        
        clientRow.setOnClickListener(this);
        programRow.setOnClickListener(this);
        visitTypeRow.setOnClickListener(this);
        locationRow.setOnClickListener(this);
        durationRow.setOnClickListener(this);
        startDateTimeRow.setOnDateOrTimeSetListener(this);
        button_add_service.setOnClickListener(this);
        button_save_and_start_service.setOnClickListener(this);
        
        closeButton.setOnClickListener(this);
        addClientButton.setOnClickListener(this);
        
        return rootView;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_FREEZE_CLIENT, freezeClient);
        outState.putLong(ARG_CLIENT_ID, (clientId == null) ? 0 : clientId);
        outState.putLong(ARG_CLIENT_GROUP_ID, (clientGroupId == null) ? 0 : clientGroupId);
        outState.putLong(ARG_PROGRAM_ID, programId);
        outState.putLong(ARG_VISIT_TYPE_ID, visitTypeId);
        outState.putLong(ARG_FORM_GROUP_ID, (formGroupId == null) ? 0 : formGroupId);
        outState.putLong(ARG_LOCATION_ID, locationId);
        // Date and time are read from the row rather than from the fields, because the user edits
        // them there directly.
        outState.putLong(ARG_START_DATE_MILLIS, startDateTimeRow.getDateMillis());
        outState.putLong(ARG_START_TIME_MILLIS, startDateTimeRow.getTimeMillis());
        // The duration item is stored as a Serializable and cast back to ISelectable in
        // restoreFromBundle.
        outState.putSerializable(ARG_DURATION, duration);
        outState.putString(ARG_DURATION_NAME, durationName);
        outState.putString(ARG_NOTES, String.valueOf(noteRow.getText()));
    }
    
    /**
     * Applies a client or group pick. It loads the entity to show its name, then resets the
     * dependent rows. A loaded entity re-enables an empty program row; a missing one leaves the
     * client row empty and disables program selection. The visit type row is disabled in both
     * cases until a program is picked again.
     */
    public void setClientId(long entityId, boolean isClientGroup) {
        String clientName = null;
        clientRow.setError(null);
        // Example: picking group 12 sets clientGroupId to 12 and clientId to null, so isValid,
        // onSaveAction and the selectors all treat the plan as a group visit.
        if (isClientGroup) {
            clientId = null;
            this.clientGroupId = entityId;
            ClientGroup clientGroup = DBManager.load(ClientGroup.class, clientGroupId);
            if (clientGroup != null) {
                clientName = clientGroup.getTextUI();
            }
        } else {
            this.clientId = entityId;
            this.clientGroupId = null;
            Client client = DBManager.load(Client.class, clientId);
            if (client != null) {
                clientName = client.getFullName();
            }
        }
        
        clientRow.setText(clientName);
        if (clientName != null) {
            resetProgramButton();
        } else {
            clientRow.setText("");
            disableProgramButton();
        }
        disableVisitTypeButton();
    }
    
    /**
     * Applies a program pick. A program that loads shows its name and enables an empty visit type
     * row; otherwise the row is blanked and visit type selection is disabled. Either way any
     * earlier visit type is cleared.
     */
    public void setProgramId(long entityId) {
        programRow.setError(null);
        this.programId = entityId;
        Program program = DBManager.load(Program.class, programId);
        if (program != null) {
            programRow.setText(program.getTextUI());
            resetVisitTypeButton();
        } else {
            programRow.setText("");
            disableVisitTypeButton();
        }
    }
    
    /**
     * Applies a visit type pick, which can be either a VisitType or a FormGroup. For a form group
     * the matching VisitType is looked up through the FormGroupMap row for this form group and the
     * current programId. That lookup is why a program must be picked before the visit type. The
     * resolved visit type then sets the download flag and the default location and duration.
     */
    public void setVisitTypeId(long entityId, boolean isFormGroup) {
        visitTypeRow.setError(null);
        VisitType visitType = null;
        if (isFormGroup) {
            this.formGroupId = entityId;
            FormGroup formGroup = DBManager.load(FormGroup.class, formGroupId);
            if (formGroup != null) {
                visitTypeRow.setText(formGroup.getTextUI());
                FormGroupMap formGroupMap = DBManager.load(
                        FormGroupMap.class,
                        FormGroupMapDao.Properties.FormGroupId.eq(formGroupId),
                        FormGroupMapDao.Properties.ProgramId.eq(programId));
                if (formGroupMap != null) {
                    visitType = formGroupMap.getVisitType();
                    if (visitType != null) {
                        // visitTypeId is only overwritten when a mapped VisitType is found;
                        // otherwise it keeps its previous value while formGroupId holds the pick.
                        visitTypeId = visitType.getVisitTypeId();
                    }
                }
            }
        } else {
            this.visitTypeId = entityId;
            formGroupId = null;
            visitType = DBManager.load(VisitType.class, visitTypeId);
            if (visitType != null) {
                visitTypeRow.setText(visitType.getTextUI());
            }
        }
        // Without a resolved visit type the flag is false. The note is hidden only in the false
        // case; a visible note stays until the next click.
        if (visitType != null && visitType.getDisableMobileDownload()) {
            isDisableMobileDownload = true;
        } else {
            isDisableMobileDownload = false;
            disabledNote.setVisibility(View.GONE);
        }
        
        if (visitType != null) {
            getUpdatedVisitTye(visitType);
        }
    }
    
    /**
     * Applies a visit type's defaults. A missing default location sets the location to 0, which
     * clears the row, and a missing default duration clears the duration row.
     */
    private void getUpdatedVisitTye(VisitType visitType) {
        if (visitType.getDefaultLocationId() != null) {
            setLocationId(visitType.getDefaultLocationId());
        } else {
            setLocationId(0);
        }
    
        // The default duration is matched against the entity ids of the fixed duration list, e.g.
        // a default of 30 picks the item whose entity id is 30. When no item matches, the previous
        // duration stays; when several match, the last one wins.
        if (visitType.getDefaultDuration() != null) {
            StreamSupport.stream(EntityUtils.getDurationList())
                    .filter(iSelectable ->
                            (iSelectable.getEntityId() ==
                                    visitType.getDefaultDuration().intValue()))
                    .forEach(this::setDuration);
        } else {
            setDuration(null);
        }
    
    }
    
    /**
     * Clears any validation error before storing the id. When no Location loads for the id, as for
     * 0, the row text is cleared.
     */
    public void setLocationId(long entityId) {
        locationRow.setError(null);
        this.locationId = entityId;
        Location location = DBManager.load(Location.class, entityId);
        if (location != null) {
            locationRow.setText(location.getNameUI());
        } else {
            locationRow.setText(null);
        }
    }

    /**
     * Null clears the duration, which isValid then reports as missing.
     */
    public void setDuration(ISelectable iSelectable) {
        duration = iSelectable;
        durationRow.setError(null);
        durationRow.setText((iSelectable != null) ? iSelectable.getTextUI() : null);
    }

    /**
     * Ids stored as 0 mean "not set": the boxed client, group and form group ids go back to null,
     * while program, visit type and location keep 0, which the rest of the code also reads as
     * unset.
     */
    private void restoreFromBundle(Bundle bundle) {
        freezeClient = bundle.getBoolean(ARG_FREEZE_CLIENT, false);
        clientId = bundle.getLong(ARG_CLIENT_ID, 0);
        if (clientId == 0) clientId = null;
        clientGroupId = bundle.getLong(ARG_CLIENT_GROUP_ID, 0);
        if (clientGroupId == 0) clientGroupId = null;
        programId = bundle.getLong(ARG_PROGRAM_ID, 0);
        visitTypeId = bundle.getLong(ARG_VISIT_TYPE_ID, 0);
        formGroupId = bundle.getLong(ARG_FORM_GROUP_ID, 0);
        if (formGroupId == 0) formGroupId = null;
        locationId = bundle.getLong(ARG_LOCATION_ID, 0);
        startDateMillis = bundle.getLong(ARG_START_DATE_MILLIS, 0);
        startTimeMillis = bundle.getLong(ARG_START_TIME_MILLIS, 0);
        duration = (ISelectable) bundle.getSerializable(ARG_DURATION);
        durationName = bundle.getString(ARG_DURATION_NAME, null);
        notes = bundle.getString(ARG_NOTES, null);
    }

    /**
     * Shows the stored client's full name, or the group name plus the group label. With neither
     * set the row stays empty.
     */
    private void restoreClientRow() {
        // Set Client Name from database by clientId
        String clientName = null;
        if (clientId != null) {
            Client client = DBManager.load(Client.class, clientId);
            if (client != null) {
                clientName = client.getFullName();
            }
        } else if (clientGroupId != null) {
            ClientGroup clientGroup = DBManager.load(ClientGroup.class, clientGroupId);
            if (clientGroup != null) {
                clientName = clientGroup.getClientGroupName() + getString(R.string.group_label);
            }
        }
        clientRow.setText(clientName);
    }
    
    /**
     * The program row is disabled only when no program loads and no client or group is chosen, so
     * a chosen client with no program still allows picking one.
     */
    private void restoreProgramRow() {
        // Set Program Name from database by programId
        Program program = DBManager.load(Program.class, programId);
        if (program != null) {
            programRow.setText(program.getTextUI());
        } else if ((clientId == null) && (clientGroupId == null)) {
            programRow.setEnabled(false);
        }
    }
    
    /**
     * Visit type and form group are restored separately because formGroupId, when set, decides
     * what the row shows.
     */
    private void restoreVisitTypeRow() {
        // Set Visit Name from database by visitTypeId or formGroupId
        if (formGroupId == null) {
            VisitType visitType = DBManager.load(VisitType.class, visitTypeId);
            if (visitType != null) {
                visitTypeRow.setText(visitType.getTextUI());
            } else if (programId == 0) {
                visitTypeRow.setEnabled(false);
            }
        } else {
            FormGroup formGroup = DBManager.load(FormGroup.class, formGroupId);
            if (formGroup != null) {
                visitTypeRow.setText(formGroup.getTextUI());
            } else if (programId == 0) {
                visitTypeRow.setEnabled(false);
            }
        }
    }
    
    /**
     * Used when a new client is chosen: the program row becomes selectable again but empty.
     */
    private void resetProgramButton() {
        programId = 0;
        programRow.setEnabled(true);
        programRow.setText("");
    }
    
    /**
     * Used when the chosen client could not be loaded: program selection is blocked until a valid
     * client is picked.
     */
    private void disableProgramButton() {
        programId = 0;
        programRow.setEnabled(false);
        programRow.setText("");
    }
    
    /**
     * Clears both the visit type id and the form group id, so the next pick starts from nothing.
     */
    private void resetVisitTypeButton() {
        visitTypeId = 0;
        formGroupId = null;
        visitTypeRow.setEnabled(true);
        visitTypeRow.setText("");
    }
    
    /**
     * Only visitTypeId is cleared here; formGroupId keeps its value.
     */
    private void disableVisitTypeButton() {
        visitTypeId = 0;
        visitTypeRow.setEnabled(false);
        visitTypeRow.setText("");
    }
    
    /**
     * Checks every required field in form order and marks each failing row. It also remembers the
     * first failing row so focus can be moved there. Every check runs, so all errors show at once.
     * The result is false when any check fails.
     */
    private boolean isValid() {
        String error = getString(R.string.required);
        boolean valid = true;
        View scrollToTop = null;
        // A client is needed only when no group is set; a group alone satisfies this check.
        if ((clientGroupId == null) || (clientGroupId == 0)) {
            if ((clientId == null) || (clientId == 0)) {
                clientRow.setError(error);
                scrollToTop = clientRow;
                valid = false;
            }
        }
        if (programId == 0) {
            programRow.setError(error);
            if (scrollToTop == null) scrollToTop = programRow;
            valid = false;
        }
        // Either a visit type id or a form group id satisfies this check.
        if (visitTypeId == 0) {
            if ((formGroupId == null) || (formGroupId == 0)) {
                visitTypeRow.setError(error);
                if (scrollToTop == null) scrollToTop = visitTypeRow;
                valid = false;
            }
        }
        if (locationId == 0) {
            locationRow.setError(error);
            if (scrollToTop == null) scrollToTop = locationRow;
            valid = false;
        }
        boolean dateIsSet = startDateTimeRow.hasDate();
        if (!dateIsSet) {
            startDateTimeRow.getDateRow().setError(error);
            if (scrollToTop == null) scrollToTop = startDateTimeRow.getDateRow();
            valid = false;
        }
        boolean timeIsSet = startDateTimeRow.hasTime();
        if (!timeIsSet) {
            startDateTimeRow.getTimeRow().setError(error);
            if (scrollToTop == null) scrollToTop = startDateTimeRow.getTimeRow();
            valid = false;
        }
        if (duration == null) {
            durationRow.setError(error);
            if (scrollToTop == null) scrollToTop = durationRow;
            valid = false;
        }
        // For a group visit the start must fall inside the group's active period. Example: a group
        // started on the 10th rejects a visit on the 9th with the not-active error, and a group
        // ended on the 20th rejects the 21st with the expired error. Either bound may be null,
        // meaning no limit on that side.
        if ((clientGroupId != null) && (dateIsSet) && (timeIsSet)) {
            ClientGroup clientGroup = DBManager.load(ClientGroup.class, clientGroupId);
            if (clientGroup != null) {
                DateTime startVisitDateTime = startDateTimeRow.getDateTime();
                DateTime groupStartDate = clientGroup.getDateStarted();
                DateTime groupEndDate = clientGroup.getDateEnded();
                if ((groupStartDate != null) && (startVisitDateTime.isBefore(groupStartDate))) {
                    startDateTimeRow.getDateRow().setError(
                            getString(R.string.client_group_not_active_error));
                    if (scrollToTop == null) scrollToTop = startDateTimeRow.getDateRow();
                    valid = false;
                } else if ((groupEndDate != null) && (startVisitDateTime.isAfter(groupEndDate))) {
                    startDateTimeRow.getDateRow().setError(
                            getString(R.string.client_group_expired_error));
                    if (scrollToTop == null) scrollToTop = startDateTimeRow.getDateRow();
                    valid = false;
                }
            } else {
                clientRow.setError(getString(R.string.client_group_not_found_error));
                if (scrollToTop == null) scrollToTop = clientRow;
                valid = false;
            }
        }
        // Rows are not normally focusable in touch mode, so the flag is switched on just long
        // enough to move focus to the first failing row, then off again.
        if (scrollToTop != null) {
            scrollToTop.setFocusableInTouchMode(true);
            scrollToTop.requestFocus();
            scrollToTop.setFocusableInTouchMode(false);
        }
        return valid;
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        FragmentActivity parentActivity = getActivity();
        switch (id) {
            case R.id.fragment_add_schedule_item_client_row:
                // Client selector clicked
                rootView.requestFocus();
                long selectedClientId;
                boolean selectedClientGroup = false;
                // Sets the selected client and determines if it is a client or a group
                if (clientId != null) {
                    selectedClientId = clientId;
                } else if (clientGroupId != null) {
                    selectedClientId = clientGroupId;
                    selectedClientGroup = true;
                } else {
                    selectedClientId = 0;
                }
                
                CursorContract[] listContract;
                // When offline, groups come from a different cursor contract than when connected;
                // clients use the same contract either way.
                if (App.isConnected()) {
                    listContract = new CursorContract[]{
                            new ClientCursorContract(),
                            new ClientGroupCursorContract()
                    };
                } else {
                    listContract = new CursorContract[]{
                            new ClientCursorContract(),
                            new ClientGroupOfflineCursorContract()
                    };
                }
                if (parentActivity != null) {
                    CursorSelectorDialog
                            .newInstance(this, listContract,
                                    selectedClientId, (selectedClientGroup) ?
                                            ClientGroup.class : Client.class, true)
                            .show(parentActivity.getSupportFragmentManager(), SELECTOR_TAG_CLIENT);
                }
                break;
            
            case R.id.fragment_add_schedule_item_program_row:
                // Program selector clicked
                rootView.requestFocus();
                if (parentActivity != null) {
                    // The program list depends on the chosen client or group, so both ids are
                    // passed.
                    new SelectorDialog.Builder(this)
                            .buildProgramInstance(clientId, clientGroupId, programId)
                            .show(parentActivity.getSupportFragmentManager(), SELECTOR_TAG_PROGRAM);
                }
                break;
            
            case R.id.fragment_add_schedule_item_visit_type_row:
                // Visit selector clicked
                rootView.requestFocus();
                if (parentActivity != null) {
                    // The visit type list depends on the chosen program, and the current visit
                    // type or form group is preselected.
                    new SelectorDialog.Builder(this)
                            .buildVisitTypeInstance(programId, visitTypeId, formGroupId)
                            .show(parentActivity.getSupportFragmentManager(), SELECTOR_TAG_VISIT_TYPE);
                }
                break;
            
            case R.id.fragment_add_schedule_item_location_row:
                // Location selector clicked
                rootView.requestFocus();
                // Locations are loaded from the local database ordered by description. The dialog
                // only opens when a list comes back.
                List<Location> locationList = DBManager.loadAllOrderBy(Location.class, true,
                        LocationDao.Properties.Description);
                if (locationList != null && parentActivity != null) {
                    new SelectorDialog.Builder(this)
                            .setItemList(locationList)
                            .setSelectedItem(Location.class, locationId)
                            .show(parentActivity.getSupportFragmentManager(), SELECTOR_TAG_LOCATION);
                }
                break;
            
            case R.id.fragment_add_schedule_item_duration_row:
                // Duration selector clicked
                rootView.requestFocus();
                if (parentActivity != null) {
                    // The duration list is fixed and short, so search is turned off.
                    new SelectorDialog.Builder(this)
                            .setItemList(EntityUtils.getDurationList())
                            .setSelectedItem(duration)
                            .setSearchable(false)
                            .show(parentActivity.getSupportFragmentManager(), SELECTOR_TAG_DURATION);
                }
                break;
            case R.id.fragment_add_schedule_item_close_button:
                if (parentActivity != null) {
                    parentActivity.finish();
                }
                break;
            case R.id.button_add_service:
                // A plain save never starts the visit, so the flag is reset in case an earlier
                // "add and start" set it.
                startServiceFlag = false;
                disabledNote.setVisibility(View.GONE);
                onSaveAction();
                break;
            case R.id.button_add_and_start_service:
                // A visit type whose form is not downloaded to mobile cannot be started here, so
                // the note names the visit type instead of saving.
                if (!isDisableMobileDownload) {
                    startServiceFlag = true;
                    onAddAndStartAction();
                } else {
                    disabledNote.setText(getString(R.string.add_and_start_visit_action) + "\n"
                            + getString(R.string.form_not_downloaded,
                            PartnerConfig.VISIT.getString(), visitTypeRow.getText()));
                    disabledNote.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fragment_add_schedule_item_add_client_button:
                // Add Client Dialog
                rootView.requestFocus();
                // The new client comes back through ClientAddedEvent, which selects it in
                // onClientAddedEvent.
                AddClientDialogFragment addClientDialogFragment = new AddClientDialogFragment();
                addClientDialogFragment.show(getChildFragmentManager(), SELECTOR_TAG_ADD_CLIENT);
                break;
        }
    }
    
    @Override
    public void onDateSet(DateTimeRow tag, int year, int month, int day) {
        rootView.requestFocus();
        tag.getDateRow().setError(null);
    }
    
    @Override
    public void onTimeSet(DateTimeRow tag, int hourOfDay, int minute) {
        rootView.requestFocus();
        tag.getTimeRow().setError(null);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
        menu.findItem(R.id.action_progress).setActionView(
                new WhiteIndeterminateProgressView(getContext()));
        menu.findItem(R.id.action_save).setVisible(false);
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Called after invalidateOptionsMenu in setProcessing, so the spinner follows the
        // processing flag.
        menu.findItem(R.id.action_progress).setVisible(processing);
    }
    
    @Override
    public void onItemSelected(String tag, int index, ISelectable item) {
        long itemId = item.getEntityId();
        switch (tag) {
            case SELECTOR_TAG_LOCATION:
                setLocationId(itemId);
                break;
            
            case SELECTOR_TAG_DURATION:
                setDuration(item);
                break;
            
            case SELECTOR_TAG_CLIENT:
                boolean isClientGroup = (item instanceof ClientGroup);
                setClientId(itemId, isClientGroup);
                break;
            
            case SELECTOR_TAG_PROGRAM:
                setProgramId(itemId);
                break;
            
            case SELECTOR_TAG_VISIT_TYPE:
                boolean isFormGroup = (item instanceof FormGroup);
                setVisitTypeId(itemId, isFormGroup);
                break;
            
            case SELECTOR_TAG_ADD_CLIENT:
                // Results with this tag are always treated as a single client.
                setClientId(itemId, false);
                break;
        }
    }
    
    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }
    
    /**
     * Saves without starting a visit. The processing guard stops a second submit while one is
     * outstanding. The new item gets a negative id from NegativeIdGenerator and is marked
     * local-only when the chosen client has a negative id. When offline, the screen closes at once
     * instead of waiting for ScheduleAddedEvent.
     */
    private void onSaveAction() {
        if ((!processing) && (isValid())) {
            setProcessing(true);
            scheduleItem = new ScheduleItem(NegativeIdGenerator.getNew());
            scheduleItem.setClientId(clientId);
            scheduleItem.setPlannerGroupId(clientGroupId);
            scheduleItem.setProgramId(programId);
            scheduleItem.setVisitTypeId(visitTypeId);
            scheduleItem.setFormGroupId(formGroupId);
            scheduleItem.setLocationId(locationId);
            scheduleItem.setDateAndTimePlanned(startDateTimeRow.getDateTime());
            scheduleItem.setDateAndTimePlannedUtc(startDateTimeRow.getUtcDateTime());
            // The duration's entity id is used as the stored duration value and narrowed to int.
            scheduleItem.setDuration((int) duration.getEntityId());
            scheduleItem.setNote(noteRow.getTextString());
            scheduleItem.setIsLocalOnly((clientId != null && clientId < 0));
            new AddScheduleItemCall(scheduleItem, false, false);
            // Analytics event carrying OS release, device model, user name and upper-case domain.
            Bundle params = new Bundle();
            params.putString("Platform", Build.VERSION.RELEASE);
            params.putString("Device", Build.MODEL);
            params.putString("User", SessionManager.getInstance().getUserName());
            params.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
            mFirebaseAnalytics.logEvent("Add_Schedule_Item", params);
            if(!App.isConnected()){
                finish();
            }
        }
    }
    
    /**
     * Same as onSaveAction but with the last call flag true, and it never closes the screen
     * itself. It waits for the call's events, ending at onCallSuccess, which requests the visit
     * start.
     */
    private void onAddAndStartAction() {
        if ((!processing) && (isValid())) {
            setProcessing(true);
            scheduleItem = new ScheduleItem(NegativeIdGenerator.getNew());
            scheduleItem.setClientId(clientId);
            scheduleItem.setPlannerGroupId(clientGroupId);
            scheduleItem.setProgramId(programId);
            scheduleItem.setVisitTypeId(visitTypeId);
            scheduleItem.setFormGroupId(formGroupId);
            scheduleItem.setLocationId(locationId);
            scheduleItem.setDateAndTimePlanned(startDateTimeRow.getDateTime());
            scheduleItem.setDateAndTimePlannedUtc(startDateTimeRow.getUtcDateTime());
            scheduleItem.setDuration((int) duration.getEntityId());
            scheduleItem.setNote(noteRow.getTextString());
            scheduleItem.setIsLocalOnly((clientId != null && clientId < 0));
            new AddScheduleItemCall(scheduleItem, false, true);
            Bundle params = new Bundle();
            params.putString("Platform", Build.VERSION.RELEASE);
            params.putString("Device", Build.MODEL);
            params.putString("User", SessionManager.getInstance().getUserName());
            params.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
            mFirebaseAnalytics.logEvent("Add_Schedule_Item", params);
        }
    }
    
    /**
     * Storing the flag and invalidating the menu together keeps the spinner in step with the guard
     * in the save methods.
     */
    private void setProcessing(boolean processing) {
        this.processing = processing;
        Activity parentActivity = getActivity();
        if (parentActivity != null) {
            parentActivity.invalidateOptionsMenu();
        }
    }
    
    @Subscribe
    public void onVisitDeniedEvent(VisitDeniedEvent event) {
        setProcessing(false);
        startServiceFlag = false;
        Activity parentActivity = getActivity();
        AlertDialog alertDialog = new AlertDialog.Builder(parentActivity, R.style.Dialog)
                .setTitle(event.getErrorBody().getMessage())
                .setMessage(event.getErrorBody().getDescription() + " - " +
                        event.getErrorBody().getValidationErrors().values().toString()
                                .replace("[[", "").replace("]]", ""))
                .setPositiveButton(android.R.string.ok,
                        (dialog1, which) -> dialog1.dismiss())
                .setCancelable(false)
                .create();
        alertDialog.show();
        
    }
    
    @Subscribe
    public void onVisitSuccessEvent(VisitSuccessEvent event) {
        setProcessing(false);
        finish();
    }
    
    @Subscribe
    public void onScheduleAddedEvent(ScheduleAddedEvent event) {
        setProcessing(false);
        finish();
    }
    
    @Subscribe
    public void onScheduleItemIdEvent(ScheduleItemIdEvent scheduleItemIdEvent) {
        this.scheduleItemIdEvent = scheduleItemIdEvent;
        DBManager.delete(
                ClientGroupDetail.class,
                ClientGroupDetailDao.Properties.PlanId.eq(scheduleItemIdEvent.getScheduleItemId())
        );
        new GetClientGroupIdDetailCall(scheduleItemIdEvent.getScheduleItemId()).execute();
    }
    
    @Subscribe
    public void onClientAddedEvent(ClientAddedEvent event) {
        // Selects the newly added client, which also resets the program and visit type rows.
        setProcessing(false);
        setClientId(event.getClientId(), false);
    }
    
    /**
     * Sets the activity result and closes it when allowed. With unassigned clients the result
     * carries the plan id and that flag, and isAddAndStart is forced to false. With a start
     * requested it carries ACTION_OPENED_START and the plan id. The activity closes once
     * scheduleItemId is known, or right away when no start was requested. On the add-and-start
     * path before the plan id exists, only the result is set.
     */
    private void finish() {
        Activity parentActivity = getActivity();
        if (parentActivity != null) {
            Intent result = new Intent();
            result.putExtra("isAddAndStart", startServiceFlag);
            if (unassignClientsFlag) {
                result.putExtra("scheduleItemId", scheduleItemId);
                result.putExtra("isAddAndStart", false);
                result.putExtra("hasUnasignClients", unassignClientsFlag);
            } else if (startServiceFlag) {
                result.putExtra(RESULT_ACTION, ACTION_OPENED_START);
                result.putExtra("scheduleItemId", scheduleItemId);
            }
            parentActivity.setResult(Activity.RESULT_OK, result);
            
            if (scheduleItemId != 0) {
                parentActivity.finish();
            } else if (!startServiceFlag) {
                parentActivity.finish();
            }
        }
    }
    
    @Override
    public void onCallStandby(AbstractCall findClientsByZoneCall) {
    
    }
    
    @Override
    public void onCallOffline(AbstractCall findClientsByZoneCall) {
    
    }
    
    @Override
    public void onCallProgress(AbstractCall findClientsByZoneCall, double v) {
    
    }
    
    @Override
    public void onCallSuccess(AbstractCall call) {
        if (call instanceof GetClientGroupIdDetailCall) {
            long[] clientIds = (scheduleItem.isGroupVisit()) ?
                    EntityUtils.getClientIdArray(scheduleItem.getPlannerGroupId())
                    : new long[]{scheduleItem.getClientId()};
            scheduleItemId = (scheduleItemIdEvent.getScheduleItemId() != 0) ?
                    scheduleItemIdEvent.getScheduleItemId() : scheduleItem.getPlannerId();
            unassignClientsFlag = ScheduleRepository.INSTANCE.hasUnassignedClients(scheduleItemId);
            // With unassigned clients the screen only closes and reports them; otherwise it closes
            // and then requests the visit start for the plan and its clients.
            if (unassignClientsFlag) {
                finish();
            } else {
                finish();
                new StartVisitCallGroup(scheduleItemId, clientIds).execute();
            }
            
        }
    
    }
    
    @Override
    public void onCallFailure(AbstractCall c, int errorCode, ErrorBody errorBody) {
    
    }
    
    /**
     * No callbacks are defined; DUMMY_CALLBACKS is the empty implementation returned by
     * getDummyCallbacks.
     */
    public interface Callbacks {
    
    }
    
    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
    };
    
}
