/*
 * Runs the screen that ends an EVV visit. It shows the start, end and elapsed times, live GPS
 * coordinates, a location-type picker and the employee and client signature rows, and then submits
 * the end of the visit. onCreateAfter first calls restore to get the ids and the view model, loads
 * the stored transaction, and wires LiveData callbacks that open SignatureActivity or the manual
 * adjustment screen. onStart and onStop start and stop fused location updates that keep the
 * latitude and longitude fields current. Save runs isValid and permissionCheck, then either asks
 * for location permission or calls requestCurrentLocation. The GPS dialog, the permission result
 * and the dialog callback all end in validateToSignSubmit, which records the visit in the view
 * model, opens SignAndSubmitActivity and finishes.
 */
package com.cytetro.care2.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.databinding.ActivityEvvConfirmationBinding;
import com.cytetro.care2.domain.interfaces.DialogCallback;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.partner.EvvAggregators;
import com.cytetro.care2.domain.partner.EvvLocationType;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.GpsEvent;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.interactors.calls.EvvTransactionInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.impl.EvvRepositoryImpl;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.intermediate.EvvTransactionEnvelopeSerializable;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.LocationUtils;
import com.cytetro.care2.view.ClientImageProfile2;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java9.util.Optional;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * Listens to clicks on the client profile, Cancel and Save. It is also passed as the
 * DialogCallback to LocationUtils.onRequestPermissionsResult, so a permission dialog answer comes
 * back through DialogButtonClick.
 */
public class EvvConfirmationActivity extends BaseActivity implements View.OnClickListener, DialogCallback {
    /**
     * These keys serve as launch-intent extras, saved-state bundle keys and the key of the
     * RESULT_OK intent sent when the view model signals that the visit is finished.
     */
    public static final String ARG_SCHEDULE_ITEM_ID = "ARG_SCHEDULE_ITEM_ID";
    public static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    public static final String ARG_INCOMPLETE_VISIT_ID = "ARG_INCOMPLETE_VISIT_ID";
    public static final String ARG_END_DATE_TIME = "ARG_END_DATE_TIME";
    /**
     * These extras go to SignAndSubmitActivity only when the use-signatures switch is on;
     * ARG_END_DATE_TIME and ARG_INCOMPLETE_VISIT_ID are always sent.
     */
    public static final String ARG_SIGNATURES = "ARG_SIGNATURES";
    public static final String ARG_EMPLOYEE_NAME = "ARG_EMPLOYEE_NAME";
    public static final String ARG_EMPLOYEE_SIGNATURE = "ARG_EMPLOYEE_SIGNATURE";
    public static final String ARG_CLIENT_NAME = "ARG_CLIENT_NAME";
    public static final String ARG_CLIENT_SIGNATURE = "ARG_CLIENT_SIGNATURE";
    /**
     * These two request codes let onActivityResult tell the employee signature result from the
     * client signature result.
     */
    private static final int EMPLOYEE_SIGNATURE_REQUEST_CODE = 200;
    private static final int CLIENT_SIGNATURE_REQUEST_CODE = 201;
    public static final int REQUEST_CODE_ADJUST = 105;
    private SwitchCompat useSignatures;
    private TextView locationText;
    private TextInputSpinnerRow locationTypeSpinner;

    protected FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;

    private LinearLayout consAdjustLayoutEndEvv;

    /**
     * Holds the coordinate as text. It starts null, becomes the evv_no_location placeholder in
     * onCreateAfter, and is replaced by Double.toString of each fix. permissionCheck treats the
     * placeholder as "no fix yet".
     */
    private String latitude;

    private String longitude;
    private SignatureRow clientSignatureRow;
    private SignatureRow employeeSignatureRow;
    private long clientId;
    private long scheduleItemId;
    private long incompleteVisitId;
    private long endDateTime;
    EvvTransaction transaction;
    /**
     * Holds the last base64 signature passed to the update methods. When the row already shows a
     * bitmap, the signature callback decodes it and reopens SignatureActivity with it.
     */
    private String updatedEmpSignature;
    private String updatedClientSignature;
    /**
     * Set from the EVV aggregator linked to the visit's program. When true, isValid rejects a save
     * with no location type, and the hint shows the required asterisk.
     */
    private boolean isLocationRequired;

    private View rootView;
    private EvvConfirmationViewModel viewModel;

