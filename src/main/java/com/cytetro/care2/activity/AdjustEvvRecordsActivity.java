/*
 * Screen for adjusting an EVV start record for one schedule item and client: it shows a date/time
 * row, a location type spinner, GPS coordinates, an editable address and an optional reason code.
 * On save it builds two transaction records through EvvOptionViewModel and syncs them when online.
 * onCreateAfter calls restore to load ids and address fields from saved state or the launch
 * intent, wires the views, and prefills the address from the incoming EVV data or the client
 * record. Location capture runs through getLatLong, whose fused-location callback fills latitude
 * and longitude and may request an address translation that comes back as a
 * LocationAddressResponseEvent on the EventBus registered between onStart and onStop.
 * collectAddresses builds matching lists of display strings and LocationAddress values, the
 * address picker returns an index into them, and isValid gates saving on the reason code, location
 * type and address rows.
 */
package com.cytetro.care2.activity;

import android.Manifest;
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.databinding.ActivityAdjustEvvRecordsBinding;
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
import com.cytetro.care2.domain.partner.EvvAddress;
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
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.manager.remote_feature.Feature;
import com.cytetro.care2.manager.remote_feature.RemoteFeatureManager2;
import com.cytetro.care2.models.EvvReasonCodeModel;
import com.cytetro.care2.models.impl.EvvRepositoryImpl;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.call.GetLocationAddressCall;
import com.cytetro.care2.network.data.intermediate.EvvTransactionEnvelopeSerializable;
import com.cytetro.care2.util.CameraUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.LocationUtils;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.util.event.LocationAddressResponseEvent;
import com.cytetro.care2.view.ClientImageProfile2;
import com.cytetro.care2.view.DateTimeButtonRow;
import com.cytetro.care2.view.SelectorRow2HorizontalView;
import com.cytetro.care2.view.TextInputRowHorizontal;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.care2.view.adapter.data.KeyValue;
import com.cytetro.care2.view.adapter.data.StringKeyValue;
import com.cytetro.care2.viewmodels.EvvOptionViewModel;
import com.cytetro.care2.viewmodels.factories.EvvViewModelFactory;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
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
import java.util.Objects;

import java9.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import permissions.dispatcher.PermissionRequest;

/**
 *  EVV option adjust evv record and contains related method
 *
 */
