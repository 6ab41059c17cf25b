/*
 * Drives the screen where a visit's verification data is confirmed: it gathers GPS coordinates, a
 * visit address and an optional location type, writes the address back to the Client row, and
 * finishes with RESULT_OK carrying the schedule item id. restore reads the ids from saved state or
 * the launch intent and builds the view model, whose LiveData callbacks open the other-reason,
 * photo and adjust screens. getLatLong registers fused location updates; the first fix per request
 * can start a reverse-geocode call, and its answer arrives as a LocationAddressResponseEvent over
 * EventBus that fills the address rows. Saving takes one of three paths: the menu save, a delayed
 * save after a photo or a permission grant, or a save without coordinates when GPS or permission
 * is refused.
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
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.databinding.ActivityEvvOptionsBinding;
import com.cytetro.care2.dialog.AbstractSelectorDialog;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.domain.interfaces.DialogCallback;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.partner.BasicProvider;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.ClientToBasicProvider;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.EvvAggregators;
import com.cytetro.care2.domain.partner.EvvLocationType;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.State;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.ClientToBasicProviderDao;
import com.cytetro.care2.domain.partner.dao.ContactDao;
import com.cytetro.care2.domain.partner.dao.StateDao;
import com.cytetro.care2.interactors.calls.EvvTransactionInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.impl.EvvRepositoryImpl;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.call.GetLocationAddressCall;
import com.cytetro.care2.network.data.intermediate.EvvTransactionEnvelopeSerializable;
import com.cytetro.care2.util.CameraUtils;
import com.cytetro.care2.util.LocationUtils;
import com.cytetro.care2.util.event.LocationAddressResponseEvent;
import com.cytetro.care2.view.ClientImageProfile2;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.TextInputRow;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.care2.view.adapter.data.KeyValue;
import com.cytetro.care2.view.adapter.data.StringKeyValue;
import com.cytetro.care2.viewmodels.EvvOptionViewModel;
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
import java.util.Locale;
import java.util.Objects;

import java9.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates EvvOptionSelectionActivityPermissionsDispatcher from the
 * annotated methods below. requestCurrentLocation is reached through that class so the location
 * permission is checked or requested first. The implemented interfaces route these callbacks:
 * clicks and long clicks on the rows, the state picker's result, focus loss on the address rows,
 * and a dialog button.
 */
@RuntimePermissions
public class EvvOptionSelectionActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, AbstractSelectorDialog.Callbacks, View.OnFocusChangeListener, DialogCallback {

    /**
     * When false, and the view model reports that a transaction has already started for the
     * schedule item, onCreateAfter returns RESULT_OK and finishes at once.
     */
    public static final String ARG_RESTARTED = "ARG_RESTARTED";
    public static final String ARG_SCHEDULE_ITEM_ID = "ARG_SCHEDULE_ITEM_ID";
    /**
     * Tag given to the state SelectorDialog; onItemSelected only accepts a selection whose tag
     * equals this one.
     */
    private static final String TAG_SELECTOR_STATE = "TAG_SELECTOR_STATE";
    /**
     * Bundle keys for the edited address, written by onSaveInstanceState. restore also reads them
     * as intent extras, but newIntent never sets them, so a fresh launch gets null for each.
     */
    private static final String ARG_ADDRESS = "ARG_ADDRESS";
    private static final String ARG_ADDRESS_2 = "ARG_ADDRESS_2";
    private static final String ARG_CITY = "ARG_CITY";
    private static final String ARG_STATE = "ARG_STATE";
    private static final String ARG_ZIP_CODE = "ARG_ZIP_CODE";
    public static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";

    /**
     * Request codes matched in onActivityResult: 100 is the camera result, 102 the other-reason
     * screen and 103 the address picker.
     */
    public static final int REQUEST_CODE_EMPLOYEE_PROFILE_IMAGE = 100;
    public static final int REQUEST_CODE_EMPLOYEE_OTHER = 102;
    public static final int REQUEST_CODE_EMPLOYEE_LOCATION = 103;
    public static final int REQUEST_CODE_ADJUST = 105;

    /**
     * Created in onCreateAfter. maybeCurrentLocationEVV and maybeCurrentLocationGPS read the last
     * known location from it, and onPause removes the current location callback through it.
     */
    protected FusedLocationProviderClient fusedLocationProviderClient;

    private SwitchCompat gpsEnable;
    private EvvOptionViewModel viewModel;
    private long scheduleItemId;
    private long clientId;
    private boolean restarted;
    /**
     * Coordinates are kept as text. They hold the evv_no_location string until a fix arrives, and
     * permissionCheck compares latitude against that string. The location callback only overwrites
     * them when reverse geocoding is enabled.
     */
    private String latitude;
    private String longitude;
    /**
     * Working copy of the address. It is filled from saved state, then from the Client row, then
     * from the picker, and updated from a row when that row loses focus. The row widgets can hold
     * different text, for example after reverse geocoding.
     */
    private String address;
    private String address2;
    private String city;
    private State state;
    private String zipCode;
    private TextView locationText;

    private TextInputRow addressRow;
    private TextInputRow address2Row;
    private TextInputRow cityRow;
    private SelectorRow2 stateRow;
    private TextInputRow zipCodeRow;

    /**
     * Holds the same entries as the display list last returned by collectAddresses, in the same
     * order. The picker returns an index into that list, which onActivityResult uses here.
     */
    private final ArrayList<LocationAddress> locationAddresses = new ArrayList<>();
    private ConstraintLayout cons_Adjust_Layout;
    private TextInputSpinnerRow locationTypeSpinner;
    private LocationCallback mLocationCallback;
    private ProgressBar progressEvvEnable;

    private boolean tryRestart = true;
    /**
     * Index of the address picked in EvvLocationActivity, -1 until a pick arrives. The two save
     * methods copy the address back to the client only when it is 0, the first entry in
     * collectAddresses order.
     */
    private int position = -1;
    private View rootView;
    /**
     * Base64 of the captured photo. A non-empty value makes onResume start the delayed save with
     * location.
     */
    private String clientPhoto = "";
    /**
     * Once set true it is never reset, so every later permissionCheck call also returns true.
     */
    private boolean isPermissionCheck = false;
    /**
     * Set from the program's aggregator in onCreateAfter. When true, isValid rejects a save that
     * has no location type chosen.
     */
    private boolean isLocationRequired;
    /**
     * Allows exactly one reverse-geocode request per arming. It is set in onCreateAfter and when
     * permission is granted, and cleared by searchLocationByCoordsAPI once a request has been
     * sent.
     */
    private boolean locationRequestedFlag = false;
    private GetLocationAddressCall call;
    private LinearLayout linGps;