    /**
     * Holds the string LocationUtils returns after a permission prompt. It stays empty until a
     * result arrives; "allow" and "" both lead to a location request rather than a direct submit.
     */
    private String permissionVal = "";
    /**
     * Once set true it stays true; only the "No" button of the GPS dialog resets it.
     * permissionCheck can therefore pass on a later call even if GPS is still off.
     */
    private boolean isPermissionCheck = false;
    /**
     * Set by every onActivityResult and cleared by whichever update method runs next. The stored
     * signatures pushed in during onCreateAfter only set the name and string, and the bitmap is
     * drawn only after a signature result.
     */
    private boolean isSignSaved = false;

    /**
     * The signatures and names captured on this screen; null until a signature result sets them.
     */
    private String clientSignature;
    private String clientName;
    private String employeeSignature;
    private String employeeName;

    /**
     * Builds the launch intent. restore reads these three extras and falls back to 0 for any that
     * are missing.
     */
    public static Intent newIntent(Context packageContext, long scheduleItemId, long clientId, long incompleteVisitId) {
        Intent i = new Intent(packageContext, EvvConfirmationActivity.class);
        i.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        i.putExtra(ARG_CLIENT_ID, clientId);
        i.putExtra(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        return i;
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.getLatLong();
    }

    @Override
    protected void onStop() {
        stopLocationUpdates();
        super.onStop();
    }

    /**
     * Removes updates through a client taken from the application context, the same context
     * getLatLong registers with. Nulling the callback makes a repeated call do nothing.
     */
    private void stopLocationUpdates() {
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(App.getContext()).removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        // restore must run first because it sets scheduleItemId, clientId and incompleteVisitId
        // before the view model is built. The transaction may be null; the null branch further
        // down falls back to the current time for the time rows.
        viewModel = restore(savedInstanceState, getIntent());
        transaction = viewModel.getTransactionFromList(1);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        ActivityEvvConfirmationBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_evv_confirmation);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        rootView = binding.rootView;

        // On a fresh create the fields are null, so the label shows the placeholder, and
        // permissionCheck will see "no fix" until a location arrives.
        if (latitude == null) {
            latitude = getString(R.string.evv_no_location);
        }
        if (longitude == null) {
            longitude = getString(R.string.evv_no_location);
        }

        View location = binding.location;
        // The location row is only made visible when the partner flag is on; otherwise it keeps
        // the visibility set in the layout.
        if (PartnerConfig.EVV_SEND_GPS.getBoolean()) {
            location.setVisibility(View.VISIBLE);
        }
        locationText = binding.locationString;
        locationText.setText(getString(R.string.evv_location, latitude, longitude));

        consAdjustLayoutEndEvv = findViewById(R.id.cons_adjust_record_endevv);

        locationTypeSpinner = rootView.findViewById(R.id.location_type_row);
        locationTypeSpinner.setTextInputEnabled(false);
        scheduleItemId = viewModel.getScheduleItemId();

        // Rewrites the hint on every text change. The required form runs the label plus the
        // asterisk string through Html.fromHtml, and the optional form is plain text.
        locationTypeSpinner.getTextInputRow().getTextInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isLocationRequired)
                    locationTypeSpinner.getTextInputRow().getTextInputEdit().setHint(Html.fromHtml(getResources().getString(R.string.evv_location_type) + " " + getResources().getString(R.string.required_asterisk)));
                else
                    locationTypeSpinner.getTextInputRow().getTextInputEdit().setHint(getResources().getString(R.string.evv_location_type));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //Get AggregaorId of a program
        ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
        // Looks up the program's aggregator and scans every stored EvvAggregators entry. Each
        // entry with a matching id sets isLocationRequired, so with duplicates the last match
        // wins, and with no match the flag stays false. The required or optional hint is only
        // applied while no location type is selected.
        Long programId = scheduleItem.getProgramId();
        Program program = DBManager.load(Program.class, programId);
        // Keeps 0 when the program has no aggregator; that case takes the else branch and marks
        // the field optional.
        Long aggregaorId = 0L;
        if (program.getAggregatorId() != null) {
            Program program1 = DBManager.load(Program.class, programId);
            aggregaorId = (long) program1.getAggregatorId();
            List<EvvAggregators> evvAggregators = DBManager.loadAll(EvvAggregators.class);
            for (EvvAggregators values : evvAggregators) {
                if (values.getAggregatorId().equals((aggregaorId))) {
                    boolean locationRequired = values.getIsEndLocationTypeRequired();
                    if (locationRequired) {
                        isLocationRequired = true;
                        if (locationTypeSpinner.getItemId() == null)
                            locationTypeSpinner.getTextInputRow().setHintEmptyReq(getResources().getString(R.string.evv_location_type_hint), true, getResources().getString(R.string.required_asterisk));
                    } else {
                        isLocationRequired = false;
                        if (locationTypeSpinner.getItemId() == null)
                            locationTypeSpinner.getTextInputRow().setHintEmptyReq(getResources().getString(R.string.evv_location_type_hint), false, getResources().getString(R.string.required_asterisk));
                    }

                }
            }
        } else {
            if (locationTypeSpinner.getItemId() == null)
                locationTypeSpinner.getTextInputRow().setHintEmptyReq(getResources().getString(R.string.evv_location_type_hint), false, getResources().getString(R.string.required_asterisk));
        }
        // Type ids come back as strings and are parsed to int for KeyValue, so a non-numeric id
        // would throw NumberFormatException here.
        List<StringKeyValue> locationTypes = getLocationTypes();

