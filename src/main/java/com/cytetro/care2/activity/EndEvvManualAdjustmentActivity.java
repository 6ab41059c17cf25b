/*
 * Lets a caregiver manually adjust the end of an EVV visit, then hands off to the sign-and-submit
 * screen. The ids and the end data come from the launching screen through newIntent or from saved
 * state, and restore turns them into a shared EvvConfirmationViewModel. onCreateAfter fills in the
 * views: the location type picker, whose required flag follows the program's aggregator, plus the
 * signature rows, the start and end times and the elapsed time. Location updates run between
 * onStart and onStop and keep the latitude and longitude text current. A save passes through
 * isValid, an overlap check, the GPS check and the permission check before requestCurrentLocation
 * reaches validateToSignSubmit, which builds one record from the original end data and one from
 * the adjusted data.
 */
package com.cytetro.care2.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.databinding.ActivityEndEvvAdjustmentBinding;
import com.cytetro.care2.domain.interfaces.DialogCallback;
import com.cytetro.care2.domain.interfaces.GenericDataTypeHandler;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.partner.EvvAggregators;
import com.cytetro.care2.domain.partner.EvvLocationType;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.GpsEvent;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.interactors.calls.EvvTransactionInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.manager.remote_feature.Feature;
import com.cytetro.care2.manager.remote_feature.RemoteFeatureManager2;
import com.cytetro.care2.models.EvvReasonCodeModel;
import com.cytetro.care2.models.impl.EvvRepositoryImpl;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.intermediate.EvvTransactionEnvelopeSerializable;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.LocationUtils;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.view.ClientImageProfile2;
import com.cytetro.care2.view.DateTimeButtonRow;
import com.cytetro.care2.view.RowView3;
import com.cytetro.care2.view.SignatureRow;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.care2.view.adapter.data.KeyValue;
import com.cytetro.care2.view.adapter.data.StringKeyValue;
import com.cytetro.care2.viewmodels.EvvConfirmationViewModel;
import com.cytetro.care2.viewmodels.factories.EvvViewModelFactory;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java9.util.Optional;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import permissions.dispatcher.PermissionRequest;

/**
 * Serves as its own click listener, as the dialog callback that submits with 0,0 coordinates, as
 * the Long handler given to the end picker that recomputes elapsed time, and as the date and time
 * listener that warns about overlapping visits.
 */