    /**
     * Puts only the schedule item id, the client id and the restarted flag into the intent; the
     * address extras read by restore are left unset.
     */
    public static Intent newIntent(Context context, long scheduleItemId, long clientId, boolean restarted) {
        Intent intent = new Intent(context, EvvOptionSelectionActivity.class);
        intent.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        intent.putExtra(ARG_CLIENT_ID, clientId);
        intent.putExtra(ARG_RESTARTED, restarted);
        Log.e("EVVOptionActivity", "" + restarted);
        return intent;
    }

    /**
     * Maps every stored EvvLocationType to a StringKeyValue keyed by its id as text, and returns
     * an empty list when loadAll gives null. onCreateAfter parses the key back with
     * Integer.parseInt, so ids must fit in an int; for example, id 7 becomes "7" and then
     * KeyValue(7, name).
     */
    private static List<StringKeyValue> getLocationTypes() {
        List<StringKeyValue> list = new ArrayList<>();
        List<EvvLocationType> locationTypes = DBManager.loadAll(EvvLocationType.class);
        if (locationTypes != null) {
            for (EvvLocationType evvLocationType : locationTypes) {
                list.add(new StringKeyValue(evvLocationType.getId().toString(), evvLocationType.getName(), evvLocationType.getDescription()));
            }
        }
        return list;
    }