        for (StringKeyValue v : locationTypes) {
            locationTypeSpinner.addItems(new KeyValue(Integer.parseInt(v.getId()), v.getName()));
        }

        // With no stored location types the picker is hidden entirely.
        if (locationTypes.size() > 0) {
        } else {
            locationTypeSpinner.setVisibility(View.GONE);
        }

        RowView3 startTimeRow = rootView.findViewById(R.id.start_time_row);

        RowView3 endTimeRow = rootView.findViewById(R.id.end_time_row);

        RowView3 elapsedTimeRow = rootView.findViewById(R.id.elapsed_time_row);

        TextView legalAgreement = rootView.findViewById(R.id.legal_agreement);
        clientSignatureRow = rootView.findViewById(R.id.client_signature);
        employeeSignatureRow = rootView.findViewById(R.id.employee_signature);
        useSignatures = rootView.findViewById(R.id.signature_checkbox);

        long elapsedTime;

        if (latitude == null) {
            latitude = getString(R.string.evv_no_location);
        }
        if (longitude == null) {
            longitude = getString(R.string.evv_no_location);
        }

        // The agreement text comes from partner configuration, not from resources.
        legalAgreement.setText(PartnerConfig.EVV_CONFIRMATION_STATEMENT.getString());

        ClientImageProfile2 clientImageProfile = rootView.findViewById(R.id.client_image_profile);
        clientImageProfile.setClientId(clientId);
        clientImageProfile.setOnClickListener(this);
        TextView cancelButton = rootView.findViewById(R.id.activity_evv_confirmation_cancel);
        cancelButton.setOnClickListener(this);

        TextView saveButton = rootView.findViewById(R.id.activity_evv_confirmation_save);
        saveButton.setOnClickListener(this);

        TextView textView = (TextView) rootView.findViewById(R.id.toolbar_title);
        // Fills the title format with the partner's term for a visit.
        textView.setText(String.format(getApplicationContext().getString(R.string.evv_end_title), PartnerConfig.VISIT.getString()));


        ScheduleItem scheduleItem1 = DBManager.load(ScheduleItem.class, scheduleItemId);

        // The adjustment row shows only when the partner flag is on, the planned date is strictly
        // before today's UTC date and the security matrix allows manual adjustment. A visit
        // planned yesterday shows it; one planned today hides it.
        LocalDate scheduleDate = scheduleItem1.getDateAndTimePlanned().toLocalDate();
        LocalDate todayDate = DateTime.now(DateTimeZone.UTC).toLocalDate();
        consAdjustLayoutEndEvv.setVisibility(View.VISIBLE);
        if (PartnerConfig.ENABLE_EVV_MANUAL_ADJUSTMENT.getBoolean() && scheduleDate.isBefore(todayDate) && SecurityMatrix.canEvvManualAdjustment()) {
            consAdjustLayoutEndEvv.setVisibility(View.VISIBLE);
        } else {
            consAdjustLayoutEndEvv.setVisibility(View.GONE);
        }

        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The view model emits an id when the employee row asks to sign. If a signature was
        // already taken, its base64 is decoded and handed to SignatureActivity so the pad opens
        // with it; otherwise the pad opens empty.
        viewModel.getEmployeeSignatureCallback().observe(this, id -> {
            Intent intent;
            if (updatedEmpSignature != null && employeeSignatureRow.getSignature() != null) {
                byte[] bytes1 = android.util.Base64.decode(updatedEmpSignature, android.util.Base64.DEFAULT);

                intent = SignatureActivity.newIntent(EvvConfirmationActivity.this, 0L, id, bytes1, null, "", false, true, false, "MODE_EVV_EMPLOYEE_SIGNATURE", 3);

            } else {
                intent = SignatureActivity.newIntent(EvvConfirmationActivity.this, 0L, id, null, null, "", false, true, false, "MODE_EVV_EMPLOYEE_SIGNATURE", 3);
            }
            startActivityForResult(intent, EMPLOYEE_SIGNATURE_REQUEST_CODE);
        });