public class AdjustEvvRecordsActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
        AbstractSelectorDialog.Callbacks, View.OnFocusChangeListener, DialogCallback, DateTimeButtonRow.OnDateOrTimeSetListener {

    /**
     * Page and action labels passed together to Hipaa.log once a save has gone through.
     */
    private static final String PAGE_NAME = "Adjust EVV Start";
    private static final String ACTION_ADD_REASON_CODE = "Add Reason Code";
    /**
     * Request code for the camera result; onActivityResult compresses the captured photo to Base64
     * and hands it to the view model.
     */
    public static final int REQUEST_CODE_EMPLOYEE_PROFILE_IMAGE = 100;
    /**
     * Used twice: newIntent writes it as the ARG_MODE value, and onActivityResult treats it as the
     * request code that carries the other-reason text.
     */
    public static final int REQUEST_CODE_EMPLOYEE_OTHER = 102;
    /**
     * Request code for the address picker. REQUEST_CODE_EMPLOYEE_LOCATION + 1, which is 104, is
     * reused for the reason code picker, so no other request here may take that value.
     */
    public static final int REQUEST_CODE_EMPLOYEE_LOCATION = 103;
    public static final String ARG_SCHEDULE_ITEM_ID = "ARG_SCHEDULE_ITEM_ID";
    public static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    public static final String ARG_EVV_DATA = "ARG_EVV_DATA";
    /**
     * restore reads this key from both saved state and the intent, but neither newIntent nor
     * onSaveInstanceState writes it, so evvReasonCode starts null unless some other launcher
     * supplies it.
     */
    public static final String ARG_EVV_REASON_CODE = "ARG_EVV_REASON_CODE";
    public static final String ARG_LATITUDE = "ARG_LATITUDE";
    public static final String ARG_LONGITUDE = "ARG_LONGITUDE";
    /**
     * Written by newIntent; restore does not read it back.
     */
    private static final String ARG_MODE = "ARG_MODE";
    /**
     * Set by restore before any other use in onCreateAfter; both ids are 0 when neither saved
     * state nor an intent is available.
     */
    private long scheduleItemId;
    private long clientId;
    /**
     * Only onSaveInstanceState writes these address keys; newIntent does not, so on a first launch
     * restore leaves the address fields null until onCreateAfter fills them.
     */
    private static final String ARG_ADDRESS = "ARG_ADDRESS";
    private static final String ARG_ADDRESS_2 = "ARG_ADDRESS_2";
    private static final String ARG_CITY = "ARG_CITY";
    private static final String ARG_STATE = "ARG_STATE";
    private static final String ARG_ZIP_CODE = "ARG_ZIP_CODE";
    private static final String TAG_SELECTOR_STATE = "TAG_SELECTOR_STATE";
    private String permissionVal = "";
    /**
     * Working copy of the address. It is updated when a row loses focus, by the address picker and
     * by the state selector, and it is written back to the client only when position is 0.
     */
    private String address;
    private String address2;
    private String city;
    private State state;
    private String zipCode;
    /**
     * Coordinates are held as text. They start from the intent, are overwritten by location
     * updates and emptied by the remove buttons, and may also hold the evv_no_location string,
     * which save turns into 0.0.
     */
    private String latitude;
    private String longitude;
    /**
     * Index of the address picked in EvvLocationActivity, or -1 until a pick arrives. Index 0 is
     * the client's own address whenever the client has any address part, because collectAddresses
     * adds the client first.
     */
    private int position = -1;
    /**
     * Kept in step with the string list returned by collectAddresses, which rebuilds it on each
     * call; the picker's returned position indexes it.
     */
    private final ArrayList<LocationAddress> locationAddresses = new ArrayList<>();
    /**
     * Base64 photo from the camera result; it stays empty until then, and onResume tests for that.
     */
    private String clientPhoto = "";
    private EvvOptionViewModel viewModel;
    private ProgressBar progress_bar_capture_location;
    private View rootView;
    private TextView tvLatitude;
    private TextView tvLongitude;
    private TextView tv_capture_location;
    private ConstraintLayout location_capture;
    private ImageView imgRemoveLongitude,imgRemoveLatitude, imgReasonCodeRequired;
    /**
     * Latched by permissionCheck: nothing resets it, so once true it stays true for the life of
     * this activity.
     */
    private boolean isPermissionCheck = false;
    private SelectorRow2HorizontalView stateRow;
    private TextInputRowHorizontal addressRow;
    private TextInputRowHorizontal address2Row;
    private TextInputRowHorizontal cityRow;
    private TextInputRowHorizontal zipCodeRow;
    // this region is for capture gps coordinates
    private LocationManager locationManager;
    private LocationServices locationServices;
    private GetLocationAddressCall call;
    /**
     * Set by a capture tap, then cleared after one translation request is sent and in onStop; this
     * limits address translation to one request per tap.
     */
    private boolean locationRequestedFlag = false;
    private String permissionsVal = "";
    /**
     * EVV data from the launching screen. It supplies the original coordinates and location type
     * for the first transaction record, and the prefilled address.
     */
    private EvvOptionSelectionActivity.EvvAddersDataModel evvAddersDataModel;
    private TextInputSpinnerRow locationTypeSpinner;
    private DateTimeButtonRow btnDateTimeRow;
    /**
     * Derived in onCreateAfter from the program's aggregator; when it is true, saving needs a
     * non-zero location type.
     */
    private boolean isLocationRequired;
    private ConstraintLayout reasonCodePicker;
    /**
     * Static reference to the launching activity, set in newIntent and finished after a successful
     * save; being static, it outlives any single instance of this screen.
     */
    static Activity mContext;
    /**
     * Updated by the REASON_CODES feature listener in getFeatureFlags; it is false until that
     * listener reports.
     */
    private boolean isReasonCodesEnabled = false;
    private TextView reasonSelected;
    /**
     * The picked reason; its code is sent only while reason codes are enabled.
     */
    EvvReasonCodeModel evvReasonCode;
    private boolean restarted;
    /**
     * Created in onCreateAfter and used by maybeCurrentLocationEVV and maybeCurrentLocationGPS, so
     * neither may run before that.
     */
    protected FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * The current update request and its callback. getLatLong replaces both, while onDestroy and
     * the remove buttons detach the callback from the provider.
     */
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;

    /**
     * Puts only the mode, client id, coordinates, EVV data and schedule item id. It also keeps the
     * calling activity in the static mContext so that a later save can finish it.
     */
    public static Intent newIntent(Activity context, Context packageContext, long clientId, String latitude,
                                   String longitude, EvvOptionSelectionActivity.EvvAddersDataModel evvData, long scheduleItemId) {
        Intent intent = new Intent(packageContext, AdjustEvvRecordsActivity.class);
        mContext = context;

        intent.putExtra(ARG_MODE, REQUEST_CODE_EMPLOYEE_OTHER);
        intent.putExtra(ARG_CLIENT_ID, clientId);
        intent.putExtra(ARG_LATITUDE, latitude);
        intent.putExtra(ARG_LONGITUDE, longitude);
        intent.putExtra(ARG_EVV_DATA, evvData);
        intent.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        return intent;
    }


    /**
     * Refreshes the coordinate labels from the fields and registers for the address translation
     * event. onStop unregisters, so a translation that arrives while the screen is stopped is not
     * delivered here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (null != tvLatitude && tvLongitude!=null) {
            tvLatitude.setText(getString(R.string.evv_latitude, latitude));
            tvLongitude.setText(getString(R.string.evv_lognitude, longitude));
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag means a location that arrives after leaving the screen does not start
        // a translation.
        locationRequestedFlag = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Stops location updates, so the provider no longer holds the anonymous callback, which
        // refers to this activity.
        super.onDestroy();
        if (mLocationCallback != null) {
            LocationServices.getFusedLocationProviderClient(App.getContext()).removeLocationUpdates(mLocationCallback);
        }
    }

    //this region is for getting latitude and longitude from google client
    private void getLatLong() {
        // High-accuracy updates every 60 seconds, and never more often than every 5 seconds.
        mLocationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 60 * 1000)
                .setMinUpdateIntervalMillis(5 * 1000)
                .build();

        // Detaching the previous callback first keeps repeated capture taps from stacking several
        // live update streams.
        if (mLocationCallback != null) {
            LocationServices.getFusedLocationProviderClient(App.getContext()).removeLocationUpdates(mLocationCallback);
        }
        // For each location in a batch, the callback shows and stores the coordinates. It then
        // asks for an address translation only when the tap flag is still set and partner config
        // enables both GPS sending and GPS-to-address translation.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@Nullable LocationResult locationResult) {
                if (null != tvLatitude) {
                    tvLatitude.setText(getString(R.string.evv_lognitude, getString(R.string.evv_no_location)));
                }
                tvLatitude.setText(getString(R.string.evv_latitude, getString(R.string.evv_no_location)));
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        if (null != tvLatitude && tvLongitude!=null) {
                            tvLatitude.setText(getString(R.string.evv_latitude, Double.toString(location.getLatitude())));
                        }
                        tvLongitude.setText(getString(R.string.evv_lognitude, Double.toString(location.getLongitude())));
                        // The fields keep Double.toString text, for example 40.5 becomes "40.5",
                        // and save parses them back with Double.parseDouble.
                        latitude = Double.toString(location.getLatitude());
                        longitude = Double.toString(location.getLongitude());
                            // searchLocationByCoordsAPI clears locationRequestedFlag once it sends
                            // a request, so later locations from the same update stream do not
                            // translate again.
                            if (latitude != null && longitude != null && locationRequestedFlag) {
                                if (PartnerConfig.EVV_ENABLE_GPS_TO_ADDRESS_TRANSLATION.getBoolean() && PartnerConfig.EVV_SEND_GPS.getBoolean() ) {
                                    searchLocationByCoordsAPI(location.getLatitude(), location.getLongitude()); // For Translating Address From lat Lng
                                }
                            }
                            // When offline no translation response will come to hide the spinner,
                            // so it is hidden here; when online, onGettingAddressResponse hides
                            // it.
                            if (!App.isConnected())
                                progress_bar_capture_location.setVisibility(View.GONE);
                    } else {
                        // A null entry in the batch switches the capture button text to the
                        // recapture prompt.
                        tv_capture_location.setText(R.string.evv_recapture_gps);
                    }
                }

            }
        };
        // Without either location permission no updates are requested; the callback is created but
        // never registered with the provider.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(App.getContext());
            fusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
        }
    }

    /**
     * Builds the screen. restore must run first, because the schedule item id, client id, address
     * fields and EVV data it sets are read by everything that follows.
     */
    @Override
    protected void onCreateAfter(@Nullable Bundle savedInstanceState) {
        ActivityAdjustEvvRecordsBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_adjust_evv_records);
        viewModel = restore(savedInstanceState, getIntent());
        binding.setViewModel(viewModel);
        rootView = binding.rootView;

        // View model errors are shown as long toasts, observed against this activity's lifecycle.
        viewModel.getErrorCallback()
                .observe(this, message -> Toast.makeText(this, message, Toast.LENGTH_LONG)
                        .show());
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        binding.setLifecycleOwner(this);
        tvLatitude = binding.tvLatitude;
        tvLongitude = binding.tvLongitude;
        tv_capture_location = binding.tvCaptureLocation;
        location_capture = binding.locationCapture;
        progress_bar_capture_location = binding.progressBarCaptureLocation;
        btnDateTimeRow =  rootView.findViewById(R.id.btn_date_time_row);
        locationTypeSpinner = rootView.findViewById(R.id.location_type_row);
        imgRemoveLatitude = rootView.findViewById(R.id.img_remove_latitude);
        imgRemoveLongitude = rootView.findViewById(R.id.img_remove_longitude);
        reasonSelected = rootView.findViewById(R.id.reason_selected);
        imgReasonCodeRequired = rootView.findViewById(R.id.reason_code_required);
        // The location type row accepts only picked items, not typed text.
        locationTypeSpinner.setTextInputEnabled(false);
        btnDateTimeRow.setOnDateOrTimeSetListener(this);
        // Each time the text changes, the location type hint is set again, with the required
        // asterisk when isLocationRequired is true.
        locationTypeSpinner.getTextInputRow().getTextInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isLocationRequired){
                    locationTypeSpinner.getTextInputRow().getTextInputEdit().setHint(Html.fromHtml(getResources().getString(R.string.evv_location_type) + " " + getResources().getString(R.string.required_asterisk)));
                }else{
                    locationTypeSpinner.getTextInputRow().getTextInputEdit().setHint(getResources().getString(R.string.evv_location_type));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The schedule item and its program must both exist locally, because the results of both
        // loads are dereferenced directly.
        ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
        Long programId = scheduleItem.getProgramId();
        Program program = DBManager.load(Program.class, programId);
        Long aggregatorId;
        // The location type is required only when the program has an aggregator and a matching
        // EvvAggregators row has the start-location-type flag set. With no aggregator, or no
        // matching row, it stays false; if several rows match, the last one wins.
        if(program.getAggregatorId() !=null){
            // The aggregator id is converted to Long for the equals() comparison below, which
            // compares boxed numbers by type as well as value.
            aggregatorId =  (long) DBManager.load(Program.class, programId).getAggregatorId().intValue();
            List<EvvAggregators> evvAggs = DBManager.loadAll(EvvAggregators.class);
            for (EvvAggregators evvAggregator: evvAggs) {
                if(evvAggregator.getAggregatorId().equals(aggregatorId)){
                    if(evvAggregator.getIsStartLocationTypeRequired()){
                        isLocationRequired = true;
                        // The empty-field hint is applied only while no item is picked, so a
                        // preselected type keeps its text.
                        if(locationTypeSpinner.getItemId() == null){
                            locationTypeSpinner.getTextInputRow().setHintEmptyReq(getResources().getString(R.string.evv_location_type_hint),true, getResources().getString(R.string.required_asterisk));
                        }
                    }else{
                        isLocationRequired = false;
                        if(locationTypeSpinner.getItemId() == null){
                            locationTypeSpinner.getTextInputRow().setHintEmptyReq(getResources().getString(R.string.evv_location_type_hint),false, getResources().getString(R.string.required_asterisk));
                        }
                   }
                }
            }
        }else{
            isLocationRequired = false;
            if(locationTypeSpinner.getItemId() == null){
                locationTypeSpinner.getTextInputRow().setHintEmptyReq(getResources().getString(R.string.evv_location_type_hint),false, getResources().getString(R.string.required_asterisk));
            }
        }

        // Ids travel as text in StringKeyValue and are parsed back to int for the spinner; for
        // example id 3 becomes "3" and then 3 again.
        List<StringKeyValue> locationTypes = getLocationTypes();
        for (StringKeyValue type : locationTypes) {
            int itemId = Integer.parseInt(type.getId());
            KeyValue keyValue = new KeyValue(itemId, type.getName());
            locationTypeSpinner.addItems(keyValue);
        }

        // When the type table is empty, the row is hidden instead of showing an empty picker.
        if(locationTypes.size()<=0){
            locationTypeSpinner.setVisibility(View.GONE);
        }

        TextView cancelView =  binding.toolbar.findViewById(R.id.activity_evv_options_cancel);
        cancelView.setOnClickListener(this);
        imgRemoveLatitude.setOnClickListener(this);
        imgRemoveLongitude.setOnClickListener(this);
        location_capture.setOnClickListener(this);
        // The date/time row starts at the current local time; save and the overlap check read it
        // back in UTC.
        btnDateTimeRow.setDateTime(DateTime.now(DateTimeZone.getDefault()), false, null,
                DateTime.now().getMillis());
        TextView txtTitle = rootView.findViewById(R.id.toolbar_title);
        txtTitle.setText(String.format(getApplicationContext().getString(R.string.evv_adjust_screen_title)));
        ClientImageProfile2 clientImageProfile = rootView.findViewById(R.id.client_image_profile);
        clientImageProfile.setClientId(clientId);
        clientImageProfile.setOnClickListener(this);
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);        // for using custom title and style
        }

        View locationPicker = findViewById(R.id.locationPicker);
        reasonCodePicker = findViewById(R.id.reasonCodePicker);
        ImageView arrow = findViewById(R.id.arrow);
        View addressLayout = findViewById(R.id.addressLayout);

        addressRow = findViewById(R.id.activity_add_evv_address_address_row);
        address2Row = findViewById(R.id.activity_add_evv_address_address_2_row);
        cityRow = findViewById(R.id.activity_add_evv_address_city_row);
        stateRow = findViewById(R.id.activity_add_evv_address_state_row);
        zipCodeRow = findViewById(R.id.activity_add_evv_address_zip_code_row);
        // Partner config hides the address block unless manual confirmation is on, and hides GPS
        // capture unless GPS sending is on. isValid still checks the address rows whenever
        // EVV_ADDRESS_REQUIRED is set.
        if (!PartnerConfig.EVV_MANUAL_CONFIRMATION.getBoolean()) {
            addressLayout.setVisibility(View.GONE);
        }
        if(!PartnerConfig.EVV_SEND_GPS.getBoolean()){
            location_capture.setVisibility(View.GONE);
        }
        // This call also fills locationAddresses. The picker becomes clickable only when at least
        // one address exists; otherwise its arrow is hidden.
        if (collectAddresses()
                .size() != 0) {
            locationPicker.setOnClickListener(this);
        } else {
            arrow.setVisibility(View.INVISIBLE);
        }

        cancelView.setOnClickListener(this);
        addressRow.setOnFocusChangeListener(this);
        address2Row.setOnFocusChangeListener(this);
        cityRow.setOnFocusChangeListener(this);
        stateRow.setOnClickListener(this);
        zipCodeRow.setOnFocusChangeListener(this);
        reasonCodePicker.setOnClickListener(this);
        stateRow.setOnLongClickListener(this);
        // position is not saved across recreation and stays -1 until a picker result arrives, so
        // here this test reduces to whether EVV data is present. The client's own address is the
        // fallback.
        if (evvAddersDataModel != null && position != 0) {

            address = evvAddersDataModel.getAddress1();
            address2 = evvAddersDataModel.getAddress2();
            city = evvAddersDataModel.getCity();
            zipCode = evvAddersDataModel.getZipcode();
            // The EVV state is upper-cased before it is matched against State codes, so for
            // example "ab" matches "AB". The EVV data must carry a non-null state string.
            state = DBManager.load(State.class, StateDao.Properties.Code.eq(evvAddersDataModel.getState()
                            .toUpperCase()));
            if (state != null) {
                stateRow.setText(state.getCode());
            }
            // An item id of 0 means no location type was chosen earlier, so the spinner is left
            // empty.
            if(evvAddersDataModel.locationTypeItemId!=0){
                locationTypeSpinner.getTextInputRow().setText(evvAddersDataModel.getLocationType());
                locationTypeSpinner.setItemId(evvAddersDataModel.locationTypeItemId);

            }
        } else {
            Client client = DBManager.load(Client.class, clientId);
            if (client != null) {
                address = client.getAddress1();
                address2 = client.getAddress2();
                city = client.getCity();
                zipCode = client.getZipCode();
                if(client.getStateAbbreviation()!= null){
                    state = DBManager.load(State.class,
                            StateDao.Properties.Code.eq(client.getStateAbbreviation()));
                    if (state != null) {
                        stateRow.setText(state.getCode());
                    }
                }
            }
        }

        // The rows are filled from the fields; after this, onFocusChange copies any edits back
        // into the fields.
        addressRow.setText(address);
        address2Row.setText(address2);
        cityRow.setText(city);
        zipCodeRow.setText(zipCode);
        // Called last, because its callback shows or hides reasonCodePicker and
        // imgReasonCodeRequired, which are assigned above.
        getFeatureFlags();
    }

    /**
     * The reason code picker's visibility follows the REASON_CODES flag. Its required marker shows
     * only when manual adjustment is also enabled in partner config, and each report from the
     * listener applies both again.
     */
    private void getFeatureFlags() {
        RemoteFeatureManager2.INSTANCE.listenFeatureFlagEnabled(Feature.REASON_CODES, enabled -> {
            // Boolean.TRUE.equals treats a null report as disabled.
            isReasonCodesEnabled = Boolean.TRUE.equals(enabled);
            if(isReasonCodesEnabled){
                reasonCodePicker.setVisibility(View.VISIBLE);
                if(PartnerConfig.ENABLE_EVV_MANUAL_ADJUSTMENT.getBoolean()){
                    imgReasonCodeRequired.setVisibility(View.VISIBLE);
                }else{
                    imgReasonCodeRequired.setVisibility(View.GONE);
                }
            }else {
                reasonCodePicker.setVisibility(View.GONE);
            }
            // Returns null to satisfy the listener's return type.
            return null;
        });
    }

    /**
     * Maps every EvvLocationType row to an id, name and description entry with the id as text; a
     * null result from the table gives an empty list.
     */
    private static List<StringKeyValue> getLocationTypes() {
        List<StringKeyValue> stringKeySpinnerItems = new ArrayList<>();

        List<EvvLocationType> locationTypes = DBManager.loadAll(EvvLocationType.class);
        if (null != locationTypes) {
            for (EvvLocationType locationType : locationTypes) {
                stringKeySpinnerItems.add(new StringKeyValue(locationType.getId().toString(), locationType.getName(), locationType.getDescription()));
            }
        }

        return stringKeySpinnerItems;
    }

    /**
     * Saves the ids, the working address, the coordinates and the EVV data. position and
     * evvReasonCode are not saved, so after recreation they are back to -1 and null.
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
        outState.putString(ARG_LATITUDE, latitude);
        outState.putString(ARG_LONGITUDE, longitude);
        outState.putSerializable(ARG_EVV_DATA, evvAddersDataModel);

    }

    /**
     * Dispatches on the request code; any result other than RESULT_OK is ignored in every branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EMPLOYEE_PROFILE_IMAGE
                && resultCode == RESULT_OK) {
            // The image file is read and compressed before deleteCurrentImageFile runs, so these
            // two steps cannot swap order.
            CameraUtils cameraUtils = new CameraUtils(this);
            String picture = cameraUtils.getCompressedBase64();
            viewModel.clientPhotoValidated(picture);
            cameraUtils.deleteCurrentImageFile();
            clientPhoto = picture;

            LocationUtils.onRequestPermissionsResult(this);

        } else if (requestCode == REQUEST_CODE_EMPLOYEE_OTHER && resultCode == RESULT_OK) {
            // The other-reason text is read under a literal extra key.
            String otherReason = data.getStringExtra("EvvOtherActivity.RESULT_OTHER_REASON");
            viewModel.otherReasonValidated(otherReason);
        } else if (requestCode == REQUEST_CODE_EMPLOYEE_LOCATION && resultCode == RESULT_OK) {
            // The picker returns an index into locationAddresses, which must still match the list
            // sent on the locationPicker click; both come from collectAddresses. A missing
            // ARG_POSITION defaults to 0, the first entry.
            position = data.getIntExtra("ARG_POSITION", 0);
            address = locationAddresses.get(position).address;
            address2 = locationAddresses.get(position).address2;
            city = locationAddresses.get(position).city;
            zipCode = locationAddresses.get(position).zipCode;

            // The state is looked up by its code; an unknown or empty code leaves state null and
            // clears the state row.
            state = DBManager.load(State.class, StateDao.Properties.Code.eq(locationAddresses.get(position).state));
            if (state != null) {
                stateRow.setText(state.getCode());
            } else stateRow.setText("");
            addressRow.setText(address);
            address2Row.setText(address2);
            cityRow.setText(city);
            zipCodeRow.setText(zipCode);
        } else if (requestCode == REQUEST_CODE_EMPLOYEE_LOCATION + 1 && resultCode == RESULT_OK) {
            // REQUEST_CODE_EMPLOYEE_LOCATION + 1 is the reason code picker started from the
            // reasonCodePicker click.
            evvReasonCode = (EvvReasonCodeModel) data.getParcelableExtra("ARG_EVV_REASON");
            reasonSelected.setVisibility(View.VISIBLE);
            reasonSelected.setText(evvReasonCode.getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!clientPhoto.equals("")
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        }

    }

    /**
     * Focus is cleared first, so a row being edited fires onFocusChange and stores its text in the
     * fields before the click acts.
     */
    @Override
    public void onClick(View view) {
        View focusedView = getCurrentFocus();
        if (focusedView != null)
            focusedView.clearFocus();
        switch (view.getId()) {

            case R.id.activity_add_evv_address_state_row:
                // States are ordered by code; the dialog reports the pick through onItemSelected
                // under TAG_SELECTOR_STATE.
                List<State> states = DBManager.loadAllOrderBy(State.class, true, StateDao.Properties.Code);
                if (null != states) {
                    new SelectorDialog.Builder(null)
                            .setItemList(states)
                            .setSelectedItem(state)
                            .show(getSupportFragmentManager(), TAG_SELECTOR_STATE);
                }
                break;
            // Removing a coordinate empties its field and stops updates, so no later location can
            // refill it; save then sends 0.0 for both. The label shows the format with an empty
            // value and its colon replaced by a space.
            case R.id.img_remove_latitude:
                tvLatitude.setText(getString(R.string.evv_latitude, "").replaceAll(":", " "));
                latitude = "";
                if(mLocationCallback != null){
                    FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(App.getContext());
                    fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
                }
                break;
            case R.id.img_remove_longitude:
                tvLongitude.setText(getString(R.string.evv_lognitude, "").replaceAll(":", " "));
                longitude = "";
                if(mLocationCallback != null){
                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(App.getContext());
                    fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
               }
                break;
            case R.id.activity_evv_options_cancel:
                finish();
                break;
            case R.id.client_image_profile:
                startActivity(ClientListActivity.newIntent(this, true, clientId));
                break;
            case R.id.locationPicker:
                // The list is recomputed on each click, so locationAddresses matches exactly what
                // the picker shows.
                startActivityForResult(EvvLocationActivity.newIntent(App.getContext(), collectAddresses()),
                        REQUEST_CODE_EMPLOYEE_LOCATION);
                break;
            case R.id.location_capture:
                 // permissionCheck gates capture on existing coordinates or an enabled GPS
                 // provider. permissionVal is never assigned in this class, so the branch taken
                 // depends only on whether both location permissions are missing.
                 if (permissionCheck()) {
                     if (permissionVal.equals("") && ActivityCompat.checkSelfPermission(AdjustEvvRecordsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(AdjustEvvRecordsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                         LocationUtils.onRequestPermissionsResult(this);
                         if (tv_capture_location.getText() != null && tv_capture_location.getText().toString().equals(getString(R.string.evv_capture_gps)) && latitude.equals(getString(R.string.evv_no_location)) && longitude.equals(getString(R.string.evv_no_location)) || latitude.equals("") || latitude.equals(null)) {
                             SnackbarUtils.show(rootView, "Can't capture GPS Coordinates", Snackbar.LENGTH_LONG, R.color.error);
                         }
                     } else {

                         // The flag is set before updates are requested, so the first location
                         // delivered to getLatLong's callback starts an address translation.
                         if (!locationRequestedFlag)
                             locationRequestedFlag = true;

                         // requestCurrentLocation asks once for the last known location, while
                         // getLatLong starts the continuous updates that fill the labels.
                         requestCurrentLocation();
                         getLatLong();
                     }


                 }
                 break;
            case R.id.reasonCodePicker:
                // This also requires the schedule item and program to exist. Reason codes are
                // listed per aggregator, so a program without one gets a toast instead.
                ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
                Long programId = scheduleItem.getProgramId();
                Program program = DBManager.load(Program.class, programId);
                Integer aggId= program.getAggregatorId();
                if (aggId !=null) {
                    startActivityForResult(EvvReasonCodeActivity.newIntent(App.getContext(),aggId), REQUEST_CODE_EMPLOYEE_LOCATION + 1);
                } else {
                    Toast.makeText(this, R.string.no_aggregator_assigned_to_program, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * A long press on the state row offers to clear it, but only when a state is set. Returning
     * true consumes the press; returning false lets normal handling continue.
     */
    @Override
    public boolean onLongClick(View view) {
        String message = null;
        if (view.getId() == R.id.activity_add_evv_address_state_row) {

            message = (state != null) ? "Clear state?" : null;
        }
        if (message != null) {
            new AlertDialog.Builder(this, R.style.Dialog)
                    .setTitle(message)
                    .setMessage(null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {

                        if (view.getId() == R.id.activity_add_evv_address_state_row) {

                            // Clearing sets state to null, which makes isValid fail whenever the
                            // address is required.
                            state = null;
                            stateRow.setText(null);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        return false;
    }

    /**
     * Adds the save action that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    /**
     * Save flow: validate, refuse overlapping times, write the address back to the client if the
     * client's own address was picked, then build two EVV records. Record 0 carries the original
     * coordinates and the current time; record 1 carries the adjusted coordinates, location type
     * and chosen time. Both are synced when online, the save is logged, and the screen closes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!super.onOptionsItemSelected(item)) {
            // Clearing focus moves the last edited row into the fields through onFocusChange
            // before they are saved.
            View focusedView = getCurrentFocus();
            if (focusedView != null)
                focusedView.clearFocus();
            if (item.getItemId() == R.id.action_save) {
                if (isValid()) {
                    // Overlap is measured from the chosen start over the schedule item's duration;
                    // when it overlaps, the dialog is shown and nothing is saved.
                    if (isOverlappingVisit(btnDateTimeRow)){
                        showOverlappingDialog();
                        return true;
                    }
                    List<EvvTransactionEnvelopeSerializable> evvTransactionSyncRecords = new ArrayList<>();
                    Client client = DBManager.load(Client.class, clientId);
                    // position 0 is the client's own address entry from collectAddresses, so only
                    // then is the client record rewritten; a null state leaves the stored
                    // abbreviation as it was.
                    if (client != null && position == 0) {
                        client.setAddress1(address);
                        client.setAddress2(address2);
                        client.setCity(city);
                        if(state!=null)
                            client.setStateAbbreviation(state.getCode());
                        client.setZipCode(zipCode);
                        DBManager.insertOrReplace(client);
                    }

                    viewModel.addressValidated();
                    // The reason code is sent only when reason codes are enabled and one was
                    // picked; otherwise it is null.
                    String reasonCode = isReasonCodesEnabled && evvReasonCode != null ? evvReasonCode.getCode() : null;
                    // Record 0 repeats the original capture: the no-location text on both
                    // coordinates becomes 0.0, 0.0, and any other value must parse as a number,
                    // for example "40.5" becomes 40.5. Its time is now, in UTC.
                    if (evvAddersDataModel.getEvvLatitude().equals(getString(R.string.evv_no_location)) && evvAddersDataModel.getEvvLongitude().equals(getString(R.string.evv_no_location))) {
                        viewModel.locationValidatedAdjustedData(0.0, 0.0, evvAddersDataModel.getLocationTypeItemId(), DateTime.now(DateTimeZone.UTC), 0, reasonCode);
                    } else {
                        viewModel.locationValidatedAdjustedData(Double.parseDouble(evvAddersDataModel.getEvvLatitude()), Double.parseDouble(evvAddersDataModel.getEvvLongitude()), evvAddersDataModel.getLocationTypeItemId(), DateTime.now(DateTimeZone.UTC), 0, reasonCode);
                    }
                    /*Entity EvvTransactionRecords*/
                    evvTransactionSyncRecords.add(viewModel.syncEvvTransactionRecords(0));

                    /*Entity SetAddressInputForEvvTransactionRecord add updated address*/
                    EvvAddress evvAddress = new EvvAddress();
                    // The address for the record is read from the rows. The planner id is the
                    // schedule item id narrowed to int, which wraps for ids above
                    // Integer.MAX_VALUE.
                    evvAddress.setAddressLine1(addressRow.getTextString());
                    evvAddress.setAddressLine2(address2Row.getTextString());
                    evvAddress.setCity(cityRow.getTextString());
                    if(state!=null)
                        evvAddress.setState(state.getCode());
                    evvAddress.setZipCode(zipCodeRow.getTextString());
                    evvAddress.setPlannerId((int) scheduleItemId);
                    viewModel.addressValidatedAdjustedData(evvAddress);

                    /*Entity EvvTransactionLocation*/
                    if (latitude.isEmpty() || longitude.isEmpty() || (latitude.equals(getString(R.string.evv_no_location)) && longitude.equals(getString(R.string.evv_no_location)))) {
                        // Record 1 carries the adjustment: empty or no-location coordinates become
                        // 0.0, 0.0, and otherwise the captured text is parsed. Its time is the
                        // chosen date and time in UTC.
                        viewModel.locationValidatedAdjustedData(0.0, 0.0, locationTypeSpinner.getItemId(), btnDateTimeRow.getUtcDateTime(), 1, reasonCode);
                    } else {
                        viewModel.locationValidatedAdjustedData(Double.parseDouble(latitude), Double.parseDouble(longitude), locationTypeSpinner.getItemId(), btnDateTimeRow.getUtcDateTime(), 1, reasonCode);
                    }
                    /*Entity EvvTransaction*/
                    evvTransactionSyncRecords.add(viewModel.syncEvvTransactionRecords(1));
                    // When offline, both records are built but not synced from here.
                    if (App.isConnected()) {
                        viewModel.syncEvvTransactionAdjustedEvv(evvTransactionSyncRecords);
                    }
                    Hipaa.log(PAGE_NAME, clientId, ACTION_ADD_REASON_CODE);
                    // Closes the launching activity, when still known, and this one, then opens
                    // the visit details for the same schedule item.
                    if (mContext != null) {
                        mContext.finish();
                    }
                    finish();
                    startActivityForResult(VisitDetailsActivity.Companion.newIntent(this, scheduleItemId),5);
                } else {
                    // Failure messages follow this priority: a missing required reason code first,
                    // then general missing fields when the location type is satisfied, and
                    // otherwise the location type itself.
                    if (isReasonCodesEnabled && PartnerConfig.ENABLE_EVV_MANUAL_ADJUSTMENT.getBoolean() && evvReasonCode == null) {
                        Toast.makeText(this, R.string.reason_code_is_required, Toast.LENGTH_SHORT).show();
                    }else if ((locationTypeSpinner.getItemId() != null && locationTypeSpinner.getItemId() != 0) || !isLocationRequired){
                        Toast.makeText(this, getString(R.string.error_fields_missing), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this, getString(R.string.error_location_required), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        return false;
    }


    /**
     * Both buttons only dismiss the dialog; the user then edits the date/time row, and its
     * listeners check overlap again.
     */
    private void showOverlappingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.visit_overlap_msg))
                .setTitle(R.string.overlapping_visit)
                .setCancelable(true)
                .setPositiveButton(R.string.visit_overlap_adjust_times, (dialogInterface, x) -> {
                    dialogInterface.dismiss();
                })
                .setNegativeButton("Close", (dialogInterface, x) -> {dialogInterface.dismiss();});

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Copies a row's text into its field when focus leaves the row. The state row is absent
     * because state changes only through the selector and the long-press clear.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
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

    /**
     * Only the state selector uses this callback; the item is cast to State and its code is shown.
     */
    @Override
    public void onItemSelected(String tag, int position, ISelectable item) {
        if (TAG_SELECTOR_STATE.equals(tag)) {
            state = (State) item;
            stateRow.setText(state.getCode());
        }
    }

    /**
     * Single.defer calls maybeCurrentLocationEVV only at subscribe time, so its permission check
     * runs then. Work is subscribed on the io scheduler and results arrive on the main thread. A
     * null Single from the supplier reaches onError as a NullPointerException, which is ignored.
     */
    void requestCurrentLocation() {
        Single.defer(this::maybeCurrentLocationEVV)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<android.location.Location>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Optional<android.location.Location> location) {
                        if (location.isPresent() && viewModel != null) {
                            android.location.Location location2 = location.get();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }


    /**
     * LocationUtils maps the permission result to a string. "allow" starts updates and calls
     * saveEvvWithLocation on the main looper 500 ms later; any other non-empty value except
     * "never_ask" saves without location; an empty string or "never_ask" does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String permissionResult = LocationUtils.onRequestPermissionsResult(this, permissions, this);

        if (!permissionResult.equals("never_ask") && !permissionResult.equals("")) {
            if (permissionResult.equals("allow")) {
                getLatLong();
                new Handler().postDelayed(() -> {
                    saveEvvWithLocation();
                }, 500);

            } else {
                saveEvvWithoutLocation();
            }
        }



    }

    /**
     * Writes the picked client address back when position is 0, validates the address in the view
     * model, returns RESULT_OK with the schedule item id, and finishes.
     */
    private void saveEvvWithoutLocation() {

        Client client = DBManager.load(Client.class, clientId);
        if (client != null && position == 0) {
            client.setAddress1(address);
            client.setAddress2(address2);
            client.setCity(city);
            if(state!=null)
                client.setStateAbbreviation(state.getCode());
            client.setZipCode(zipCode);
            DBManager.insertOrReplace(client);
        }
        viewModel.addressValidated();
        Intent result = new Intent();
        result.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Same write-back and result as saveEvvWithoutLocation, plus a last-location request, but this
     * one leaves the activity open.
     */
    private void saveEvvWithLocation() {

        Client client = DBManager.load(Client.class, clientId);
        if (client != null && position == 0) {
            client.setAddress1(address);
            client.setAddress2(address2);
            client.setCity(city);
            if(state!=null)
                client.setStateAbbreviation(state.getCode());
            client.setZipCode(zipCode);
            DBManager.insertOrReplace(client);
        }
        viewModel.addressValidated();
        requestCurrentLocation();
        Intent result = new Intent();
        result.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        setResult(RESULT_OK, result);

    }

    /* emits the last known location; returns null when no location permission is granted */
    protected Single<Optional<android.location.Location>> maybeCurrentLocationEVV() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Emits only when the provider has a last location. A null location shows a snackbar, and
        // the Single then never emits, so its subscriber gets neither success nor error.
        return Single.create(emitter -> fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(this, location -> {
                    if (location != null) {
                        emitter.onSuccess(Optional.of(location));
                    } else {
                        SnackbarUtils.show(rootView, "Can't capture GPS Coordinates", Snackbar.LENGTH_LONG, R.color.error);
                    }
                }));
    }

    /**
     * Snackbar shown for a denied location permission.
     */
    void onShowLocationDenied() {
        Snackbar.make(rootView, "You denied location permission. Some features might not work", Snackbar.LENGTH_LONG)
                .show();
    }

    /**
     * Snackbar shown when the user chose never to be asked for location again.
     */
    void onShowNeverAskLocationAgain() {
        Snackbar.make(rootView, "You selected never ask location again. Some features might not work", Snackbar.LENGTH_LONG)
                .show();
    }

    /**
     * Rationale dialog: Allow calls request.proceed() and Deny calls request.cancel().
     * setCancelable(false) forces one of the two, so the request is always resolved.
     */
    void onShowLocationRationale(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.allow, ((dialog, which) -> request.proceed()))
                .setNegativeButton(R.string.deny, ((dialog, which) -> request.cancel()))
                .setCancelable(false)
                .setTitle("Requesting Location permission")
                .setMessage("Credible Care requires Location permission")
                .show();
    }

    /**
     * Saved state wins over the intent, and with neither both ids are 0. ViewModelProvider keys
     * the model to this activity, so the factory's ids only matter on first creation; a recreated
     * activity gets the existing model back.
     */
    private EvvOptionViewModel restore(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null) {
            scheduleItemId = savedInstanceState.getLong(ARG_SCHEDULE_ITEM_ID);
            clientId = savedInstanceState.getLong(ARG_CLIENT_ID);
            address = savedInstanceState.getString(ARG_ADDRESS);
            address2 = savedInstanceState.getString(ARG_ADDRESS_2);
            city = savedInstanceState.getString(ARG_CITY);
            state = (State) savedInstanceState.getSerializable(ARG_STATE);
            zipCode = savedInstanceState.getString(ARG_ZIP_CODE);
            latitude = savedInstanceState.getString(ARG_LATITUDE);
            longitude = savedInstanceState.getString(ARG_LONGITUDE);
            evvAddersDataModel = (EvvOptionSelectionActivity.EvvAddersDataModel) savedInstanceState.getSerializable(ARG_EVV_DATA);
            evvReasonCode = savedInstanceState.getParcelable(ARG_EVV_REASON_CODE);

        } else if (intent != null) {
            // Missing id extras default to 0.
            scheduleItemId = intent.getLongExtra(ARG_SCHEDULE_ITEM_ID, 0);
            clientId = intent.getLongExtra(ARG_CLIENT_ID, 0);
            address = intent.getStringExtra(ARG_ADDRESS);
            address2 = intent.getStringExtra(ARG_ADDRESS_2);
            city = intent.getStringExtra(ARG_CITY);
            state = (State) intent.getSerializableExtra(ARG_STATE);
            zipCode = intent.getStringExtra(ARG_ZIP_CODE);
            latitude = intent.getStringExtra(ARG_LATITUDE);
            longitude = intent.getStringExtra(ARG_LONGITUDE);
            evvAddersDataModel = (EvvOptionSelectionActivity.EvvAddersDataModel) intent.getSerializableExtra(ARG_EVV_DATA);
            evvReasonCode = intent.getParcelableExtra(ARG_EVV_REASON_CODE);
        } else {
            scheduleItemId = 0;
            clientId = 0;
        }

        // One repository instance is shared by the interactor and the factory.
        EvvRepositoryImpl repository = new EvvRepositoryImpl();
        // The session token is read once, here, when the interactor is built.
        EvvTransactionInteractor interactor =
                new EvvTransactionInteractor(ServiceManager.getRxCareService(),
                        SchedulerProviderImpl.getInstance(), repository,
                        SessionManager.getInstance()
                                .getTokenForWebService());

        EvvViewModelFactory factory = EvvViewModelFactory.builder()
                .scheduleItemId(scheduleItemId)
                .clientId(clientId)
                .repository(repository)
                .schedulerProvider(SchedulerProviderImpl.getInstance())
                .transactionInteractor(interactor)
                .build();
        return new ViewModelProvider(this, factory).get(EvvOptionViewModel.class);
    }

    /**
     * Returns true when coordinates already exist or the GPS provider is on. Otherwise it may
     * warn, and 500 ms later it offers the location settings dialog. Because isPermissionCheck is
     * never reset, a true result persists even if GPS is switched off later.
     */
    private boolean permissionCheck() {
        // An empty latitude also counts as existing coordinates here, since only null and the
        // no-location text fail this test.
        if (latitude != null && !latitude.equalsIgnoreCase(getString(R.string.evv_no_location))) {
            isPermissionCheck = true;
        } else {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (latitude.equals(getString(R.string.evv_no_location)) && longitude.equals(getString(R.string.evv_no_location))) {
                    SnackbarUtils.show(rootView, "Can't capture GPS Coordinates", Snackbar.LENGTH_LONG, R.color.error);
                    tv_capture_location.setText(getString(R.string.evv_recapture_gps));
                }
                new Handler().postDelayed(() -> {
                    buildAlertMessageNoGps();

                }, 500);
            } else {
                isPermissionCheck = true;
            }

        }
        return isPermissionCheck;

    }

    /**
     * Yes opens the system location source settings. Nothing waits for a result from there, so
     * capture starts again only from another tap.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.evv_gps_error))
                .setCancelable(true)
                .setPositiveButton("Yes", (dialog, id) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("No", (dialog, id) -> dialog.dismiss());
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs permissionCheck first, for its side effects and as the starting result. A required but
     * missing reason code fails at once. Once the location type is satisfied and
     * EVV_ADDRESS_REQUIRED is off, the method returns true even if permissionCheck returned false.
     * Otherwise address, city and zip must be non-empty, with an error shown on each empty row,
     * and a state must be chosen.
     */
    private boolean isValid() {
        boolean allOk = permissionCheck();

        if(isReasonCodesEnabled && PartnerConfig.ENABLE_EVV_MANUAL_ADJUSTMENT.getBoolean()){
            if(evvReasonCode == null){
                return false;
            }
        }
        // Example: if isLocationRequired is true and no type is picked (item id null or 0), the
        // address checks are skipped and the result is false.
        if ((locationTypeSpinner.getItemId() != null && locationTypeSpinner.getItemId() != 0) || !isLocationRequired) {
            if (!PartnerConfig.EVV_ADDRESS_REQUIRED.getBoolean()) {
                return true;
            }
            if (addressRow.getTextString()
                    .equalsIgnoreCase("")) {
                allOk = false;
                addressRow.setError(getString(R.string.enter_address));
            }
            if (cityRow.getTextString()
                    .equalsIgnoreCase("")) {
                allOk = false;
                cityRow.setError(getString(R.string.enter_city));
            }

            if (zipCodeRow.getTextString()
                    .equalsIgnoreCase("")) {
                allOk = false;
                zipCodeRow.setError(getString(R.string.enter_zip_code));
            }
            // A missing state fails without showing an error on its row, unlike the text rows.
            if (state == null) {
                allOk = false;
            }
            return allOk;
        }
        return false;
    }


    /**
     * Builds display strings in a fixed order: the client, then matching contacts sorted by type
     * name and name, then dependents by name, then linked providers. locationAddresses is kept in
     * step index for index, and an entry whose parts are all null is skipped.
     */
    private ArrayList<String> collectAddresses() {
        ArrayList<String> addresses = new ArrayList<>();
        // Cleared first so that repeated calls, from onCreateAfter and each picker click, do not
        // append duplicates and indices stay aligned with the returned list.
        locationAddresses.clear();

        Client client = DBManager.load(Client.class, clientId);
        if (client != null) {
            // Each part that is present is followed by ", " except the zip. For example parts "A",
            // "B" and "C" with no address2 or state give "A, B, C", while a missing zip leaves a
            // trailing ", ".
            String formattedAddress = "";
            if (client.getAddress1() != null) {
                formattedAddress = formattedAddress.concat(client.getAddress1())
                        .concat(", ");
            }
            if (client.getAddress2() != null) {
                formattedAddress = formattedAddress.concat(client.getAddress2())
                        .concat(", ");
            }
            if (client.getCity() != null) {
                formattedAddress = formattedAddress.concat(client.getCity())
                        .concat(", ");
            }
            if (client.getStateAbbreviation() != null) {
                formattedAddress = formattedAddress.concat(client.getStateAbbreviation())
                        .concat(", ");
            }
            if (client.getZipCode() != null) {
                formattedAddress = formattedAddress.concat(client.getZipCode());
            }
            if (!formattedAddress.equalsIgnoreCase("")) {
                addresses.add(formattedAddress);
                locationAddresses.add(new LocationAddress(
                        client.getAddress1(),
                        client.getAddress2(),
                        client.getCity(),
                        client.getZipCode(),
                        client.getStateAbbreviation()
                ));
            }
        }

        QueryBuilder<Contact> queryBuilderContact = DBManager.getQueryBuilder(Contact.class);
        if (queryBuilderContact != null) {
            // Only contacts of this client that are flagged as mobile visit destinations and not
            // deleted are offered.
            List<Contact> contactList =
                    queryBuilderContact
                            .where(ContactDao.Properties.ClientId.eq(clientId),
                                    ContactDao.Properties.IsMobileVisitDestAddress.eq(true),
                                    ContactDao.Properties.IsDeleted.eq(false))
                            .orderAsc(ContactDao.Properties.ContactTypeName, ContactDao.Properties.Name)
                            .list();
            if (!contactList.isEmpty()) {
                for (int i = 0; i < contactList.size(); i++) {
                    Contact contact = contactList.get(i);
                    if (contact != null) {
                        String formattedAddress = "";
                        if (contact.getAddress1() != null) {
                            formattedAddress = formattedAddress.concat(contact.getAddress1())
                                    .concat(", ");
                        }
                        if (contact.getAddress2() != null) {
                            formattedAddress = formattedAddress.concat(contact.getAddress2())
                                    .concat(", ");
                        }
                        if (contact.getCity() != null) {
                            formattedAddress = formattedAddress.concat(contact.getCity())
                                    .concat(", ");
                        }
                        if (contact.getStateAbbreviation() != null) {
                            formattedAddress = formattedAddress.concat(contact.getStateAbbreviation())
                                    .concat(", ");
                        }
                        if (contact.getZipCode() != null) {
                            formattedAddress = formattedAddress.concat(contact.getZipCode());
                        }
                        if (!formattedAddress.equalsIgnoreCase("")) {
                            addresses.add(formattedAddress);
                            locationAddresses.add(new LocationAddress(
                                    contact.getAddress1(),
                                    contact.getAddress2(),
                                    contact.getCity(),
                                    contact.getZipCode(),
                                    contact.getStateAbbreviation()
                            ));
                        }
                    }
                }
            }
        }

        QueryBuilder<ClientDependent> queryBuilderDependent = DBManager.getQueryBuilder(ClientDependent.class);
        if (queryBuilderDependent != null) {
            // Dependents are filtered the same way as contacts and sorted by name only.
            List<ClientDependent> clientDependentList =
                    queryBuilderDependent
                            .where(ClientDependentDao.Properties.ClientId.eq(clientId),
                                    ClientDependentDao.Properties.IsMobileVisitDestAddress.eq(true),
                                    ClientDependentDao.Properties.IsDeleted.eq(false))
                            .orderAsc(ClientDependentDao.Properties.Name)
                            .list();
            if (!clientDependentList.isEmpty()) {
                for (int i = 0; i < clientDependentList.size(); i++) {
                    ClientDependent clientDependent = clientDependentList.get(i);
                    if (clientDependent != null) {
                        String formattedAddress = "";
                        if (clientDependent.getAddress1() != null) {
                            formattedAddress =
                                    formattedAddress.concat(clientDependent.getAddress1())
                                            .concat(", ");
                        }
                        if (clientDependent.getAddress2() != null) {
                            formattedAddress =
                                    formattedAddress.concat(clientDependent.getAddress2())
                                            .concat(", ");
                        }
                        if (clientDependent.getCity() != null) {
                            formattedAddress =
                                    formattedAddress.concat(clientDependent.getCity())
                                            .concat(", ");
                        }
                        if (clientDependent.getStateAbbreviation() != null) {
                            formattedAddress =
                                    formattedAddress.concat(clientDependent.getStateAbbreviation())
                                            .concat(", ");
                        }
                        if (clientDependent.getZipCode() != null) {
                            formattedAddress = formattedAddress.concat(clientDependent.getZipCode());
                        }
                        if (!formattedAddress.equalsIgnoreCase("")) {
                            addresses.add(formattedAddress);
                            locationAddresses.add(new LocationAddress(
                                    clientDependent.getAddress1(),
                                    clientDependent.getAddress2(),
                                    clientDependent.getCity(),
                                    clientDependent.getZipCode(),
                                    clientDependent.getStateAbbreviation()
                            ));
                        }
                    }
                }
            }
        }

        QueryBuilder<BasicProvider> queryBuilderBasicProvider =
                DBManager.getQueryBuilder(BasicProvider.class);
        if (queryBuilderBasicProvider != null) {
            // The join through ClientToBasicProvider keeps only providers linked to this client
            // with the destination flag set. Providers have a single address line, so address2 is
            // stored empty.
            queryBuilderBasicProvider.join(ClientToBasicProvider.class,
                    ClientToBasicProviderDao.Properties.BasicProviderId)
                    .where(ClientToBasicProviderDao.Properties.IsMobileVisitDestAddress.eq(true),
                            ClientToBasicProviderDao.Properties.ClientId.eq(clientId));

            List<BasicProvider> providerList = queryBuilderBasicProvider.list();
            if (!providerList.isEmpty()) {
                for (int i = 0; i < providerList.size(); i++) {
                    BasicProvider provider = providerList.get(i);
                    if (provider != null) {
                        String formattedAddress = "";
                        if (provider.getAddress() != null) {
                            formattedAddress = formattedAddress.concat(provider.getAddress())
                                    .concat(", ");
                        }
                        if (provider.getCity() != null) {
                            formattedAddress = formattedAddress.concat(provider.getCity())
                                    .concat(", ");
                        }
                        if (provider.getState() != null) {
                            formattedAddress = formattedAddress.concat(provider.getState())
                                    .concat(", ");
                        }
                        if (provider.getZipCode() != null) {
                            formattedAddress = formattedAddress.concat(provider.getZipCode());
                        }
                        if (!formattedAddress.equalsIgnoreCase("")) {
                            addresses.add(formattedAddress);
                            locationAddresses.add(new LocationAddress(
                                    provider.getAddress(),
                                    "",
                                    provider.getCity(),
                                    provider.getZipCode(),
                                    provider.getState()
                            ));
                        }
                    }
                }
            }
        }

        return addresses;
    }


    @Override
    public void DialogButtonClick(String isOk) {
        // a non-empty answer saves without location
        if (!isOk.equals("")) {
            saveEvvWithoutLocation();
        }
    }

    /**
     * Receives the translation result through EventBus while the screen is registered. When
     * country, postal code and region are all null, the translation is reported as failed and the
     * rows are left untouched.
     */
    @Subscribe
    public void onGettingAddressResponse(LocationAddressResponseEvent data) {
        progress_bar_capture_location.setVisibility(View.GONE);
        Log.e("EVVOption", "" + data.getGetLocationAddressResponse());
        if (data.getGetLocationAddressResponse()
                .getCountry() == null && data.getGetLocationAddressResponse()
                .getPostalCode() == null && data.getGetLocationAddressResponse()
                .getRegion() == null) {
            SnackbarUtils.show(rootView, "Can't do translation", Snackbar.LENGTH_LONG, R.color.error);
        } else {
            // A null number or street becomes "", so the joined line never contains the text
            // "null".
            if (data.getGetLocationAddressResponse()
                    .getAddressNumber() == null) {
                data.getGetLocationAddressResponse()
                        .setAddressNumber("");
            }
            if (data.getGetLocationAddressResponse()
                    .getStreet() == null) {
                data.getGetLocationAddressResponse()
                        .setStreet("");
            }
            // A missing number still leaves the separating space, for example "" + " " + "Elm"
            // gives " Elm".
            addressRow.setText(data.getGetLocationAddressResponse()
                    .getAddressNumber() + " " + data.getGetLocationAddressResponse()
                    .getStreet());
            if (data.getGetLocationAddressResponse()
                    .getMunicipality() != null) {
                cityRow.setText(data.getGetLocationAddressResponse()
                        .getMunicipality());
            } else {
                cityRow.setText("");
            }
            if (data.getGetLocationAddressResponse()
                    .getRegion() != null) {
                stateRow.setText(data.getGetLocationAddressResponse()
                        .getRegion());
            } else {
                stateRow.setText("");
            }
            if (data.getGetLocationAddressResponse()
                    .getPostalCode() != null) {
                zipCodeRow.setText(data.getGetLocationAddressResponse()
                        .getPostalCode());
            } else {
                zipCodeRow.setText("");
            }
        }
    }

    /* here we get the address on getting latitude and longitude what we got from gps services*/
    private void searchLocationByCoordsAPI(double lat, double log) {
        maybeCurrentLocationGPS();
        if (App.isConnected() && locationRequestedFlag) {
            progress_bar_capture_location.setVisibility(View.VISIBLE);
            new GetLocationAddressCall(lat,
                    log).execute();
            locationRequestedFlag = false;
        }
    }

    /* here we get the last known latitude and longitude */
    protected Single<Optional<android.location.Location>> maybeCurrentLocationGPS() {
        return new Single<Optional<android.location.Location>>() {
            @Override
            protected void subscribeActual(
                    SingleObserver<? super Optional<android.location.Location>> observer) {
                // Each subscription asks the provider for its last location. Unlike
                // maybeCurrentLocationEVV, a null location produces no callback and no snackbar,
                // so a subscriber would simply never complete.
                fusedLocationProviderClient.getLastLocation()
                        .addOnSuccessListener(AdjustEvvRecordsActivity.this, location -> {
                            if (location != null) {
                                observer.onSuccess(Optional.of(location));
                            } 
                        });
            }
        };
    }

    /**
     * Date and time edits both check overlap immediately, so the warning shows before save is
     * tried.
     */
    @Override
    public void onDateSet(DateTimeButtonRow view, int year, int month, int day) {
        if(isOverlappingVisit(view)) showOverlappingDialog();
    }

    @Override
    public void onTimeSet(DateTimeButtonRow view, int hour, int minute) {
        if(isOverlappingVisit(view)) showOverlappingDialog();
    }

    /**
     * The window runs from the chosen UTC start to that start plus the schedule item's duration in
     * minutes; for example, 09:00 with 60 gives 09:00 to 10:00. A missing schedule item counts as
     * no overlap.
     */
    private boolean isOverlappingVisit(DateTimeButtonRow view) {
        ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
        if (scheduleItem == null) {
            return false;
        }
        DateTime dateTimeStart = view.getUtcDateTime();
        DateTime dateTimeEnd = view.getUtcDateTime().plusMinutes(scheduleItem.getDuration());

        return EntityUtils.validateOverlappingVisits(dateTimeStart.getMillis(), dateTimeEnd.getMillis(), scheduleItem.getVisitType(), 0L, scheduleItem.getClientId(), true);
    }

    /**
     * Address parts for one picker entry, read by onActivityResult when the picker returns its
     * index.
     */
    private static class LocationAddress {

        private final String address;
        private final String address2;
        private final String city;

        private final String zipCode;
        private final String state;

        /**
         * Every null part becomes "", so readers can use the parts without null checks; an empty
         * state code simply matches no State row.
         */
        LocationAddress(String address, String address2, String city, String zipCode, String state) {
            this.address = Objects.requireNonNullElse(address, "");
            this.address2 = Objects.requireNonNullElse(address2, "");
            this.city = Objects.requireNonNullElse(city, "");
            this.zipCode = Objects.requireNonNullElse(zipCode, "");
            this.state = Objects.requireNonNullElse(state, "");
        }
    }
}