public class EndEvvManualAdjustmentActivity extends BaseActivity implements View.OnClickListener,
        DialogCallback, GenericDataTypeHandler<Long>,
        DateTimeButtonRow.OnDateOrTimeSetListener {

    /**
     * These keys are read from the launching intent and from saved state in restore, and several
     * are reused as extras on the intent sent to SignAndSubmitActivity.
     */
    public static final String ARG_SCHEDULE_ITEM_ID = "ARG_SCHEDULE_ITEM_ID";
    public static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    public static final String ARG_INCOMPLETE_VISIT_ID = "ARG_INCOMPLETE_VISIT_ID";
    public static final String ARG_EVV_DATA = "ARG_EVV_DATA";
    public static final String ARG_EVV_REASON_CODE = "ARG_EVV_REASON_CODE";
    public static final String ARG_EMPLOYEE_SIGNATURE = "ARG_EMPLOYEE_SIGNATURE";
    public static final String ARG_CLIENT_SIGNATURE = "ARG_CLIENT_SIGNATURE";
    public static final String ARG_SIGNATURES = "ARG_SIGNATURES";
    public static final String ARG_EMPLOYEE_NAME = "ARG_EMPLOYEE_NAME";
    public static final String ARG_END_DATE_TIME = "ARG_END_DATE_TIME";
    public static final String ARG_CLIENT_NAME = "ARG_CLIENT_NAME";

    /**
     * Page label passed to Hipaa.log when an adjustment is submitted.
     */
    private static final String PAGE_NAME = "Adjust EVV End";

    /**
     * onActivityResult uses these two request codes to tell an employee signature result from a
     * client signature result.
     */
    private static final int EMPLOYEE_SIGNATURE_REQUEST_CODE = 200;
    private static final int CLIENT_SIGNATURE_REQUEST_CODE = 201;
    /**
     * Action text recorded by Hipaa.log after the adjusted records are built.
     */
    private static final String ACTION_ADD_REASON_CODE = "Add Reason Code";
    /**
     * Editable end time; its UTC value goes into the adjusted record and into each overlap check.
     */
    DateTimeButtonRow btnEndDate;
    RowView3 elapsedTimeRow;
    /**
     * End data from the confirmation screen: its coordinates, location type and signatures make up
     * the first record, and it seeds the views when not null.
     */
    private EvvConfirmationActivity.EndEvvModel endEvvModel;
    private long scheduleItemId;
    private long clientId;
    private long incompleteVisitId;
    private View rootView;
    private LocationServices locationServices;
    private TextView locationText;
    private TextView tvLatitude, tvLongitude;
    private ImageView imLatitude, imLongitude;
    /**
     * Text, not a number: it starts as the no-location string, is overwritten by each location fix
     * and emptied by the remove button; permissionCheck looks only at this field.
     */
    private String latitude;
    private String longitude;
    /**
     * Last base64 signature written to the employee row, used to prefill the signature screen when
     * it is opened again.
     */
    private String updatedEmpSignature;
    private String updatedClientSignature;
    /**
     * The client signature this screen sends: the one brought from the confirmation screen, until a
     * client signature result replaces it.
     */
    private String clientSignature;
    private String clientName;
    /**
     * Millisecond end time taken from the end event or from now in onCreateAfter and forwarded to
     * SignAndSubmitActivity; picking a new end time does not change it.
     */
    private long endDateTime;
    private SignatureRow employeeSignatureRow;
    private SignatureRow clientSignatureRow;
    private TextInputSpinnerRow locationTypeSpinner;
    /**
     * Visit start used as the first bound of every overlap check and handed to the end picker.
     */
    private DateTime startTimeEvv;
    private TextView tvCaptureLocation;
    /**
     * Result string from the permission handler; it stays empty until a permission result arrives,
     * which decides whether a save or capture asks for permission again.
     */
    private String permissionVal = "";


    /**
     * The employee signature this screen sends: the one brought from the confirmation screen, until
     * an employee signature result replaces it.
     */
    private String employeeSignature;
    private String employeeName;
    /**
     * Set to this activity before it is handed to btnEndDate.setDateTime, which leads back to
     * process.
     */
    GenericDataTypeHandler dateTimeProvider;
    private ConstraintLayout locationCapture;
    /**
     * Becomes true once a fix exists or GPS is on, and only the No button of the GPS dialog clears
     * it; while GPS is off permissionCheck returns whatever value it last had.
     */
    private boolean isPermissionCheck = false;
    /**
     * True after a save tap and false after a capture tap; it decides whether the GPS dialog's No
     * button submits and whether a permission result goes on to read the location.
     */
    private boolean isSaveRequested = false;
    protected FusedLocationProviderClient fusedLocationProviderClient;
    private EvvConfirmationViewModel viewModel;
    /**
     * Comes from the end-location-type flag of the aggregator that matches the program; false when
     * the program has no aggregator or none matches.
     */
    private boolean isLocationRequired;
    /**
     * Starts as the view model's transaction at index 1 and may be null; validateToSignSubmit
     * replaces it with the newly created adjusted transaction.
     */
    EvvTransaction transaction;
    LocationRequest mLocationRequest;
    /**
     * Kept so the same callback can be removed in onStop, before a new one is registered, and when
     * a coordinate is removed.
     */
    LocationCallback mLocationCallback;
    private SwitchCompat useSignatures;
    private ImageView imgReasonCodeRequired;
    private ConstraintLayout reasonCodePicker;
    private TextView reasonSelected;
    /**
     * Reason picked in EvvReasonCodeActivity; it is required only when the reason-code feature and
     * manual adjustment config are both on.
     */
    EvvReasonCodeModel evvReasonCode;
    /**
     * The launching activity, stored by newIntent in a static field and finished right after the
     * hand-off to sign-and-submit.
     */
    static Activity mContext;
    /**
     * Stays false until the remote feature listener reports the reason-code feature as enabled.
     */
    private boolean isReasonCodesEnabled = false;


    /**
     * Besides building the intent, stores the given activity in the static mContext so
     * validateToSignSubmit can close it later; packageContext only sets the intent's target.
     */
    public static Intent newIntent(Activity activity, Context packageContext, long scheduleItemId,
                                   long clientId, long incompleteVisitId,
                                   EvvConfirmationActivity.EndEvvModel EvvModel) {
        Intent intent = new Intent(packageContext, EndEvvManualAdjustmentActivity.class);
        mContext = activity;
        intent.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        intent.putExtra(ARG_CLIENT_ID, clientId);
        intent.putExtra(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        intent.putExtra(ARG_EVV_DATA, EvvModel);
        return intent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Updates restart each time the screen becomes visible, paired with their removal in
        // onStop.
        getLatLong();

    }

    @Override
    protected void onStop() {
        // Stops updates while the screen is hidden, so the callback no longer writes into the
        // views.
        if (mLocationCallback != null)
            LocationServices.getFusedLocationProviderClient(App.getContext()).removeLocationUpdates(mLocationCallback);
        super.onStop();
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Must run first: it fills scheduleItemId, clientId, incompleteVisitId, endEvvModel and
        // evvReasonCode, which the rest of this method reads.
        viewModel = restore(savedInstanceState, intent);
        transaction = viewModel.getTransactionFromList(1);
        // The same client is used by maybeCurrentLocationEVV for its last-location lookup.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        ActivityEndEvvAdjustmentBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_end_evv_adjustment);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        rootView = binding.rootView;
        // Assigned before the setDateTime calls further down, which pass it to the end picker.
        dateTimeProvider = this;
        // Sets the placeholder text so that permissionCheck treats the screen as having no fix
        // until an update arrives.
        if (latitude == null) {
            latitude = getString(R.string.evv_no_location);
        }
        if (longitude == null) {
            longitude = getString(R.string.evv_no_location);
        }
        View location = binding.location;
        locationCapture = binding.locationCapture;
        // The location panel is shown only when the partner sends GPS, and the capture control is
        // hidden further down in the opposite case.
        if (PartnerConfig.EVV_SEND_GPS.getBoolean()) {
            location.setVisibility(View.VISIBLE);
        }
        locationText = binding.locationString;

        tvLatitude = binding.tvLatitude;
        tvLongitude = binding.tvLongitude;
        imLatitude = binding.imgRemoveLatitude;
        imLongitude = binding.imgRemoveLongitude;
        tvCaptureLocation = binding.tvCaptureLocation;
        reasonSelected = rootView.findViewById(R.id.reason_selected);
        imLatitude.setOnClickListener(this);
        imLongitude.setOnClickListener(this);
        locationCapture.setOnClickListener(this);

        locationTypeSpinner = (TextInputSpinnerRow) rootView.findViewById(R.id.location_type_row);
        locationTypeSpinner.setTextInputEnabled(false);
        imgReasonCodeRequired = (ImageView) rootView.findViewById(R.id.reason_code_required);

        scheduleItemId = viewModel.getScheduleItemId();

        // On each text change the hint is rebuilt, with the required asterisk rendered through
        // Html.fromHtml only when the location type is required.
        locationTypeSpinner.getTextInputRow().getTextInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (isLocationRequired) {
                    locationTypeSpinner.getTextInputRow().getTextInputEdit().setHint(
                            Html.fromHtml(getResources().getString(R.string.evv_location_type) + " " + getResources().getString(R.string.required_asterisk)
                            ));
                } else {
                    locationTypeSpinner.getTextInputRow().getTextInputEdit().setHint(
                            (getResources().getString(R.string.evv_location_type)));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Loads the schedule item and its program; the program's Integer aggregator id is
        // converted to Long before it is compared with each stored aggregator.
        ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
        Long programId = scheduleItem.getProgramId();
        Program program = DBManager.load(Program.class, programId);
        if (program.getAggregatorId() != null) {
            Long aggregatorId = Long.valueOf(DBManager.load(Program.class, programId).getAggregatorId());
            List<EvvAggregators> aggregatorsList = DBManager.loadAll(EvvAggregators.class);

            // Every matching aggregator sets the flag, so with duplicates the last match wins;
            // with no match the field keeps its default of false.
            for (EvvAggregators aggregators : aggregatorsList) {
                if (aggregators.getAggregatorId().equals(aggregatorId)) {
                    if (aggregators.getIsEndLocationTypeRequired()) {
                        isLocationRequired = true;
                        // The empty-state hint is set only while no location type has been picked,
                        // so a restored selection is left alone.
                        if (locationTypeSpinner.getItemId() == null) {
                            locationTypeSpinner.getTextInputRow().setHintEmptyReq(getResources().getString(R.string.evv_location_type_hint), true, getResources().getString(R.string.required_asterisk));
                        }
                    } else {
                        isLocationRequired = false;
                        if (locationTypeSpinner.getItemId() == null) {
                            locationTypeSpinner.getTextInputRow().setHintEmptyReq(getResources().getString(R.string.evv_location_type_hint), false, getResources().getString(R.string.required_asterisk));
                        }
                    }
                }
            }
        } else {
            isLocationRequired = false;

            if (locationTypeSpinner.getItemId() == null) {
                locationTypeSpinner.getTextInputRow().setHintEmptyReq(getResources().getString(R.string.evv_location_type_hint), false, getResources().getString(R.string.required_asterisk));
            }
        }
        // Each stored id is a string parsed as an int; an id that is not numeric would throw
        // NumberFormatException here.
        List<StringKeyValue> locationTypeList = getLocationTypes();
        for (StringKeyValue locationType : locationTypeList) {
            locationTypeSpinner.addItems(new KeyValue(Integer.parseInt(locationType.getId()), locationType.getName()));
        }
        // With no stored location types the picker is hidden, so a required location type cannot
        // then be chosen.
        if (locationTypeList.size() <= 0) {
            locationTypeSpinner.setVisibility(View.GONE);
        }
        RowView3 startTimeRow = (RowView3) rootView.findViewById(R.id.start_time_row);
        RowView3 endTimeRow = (RowView3) rootView.findViewById(R.id.end_time_row);
        btnEndDate = (DateTimeButtonRow) rootView.findViewById(R.id.btn_date_time_row);
        btnEndDate.setOnDateOrTimeSetListener(this);
        elapsedTimeRow = (RowView3) rootView.findViewById(R.id.elapsed_time_row);
        TextView legalAgreementText = (TextView) rootView.findViewById(R.id.legal_agreement);
        clientSignatureRow = (SignatureRow) rootView.findViewById(R.id.client_signature);
        employeeSignatureRow = (SignatureRow) rootView.findViewById(R.id.employee_signature);

        useSignatures = (SwitchCompat) rootView.findViewById(R.id.signature_checkbox);
        if (latitude == null) {
            latitude = getString(R.string.evv_no_location);
        }
        if (longitude == null) {
            longitude = getString(R.string.evv_no_location);
        }
        // The confirmation statement is shown as partner config text, not from a resource.
        legalAgreementText.setText(PartnerConfig.EVV_CONFIRMATION_STATEMENT.getString());
        ClientImageProfile2 clientImageProfile2 = (ClientImageProfile2) rootView.findViewById(R.id.client_image_profile);
        // clientId was filled by restore, so the profile image and its click target use the same
        // client.
        clientImageProfile2.setClientId(clientId);
        clientImageProfile2.setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.activity_evv_confirmation_cancel)).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.activity_evv_confirmation_save)).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.toolbar_title)).setText(String.format(getApplicationContext().getString(R.string.evv_end_title), PartnerConfig.VISIT.getString()));
        // Hides the capture control when the partner does not send GPS, to match the panel shown
        // or hidden above.
        if (!PartnerConfig.EVV_SEND_GPS.getBoolean()) {
            locationCapture.setVisibility(View.GONE);
        }
        // Must be looked up before getFeatureFlags runs, because the flag listener toggles its
        // visibility.
        reasonCodePicker = findViewById(R.id.reasonCodePicker);
        reasonCodePicker.setOnClickListener(this);

        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Seeds the screen from the confirmation data: the location type only when its item id is
        // not zero, and the signatures and names both as fields to submit and in the rows.
        if(endEvvModel != null){
            if (endEvvModel.getLocationTypeItemId() != 0) {
                locationTypeSpinner.getTextInputRow().setText(endEvvModel.getLocationType());
                locationTypeSpinner.setItemId(endEvvModel.getLocationTypeItemId());
            }
            employeeSignature = endEvvModel.getEmployeeSignature();
            employeeName = endEvvModel.getEmployeeName();
            clientSignature = endEvvModel.getClientSignature();
            clientName = endEvvModel.getClientName();
            updateEmployeeSignature(endEvvModel.getEmployeeSignature(),employeeName);
            updateClientSignature(endEvvModel.getClientSignature(), clientName);

        }
        // Opens the signature screen for the employee, prefilled with the current signature
        // decoded from base64 only when both the stored string and the row's bitmap exist; the
        // result comes back under EMPLOYEE_SIGNATURE_REQUEST_CODE.
        viewModel.getEmployeeSignatureCallback().observe(this, id -> {
            final Intent signatureActivityIntent;
            if (updatedEmpSignature != null && employeeSignatureRow.getSignature() != null) {
                signatureActivityIntent = SignatureActivity.newIntent(
                        this,
                        0,
                        id,
                        Base64.decode(updatedEmpSignature, Base64.DEFAULT),
                        null,
                        "",
                        false,
                        true,
                        false,
                        "MODE_EVV_EMPLOYEE_SIGNATURE",
                        4
                );
            } else {
                signatureActivityIntent = SignatureActivity.newIntent(
                        this,
                        0,
                        id,
                        null,
                        null,
                        "",
                        false,
                        true,
                        false,
                        "MODE_EVV_EMPLOYEE_SIGNATURE",
                        4
                );
            }
            startActivityForResult(signatureActivityIntent, EMPLOYEE_SIGNATURE_REQUEST_CODE);
        });
        // Same flow for the client, apart from the one flag that differs from the employee call
        // and the client mode and request code.
        viewModel.getClientSignatureCallback().observe(this, id -> {
            final Intent signatureActivityIntent;
            if (updatedClientSignature != null && clientSignatureRow.getSignature() != null) {
                signatureActivityIntent = SignatureActivity.newIntent(
                        this,
                        0,
                        id,
                        Base64.decode(updatedClientSignature, Base64.DEFAULT),
                        null,
                        "",
                        false,
                        false,
                        false,
                        "MODE_EVV_CLIENT_SIGNATURE",
                        4
                );
            } else {
                signatureActivityIntent = SignatureActivity.newIntent(
                        this,
                        0,
                        id,
                        null,
                        null,
                        "",
                        false,
                        false,
                        false,
                        "MODE_EVV_CLIENT_SIGNATURE",
                        4
                );
            }
            startActivityForResult(signatureActivityIntent, CLIENT_SIGNATURE_REQUEST_CODE);
        });
        // When the view model signals the end, the activity returns RESULT_OK with the schedule
        // item id and closes.
        viewModel.getFinishEndValidation().observe(this, scheduleItemId -> {
            Intent signAndSubmit = new Intent();
            signAndSubmit.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
            setResult(RESULT_OK, signAndSubmit);
            finish();
        });
        // View model errors are shown as long toasts.
        viewModel.getErrorCallback().observe(this, error -> {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        });
        // Signatures saved on the transaction replace the rows with blank names, but they go only
        // to the rows, not to the employeeSignature and clientSignature fields that are submitted.
        if(transaction!=null){
            if (transaction.getEmployeeSignature() != null) {
                updateEmployeeSignature(transaction.getEmployeeSignature().getSignature(), "");
            }
            // Each link of the chain is checked so that an empty, null or unsigned first client
            // payload is skipped.
            if (transaction.getEvvClientVerificationPayloadList() != null &&
                    transaction.getEvvClientVerificationPayloadList().size() != 0 &&
                    transaction.getEvvClientVerificationPayloadList().get(0) != null &&
                    transaction.getEvvClientVerificationPayloadList().get(0).getClientSignature() != null &&
                    transaction.getEvvClientVerificationPayloadList().get(0).getClientSignature().getSignature() != null) {
                updateClientSignature(transaction.getEvvClientVerificationPayloadList().get(0).getClientSignature().getSignature(), "");
            }
            // Start time falls back to now when the start event or its timestamp is missing, and
            // startTimeEvv is the UTC form used for overlap checks.
            GpsEvent startEvent = transaction.getStartEvent();
            GpsEvent endEvent = null;
            if (startEvent != null && startEvent.getTimeStamp() != null) {
                startTimeRow.setValue(AppDateUtils.getDateTimeLong(startEvent.getTimeStamp()));
                startTimeEvv = AppDateUtils.localToUtc(startEvent.getTimeStamp());
            } else {
                startTimeRow.setValue(AppDateUtils.getDateTimeLong(AppDateUtils.localToUtc(DateTime.now(DateTimeZone.UTC))));
                startTimeEvv = AppDateUtils.localToUtc(DateTime.now(DateTimeZone.UTC));
            }
            if (transaction.getEndEvent() != null) {
                endEvent = transaction.getEndEvent();
            }
            // With a stored end timestamp, that time is shown and the picker is left as it is;
            // otherwise end is now and the picker is set to now, with startTimeEvv's millis passed
            // along.
            if (endEvent != null && endEvent.getTimeStamp() != null) {
                endTimeRow.setValue(AppDateUtils.getDateTimeLong(endEvent.getTimeStamp()));
                endDateTime = AppDateUtils.getMillis(endEvent.getTimeStamp());
            } else {
                endDateTime = DateTime.now(DateTimeZone.UTC).getMillis();
                endTimeRow.setValue(AppDateUtils.getDateTimeLong(DateTime.now(DateTimeZone.UTC)));
                btnEndDate.setDateTime(AppDateUtils.getDateTimeValue(DateTime.now(DateTimeZone.UTC)),
                        true, dateTimeProvider, startTimeEvv.getMillis());
            }
        }else{
            // With no transaction, start and end are both now.
            startTimeEvv = AppDateUtils.localToUtc(DateTime.now(DateTimeZone.UTC));
            endDateTime = DateTime.now(DateTimeZone.UTC).getMillis();
            endTimeRow.setValue(AppDateUtils.getDateTimeLong(DateTime.now(DateTimeZone.UTC)));
            btnEndDate.setDateTime(AppDateUtils.getDateTimeValue(DateTime.now(DateTimeZone.UTC)),
                    true, dateTimeProvider, startTimeEvv.getMillis());
            startTimeRow.setValue(AppDateUtils.getDateTimeLong(DateTime.now(DateTimeZone.UTC)));
        }
        // Runs after endDateTime has been set on every path, so the elapsed row starts from the
        // same end value.
        getElapsedTime(transaction, endDateTime);
        // Runs last because its listener touches reasonCodePicker and imgReasonCodeRequired, which
        // are looked up above.
        getFeatureFlags();
    }

    /**
     * Each time the listener reports, the picker's visibility is recomputed; a null flag counts as
     * off because Boolean.TRUE.equals(null) is false.
     */
    private void getFeatureFlags() {
        RemoteFeatureManager2.INSTANCE.listenFeatureFlagEnabled(Feature.REASON_CODES,
                isEnabled -> {
                    isReasonCodesEnabled = Boolean.TRUE.equals(isEnabled);
                    if (isReasonCodesEnabled) {
                        reasonCodePicker.setVisibility(View.VISIBLE);

                        // The required marker follows the same two conditions that isValid uses
                        // for the reason code.
                        if (PartnerConfig.ENABLE_EVV_MANUAL_ADJUSTMENT.getBoolean()) {
                            imgReasonCodeRequired.setVisibility(View.VISIBLE);
                        } else {
                            imgReasonCodeRequired.setVisibility(View.GONE);
                        }
                    } else {
                        reasonCodePicker.setVisibility(View.GONE);
                    }
                    return null;
                }
        );
    }

    /**
     * Only these five values survive recreation, under the keys restore reads; coordinates, new
     * signatures and the chosen location type are not kept.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putLong(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        outState.putLong(ARG_CLIENT_ID, clientId);
        outState.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        outState.putSerializable(ARG_EVV_DATA, endEvvModel);
        outState.putParcelable(ARG_EVV_REASON_CODE, evvReasonCode);
        super.onSaveInstanceState(outState);
    }

    /**
     * A null list from the database gives an empty result; ids are turned into strings for
     * StringKeyValue.
     */
    private static List<StringKeyValue> getLocationTypes() {

        List<StringKeyValue> lt = new ArrayList<>();
        List<EvvLocationType> evvLocationTypeList = DBManager.loadAll(EvvLocationType.class);
        if (evvLocationTypeList != null) {
            for (EvvLocationType locationType : evvLocationTypeList) {
                lt.add(new StringKeyValue(locationType.getId().toString(), locationType.getName(), locationType.getDescription()));
            }
        }
        return lt;
    }

    /**
     * Asks for high-accuracy fixes at most every 5 s, aiming for one every 60 s, and removes the
     * previous callback first so that only one is ever registered.
     */
    private void getLatLong() {

        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(60000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (mLocationCallback != null)
            LocationServices.getFusedLocationProviderClient(App.getContext()).removeLocationUpdates(mLocationCallback);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Each batch first resets the location text to no-location, then every non-null
                // fix in the batch overwrites it, so the last one wins; a null entry switches the
                // capture label to the recapture text.
                if (locationText != null)
                    locationText.setText(getString(R.string.evv_location, getString(R.string.evv_no_location), getString(R.string.evv_no_location)));
                tvLatitude.setText(getString(R.string.evv_latitude, latitude));
                for (Location location : locationResult.getLocations()) {

                    if (location != null) {
                        if (locationText != null)
                            locationText.setText(getString(R.string.evv_location, Double.toString(location.getLatitude()), Double.toString(location.getLongitude())));
                        latitude = Double.toString(location.getLatitude());
                        longitude = Double.toString(location.getLongitude());
                        tvLatitude.setText(getString(R.string.evv_latitude, latitude));
                        tvLongitude.setText(getString(R.string.evv_lognitude, longitude));

                    } else
                        tvCaptureLocation.setText(R.string.evv_recapture_gps);
                }
            }
        };
        // Updates are skipped only when both fine and coarse location are denied; the callback is
        // still created, so onStop can remove it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(App.getContext());

            // A null looper delivers callbacks on the calling thread, here the main thread, so the
            // callback can update the views.
            fusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback,
                    null);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_evv_confirmation_cancel: {
                finish();
                break;
            }
            // The flag is set before isValid, whose permissionCheck may open the GPS dialog, so
            // that the dialog's No button knows a save is pending.
            case R.id.activity_evv_confirmation_save: {
                isSaveRequested = true;
                if (isValid()) {
                    if (isOverlappingVisit(btnEndDate)) {
                        showOverlappingDialog();
                    } else {
                        // permissionCheck runs again here; with no fix and GPS off each call opens
                        // the GPS dialog.
                        if (permissionCheck()) {
                            // If no permission result has arrived yet and neither location
                            // permission is granted, permission is requested and the submit
                            // continues in onRequestPermissionsResult; otherwise the current
                            // location is read now.
                            if (permissionVal.equals("") && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                LocationUtils.onRequestPermissionsResult(this);
                            } else
                                requestCurrentLocation();
                        }
                    }
                } else {
                    // Picks one message: a missing required location type returns early, then a
                    // missing required reason code, else the generic message; for example, signed
                    // rows with no reason while both reason flags are on show the reason-code
                    // message.
                    if (locationTypeSpinner.getItemId() == null || locationTypeSpinner.getItemId() == 0) {

                        if (isLocationRequired) {
                            Toast.makeText(this, getString(R.string.error_location_required), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (isReasonCodesEnabled && PartnerConfig.ENABLE_EVV_MANUAL_ADJUSTMENT.getBoolean() && null == evvReasonCode) {
                        Toast.makeText(this, R.string.reason_code_is_required, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(R.string.error_fields_missing), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            }
            case R.id.client_image_profile: {
                startActivity(ClientListActivity.newIntent(this, true, clientId));
                break;
            }
            // Clears the latitude and stops updates so that a later fix cannot fill it again; an
            // empty latitude passes permissionCheck, which looks only for the no-location text.
            case R.id.img_remove_latitude: {
                latitude = "";
                tvLatitude.setText(getString(R.string.evv_latitude, latitude));
                if (mLocationCallback != null)
                    LocationServices.getFusedLocationProviderClient(App.getContext()).removeLocationUpdates(mLocationCallback);
                break;
            }
            case R.id.img_remove_longitude: {
                longitude = "";
                tvLongitude.setText(getString(R.string.evv_lognitude, longitude));
                if (mLocationCallback != null)
                    LocationServices.getFusedLocationProviderClient(App.getContext()).removeLocationUpdates(mLocationCallback);
                break;
            }
            // Clearing the save flag means a permission result after this tap only restarts
            // updates and does not submit.
            case R.id.location_capture: {
                isSaveRequested = false;
                if (this.permissionCheck()) {
                    if (permissionVal.equals("") && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        LocationUtils.onRequestPermissionsResult(this);
                        // Because && binds tighter than ||, the snackbar shows when the label
                        // still reads capture and both coordinates are no-location, or when
                        // latitude is empty.
                        if (tvCaptureLocation.getText() != null && tvCaptureLocation.getText().toString().equals(getString(R.string.evv_capture_gps)) && latitude.equals(getString(R.string.evv_no_location)) && longitude.equals(getString(R.string.evv_no_location)) || latitude.equals("") || latitude.equals(null)) {
                            SnackbarUtils.show(rootView, "Can't capture GPS Coordinates", Snackbar.LENGTH_LONG, R.color.error);
                        }
                    } else {
                        // With permission already settled, a tap simply restarts location updates.
                        getLatLong();
                    }
                }

                break;
            }

            // Needs the program's aggregator id to list reason codes; without one the user only
            // gets a toast.
            case R.id.reasonCodePicker: {
                ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
                Long programId = scheduleItem.getProgramId();
                Program program = DBManager.load(Program.class, programId);
                Integer aggregatorId = program.getAggregatorId();
                if (aggregatorId == null) {
                    Toast.makeText(this, R.string.no_aggregator_assigned_to_program, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = EvvReasonCodeActivity.newIntent(
                            App.getContext(),
                            aggregatorId
                    );
                    startActivityForResult(
                            intent,
                            EvvReasonCodeActivity.REQUEST_CODE_REASON_CODE
                    );
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra keys must match the ones the signature screen returns. The row is updated
        // first, and the fields that validateToSignSubmit and the submit intent read are updated
        // after.
        if (requestCode == EMPLOYEE_SIGNATURE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            updateEmployeeSignature(data.getStringExtra("SignatureActivity.RESULT_SIGNATURE"), data.getStringExtra("SignatureActivity.RESULT_NAME"));
            // These fields, not the rows, are what validateToSignSubmit and the sign-and-submit
            // intent read.
            employeeSignature = data.getStringExtra("SignatureActivity.RESULT_SIGNATURE");
            employeeName = data.getStringExtra("SignatureActivity.RESULT_NAME");
        } else if (requestCode == CLIENT_SIGNATURE_REQUEST_CODE && resultCode == RESULT_OK) {
            updateClientSignature(data.getStringExtra("SignatureActivity.RESULT_SIGNATURE"), data.getStringExtra("SignatureActivity.RESULT_NAME"));
            clientSignature = data.getStringExtra("SignatureActivity.RESULT_SIGNATURE");
            clientName = data.getStringExtra("SignatureActivity.RESULT_NAME");
        } else if (requestCode == EvvReasonCodeActivity.REQUEST_CODE_REASON_CODE && resultCode == RESULT_OK) {
            // The chosen reason's name is shown, and its presence satisfies the reason-code rule
            // in isValid.
            evvReasonCode = data.getParcelableExtra("ARG_EVV_REASON");
            reasonSelected.setVisibility(View.VISIBLE);
            reasonSelected.setText(evvReasonCode.getName());
        }
    }

    /**
     * Keeps the base64 string for prefilling the signature screen and shows it as a bitmap; the
     * clientSignature field that is submitted is not changed.
     */
    private void updateClientSignature(String clientSignature, String clientName) {
        updatedClientSignature = clientSignature;
        clientSignatureRow.setPrintName(clientName);
        clientSignatureRow.setSignature(BitmapUtils.base64ToBitmap(clientSignature));
    }

    /**
     * Same as updateClientSignature, for the employee row and updatedEmpSignature.
     */
    private void updateEmployeeSignature(String empSignature, String employeeName) {
        updatedEmpSignature = empSignature;
        employeeSignatureRow.setPrintName(employeeName);
        employeeSignatureRow.setSignature(BitmapUtils.base64ToBitmap(empSignature));
    }

    /**
     * All five conditions must hold; the short-circuit means permissionCheck, and so the GPS
     * dialog, is reached only when the signatures, location type and reason code already pass.
     */
    private boolean isValid() {
        return (!viewModel.isClientSignatureNeeded.get() || clientSignatureRow.getSignature() != null) &&
                employeeSignatureRow.getSignature() != null &&
                ((locationTypeSpinner.getItemId() != null && locationTypeSpinner.getItemId() != 0) || !isLocationRequired) &&
                (!isReasonCodesEnabled || !PartnerConfig.ENABLE_EVV_MANUAL_ADJUSTMENT.getBoolean() || evvReasonCode != null) &&
                permissionCheck();
    }

    /**
     * A real latitude, one that is not null and not the no-location text compared without case,
     * passes at once; otherwise a running GPS provider passes, and GPS off shows the dialog and
     * returns the flag's earlier value.
     */
    private boolean permissionCheck() {

        if (!(latitude != null && !latitude.equalsIgnoreCase(getString(R.string.evv_no_location)))) {
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else
                this.isPermissionCheck = true;
        } else
            this.isPermissionCheck = true;
        return this.isPermissionCheck;
    }

    /**
     * Yes opens the location settings. No submits with 0,0 coordinates when a save was tapped,
     * and then clears the permission flag.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.evv_gps_error))
                .setCancelable(true)
                .setPositiveButton("Yes",
                        (dialog, id) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("No", (dialog, id) -> {
                    dialog.dismiss();
                    if (isSaveRequested)
                        this.validateToSignSubmit(0, 0);
                    this.isPermissionCheck = false;
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reached from a save once every check passes, and 500 ms after a permission result that
     * follows a save.
     */
    void requestCurrentLocation() {
        // The location lookup is deferred until subscription and runs on the io scheduler, and the
        // result is handled on the main thread. An empty Optional ends the flow with no submit and
        // no message; an error ends it with a message.
        Single.defer(this::maybeCurrentLocationEVV)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<Location>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(Optional<Location> locationOptional) {

                        // Only a present location submits, and its coordinates become the adjusted
                        // record's coordinates.
                        if (locationOptional.isPresent() && viewModel != null) {
                            Location location = locationOptional.get();

                            EndEvvManualAdjustmentActivity.this.validateToSignSubmit(location.getLatitude(), location.getLongitude());

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        SnackbarUtils.show(rootView, "Can't capture GPS Coordinates", Snackbar.LENGTH_LONG, R.color.error);
                    }

                });


    }

    /**
     * Builds the original record passed 3 and the adjusted record passed 4, queues both in that
     * order, syncs them when online, then hands off to sign-and-submit and closes this screen and
     * the launching one.
     */
    private void validateToSignSubmit(double varianceLatitude, double varianceLongitude) {

        double varianceEndLatitude = 0;
        double varianceEndLongitude = 0;
        try {
            //Note: For EVV Manual Adjustment end variance uses the end coordinates from the original transaction, instead of the current GPS coordinates
            varianceEndLatitude = Double.parseDouble(endEvvModel.getLatitude());
            // If either value fails to parse, the catch sets both to 0, so a valid latitude with a
            // bad longitude still gives 0,0.
            varianceEndLongitude = Double.parseDouble(endEvvModel.getLongitude());
        } catch (NumberFormatException ex) {
            varianceEndLatitude = 0;
            varianceEndLongitude = 0;
        }

        //Adding Employee and Client signature from the original Transaction not from the Manual Adjustment one
        viewModel.AdjustedemployeeSignatureValidate(endEvvModel.getEmployeeSignature(), endEvvModel.getEmployeeName(), 3);
        viewModel.AdjustedClientSignatureValidate(endEvvModel.getClientSignature(), endEvvModel.getClientName(), 3);
        viewModel.locationValidatedEndEvvWithReason(
                varianceEndLatitude,
                varianceEndLongitude,
                DateTime.now(DateTimeZone.UTC),
                endEvvModel.getLocationTypeItemId(),
                3,
                isReasonCodesEnabled && evvReasonCode != null ? evvReasonCode.getCode() : null
        );

        List<EvvTransactionEnvelopeSerializable> evvAdjustedTransactionEnvelope = new ArrayList<EvvTransactionEnvelopeSerializable>();
        evvAdjustedTransactionEnvelope.add(viewModel.syncEvvTransactionRecords(3));

        // The new transaction replaces the field; with no employee signature id it gets the
        // original signatures, otherwise this screen's fields with the rows' print names.
        transaction = viewModel.createTransactions(scheduleItemId,4);
        if (transaction.getEmployeeSignatureId()==null) {
            viewModel.AdjustedemployeeSignatureValidate(endEvvModel.getEmployeeSignature(), endEvvModel.getEmployeeName(), 4);
            viewModel.AdjustedClientSignatureValidate(endEvvModel.getClientSignature(), endEvvModel.getClientName(), 4);
        }else{
            viewModel.AdjustedemployeeSignatureValidate(employeeSignature, employeeSignatureRow.getPrintName(), 4);
            viewModel.AdjustedClientSignatureValidate(clientSignature, clientSignatureRow.getPrintName(), 4);
        }


        // The adjusted record gets the coordinates passed in, the picker's UTC end time and the
        // chosen location type, which may be null.
        viewModel.locationValidatedEndEvvWithReason(
                varianceLatitude,
                varianceLongitude,
                btnEndDate.getUtcDateTime(),
                locationTypeSpinner.getItemId(),
                4,
                isReasonCodesEnabled && evvReasonCode != null ? evvReasonCode.getCode() : null
        );

        evvAdjustedTransactionEnvelope.add(viewModel.syncEvvTransactionRecords(4));
        // Offline, the envelopes are built but not sent from here.
        if (App.isConnected()) {
            viewModel.syncEvvTransactionAdjustedEvv(evvAdjustedTransactionEnvelope);
        }

        Hipaa.log(PAGE_NAME, clientId, ACTION_ADD_REASON_CODE);

        // CLEAR_TOP is set on the hand-off; the end time forwarded is endDateTime from
        // onCreateAfter, not the picker's value.
        Intent i = new Intent(getBaseContext(), SignAndSubmitActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        i.putExtra(ARG_END_DATE_TIME, endDateTime);

        // Signatures are forwarded only when the switch is on: the ones brought from the
        // confirmation screen, or those captured again here.
        if (useSignatures.isChecked()) {
            // The save-signature flag on the new transaction follows the switch: 1 when on, 0 when
            // off.
            transaction.setIsSaveSignature(1);
            i.putExtra(ARG_SIGNATURES, useSignatures.isChecked());
            i.putExtra(ARG_EMPLOYEE_NAME, employeeName);
            i.putExtra(ARG_EMPLOYEE_SIGNATURE, employeeSignature);
            i.putExtra(ARG_CLIENT_NAME, clientName);
            i.putExtra(ARG_CLIENT_SIGNATURE, clientSignature);
        } else {
            transaction.setIsSaveSignature(0);
        }
        // The next screen is started before both finish calls; mContext is the activity stored by
        // newIntent.
        startActivityForResult(i, 1);
        finish();
        mContext.finish();
    }

    /**
     * Both buttons only dismiss, so the save does not go on until the end time no longer overlaps.
     */
    private void showOverlappingDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.visit_overlap_msg))
                .setTitle(R.string.overlapping_visit)
                .setCancelable(true)
                .setPositiveButton(R.string.visit_overlap_adjust_times, (dialog, id) -> dialog.dismiss())
                .setNegativeButton("Close", (dialog, id) -> dialog.dismiss());
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result other than "allow" or empty submits at once with 0,0 coordinates, provided
        // the form is valid. Otherwise updates are started and, after a save tap, the last location
        // is read 500 ms later, so that the read comes after the updates have been started.
        permissionVal = LocationUtils.onRequestPermissionsResult(this, permissions, this);
        if (!permissionVal.equals("allow") && !permissionVal.equals("") && this.isValid()) {
            this.validateToSignSubmit(0, 0);
        } else {
            getLatLong();
            if (isSaveRequested)
                new Handler().postDelayed(this::requestCurrentLocation, 500);
        }
    }

    /**
     * The listeners are bound to this activity, so they are dropped when the activity stops,
     * and the Single then never emits. A null last location becomes an empty Optional, and a
     * failed lookup an error.
     */
    @SuppressLint("CheckResult")
    @SuppressWarnings({"MissingPermission"})
    protected Single<Optional<Location>> maybeCurrentLocationEVV() {
        // Without either permission this returns null instead of a Single, and Single.defer turns
        // that into an error, so requestCurrentLocation shows its snackbar.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        } else {
            return Single.create(emitter -> {
                fusedLocationProviderClient.getLastLocation()
                        .addOnSuccessListener(this, location -> emitter.onSuccess(Optional.ofNullable(location)))
                        .addOnFailureListener(this, emitter::onError);
            });
        }
    }

    /**
     * Only shows a snackbar; no state here changes when permission is denied.
     */
    void onShowLocationDenied() {
        Snackbar.make(rootView, "You denied location permission. Some features might not work", Snackbar.LENGTH_LONG).show();
    }

    void onShowNeverAskLocationAgain() {
        Snackbar.make(rootView, "You selected never ask location again. Some features might not work", Snackbar.LENGTH_LONG).show();
    }

    /**
     * The dialog cannot be cancelled, so the request is always resolved by Allow, which proceeds,
     * or Deny, which cancels.
     */
    void onShowLocationRationale(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.deny, (dialog, button) -> request.cancel())
                .setCancelable(false)
                .setTitle("Requesting Location permission")
                .setMessage("Acme Health requires Location permission")
                .show();
    }

    /**
     * Saved state wins over the intent; with neither, the ids are 0 and endEvvModel and
     * evvReasonCode stay null.
     */
    private EvvConfirmationViewModel restore(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null) {
            scheduleItemId = savedInstanceState.getLong(ARG_SCHEDULE_ITEM_ID);
            clientId = savedInstanceState.getLong(ARG_CLIENT_ID);
            incompleteVisitId = savedInstanceState.getLong(ARG_INCOMPLETE_VISIT_ID);
            endEvvModel = (EvvConfirmationActivity.EndEvvModel) savedInstanceState.getSerializable(ARG_EVV_DATA);
            evvReasonCode = savedInstanceState.getParcelable(ARG_EVV_REASON_CODE);
        } else if (intent != null) {
            scheduleItemId = intent.getLongExtra(ARG_SCHEDULE_ITEM_ID, 0);
            clientId = intent.getLongExtra(ARG_CLIENT_ID, 0);
            incompleteVisitId = intent.getLongExtra(ARG_INCOMPLETE_VISIT_ID, 0);
            endEvvModel = (EvvConfirmationActivity.EndEvvModel) intent.getSerializableExtra(ARG_EVV_DATA);
            evvReasonCode = intent.getParcelableExtra(ARG_EVV_REASON_CODE);
        } else {
            scheduleItemId = 0;
            clientId = 0;
            incompleteVisitId = 0;
        }
        // The repository is shared by the interactor and the factory, and the interactor takes the
        // session's web-service token.
        EvvRepositoryImpl evvRepository = new EvvRepositoryImpl();
        EvvTransactionInteractor evvTransactionInteractor = new EvvTransactionInteractor(
                ServiceManager.getRxCareService(), SchedulerProviderImpl.getInstance(), evvRepository, SessionManager.getInstance().getTokenForWebService());
        EvvViewModelFactory factory = EvvViewModelFactory.builder()
                .scheduleItemId(scheduleItemId)
                .clientId(clientId)
                .repository(evvRepository)
                .schedulerProvider(SchedulerProviderImpl.getInstance())
                .transactionInteractor(evvTransactionInteractor)
                .build();
        // ViewModelProvider gives back the same view model for this activity across configuration
        // changes.
        return new ViewModelProvider(this, factory).get(EvvConfirmationViewModel.class);
    }

    /**
     * Any non-empty value submits at once with 0,0 coordinates, skipping the location lookup.
     */
    @Override
    public void DialogButtonClick(String Val) {
        if (!Val.equals("")) {
            this.validateToSignSubmit(0, 0);
        }
    }

    /**
     * Splits the span into parts, e.g. 3,903,000 ms gives 1 h, then 303,000 ms gives 5 min, then
     * 3,000 ms gives 3 s: "1 hr 5 min 3 sec" on a phone, "1 hour 5 minutes 3 seconds" on a tablet.
     */
    private void getElapsedTime(EvvTransaction transaction, long endTime) {
        GpsEvent startEvent = transaction != null ? transaction.getStartEvent() : null;
        long difference = 0L;
        // With no start event or no start time, the span is measured from now.
        if (startEvent == null || startEvent.getTimeStamp() == null) {
            difference = endTime - DateTime.now(DateTimeZone.UTC).getMillis();
        } else {
            difference = endTime - startEvent.getTimeStamp().getMillis();
        }
        String timeOutput = "";

        // TimeUnit truncates toward zero, so -90,000 ms gives 0 h, -1 min and -30 s, shown as "-1
        // min -30 sec"; leftover milliseconds are dropped.
        long elapsedHours = TimeUnit.MILLISECONDS.toHours(difference);
        difference = difference - TimeUnit.HOURS.toMillis(elapsedHours);

        long elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(difference);
        difference = difference - TimeUnit.MINUTES.toMillis(elapsedMinutes);

        long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(difference);

        // Zero parts are left out, so a zero span leaves the row empty.
        if (elapsedHours != 0) {
            timeOutput = timeOutput.concat(elapsedHours + (isTablet() ? " hour" + (elapsedHours == 1 ? " " : "s ") : " hr "));
        }
        if (elapsedMinutes != 0) {
            timeOutput = timeOutput.concat(elapsedMinutes + (isTablet() ? " minute" + (elapsedMinutes == 1 ? " " : "s ") : " min "));
        }
        if (elapsedSeconds != 0) {
            timeOutput = timeOutput.concat(elapsedSeconds + (isTablet() ? " second" + (elapsedSeconds == 1 ? "" : "s") : " sec"));
        }
        elapsedTimeRow.setValue(timeOutput);
    }

    /**
     * The argument is ignored; elapsed time is recomputed from the picker's current value.
     */
    @Override
    public void process(Long elapsed) {
        DateTime dateTime = btnEndDate.getDateTime();

        getElapsedTime(transaction, dateTime.getMillis());
    }

    /**
     * A new date only warns about an overlap; the picked value is kept.
     */
    @Override
    public void onDateSet(DateTimeButtonRow dateTimeButtonRow, int year, int month, int dayOfMonth) {
        if (isOverlappingVisit(dateTimeButtonRow)) {
            showOverlappingDialog();
        }
    }

    /**
     * Same check after a time is picked.
     */
    @Override
    public void onTimeSet(DateTimeButtonRow dateTimeButtonRow, int hour, int minute) {
        if (isOverlappingVisit(dateTimeButtonRow)) {
            showOverlappingDialog();
        }
    }

    /**
     * A missing schedule item counts as no overlap; otherwise the start millis, the picker's UTC
     * millis, the visit type and the client go to EntityUtils.validateOverlappingVisits.
     */
    private boolean isOverlappingVisit(DateTimeButtonRow dateTimeButtonRow) {
        ScheduleItem currentScheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
        return currentScheduleItem != null && EntityUtils.validateOverlappingVisits(startTimeEvv.getMillis(),
                dateTimeButtonRow.getUtcDateTime().getMillis(), currentScheduleItem.getVisitType(), 0,
                currentScheduleItem.getClientId(), true);
    }
}