        // Mirrors the employee flow for the client row, but with the client mode string and the
        // third flag false.
        viewModel.getClientSignatureCallback().observe(this, id -> {
            Intent intent;
            if (updatedClientSignature != null && clientSignatureRow.getSignature() != null) {
                byte[] bytes = Base64.decode(updatedClientSignature, android.util.Base64.DEFAULT);
                intent = SignatureActivity.newIntent(EvvConfirmationActivity.this, 0L, id, bytes, null, "", false, false, false, "MODE_EVV_CLIENT_SIGNATURE", 3);
            } else {
                intent = SignatureActivity.newIntent(EvvConfirmationActivity.this, 0L, id, null, null, "", false, false, false, "MODE_EVV_CLIENT_SIGNATURE", 3);
            }
            startActivityForResult(intent, CLIENT_SIGNATURE_REQUEST_CODE);
        });

        // Opens manual adjustment with a snapshot of the current entries from EvvAddressData,
        // keeps this screen open, and then rebuilds the transaction through the view model.
        viewModel.getAdjustValidationCallback().observe(this, id -> {
            Intent intent = EndEvvManualAdjustmentActivity.newIntent(EvvConfirmationActivity.this, App.getContext(), scheduleItemId, clientId, incompleteVisitId, EvvAddressData());
            startActivity(intent);
            transaction = viewModel.createTransactions(scheduleItemId, 3);
        });

        // Returns the visit id to the caller with RESULT_OK and closes the screen.
        viewModel.getFinishEndValidation().observe(this, id -> {
            Intent intent = new Intent();
            intent.putExtra(ARG_SCHEDULE_ITEM_ID, id);
            setResult(RESULT_OK, intent);
            finish();
        });

        viewModel.getErrorCallback().observe(this, error -> {
            Toast.makeText(EvvConfirmationActivity.this, error, Toast.LENGTH_LONG).show();
        });

        GpsEvent startEvent = null;
        GpsEvent endEvent = null;

        // Seeds the rows from a stored transaction with an empty print name. Because isSignSaved
        // is false at this point, only the base64 strings are kept and no bitmap is drawn.
        if (transaction != null) {
            if (transaction.getEmployeeSignature() != null)
                updateEmployeeSignature(transaction.getEmployeeSignature().getSignature(), "");
            // Walks the payload list defensively and uses only the first payload's client
            // signature.
            if (transaction.getEvvClientVerificationPayloadList() != null) {
                if (transaction.getEvvClientVerificationPayloadList().size() != 0) {
                    if (transaction.getEvvClientVerificationPayloadList().get(0) != null) {
                        if (transaction.getEvvClientVerificationPayloadList().get(0).getClientSignature() != null)
                            if (transaction.getEvvClientVerificationPayloadList().get(0).getClientSignature().getSignature() != null) {
                                updateClientSignature(transaction.getEvvClientVerificationPayloadList().get(0).getClientSignature().getSignature(), "");
                            }
                    }
                }
            }

            startEvent = transaction.getStartEvent();

            // Without a start timestamp the start row shows the current UTC time.
            if (startEvent != null && startEvent.getTimeStamp() != null) {
                startTimeRow.setValue(AppDateUtils.getDateTimeLong(startEvent.getTimeStamp()));
            } else {
                startTimeRow.setValue(AppDateUtils.getDateTimeLong(DateTime.now(DateTimeZone.UTC)));
            }

            endEvent = null;
            if (transaction.getEndEvent() != null)
                endEvent = transaction.getEndEvent();

            // endDateTime is also sent to SignAndSubmitActivity, so it follows the same rule as
            // the row: the end event's time if present, otherwise now.
            if (endEvent != null && endEvent.getTimeStamp() != null) {
                endTimeRow.setValue(AppDateUtils.getDateTimeLong(endEvent.getTimeStamp()));
                endDateTime = AppDateUtils.getMillis(endEvent.getTimeStamp());
            } else {
                endDateTime = DateTime.now(DateTimeZone.UTC).getMillis();
                endTimeRow.setValue(AppDateUtils.getDateTimeLong(DateTime.now(DateTimeZone.UTC)));
            }
        } else {
            endDateTime = DateTime.now(DateTimeZone.UTC).getMillis();
            endTimeRow.setValue(AppDateUtils.getDateTimeLong(DateTime.now(DateTimeZone.UTC)));
            startTimeRow.setValue(AppDateUtils.getDateTimeLong(DateTime.now(DateTimeZone.UTC)));
        }