    /**
     * Registers for EventBus only while the activity is started, so onGettingAddressResponse
     * cannot receive a geocode answer that is posted after onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests high-accuracy updates every 60 s, and no more often than every 5 s. Each call
     * creates a new LocationCallback and stores it in mLocationCallback, and onPause removes the
     * stored one.
     */
    private void getLatLong() {
        LocationRequest locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 60000)
                .setMinUpdateIntervalMillis(5000)
                .build();
        mLocationCallback = new LocationCallback() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A single result can carry several locations. Each one rewrites the coordinate
                // text, so the last one is what stays on screen.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        if (locationText != null) {
                            locationText.setText(getString(R.string.evv_location,
                                    getString(R.string.evv_no_location),
                                    getString(R.string.evv_no_location)));
                            locationText.setText(getString(R.string.evv_location,
                                    Double.toString(location.getLatitude()),
                                    Double.toString(location.getLongitude())));
                            // Reverse geocoding runs only while locationRequestedFlag is armed and
                            // both the send-GPS and the GPS-to-address settings are on. Only this
                            // branch stores the coordinates in latitude and longitude, so with
                            // translation off those fields keep the placeholder text even though
                            // the screen shows real numbers.
                            if (locationRequestedFlag && PartnerConfig.EVV_SEND_GPS.getBoolean() && PartnerConfig.EVV_ENABLE_GPS_TO_ADDRESS_TRANSLATION.getBoolean()) {
                                latitude = Double.toString(location.getLatitude());
                                longitude = Double.toString(location.getLongitude());
                                progressEvvEnable.setVisibility(View.VISIBLE);
                                searchLocationByCoordsAPI(Double.parseDouble(latitude), Double.parseDouble(longitude));
                            }
                            if (viewModel.transactionStartedByList(scheduleItemId)) {
                                if (!restarted && tryRestart) {
                                    tryRestart = false;
                                }
                            }
                        }
                    }
                }
            }
        };

        // If neither fine nor coarse location is granted, the method returns before registering.
        // The callback object is still kept, so onPause's removal call stays harmless.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        LocationServices.getFusedLocationProviderClient(App.getContext()).requestLocationUpdates(
                locationRequest, mLocationCallback, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fusedLocationProviderClient != null && mLocationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Runs the setup in a fixed order: content view and binding, restore (which must set
     * scheduleItemId and clientId before anything reads them), the LiveData observers, the
     * early-finish check, location, the location-type spinner, the toolbar, and then the address
     * rows filled from the Client row.
     */
    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        ActivityEvvOptionsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_evv_options);
        // Arms reverse geocoding so that the first location fix after the screen opens fills the
        // address rows.
        locationRequestedFlag = true;
        viewModel = restore(savedInstanceState, getIntent());
        binding.setViewModel(viewModel);
        rootView = binding.rootView;

        // When the view model asks for an other reason, EvvOtherActivity opens only if
        // permissionCheck passes. If the GPS provider is off, permissionCheck shows the GPS dialog
        // instead.
        viewModel.getOtherValidationCallback().observe(this, v -> {
            if (permissionCheck())
                startActivityForResult(EvvOtherActivity.newIntent(App.getContext(), clientId), REQUEST_CODE_EMPLOYEE_OTHER);
        });

        // The camera result returns through onActivityResult with request code 100, which stores
        // the photo and leads to the delayed save in onResume.
        viewModel.getPhotoValidationCallback().observe(this, v -> {
            if (permissionCheck())
                new CameraUtils(this).dispatchTakePictureIntent(this, REQUEST_CODE_EMPLOYEE_PROFILE_IMAGE);
        });

        viewModel.getTokenValidationCallback().observe(this, v -> { });

        // The value emitted by the view model is returned to the caller as ARG_SCHEDULE_ITEM_ID
        // before the screen closes.
        viewModel.getFinishStartValidation().observe(this, v -> {
            Intent intent = new Intent();
            intent.putExtra(ARG_SCHEDULE_ITEM_ID, v);
            setResult(RESULT_OK, intent);
            finish();
        });

        // saveData writes the current address back to the client and opens the adjust-records
        // screen; this activity stays open.
        viewModel.getAdjustValidationCallback().observe(this, v -> {
            saveData();
        });

        viewModel.getErrorCallback().observe(this, (s) -> {
            Toast.makeText(this, s, Toast.LENGTH_LONG).show();
        });

        // finish() does not stop this method, so the rest of the setup below still runs on a
        // screen that is closing.
        if (viewModel.transactionStartedByList(scheduleItemId) && !restarted) {
            Intent intent = new Intent();
            intent.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            rootView.setVisibility(View.VISIBLE);
        }

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        binding.setLifecycleOwner(this);
        // Until a real fix arrives, both coordinates show the evv_no_location text, which
        // permissionCheck treats as having no location.
        if (latitude == null)
            latitude = getString(R.string.evv_no_location);
        if (longitude == null)
            longitude = getString(R.string.evv_no_location);
        View llLocation = binding.location;
        // The coordinate row is only shown when the send-GPS setting is on, but location updates
        // are requested either way.
        if (PartnerConfig.EVV_SEND_GPS.getBoolean())
            llLocation.setVisibility(View.VISIBLE);
        locationText = binding.locationString;
        locationText.setText(getString(R.string.evv_location, latitude, longitude));
        getLatLong();

        locationTypeSpinner = rootView.findViewById(R.id.location_type_row);
        // Free typing is turned off, so the value can only come from one of the spinner's items.
        locationTypeSpinner.setTextInputEnabled(false);

        locationTypeSpinner.getTextInputRow().getTextInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every time the text changes, the hint is rebuilt: the label plus the required
                // asterisk, run through Html.fromHtml, when a location type is required, and the
                // plain label otherwise.
                if (isLocationRequired) {
                    String primaryText = getResources().getString(R.string.evv_location_type);
                    String secondaryText = getResources().getString(R.string.required_asterisk);

                    locationTypeSpinner.getTextInputRow().getTextInputEdit().setHint(
                            Html.fromHtml(primaryText + " " + secondaryText));
                } else {
                    locationTypeSpinner.getTextInputRow().getTextInputEdit().setHint(
                            getResources().getString(R.string.evv_location_type));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The schedule item must exist; if it does not, getProgramId throws a
        // NullPointerException. requireNonNull below throws the same way when the program row is
        // missing.
        ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
        Long programId = scheduleItem.getProgramId();
        Program program = DBManager.load(Program.class, programId);
        if (Objects.requireNonNull(program).getAggregatorId() != null) {
            long aggregatorId = DBManager.load(Program.class, programId).getAggregatorId();
            List<EvvAggregators> allAggregator = DBManager.loadAll(EvvAggregators.class);
            // Takes the required flag from the aggregator whose id matches the program's. If none
            // matches, isLocationRequired keeps its default false and no empty hint is set.
            for (EvvAggregators evvAggregators : allAggregator) {
                if (evvAggregators.getAggregatorId().equals(aggregatorId)) {
                    if (evvAggregators.getIsStartLocationTypeRequired()) {
                        isLocationRequired = true;
                        String primaryText = getResources().getString(R.string.required_asterisk);
                        // The empty-state hint is applied only while no location type is selected,
                        // so it never hides a choice that is already made.
                        if (locationTypeSpinner.getItemId() == null) {
                            locationTypeSpinner.getTextInputRow().setHintEmptyReq(getResources().getString(R.string.evv_location_type_hint), true, primaryText);
                        }
                    } else {
                        isLocationRequired = false;
                        String primaryText = getResources().getString(R.string.required_asterisk);
                        if (locationTypeSpinner.getItemId() == null) {
                            locationTypeSpinner.getTextInputRow().setHintEmptyReq(getResources().getString(R.string.evv_location_type_hint), false, primaryText);
                        }
                    }

                }
            }
        } else {
            isLocationRequired = false;
            String primaryText = getResources().getString(R.string.required_asterisk);
            if (locationTypeSpinner.getItemId() == null) {
                locationTypeSpinner.getTextInputRow().setHintEmptyReq(getResources().getString(R.string.evv_location_type_hint), false, primaryText);
            }
        }
        List<StringKeyValue> locationTypeList = getLocationTypes();
        // Each key is turned back into an int id for the spinner, and the item id later goes to
        // the view model as the selected location type.
        for (StringKeyValue stringKeyValue : locationTypeList) {
            locationTypeSpinner.addItems(new KeyValue(Integer.parseInt(stringKeyValue.getId()), stringKeyValue.getName()));
        }
        // With no location types stored, the row is hidden. When isLocationRequired is true,
        // isValid then keeps failing, because no item can be chosen.
        if (locationTypeList.size() <= 0) {
            locationTypeSpinner.setVisibility(View.GONE);
        }

        TextView cancel = binding.toolbar.findViewById(R.id.activity_evv_options_cancel);
        cancel.setOnClickListener(this);

        TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        // The title format gets the partner's configured visit label as its argument.
        toolbarTitle.setText(String.format(getApplicationContext().getString(R.string.evv_title), PartnerConfig.VISIT.getString()));

        ClientImageProfile2 profilePic = rootView.findViewById(R.id.client_image_profile);
        profilePic.setClientId(clientId);
        profilePic.setOnClickListener(this);

        setSupportActionBar(binding.toolbar);
        //noinspection ConstantConditions
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        View locationPicker = findViewById(R.id.locationPicker);
        ImageView arrow = findViewById(R.id.arrow);
        View addressLayout = findViewById(R.id.addressLayout);
        addressRow = findViewById(R.id.activity_add_evv_address_address_row);
        address2Row = findViewById(R.id.activity_add_evv_address_address_2_row);
        cityRow = findViewById(R.id.activity_add_evv_address_city_row);
        stateRow = findViewById(R.id.activity_add_evv_address_state_row);
        zipCodeRow = findViewById(R.id.activity_add_evv_address_zip_code_row);
        cons_Adjust_Layout = findViewById(R.id.cons_adjust_record);
        progressEvvEnable = findViewById(R.id.progress_evv_enable);

        // The visit date is the planned date's local-date part. It is compared with today's date
        // in UTC, so the adjust section is shown only for a planned day strictly before today: a
        // visit planned yesterday shows it, a visit planned today does not.
        ScheduleItem scheduleItems = DBManager.load(ScheduleItem.class, scheduleItemId);
        LocalDate visitDate = scheduleItems.getDateAndTimePlanned().toLocalDate();
        LocalDate dateToday = DateTime.now(DateTimeZone.UTC).toLocalDate();

        if (PartnerConfig.ENABLE_EVV_MANUAL_ADJUSTMENT.getBoolean() && visitDate.isBefore(dateToday) && SecurityMatrix.canEvvManualAdjustment()) {
            cons_Adjust_Layout.setVisibility(View.VISIBLE);
        } else {
            cons_Adjust_Layout.setVisibility(View.GONE);
        }
        // When manual confirmation is off, the address rows are hidden, but the save methods still
        // copy the address fields into the client record.
        if (!PartnerConfig.EVV_MANUAL_CONFIRMATION.getBoolean()) {
            addressLayout.setVisibility(View.GONE);
        }
        // This call also fills locationAddresses. The picker is only wired up when at least one
        // address exists; otherwise the arrow is hidden and tapping the row does nothing.
        if (collectAddresses().size() != 0) {
            locationPicker.setOnClickListener(this);
        } else {
            arrow.setVisibility(View.INVISIBLE);
        }
        cancel.setOnClickListener(this);
        // Text rows commit their text to the fields when they lose focus. The state row opens a
        // picker on tap and offers to clear the state on long press.
        addressRow.setOnFocusChangeListener(this);
        address2Row.setOnFocusChangeListener(this);
        cityRow.setOnFocusChangeListener(this);
        stateRow.setOnClickListener(this);
        zipCodeRow.setOnFocusChangeListener(this);

        stateRow.setOnLongClickListener(this);
        // When the client row exists, its address replaces any address that restore recovered from
        // saved state.
        Client client = DBManager.load(Client.class, clientId);
        if (client != null) {
            address = client.getAddress1();
            address2 = client.getAddress2();
            city = client.getCity();
            zipCode = client.getZipCode();
            if (client.getStateAbbreviation() != null) {
                // The state is looked up by its code. If no State row has that code, the state
                // field becomes null and the state row is left as it is.
                state = DBManager.load(State.class, StateDao.Properties.Code.eq(client.getStateAbbreviation()));

                if (state != null) {
                    stateRow.setText(state.getCode());
                }
            }
            addressRow.setText(address);
            address2Row.setText(address2);
            cityRow.setText(city);
            zipCodeRow.setText(zipCode);
        }


    }

    /**
     * Copies the address into the client record and opens AdjustEvvRecordsActivity with the
     * coordinates and a snapshot of the rows. With send-GPS and translation both on, the row text
     * is used, because geocoding fills only the rows. Otherwise the fields are used.
     */
    private void saveData() {
        Client client = DBManager.load(Client.class, clientId);
        if (client != null) {
            if (PartnerConfig.EVV_SEND_GPS.getBoolean() && PartnerConfig.EVV_ENABLE_GPS_TO_ADDRESS_TRANSLATION.getBoolean()) {
                client.setAddress1(addressRow.getTextString());
                client.setAddress2(address2Row.getTextString());
                client.setCity(cityRow.getTextString());
                client.setZipCode(zipCodeRow.getTextString());
                // The typed state is upper-cased and matched against State codes, so "il" finds
                // "IL". Any text that matches no code saves an empty abbreviation.
                state = DBManager.load(State.class, StateDao.Properties.Code.eq(stateRow.getTextString().toUpperCase()));
                if (state != null) {
                    client.setStateAbbreviation(state.getCode());
                } else client.setStateAbbreviation("");
                DBManager.insertOrReplace(client);
            } else {
                client.setAddress1(address);
                client.setAddress2(address2);
                client.setCity(city);
                // In this branch a null state leaves the client's existing abbreviation unchanged,
                // unlike the other branch, which writes an empty one.
                if (state != null) {
                    client.setStateAbbreviation(state.getCode());
                }
                client.setZipCode(zipCode);
                DBManager.insertOrReplace(client);
            }
        }
        startActivity(AdjustEvvRecordsActivity.newIntent(EvvOptionSelectionActivity.this, App.getContext(), clientId, latitude, longitude, EvvAddressData(), scheduleItemId));
    }

    /**
     * Builds the snapshot from the row text, not the fields. The coordinates can still be the
     * evv_no_location text, and the location-type id is 0 when nothing is selected.
     */
    private EvvAddersDataModel EvvAddressData() {
        EvvAddersDataModel evvModelData = new EvvAddersDataModel();
        evvModelData.setAddress1(addressRow.getTextString());
        evvModelData.setAddress2(address2Row.getTextString());
        evvModelData.setCity(cityRow.getTextString());
        evvModelData.setZipcode(zipCodeRow.getTextString());
        evvModelData.setState(stateRow.getTextString());
        evvModelData.setLocationType(locationTypeSpinner.getText());
        evvModelData.setEvvLatitude(latitude);
        evvModelData.setEvvLongitude(longitude);
        if (locationTypeSpinner.getItemId() != null) {
            evvModelData.setLocationTypeItemId(locationTypeSpinner.getItemId());
        } else evvModelData.setLocationTypeItemId(0);
        return evvModelData;
    }

    /**
     * Saves the address fields and ids, but not the row text. The State entity goes in as a
     * Serializable.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_CLIENT_ID, clientId);
        outState.putLong(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        outState.putString(ARG_ADDRESS, address);
        outState.putString(ARG_ADDRESS_2, address2);
        outState.putString(ARG_CITY, city);
        outState.putSerializable(ARG_STATE, state);
        outState.putString(ARG_ZIP_CODE, zipCode);
        outState.putBoolean(ARG_RESTARTED, restarted);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo is compressed to Base64 and handed to the view model, and the image file is
        // deleted. Storing the string in clientPhoto makes onResume, which the platform calls
        // after this result, start the save.
        if (requestCode == REQUEST_CODE_EMPLOYEE_PROFILE_IMAGE && resultCode == RESULT_OK) {
            CameraUtils camera = new CameraUtils(this);
            String bs64 = camera.getCompressedBase64();
            viewModel.clientPhotoValidated(bs64);
            camera.deleteCurrentImageFile();
            clientPhoto = bs64;
            LocationUtils.onRequestPermissionsResult(this);
        } else if (requestCode == REQUEST_CODE_EMPLOYEE_OTHER && resultCode == RESULT_OK) {
            // After the reason is recorded, the current location is requested through the
            // generated dispatcher, which asks for permission first if it is missing.
            viewModel.otherReasonValidated(data.getStringExtra("EvvOtherActivity.RESULT_OTHER_REASON"));
            EvvOptionSelectionActivityPermissionsDispatcher.requestCurrentLocationWithPermissionCheck(this);
        } else if (requestCode == REQUEST_CODE_EMPLOYEE_LOCATION && resultCode == RESULT_OK) {
            // The index refers to locationAddresses as filled by the collectAddresses call that
            // launched the picker; if the extra is missing it defaults to 0. Entries never hold
            // null parts, so the rows get empty text for a missing part.
            position = data.getIntExtra("ARG_POSITION", 0);
            address = locationAddresses.get(position).address;
            address2 = locationAddresses.get(position).address2;
            city = locationAddresses.get(position).city;
            zipCode = locationAddresses.get(position).zipCode;
            // A state abbreviation that matches no State code clears the state field and shows
            // empty text.
            state = DBManager.load(State.class, StateDao.Properties.Code.eq(locationAddresses.get(position).state));
            if (state != null) {
                stateRow.setText(state.getCode());
            } else stateRow.setText("");
            addressRow.setText(address);
            address2Row.setText(address2);
            cityRow.setText(city);
            zipCodeRow.setText(zipCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a photo has been stored and while both location permissions are granted.
        // The 1000 ms delay gives the restarted location updates time before saveEvvWithLocation
        // reads the last known location and closes the screen.
        if (!clientPhoto.equals("")) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (fusedLocationProviderClient != null) {
                    getLatLong();
                }
                new Handler().postDelayed(this::saveEvvWithLocation, 1000);
            }
        }
    }

    /**
     * Clearing focus fires onFocusChange on the focused row, so its text reaches the address field
     * before the click is acted on.
     */
    @Override
    public void onClick(View view) {
        // Clear focus to save rows
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }

        switch (view.getId()) {
            case R.id.activity_evv_options_cancel:
                finish();
                break;
            case R.id.locationPicker:
                // The picker gets a freshly built list. Building it also refills
                // locationAddresses, so the index returned under request code 103 matches.
                startActivityForResult(EvvLocationActivity.newIntent(App.getContext(), collectAddresses()), REQUEST_CODE_EMPLOYEE_LOCATION);
                break;
            case R.id.client_image_profile:
                startActivity(ClientListActivity.newIntent(this, true, clientId));
                break;
            case R.id.activity_add_evv_address_state_row:
                // States are listed in ascending code order with the current state preselected.
                // The choice returns through onItemSelected.
                List<State> stateList = DBManager.loadAllOrderBy(State.class, true, StateDao.Properties.Code);
                if (stateList != null) {
                    new SelectorDialog.Builder(null).setItemList(stateList).setSelectedItem(state).show(getSupportFragmentManager(), TAG_SELECTOR_STATE);
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        String dialogTitle = null;
        // A long press only does something on the state row, and only when a state is set;
        // returning false for anything else lets normal handling go on.
        if (view.getId() == R.id.activity_add_evv_address_state_row && state != null) {
            dialogTitle = "Clear state?";
        }
        if (dialogTitle != null) {
            new AlertDialog.Builder(this, R.style.Dialog).setTitle(dialogTitle).setMessage(null).setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                // Clears both the field and the row. saveData and the menu save then look up an
                // empty code, and with translation on they store an empty abbreviation.
                state = null;
                stateRow.setText(null);
            }).setNegativeButton(android.R.string.cancel, null).show();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    /**
     * Handles save only when the parent did not consume the item, and always returns false. The
     * path is isValid, then permissionCheck, then a permission check; if it passes, the client is
     * written, the address validated and the location requested, and the screen closes at once,
     * before the location request finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!super.onOptionsItemSelected(item)) {
            // Clear focus to save rows
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
            if (item.getItemId() == R.id.action_save) {
                // isValid calls permissionCheck itself, so when GPS is off the no-GPS dialog can
                // come up during validation, before this second check.
                if (isValid()) {
                    if (permissionCheck()) {
                        // This branch runs only when neither fine nor coarse location is granted;
                        // either one is enough to save.
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            LocationUtils.onRequestPermissionsResult(this);
                        } else {

                            Client client = DBManager.load(Client.class, clientId);
                            if (client != null) {
                                if (PartnerConfig.EVV_SEND_GPS.getBoolean() && PartnerConfig.EVV_ENABLE_GPS_TO_ADDRESS_TRANSLATION.getBoolean()) {
                                    client.setAddress1(addressRow.getTextString());
                                    client.setAddress2(address2Row.getTextString());
                                    client.setCity(cityRow.getTextString());
                                    client.setZipCode(zipCodeRow.getTextString());
                                    state = DBManager.load(State.class, StateDao.Properties.Code.eq(stateRow.getTextString().toUpperCase()));
                                    if (state != null) {
                                        client.setStateAbbreviation(state.getCode());
                                    } else client.setStateAbbreviation("");
                                    DBManager.insertOrReplace(client);
                                } else {
                                    client.setAddress1(address);
                                    client.setAddress2(address2);
                                    client.setCity(city);
                                    if (state != null) {
                                        client.setStateAbbreviation(state.getCode());
                                    }
                                    client.setZipCode(zipCode);
                                    DBManager.insertOrReplace(client);
                                }
                            }

                            viewModel.addressValidated();

                            EvvOptionSelectionActivityPermissionsDispatcher.requestCurrentLocationWithPermissionCheck(this);

                            Intent intent = new Intent();
                            intent.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                } else if (locationTypeSpinner.getItemId() == null && isLocationRequired) {
                    Toast.makeText(EvvOptionSelectionActivity.this, getString(R.string.error_location_required), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(EvvOptionSelectionActivity.this, getString(R.string.error_fields_missing), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return false;
    }

    /**
     * Only the four text rows are handled. The state is kept by the picker and the long-press
     * clear, not by focus changes.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // If we lose focus we save data to correct inputs
        if (!hasFocus) {
            // Update model to correct values
            switch (view.getId()) {
                case R.id.activity_add_evv_address_address_row:
                    address = addressRow.getTextString();
                    break;
                case R.id.activity_add_evv_address_address_2_row:
                    address2 = address2Row.getTextString();
                    break;
                case R.id.activity_add_evv_address_city_row:
                    city = cityRow.getTextString();
                    break;

                case R.id.activity_add_evv_address_zip_code_row:
                    zipCode = zipCodeRow.getTextString();
                    break;
            }
        }
    }

    @Override
    public void onItemSelected(String tag, int position, ISelectable item) {
        // The selector's item is cast to State, which holds because the dialog for this tag is
        // built only from State rows.
        if (TAG_SELECTOR_STATE.equals(tag)) {
            // Store new value & update UI
            state = (State) item;
            stateRow.setText(state.getCode());
        }
    }

    /**
     * Gets the last known location on the io scheduler and handles it on the main thread. If
     * maybeCurrentLocationEVV returns null because permission is missing, Single.defer reports an
     * error, and the empty onError ignores it.
     */
    @SuppressWarnings("MissingPermission")
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void requestCurrentLocation() {
        Single.defer(this::maybeCurrentLocationEVV).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Optional<Location>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull Optional<Location> locationOptional) {
                // Nothing is recorded when no last location exists. Otherwise the coordinates, the
                // chosen location type and the current UTC time are recorded, one envelope is
                // built, and it is synced only when the device is online.
                if (locationOptional.isPresent() && viewModel != null) {
                    List<EvvTransactionEnvelopeSerializable> envelopes = new ArrayList<>();
                    Location location = locationOptional.get();
                    viewModel.locationValidatedAdjustedData(location.getLatitude(), location.getLongitude(),
                            locationTypeSpinner.getItemId(), DateTime.now(DateTimeZone.UTC), 0, null);
                    envelopes.add(viewModel.syncEvvTransactionRecords(0));
                    if (App.isConnected()) {
                        viewModel.syncEvvTransactionAdjustedEvv(envelopes);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String permissionStatus = LocationUtils.onRequestPermissionsResult(this, permissions, this);
        if (!permissionStatus.equals("never_ask") && !permissionStatus.equals("")) {
            if (!permissionStatus.equals("allow")) {
                saveEvvWithoutLocation();
            } else {
                if (locationRequestedFlag == false) {
                    locationRequestedFlag = true;
                }
                getLatLong();
                new Handler().postDelayed(this::saveEvvWithLocation, 500);
            }

        }
    }

    /**
     * Copies the address into the client record only when the picker's first entry was chosen. It
     * then records 0,0 as the coordinates with the current UTC time and finishes with RESULT_OK.
     */
    private void saveEvvWithoutLocation() {

        Client client = DBManager.load(Client.class, clientId);
        if (client != null) {
            if (position == 0) {
                client.setAddress1(address);
                client.setAddress2(address2);
                client.setCity(city);
                if (state != null) {
                    client.setStateAbbreviation(state.getCode());
                }
                client.setZipCode(zipCode);
                DBManager.insertOrReplace(client);
            }
        }
        viewModel.addressValidated();
        viewModel.locationValidatedAdjustedData(0, 0,
                locationTypeSpinner.getItemId(), DateTime.now(DateTimeZone.UTC), 0, null);

        Intent intent = new Intent();
        intent.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Starts requestCurrentLocation and finishes right away, so the location is recorded
     * asynchronously while the screen closes. The success listener is tied to this activity, and
     * such listeners are removed when the activity stops.
     */
    private void saveEvvWithLocation() {
        Client client = DBManager.load(Client.class, clientId);
        if (client != null) {
            if (position == 0) {
                client.setAddress1(address);
                client.setAddress2(address2);
                client.setCity(city);
                if (state != null) {
                    client.setStateAbbreviation(state.getCode());
                }
                client.setZipCode(zipCode);
                DBManager.insertOrReplace(client);
            }
        }
        viewModel.addressValidated();
        requestCurrentLocation();
        Intent intent = new Intent();
        intent.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Wraps the fused client's last location in an Optional, which is empty when the provider has
     * none. It returns null when neither permission is granted, and the Single never emits if the
     * task fails.
     */
    @SuppressWarnings("MissingPermission")
    @RequiresPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    protected Single<Optional<Location>> maybeCurrentLocationEVV() {
        if (ActivityCompat.checkSelfPermission(EvvOptionSelectionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(EvvOptionSelectionActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return Single.create(singleSubscriber -> fusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, location -> singleSubscriber.onSuccess(Optional.ofNullable(location))));
        }
        return null;
    }

    /**
     * The rationale dialog cannot be cancelled, so the user must pick allow or deny, which either
     * resumes or cancels the pending request.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onShowLocationRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this).setPositiveButton(R.string.allow, (dialogInterface, i) -> request.proceed()).setNegativeButton(R.string.deny, (dialogInterface, i) -> request.cancel()).setCancelable(false).setTitle("Requesting Location permission").setMessage("Credible Care requires Location permission").show();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onShowLocationDenied() {
        Snackbar.make(rootView, "You denied location permission. Some features might not work", Snackbar.LENGTH_LONG).show();
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onShowNeverAskLocationAgain() {
        Snackbar.make(rootView, "You selected never ask location again. Some features might not work", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Saved state wins over the intent, and both ids fall back to 0 when neither is present.
     * ViewModelProvider returns the instance it already holds for this activity, so after a
     * configuration change the factory, and the repository and interactor built here, are not used
     * again.
     */
    private EvvOptionViewModel restore(Bundle savedInstanceState, Intent intent) {

        if (savedInstanceState != null) {
            scheduleItemId = savedInstanceState.getLong(ARG_SCHEDULE_ITEM_ID);
            clientId = savedInstanceState.getLong(ARG_CLIENT_ID);
            restarted = savedInstanceState.getBoolean(ARG_RESTARTED);
            address = savedInstanceState.getString(ARG_ADDRESS);
            address2 = savedInstanceState.getString(ARG_ADDRESS_2);
            city = savedInstanceState.getString(ARG_CITY);
            state = (State) savedInstanceState.getSerializable(ARG_STATE);
            zipCode = savedInstanceState.getString(ARG_ZIP_CODE);
        } else if (intent != null) {
            scheduleItemId = intent.getLongExtra(ARG_SCHEDULE_ITEM_ID, 0);
            clientId = intent.getLongExtra(ARG_CLIENT_ID, 0);
            restarted = intent.getBooleanExtra(ARG_RESTARTED, false);
            address = intent.getStringExtra(ARG_ADDRESS);
            address2 = intent.getStringExtra(ARG_ADDRESS_2);
            city = intent.getStringExtra(ARG_CITY);
            state = (State) intent.getSerializableExtra(ARG_STATE);
            zipCode = intent.getStringExtra(ARG_ZIP_CODE);
        } else {
            scheduleItemId = 0;
            clientId = 0;
        }

        EvvRepositoryImpl model = new EvvRepositoryImpl();
        // The interactor gets the current session's web-service token at the time it is built.
        EvvTransactionInteractor mEvvTransactionInteractor = new EvvTransactionInteractor(ServiceManager.getRxCareService(), SchedulerProviderImpl.getInstance(), model, SessionManager.getInstance().getTokenForWebService());
        EvvViewModelFactory vmFactory = EvvViewModelFactory.builder().scheduleItemId(scheduleItemId).clientId(clientId).repository(model).schedulerProvider(SchedulerProviderImpl.getInstance()).transactionInteractor(mEvvTransactionInteractor).build();
        return new ViewModelProvider(this, vmFactory).get(EvvOptionViewModel.class);
    }

    /**
     * Passes when latitude holds a real coordinate or the GPS provider is enabled. Otherwise it
     * shows the no-GPS dialog and returns the stored flag, which is false unless an earlier call
     * set it.
     */
    private boolean permissionCheck() {
        if (latitude != null && !latitude.equalsIgnoreCase(getString(R.string.evv_no_location))) {
            isPermissionCheck = true;
        } else {
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else isPermissionCheck = true;
        }
        return isPermissionCheck;
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // "Yes" only opens the system location settings and leaves this screen as it is; "No"
        // saves without coordinates and closes the screen.
        builder.setMessage(getString(R.string.evv_gps_error)).setCancelable(true).setPositiveButton("Yes", (dialog, id) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }).setNegativeButton("No", (dialog, id) -> {
            dialog.dismiss();
            saveEvvWithoutLocation();
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Checks in order: permissionCheck, which may show a dialog; the required location type; then
     * the address only when the address-required setting is on. Each empty row gets its own error,
     * so an empty address and an empty zip code both show errors and the result is false.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private boolean isValid() {
        boolean valid = permissionCheck();

        if (locationTypeSpinner.getItemId() == null && isLocationRequired) {
            return false;
        }
        // With the address not required this returns true even when permissionCheck failed; the
        // caller checks permission again.
        if (!PartnerConfig.EVV_ADDRESS_REQUIRED.getBoolean()) {
            return true;
        }

        // Address 1
        if (addressRow.getTextString().equalsIgnoreCase("")) {
            addressRow.setError(getString(R.string.enter_address));
            valid = false;
        }
        // City
        if (cityRow.getTextString().equalsIgnoreCase("")) {
            cityRow.setError(getString(R.string.enter_city));
            valid = false;
        }
        if (zipCodeRow.getTextString().equalsIgnoreCase("")) {
            zipCodeRow.setError(getString(R.string.enter_zip_code));
            valid = false;
        }
        // The state passes if either a state entity is set or the row has text, and the state row
        // gets no error message.
        if (state == null && stateRow.getTextString().equalsIgnoreCase("")) {
            valid = false;
        }
        return valid;
    }

    /**
     * Builds the display strings and locationAddresses side by side, in this order: the client's
     * own address, then the client's contacts, dependents and linked providers. Non-null parts are
     * joined with ", ", and the zip code comes last without a comma. For example, address1 "A",
     * city "C", state "S" and a null zip code give "A, C, S, ".
     */
    private ArrayList<String> collectAddresses() {
        ArrayList<String> list = new ArrayList<>();
        locationAddresses.clear();
        Client client = DBManager.load(Client.class, clientId);
        if (client != null) {
            String address = "";
            if (client.getAddress1() != null) address = address.concat(client.getAddress1()).concat(", ");
            if (client.getAddress2() != null) address = address.concat(client.getAddress2()).concat(", ");
            if (client.getCity() != null) address = address.concat(client.getCity()).concat(", ");
            if (client.getStateAbbreviation() != null) address = address.concat(client.getStateAbbreviation()).concat(", ");
            if (client.getZipCode() != null) address = address.concat(client.getZipCode());
            // An entry is skipped only when every part is null. Index 0 is the client's own
            // address only when the client has at least one part; otherwise it is the first
            // contact.
            if (!address.equalsIgnoreCase("")) {
                list.add(address);
                locationAddresses.add(new LocationAddress(client.getAddress1(), client.getAddress2(), client.getCity(), client.getZipCode(), client.getStateAbbreviation()));
            }
        }

        QueryBuilder<Contact> builderContact = DBManager.getQueryBuilder(Contact.class);
        if (builderContact != null) {
            // Only contacts of this client that are marked as visit destinations and are not
            // deleted are listed, ordered by contact type name and then by name.
            builderContact.where(ContactDao.Properties.ClientId.eq(clientId), ContactDao.Properties.IsMobileVisitDestAddress.eq(true), ContactDao.Properties.IsDeleted.eq(false)).orderAsc(ContactDao.Properties.ContactTypeName, ContactDao.Properties.Name);
            List<Contact> contactList = builderContact.list();
            if (!contactList.isEmpty()) {
                for (int i = 0; i < contactList.size(); i++) {
                    Contact contact = contactList.get(i);
                    if (contact != null) {
                        String address = "";
                        if (contact.getAddress1() != null) address = address.concat(contact.getAddress1()).concat(", ");
                        if (contact.getAddress2() != null) address = address.concat(contact.getAddress2()).concat(", ");
                        if (contact.getCity() != null) address = address.concat(contact.getCity()).concat(", ");
                        if (contact.getStateAbbreviation() != null) address = address.concat(contact.getStateAbbreviation()).concat(", ");
                        if (contact.getZipCode() != null) address = address.concat(contact.getZipCode());
                        if (!address.equalsIgnoreCase("")) {
                            list.add(address);
                            locationAddresses.add(new LocationAddress(contact.getAddress1(), contact.getAddress2(), contact.getCity(), contact.getZipCode(), contact.getStateAbbreviation()));
                        }
                    }
                }
            }
        }

        QueryBuilder<ClientDependent> builderDependent = DBManager.getQueryBuilder(ClientDependent.class);
        if (builderDependent != null) {
            builderDependent.where(ClientDependentDao.Properties.ClientId.eq(clientId), ClientDependentDao.Properties.IsMobileVisitDestAddress.eq(true), ClientDependentDao.Properties.IsDeleted.eq(false)).orderAsc(ClientDependentDao.Properties.Name);
            List<ClientDependent> clientDependentList = builderDependent.list();
            if (!clientDependentList.isEmpty()) {
                for (int i = 0; i < clientDependentList.size(); i++) {
                    ClientDependent clientDependent = clientDependentList.get(i);
                    if (clientDependent != null) {
                        String address = "";
                        if (clientDependent.getAddress1() != null)
                            address = address.concat(clientDependent.getAddress1()).concat(", ");
                        if (clientDependent.getAddress2() != null)
                            address = address.concat(clientDependent.getAddress2()).concat(", ");
                        if (clientDependent.getCity() != null)
                            address = address.concat(clientDependent.getCity()).concat(", ");
                        if (clientDependent.getStateAbbreviation() != null)
                            address = address.concat(clientDependent.getStateAbbreviation()).concat(", ");
                        if (clientDependent.getZipCode() != null)
                            address = address.concat(clientDependent.getZipCode());
                        if (!address.equalsIgnoreCase("")) {
                            list.add(address);
                            locationAddresses.add(new LocationAddress(clientDependent.getAddress1(), clientDependent.getAddress2(), clientDependent.getCity(), clientDependent.getZipCode(), clientDependent.getStateAbbreviation()));
                        }
                    }
                }
            }
        }

        QueryBuilder<BasicProvider> builderBasicProvider = DBManager.getQueryBuilder(BasicProvider.class);
        if (builderBasicProvider != null) {
            // Providers come through the client link table, filtered on the link's destination
            // flag only. They have no second address line, so an empty string is stored for it.
            builderBasicProvider.join(ClientToBasicProvider.class, ClientToBasicProviderDao.Properties.BasicProviderId).where(ClientToBasicProviderDao.Properties.IsMobileVisitDestAddress.eq(true), ClientToBasicProviderDao.Properties.ClientId.eq(clientId));
            List<BasicProvider> basicProviderList = builderBasicProvider.list();
            if (!basicProviderList.isEmpty()) {
                for (int i = 0; i < basicProviderList.size(); i++) {
                    BasicProvider basicProvider = basicProviderList.get(i);
                    if (basicProvider != null) {
                        String address = "";
                        if (basicProvider.getAddress() != null)
                            address = address.concat(basicProvider.getAddress()).concat(", ");
                        if (basicProvider.getCity() != null) address = address.concat(basicProvider.getCity()).concat(", ");
                        if (basicProvider.getState() != null) address = address.concat(basicProvider.getState()).concat(", ");
                        if (basicProvider.getZipCode() != null) address = address.concat(basicProvider.getZipCode());
                        if (!address.equalsIgnoreCase("")) {
                            list.add(address);
                            locationAddresses.add(new LocationAddress(basicProvider.getAddress(), "", basicProvider.getCity(), basicProvider.getZipCode(), basicProvider.getState()));
                        }
                    }
                }
            }
        }

        return list;
    }

    @Override
    public void DialogButtonClick(String title) {
        // Any non-empty title saves without coordinates and closes the screen; an empty title does
        // nothing.
        if (!title.equals("")) {
            saveEvvWithoutLocation();
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe
    public void onGettingAddressResponse(LocationAddressResponseEvent locationAddressResponseEvent) {
        progressEvvEnable.setVisibility(View.GONE);
        Log.e("EVVOption", ""+locationAddressResponseEvent.getGetLocationAddressResponse());
        // The rows are filled only when the response has a country, postal code or region.
        // Otherwise the current rows stay and only the spinner is hidden.
        if (locationAddressResponseEvent.getGetLocationAddressResponse().getCountry() != null || locationAddressResponseEvent.getGetLocationAddressResponse().getPostalCode() != null || locationAddressResponseEvent.getGetLocationAddressResponse().getRegion() != null) {
            if (locationAddressResponseEvent.getGetLocationAddressResponse().getAddressNumber() == null) {
                locationAddressResponseEvent.getGetLocationAddressResponse().setAddressNumber("");
            }
            if (locationAddressResponseEvent.getGetLocationAddressResponse().getStreet() == null) {
                locationAddressResponseEvent.getGetLocationAddressResponse().setStreet("");
            }
            // Null parts become empty strings, so a response with neither a number nor a street
            // writes a single space into the address row.
            addressRow.setText(locationAddressResponseEvent.getGetLocationAddressResponse().getAddressNumber() + " " + locationAddressResponseEvent.getGetLocationAddressResponse().getStreet());
            address2Row.setText("");
            if (locationAddressResponseEvent.getGetLocationAddressResponse().getMunicipality() != null) {
                cityRow.setText(locationAddressResponseEvent.getGetLocationAddressResponse().getMunicipality());
            } else {
                cityRow.setText("");
            }
            if (locationAddressResponseEvent.getGetLocationAddressResponse().getRegion() != null) {
                // The region is upper-cased with the root locale and matched against State names.
                // Only rows whose stored name equals that exact text match, and no match clears
                // the state row.
                State stateCode = DBManager.load(State.class, StateDao.Properties.Name.eq(locationAddressResponseEvent.getGetLocationAddressResponse().getRegion().toUpperCase(Locale.ROOT)));
                if (stateCode != null) {
                    stateRow.setText(stateCode.getCode());
                } else {
                    stateRow.setText("");
                }
            } else {
                stateRow.setText("");
            }
            if (locationAddressResponseEvent.getGetLocationAddressResponse().getPostalCode() != null) {
                zipCodeRow.setText(locationAddressResponseEvent.getGetLocationAddressResponse().getPostalCode());
            } else {
                zipCodeRow.setText("");
            }
        }
    }

    /**
     * Sends one reverse-geocode request and disarms the flag. When offline, the flag stays armed,
     * so the next location fix tries again, and the spinner is hidden.
     */
    private void searchLocationByCoordsAPI(double latitude, double longitude) {
        maybeCurrentLocationGPS();
        if (App.isConnected() && locationRequestedFlag) {
            new GetLocationAddressCall(latitude, longitude).execute();
            locationRequestedFlag = false;
        } else {
            progressEvvEnable.setVisibility(View.GONE);
        }
    }

    /**
     * Emits only when a last location exists; when the provider returns null, the observer is
     * never called.
     */
    protected Single<Optional<Location>> maybeCurrentLocationGPS() {
        return new Single<Optional<Location>>() {
            @Override
            protected void subscribeActual(@NonNull SingleObserver<? super Optional<Location>> observer) {
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(EvvOptionSelectionActivity.this, location -> {
                    if (location != null) {
                        observer.onSuccess(Optional.of(location));
                    }
                });
            }
        };
    }

    /**
     * One picker entry's address parts. The constructor turns null into an empty string so that
     * callers can put the parts straight into rows and State lookups.
     */
    private static class LocationAddress {
        private final String address;
        private final String address2;
        private final String city;
        private final String zipCode;
        private final String state;

        LocationAddress(String address, String address2, String city, String zipCode, String state) {
            this.address = Objects.requireNonNullElse(address, "");
            this.address2 = Objects.requireNonNullElse(address2, "");
            this.city = Objects.requireNonNullElse(city, "");
            this.zipCode = Objects.requireNonNullElse(zipCode, "");
            this.state = Objects.requireNonNullElse(state, "");
        }
    }

    /**
     * Address and location snapshot passed to AdjustEvvRecordsActivity. Serializable lets it
     * travel in an Intent. The coordinates are text and may be the evv_no_location string, and a
     * locationTypeItemId of 0 means no type was selected.
     */
    static class EvvAddersDataModel implements Serializable {
        String address1;
        String address2;
        String city;
        String zipcode;
        String state;
        String locationType;
        String evvLatitude;
        String evvLongitude;
        long locationTypeItemId;

        public EvvAddersDataModel() {
        }

        public EvvAddersDataModel(String address1, String address2, String city, String zipcode, String state,
                                  String locationType, String evvLatitude, String evvLongitude, long locationTypeItemId) {
            this.address1 = address1;
            this.address2 = address2;
            this.city = city;
            this.zipcode = zipcode;
            this.state = state;
            this.locationType = locationType;
            this.evvLatitude = evvLatitude;
            this.evvLongitude = evvLongitude;
            this.locationTypeItemId = locationTypeItemId;
        }

        public String getAddress1() {
            return address1;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public String getAddress2() {
            return address2;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getLocationType() {
            return locationType;
        }

        public void setLocationType(String locationType) {
            this.locationType = locationType;
        }

        public String getEvvLatitude() {
            return evvLatitude;
        }

        public void setEvvLatitude(String evvLatitude) {
            this.evvLatitude = evvLatitude;
        }

        public String getEvvLongitude() {
            return evvLongitude;
        }

        public void setEvvLongitude(String evvLongitude) {
            this.evvLongitude = evvLongitude;
        }

        public long getLocationTypeItemId() {
            return locationTypeItemId;
        }

        public void setLocationTypeItemId(long itemId) {
            locationTypeItemId = itemId;
        }
    }


}