        // Elapsed time is end minus start in milliseconds. For example, a start at 09:00:00 and an
        // end at 10:30:15 gives 5,415,000. With no start event, now is used in place of the start.
        if (startEvent == null || startEvent.getTimeStamp() == null) {
            elapsedTime = endDateTime - DateTime.now(DateTimeZone.UTC).getMillis();
        } else {
            elapsedTime = endDateTime - startEvent.getTimeStamp().getMillis();
        }
        String elapsedTimeString = "";

        // The total is split by subtracting each whole unit. 5,415,000 ms gives 1 hour, leaves
        // 1,815,000, gives 30 minutes, leaves 15,000, gives 15 seconds.
        long hours = TimeUnit.MILLISECONDS.toHours(elapsedTime);
        elapsedTime -= TimeUnit.HOURS.toMillis(hours);

        long minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedTime);
        elapsedTime -= TimeUnit.MINUTES.toMillis(minutes);

        long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedTime);

        // Zero parts are skipped, and all zero leaves an empty string. Tablets get words with
        // plurals ("1 hour 30 minutes 15 seconds"); phones get "1 hr 30 min 15 sec". Seconds come
        // last, so they carry no trailing space.
        if (hours != 0) {
            elapsedTimeString = elapsedTimeString.concat(hours + (isTablet() ? " hour" + (hours == 1 ? " " : "s ") : " hr "));
        }
        if (minutes != 0) {
            elapsedTimeString = elapsedTimeString.concat(minutes + (isTablet() ? " minute" + (minutes != 1 ? "s " : " ") : " min "));
        }
        if (seconds != 0) {
            elapsedTimeString = elapsedTimeString.concat(seconds + (isTablet() ? " second" + (seconds != 1 ? "s" : "") : " sec"));
        }

        elapsedTimeRow.setValue(elapsedTimeString);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putLong(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        outState.putLong(ARG_CLIENT_ID, clientId);
        outState.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds what the manual adjustment screen receives. A signature and its name are included
     * only when the row shows a bitmap. With no location type chosen, the item id is 0 and the
     * type text stays null. The coordinates may still be the placeholder text.
     */
    private EndEvvModel EvvAddressData() {
        EndEvvModel endEvvModel = new EndEvvModel();
        if (employeeSignatureRow.getSignature() != null) {
            endEvvModel.setEmployeeSignature(employeeSignature);
            endEvvModel.setEmployeeName(employeeName);
        }
        if (clientSignatureRow.getSignature() != null) {
            endEvvModel.setClientSignature(clientSignature);
            endEvvModel.setClientName(clientName);
        }
        endEvvModel.setLatitude(latitude);
        endEvvModel.setLongitude(longitude);

        if (locationTypeSpinner.getItemId() != null) {
            endEvvModel.setLocationType(locationTypeSpinner.getText());
            endEvvModel.setLocationTypeItemId(locationTypeSpinner.getItemId());
        } else {
            endEvvModel.setLocationTypeItemId(0);
        }
        return endEvvModel;
    }

    /**
     * A null result from loadAll yields an empty list. Each id is turned into a string and parsed
     * back by the caller.
     */
    private static List<StringKeyValue> getLocationTypes() {
        List<StringKeyValue> list = new ArrayList<>();
        final List<EvvLocationType> locationTypes = DBManager.loadAll(EvvLocationType.class);
        if (locationTypes != null) {
            for (EvvLocationType l : locationTypes) {
                list.add(new StringKeyValue(l.getId().toString(), l.getName(), l.getDescription()));
            }
        }
        return list;
    }

    /**
     * Asks for high-accuracy fixes every 60 seconds, accepting them as often as every 5 seconds.
     * Any earlier callback is removed first so that only one stays registered.
     */
    private void getLatLong() {
        LocationRequest locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 60000)
                .setMinUpdateIntervalMillis(5000)
                .build();
        stopLocationUpdates();
        locationCallback = new LocationCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // The label is reset to the placeholder before the loop. An empty batch therefore
                // shows the placeholder, while the latitude and longitude fields keep their last
                // values. In a batch of several fixes, the last non-null one wins.
                if (locationText != null) {
                    locationText.setText(getString(R.string.evv_location, getString(R.string.evv_no_location), getString(R.string.evv_no_location)));
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        if (locationText != null) {
                            //To avoid Null pointer exception
                            locationText.setText(getString(R.string.evv_location, Double.toString(location.getLatitude()), Double.toString(location.getLongitude())));
                        }
                        latitude = Double.toString(location.getLatitude());
                        longitude = Double.toString(location.getLongitude());
                    }
                }
            }
        };

        // Either fine or coarse permission is enough. Without both, the callback is built but
        // never registered.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(App.getContext());
        // A null looper delivers callbacks on the calling thread, here the main thread from
        // onStart or onRequestPermissionsResult, so the views can be touched directly.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.client_image_profile) {
            Intent clientIntent = ClientListActivity.newIntent(this, true, clientId);
            startActivity(clientIntent);

        } else if (id == R.id.activity_evv_confirmation_cancel) {
            finish();
        } else if (id == R.id.activity_evv_confirmation_save) {
            if (isValid()) {
                if (permissionCheck()) {
                    if (permissionVal.equals("")) {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            LocationUtils.onRequestPermissionsResult(this);
                        } else {
                            requestCurrentLocation();
                        }
                    } else {
                        requestCurrentLocation();
                    }
                }
            } else {
                // The specific toast is shown only when the missing piece is the required location
                // type; any other gap, such as a missing signature, gets the generic message.
                if (locationTypeSpinner.getItemId() == null && isLocationRequired) {
                    Toast.makeText(EvvConfirmationActivity.this, getString(R.string.error_location_required), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EvvConfirmationActivity.this, getString(R.string.error_fields_missing), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isSignSaved = true;
        if (requestCode == EMPLOYEE_SIGNATURE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                updateEmployeeSignature(data.getStringExtra("SignatureActivity.RESULT_SIGNATURE"), data.getStringExtra("SignatureActivity.RESULT_NAME"));
                employeeSignature = data.getStringExtra("SignatureActivity.RESULT_SIGNATURE");
                employeeName = data.getStringExtra("SignatureActivity.RESULT_NAME");
            }
        } else {

            if (requestCode == CLIENT_SIGNATURE_REQUEST_CODE && resultCode == RESULT_OK) {
                // Client result handled like the employee one. These copies feed
                // EvvAddressData and validateToSignSubmit.
                updateClientSignature(data.getStringExtra("SignatureActivity.RESULT_SIGNATURE"), data.getStringExtra("SignatureActivity.RESULT_NAME"));
                clientSignature = data.getStringExtra("SignatureActivity.RESULT_SIGNATURE");
                clientName = data.getStringExtra("SignatureActivity.RESULT_NAME");
            }
        }

    }

    /**
     * Stores the base64 and the print name. The bitmap is decoded and drawn only when a signature
     * result set the flag, which is cleared here so that one result redraws one row.
     */
    private void updateClientSignature(String signature, String name) {
        updatedClientSignature = signature;
        clientSignatureRow.setPrintName(name);
        if (isSignSaved) {
            isSignSaved = false;
            clientSignatureRow.setSignature(BitmapUtils.base64ToBitmap(signature));
        }
    }

    /**
     * Same rule as updateClientSignature, applied to the employee row.
     */
    private void updateEmployeeSignature(String signature, String name) {
        updatedEmpSignature = signature;
        employeeSignatureRow.setPrintName(name);
        if (isSignSaved) {
            isSignSaved = false;
            employeeSignatureRow.setSignature(BitmapUtils.base64ToBitmap(signature));
        }
    }

    /**
     * The employee row must show a bitmap. The client row is checked only when the view model says
     * a client signature is needed. A location type is needed only when isLocationRequired. If
     * everything passes, the result is permissionCheck, which can open the GPS dialog. For
     * example, with an employee signature, no client requirement and no location requirement, the
     * answer depends only on permissionCheck.
     */
    private boolean isValid() {

        boolean isEmpSignValid = true;
        boolean isclientSignValid = true;
        android.graphics.Bitmap empSignature = null;
        if (employeeSignature != null)
            empSignature = employeeSignatureRow.getSignature();

        android.graphics.Bitmap clientSignature = null;
        clientSignature = viewModel.isClientSignatureNeeded.get() ? clientSignatureRow.getSignature() : null;

        isclientSignValid = (viewModel.isClientSignatureNeeded.get()) ? clientSignature != null : true;

        isEmpSignValid = employeeSignatureRow.getSignature() != null;


        return isclientSignValid && isEmpSignValid && (locationTypeSpinner.getItemId() != null || !isLocationRequired) ? permissionCheck() : false;
    }


    /**
     * A real fix passes at once. Without one, a disabled GPS provider opens the dialog and returns
     * the current flag, which is false unless an earlier call latched it; an enabled provider
     * passes.
     */
    private boolean permissionCheck() {
        if (latitude != null && !latitude.equalsIgnoreCase(getString(R.string.evv_no_location))) {
            isPermissionCheck = true;
        } else {
            //Get plain GPS Location
            if (!((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else {
                // isPermissionCheck is true, go head with get location
                isPermissionCheck = true;
            }
        }
        return isPermissionCheck;
    }

    /**
     * "Yes" only opens location settings and does not save. "No" submits with 0.0/0.0 and clears
     * the permission flag. Backing out of the dialog does neither.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.evv_gps_error))
                .setCancelable(true)
                .setPositiveButton("Yes", (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("No", (dialog, which) -> {
                    dialog.dismiss();
                    validateToSignSubmit(0.0, 0.0);
                    isPermissionCheck = false;
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @SuppressLint("MissingPermission")
    void requestCurrentLocation() {
        // defer runs maybeCurrentLocationEVV lazily on the io thread. When it returns null (no
        // permission), RxJava reports a NullPointerException to onError, which shows a message.
        // Save then does not submit.
        Single.defer(this::maybeCurrentLocationEVV)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<Location>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull Optional<Location> locationOptional) {
                        if (locationOptional.isPresent()) {
                            if (viewModel != null) {
                                Location location = locationOptional.get();
                                validateToSignSubmit(location.getLatitude(), location.getLongitude());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Snackbar.make(rootView, "Can't capture GPS Coordinates", Snackbar.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The parameters shadow the fields. 0.0/0.0 is passed whenever no location is used. The
     * transaction flags are set only when a transaction exists.
     */
    private void validateToSignSubmit(double latitude, double longitude) {

        viewModel.AdjustedemployeeSignatureValidate(employeeSignature, employeeSignatureRow.getPrintName(), 3);
        viewModel.AdjustedClientSignatureValidate(clientSignature, clientSignatureRow.getPrintName(), 3);
        viewModel.locationValidatedEndEvv(latitude, longitude, locationTypeSpinner.getItemId(), 3);
        if (transaction != null)
            transaction.setIsSyncDisconnect(0);
        List<EvvTransactionEnvelopeSerializable> evvTransactionEnvelopeSerializableList = new ArrayList<>();
        evvTransactionEnvelopeSerializableList.add(viewModel.syncEvvTransactionRecords(3));
        if (App.isConnected())
            viewModel.syncEvvTransactionAdjustedEvv(evvTransactionEnvelopeSerializableList);

        Intent intent = new Intent(getBaseContext(), SignAndSubmitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        intent.putExtra(ARG_END_DATE_TIME, endDateTime);

        // With the switch on, the transaction is flagged to save signatures, and the names and
        // base64 signatures are forwarded. With it off, only the flag is cleared.
        if (useSignatures.isChecked()) {
            if (transaction != null)
                transaction.setIsSaveSignature(1);
            intent.putExtra(ARG_SIGNATURES, useSignatures.isChecked());
            intent.putExtra(ARG_EMPLOYEE_NAME, employeeName);
            intent.putExtra(ARG_EMPLOYEE_SIGNATURE, employeeSignature);
            intent.putExtra(ARG_CLIENT_NAME, clientName);
            intent.putExtra(ARG_CLIENT_SIGNATURE, clientSignature);
        } else {
            if (transaction != null)
                transaction.setIsSaveSignature(0);
        }
        startActivityForResult(intent, 1);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionVal = LocationUtils.onRequestPermissionsResult(this, permissions, this);
        if (!permissionVal.equals("allow") && !permissionVal.equals("") && isValid()) {
            validateToSignSubmit(0.0, 0.0);
        } else {
            this.getLatLong();
            new android.os.Handler().postDelayed(
                    this::requestCurrentLocation, 500);
        }
    }

    @Nullable
    @SuppressLint("MissingPermission")
    protected Single<Optional<Location>> maybeCurrentLocationEVV() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        // Uses the last known location only and emits on the first success or failure callback.
        // The Single never signals if neither callback is called.
        return Single.create(emitter -> fusedLocationProviderClient
                .getLastLocation()
                .addOnSuccessListener(this, location -> emitter.onSuccess(Optional.ofNullable(location)))
                .addOnFailureListener(this, emitter::onError));
    }

    @Override
    public void DialogButtonClick(String result) {
        if (!result.equals(""))
            validateToSignSubmit(0.0, 0.0);
    }


    void onShowLocationDenied() {
        Snackbar.make(rootView, "You denied location permission. Some features might not work", Snackbar.LENGTH_LONG).show();
    }

    void onShowNeverAskLocationAgain() {
        Snackbar.make(rootView, "You selected never ask location again. Some features might not work", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Allow continues the pending permission request and Deny cancels it. The dialog cannot be
     * dismissed without choosing one.
     */
    void onShowLocationRationale(final permissions.dispatcher.PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.deny, (dialog, button) -> request.cancel())
                .setCancelable(false)
                .setTitle("Requesting Location permission")
                .setMessage("Acme Health requires Location permission")
                .show();
    }

    /**
     * Saved state wins over the intent, and with neither all three ids become 0. ViewModelProvider
     * returns the instance already held for this activity, so the factory and its repository are
     * only used when none exists yet.
     */
    private EvvConfirmationViewModel restore(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null) {
            scheduleItemId = savedInstanceState.getLong(ARG_SCHEDULE_ITEM_ID);
            clientId = savedInstanceState.getLong(ARG_CLIENT_ID);
            incompleteVisitId = savedInstanceState.getLong(ARG_INCOMPLETE_VISIT_ID);
        } else if (intent != null) {
            scheduleItemId = intent.getLongExtra(ARG_SCHEDULE_ITEM_ID, 0);
            clientId = intent.getLongExtra(ARG_CLIENT_ID, 0);
            incompleteVisitId = intent.getLongExtra(ARG_INCOMPLETE_VISIT_ID, 0);
        } else {
            scheduleItemId = 0;
            clientId = 0;
            incompleteVisitId = 0;
        }
        EvvRepositoryImpl repository = new EvvRepositoryImpl();
        EvvTransactionInteractor transactionInteractor = new EvvTransactionInteractor(ServiceManager.getRxCareService(),
                SchedulerProviderImpl.getInstance(), repository, SessionManager.getInstance().getTokenForWebService());
        EvvViewModelFactory factory = EvvViewModelFactory.builder()
                .scheduleItemId(scheduleItemId)
                .clientId(clientId)
                .repository(repository)
                .schedulerProvider(SchedulerProviderImpl.getInstance())
                .transactionInteractor(transactionInteractor)
                .build();

        return new ViewModelProvider(this, factory).get(EvvConfirmationViewModel.class);
    }

    /**
     * Serializable carrier passed to EndEvvManualAdjustmentActivity.newIntent. The coordinates are
     * strings that may hold the placeholder, and a locationTypeItemId of 0 means no type was
     * chosen.
     */
    static class EndEvvModel implements Serializable {
        String locationType;
        long locationTypeItemId;
        String employeeSignature;
        String employeeName;
        String clientSignature;
        String clientName;
        String latitude;
        String longitude;

        public EndEvvModel() {
        }

        /**
         * The patient coordinate parameters are stored as latitude and longitude.
         */
        public EndEvvModel(String locationType, long locationTypeItemId, String employeeSignature, String employeeName, String clientSignature, String clientName, String patientLatitude, String patientLongitude) {
            this.locationType = locationType;
            this.locationTypeItemId = locationTypeItemId;
            this.employeeSignature = employeeSignature;
            this.employeeName = employeeName;
            this.clientSignature = clientSignature;
            this.clientName = clientName;
            this.latitude = patientLatitude;
            this.longitude = patientLongitude;
        }

        public String getLocationType() {
            return locationType;
        }

        public void setLocationType(String locationType) {
            this.locationType = locationType;
        }

        public long getLocationTypeItemId() {
            return locationTypeItemId;
        }

        public void setLocationTypeItemId(long locationTypeItemId) {
            this.locationTypeItemId = locationTypeItemId;
        }

        public String getEmployeeSignature() {
            return employeeSignature;
        }

        public void setEmployeeSignature(String employeeSignature) {
            this.employeeSignature = employeeSignature;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getClientSignature() {
            return clientSignature;
        }

        public void setClientSignature(String clientSignature) {
            this.clientSignature = clientSignature;
        }

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
