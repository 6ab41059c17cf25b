/*
 * Runs a client browser with a client list and a details area, each in its own panel. The panels
 * in use depend on whether the device is a tablet and on a launch flag set by newIntent. Each
 * fragment callback stores or reads clientId, builds the matching sub-screen fragment and passes
 * it to transactTo, which swaps it into fragmentContainer. Activities started for a result report
 * back through onActivityResult by request code, and their results become event-bus posts,
 * messages or list refreshes. GPS navigation requests are checked for connectivity and address,
 * then passed to the inherited GPS logging flow, whose success and failure callbacks open the
 * visit preview or navigation.
 */
package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.domain.interfaces.NavigationCallback;
import com.cytetro.care2.domain.interfaces.Viewable;
import com.cytetro.care2.domain.interfaces.impl.NavigationEntityPayload;
import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.Diagnosis;
import com.cytetro.care2.domain.partner.GpsEventLog;
import com.cytetro.care2.domain.partner.Medication;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.domain.partner.dao.DiagnosisDao;
import com.cytetro.care2.domain.partner.dao.MedicationDao;
import com.cytetro.care2.domain.partner.dao.VisitDao;
import com.cytetro.care2.fragment.AllergyDetailsFragment;
import com.cytetro.care2.fragment.AllergyListFragment;
import com.cytetro.care2.fragment.AttachmentListFragment;
import com.cytetro.care2.fragment.ClientDetailsFragmentV2;
import com.cytetro.care2.fragment.ClientListFragment;
import com.cytetro.care2.fragment.ClientScheduleFragment;
import com.cytetro.care2.fragment.ContactDetailsFragmentV2;
import com.cytetro.care2.fragment.ContactListFragmentV2;
import com.cytetro.care2.fragment.CrediblePlanListFragment;
import com.cytetro.care2.fragment.ExternalProviderDetailFragment;
import com.cytetro.care2.fragment.ExternalProviderListFragment;
import com.cytetro.care2.fragment.FamilyMemberListFragmentV2;
import com.cytetro.care2.fragment.ItemInformationFragment;
import com.cytetro.care2.fragment.ItemListFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.call.GetVisitPdfListCall;
import com.cytetro.care2.network.call.PostClientImageCall;
import com.cytetro.care2.receiver.ConnectionStateReceiver;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.CameraUtils;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.util.event.CrediblePlanEditEvent;
import com.cytetro.care2.util.event.ScheduleChangeEvent;
import com.cytetro.care2.validators.network.impl.NetworkConnectivityValidatorImpl;
import com.cytetro.care2.view.adapter.CrediblePlanPdfPrintAdapter;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import java9.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ClientListActivity extends GPSLogActivity  implements
        ClientListFragment.Callbacks, ClientDetailsFragmentV2.Callbacks, ItemListFragment.Callbacks, AllergyListFragment.Callbacks,
        ContactListFragmentV2.Callbacks,
        CrediblePlanListFragment.Callbacks,
        ExternalProviderListFragment.Callbacks, ConnectionStateReceiver.Callbacks,
        ClientScheduleFragment.Callbacks {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; a result
     * whose code matches no case falls to the photo branch there.
     */
    public static final int REQUEST_ADD_ALLERGY_CODE = 4;
    public static final int REQUEST_CODE_EDIT_CREDIBLE_PLAN = 400;
    public static final int REQUEST_CODE_CREATE_CREDIBLE_PLAN = 401;
    public static final int REQUEST_CODE_EVV = 402;
    /**
     * Extra key for the client id in launch intents and in saved state; restoreFromBundle reads
     * both through this key.
     */
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    /**
     * Extra that a cancelled plan edit may return, naming the string resource used for the cancel
     * toast.
     */
    private static final String ARG_CANCEL_MESSAGE = "ARG_CANCEL_MESSAGE";
    private final static String TAG = ClientListActivity.class.getSimpleName();
    private static final String TAG_CLIENT_LIST_FRAGMENT = "TAG_CLIENT_LIST_FRAGMENT";
    private static final String TAG_CLIENT_DETAILS_FRAGMENT = "TAG_CLIENT_DETAILS_FRAGMENT";
    private static final int REQUEST_ADD_SCHEDULE_ITEM_CODE = 2;
    private static final int REQUEST_CODE_ADD_ATTACHMENT = 2;
    /**
     * Page name logged through Hipaa.log only on a fresh launch.
     */
    private static final String PAGE_NAME = "All Clients";
    /**
     * Static flag set by newIntent instead of being put in the intent, so it reaches the next
     * onCreateAfter; it is reset only after the phone branch has read it.
     */
    private static boolean fromClientImage = false;
    /**
     * Static callback set through registerBackPressClick and told the clientId just before this
     * screen hands off to the TxPlan or TxPlus screens.
     */
    private static NavigationCallback mNavCallBack;
    /**
     * Selected client id, with 0 meaning none; it is filled from the bundle or a list selection,
     * saved in onSaveInstanceState and reset in onClientListRefreshed when the client no longer
     * loads.
     */
    private long clientId;
    /**
     * Panel that transactTo fills: the detail panel on tablets or when opened from a client image,
     * the master panel otherwise.
     */
    private int fragmentContainer;
    private ImageView logoView;
    /**
     * Last fragment placed by onClientSelected or transactTo; onClientListRefreshed removes it
     * when the selected client disappears.
     */
    private Fragment detailsPaneFragment;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Analytics parameters (platform, device, user, domain) attached to every logEvent call; they
     * are rebuilt in onStart and onRestart.
     */
    private Bundle parameters;
    private ConnectionStateReceiver connectionStateReceiver;

    /**
     * Only clientId goes into the intent; the image flag is kept in a static field that
     * onCreateAfter reads.
     */
    public static Intent newIntent(Context context, boolean fromClientImage, long clientId) {
        ClientListActivity.fromClientImage = fromClientImage;
        Intent intent = new Intent(context, ClientListActivity.class);
        intent.putExtra(ARG_CLIENT_ID, clientId);
        return intent;
    }


    /**
     * The callback is held statically, so it stays in force for later instances of this activity
     * until replaced.
     */
    public static void registerBackPressClick(@NonNull NavigationCallback callBack) {
        ClientListActivity.mNavCallBack = callBack;
    }

    @Override
    protected @LayoutRes
    int getLayoutResId() {
        return R.layout.activity_client_list;
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState, FrameLayout rootView) {
        super.onCreateAfter(savedInstanceState, rootView);

        // The page is logged on a fresh launch, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            Hipaa.log(PAGE_NAME);
        }

        // handle restore
        if (savedInstanceState != null) {
            // Saved state is checked before the launch extras, so after recreation the client
            // chosen in the list is kept instead of the one the intent first carried.
            restoreFromBundle(savedInstanceState);
        } else if (getIntent().getExtras() != null) {
            restoreFromBundle(getIntent().getExtras());
        }

        FrameLayout masterPanel = (FrameLayout) findViewById(R.id.activity_client_list_master_panel);
        FrameLayout detailPanel = (FrameLayout) findViewById(R.id.activity_client_list_detail_panel);

        logoView = (ImageView) findViewById(R.id.activity_client_list_credible_logo);

        // Sets the inherited location client that the GPS logging flow uses to get fixes.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);


        // Setup fragments for current presentation mode
        FragmentManager fm = getSupportFragmentManager();

        // add a ClientListFragment if none exists
        Fragment fragment = fm.findFragmentByTag(TAG_CLIENT_LIST_FRAGMENT);
        // Looking the fragment up by tag first keeps a restored list fragment from getting a
        // duplicate stacked on top of it after recreation.
        if (fragment == null) {
            fragment = ClientListFragment.newInstance(clientId);
            fm.beginTransaction()
                    .add(R.id.activity_client_list_master_panel, fragment, TAG_CLIENT_LIST_FRAGMENT)
                    .commit();
        }

        // On tablets both panels stay visible and sub-screens go to the detail panel; the logo
        // fills that panel until a client is chosen.
        if (isTablet()) {
            // add a ClientDetailsFragment if none exists
            fragmentContainer = R.id.activity_client_list_detail_panel;
            // A positive clientId, from saved state or the launch intent, opens that client's
            // details at once; with 0 the logo stays in view.
            if (clientId > 0) {
                logoView.setVisibility(View.GONE);
                fragment = fm.findFragmentByTag(TAG_CLIENT_DETAILS_FRAGMENT);
                if (fragment == null) {
                    fragment = ClientDetailsFragmentV2.newInstance(clientId);
                    fm.beginTransaction()
                            .add(R.id.activity_client_list_detail_panel, fragment, TAG_CLIENT_DETAILS_FRAGMENT)
                            .commit();
                }
            }
        } else {
            // When opened from a client image on a phone, the list is hidden and the details of
            // the given client go straight into the detail panel.
            if (fromClientImage) {
                masterPanel.setVisibility(View.GONE);
                fragmentContainer = R.id.activity_client_list_detail_panel;
                if (clientId > 0) {
                    logoView.setVisibility(View.GONE);
                    fragment = fm.findFragmentByTag(TAG_CLIENT_DETAILS_FRAGMENT);
                    if (fragment == null) {
                        fragment = ClientDetailsFragmentV2.newInstance(clientId);
                        fm.beginTransaction()
                                .add(R.id.activity_client_list_detail_panel, fragment, TAG_CLIENT_DETAILS_FRAGMENT)
                                .commit();
                    }
                }
                // Resets the static flag so a later phone launch without it shows the list again.
                fromClientImage = false;
            } else {
                // A phone without the flag uses the master panel for every screen, so drill-downs
                // replace the list and Back brings it back.
                fragmentContainer = R.id.activity_client_list_master_panel;
                detailPanel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the fragment reference so it is not held past this instance.
        detailsPaneFragment = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is registered on each start and unregistered in onStop, so connectivity
        // callbacks reach onConnected and onDisconnected only while the activity is started.
        connectionStateReceiver = new ConnectionStateReceiver();
        registerReceiver(connectionStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The analytics instance and parameters must be set here, because every onXxxSelected
        // handler logs with them.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
        parameters = new Bundle();
        parameters.putString("Platform", Build.VERSION.RELEASE);
        parameters.putString("Device", Build.MODEL);
        parameters.putString("User", SessionManager.getInstance().getUserName());
        parameters.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // the connection receiver is registered in onStart, which follows onRestart
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
        // onStart runs right after onRestart and builds the same bundle again, so these values are
        // replaced before any click can use them.
        parameters = new Bundle();
        parameters.putString("Platform", Build.VERSION.RELEASE);
        parameters.putString("Device", Build.MODEL);
        parameters.putString("User", SessionManager.getInstance().getUserName());
        parameters.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onStart; the field is set to null because each onStart
        // creates a new receiver.
        unregisterReceiver(connectionStateReceiver);
        connectionStateReceiver = null;
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.getInstance().i(ClientListActivity.class, "onBackPressed");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.getInstance().i(ClientListActivity.class, "onActivityResult");
        Log.getInstance().d("requestCode: " + requestCode + " resultCode: " + resultCode);
        // Only OK results act on the request code; a cancelled result acts only when it carries
        // data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_SCHEDULE_ITEM_CODE:
                    EventBus.getDefault().post(new ScheduleChangeEvent());
                    // A missing extra defaults to true, so the online success message is shown.
                    if (data.getBooleanExtra("AddScheduleItemActivity.RESULT_IS_ONLINE", true)) {
                        showMessage("Item added successfully");
                    } else {
                        showMessage("Item added in offline mode");
                    }
                    break;
                case REQUEST_CODE_EVV:
                    // The EVV screen returns the schedule item id (0 if absent), which then
                    // follows the same path as continuing a visit.
                    long resultId = data.getLongExtra("ARG_SCHEDULE_ITEM_ID", 0);
                    onContinueVisitSelected(resultId);
                    break;
                case REQUEST_CODE_EDIT_CREDIBLE_PLAN:
                    EventBus.getDefault().post(new CrediblePlanEditEvent());
                    // The %1$s slot takes the plan name configured in PartnerConfig.
                    Toast.makeText(this, String.format("%1$s edited successfully", PartnerConfig.CREDIBLE_PLAN.getString()), Toast.LENGTH_LONG).show();
                    break;
                case REQUEST_ADD_ALLERGY_CODE:
                case REQUEST_CODE_CREATE_CREDIBLE_PLAN:
                    // Adding an allergy or creating a plan needs only a list refresh, which on
                    // tablets also checks that the selected client still exists.
                    onClientListRefreshed();
                    break;
                // Every other OK result lands here. It reads the camera photo file and posts it
                // only if that file exists and decodes, then refreshes the client list.
                default:
                    onTakePhotoResult();
                    onClientListRefreshed();
                    break;
            }
        } else if (resultCode == RESULT_CANCELED && data != null) {
            if (requestCode == REQUEST_CODE_EDIT_CREDIBLE_PLAN) {
                // Without a message extra, the credible_plan_canceled string is used, formatted
                // with the configured plan name.
                @StringRes int sid = data.getIntExtra(ARG_CANCEL_MESSAGE, R.string.credible_plan_canceled);
                Toast.makeText(this, String.format(getString(sid), PartnerConfig.CREDIBLE_PLAN.getString()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the photo file that CameraUtils points to and uploads it for clientId; it does nothing
     * when there is no context, no file, or the file does not decode to a bitmap.
     */
    private void onTakePhotoResult() {
        Context context = App.getContext();
        if (context != null) {
            CameraUtils cameraUtils = new CameraUtils(context);
            File file = cameraUtils.getPhotoFile();
            if (file != null) {
                String path = file.getAbsolutePath();

                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    // MAX_FILE_SIZE is in KB. For example, 500 gives 512000 bytes, so a
                    // 900000-byte photo is scaled toward 512000 bytes; a limit of 0 or below turns
                    // scaling off and sends a plain JPEG.
                    long maxFileSize = PartnerConfig.MAX_FILE_SIZE.getLong();
                    maxFileSize *= 1024; //KB to Byte
                    byte[] data;
                    if (maxFileSize > 0 && file.length() > maxFileSize) {
                        data = BitmapUtils.scaleToTargetSize(bitmap, maxFileSize);
                    } else {
                        data = BitmapUtils.bitmapToJpgByteArray(bitmap);
                    }

                    // The image bytes are Base64-encoded and given with clientId to a new
                    // PostClientImageCall; the call object is not kept.
                    String base64 = BitmapUtils.byteArrayToBase64(data);
                    new PostClientImageCall(clientId, base64);
                }
            }
        }
    }

    /**
     * A logged START_VISIT opens the visit preview for the logged entity id, and a logged
     * NAVIGATION goes to the inherited onGpsNavigation; any other event type is ignored.
     */
    @Override
    void onGpsLogSuccess(long entityId, @NonNull GpsEventLog.EventType eventType) {
        switch (eventType) {
            case START_VISIT:
                Intent intent = new Intent();
                intent.putExtra("VisitPreviewActivity.RESULT_ID", entityId);
                VisitPreviewActivity.defaultActionOpen(this, intent);
                break;
            case NAVIGATION:
                onGpsNavigation();
                break;
            default:
                break;
        }
    }

    /**
     * A failed start-visit log still opens the visit preview, so a GPS problem does not block the
     * visit; a failed navigation log does nothing here.
     */
    @Override
    void onGpsLogFail(long entityId, @NonNull GpsEventLog.EventType eventType) {
        if (eventType == GpsEventLog.EventType.START_VISIT) {
            Intent intent = new Intent();
            intent.putExtra("VisitPreviewActivity.RESULT_ID", entityId);
            VisitPreviewActivity.defaultActionOpen(this, intent);
        }
    }

    /**
     * Sends the plan id, source plan id and current client; the result returns under
     * REQUEST_CODE_EDIT_CREDIBLE_PLAN and triggers the edit event and toast, or the cancel toast.
     */
    private void actionEditCrediblePlan(CrediblePlan crediblePlan) {
        Log.getInstance().i(ClientListActivity.class, "actionEditCrediblePlan");
        Intent intent = EditCrediblePlanActivity.editPlanIntent(this, crediblePlan.getCrediblePlanId(), crediblePlan.getSourceCrediblePlanId(), clientId);
        startActivityForResult(intent, REQUEST_CODE_EDIT_CREDIBLE_PLAN);
    }

    /**
     * Started without a request code, so closing the view screen sends nothing back to
     * onActivityResult.
     */
    private void actionViewCrediblePlan(CrediblePlan crediblePlan) {
        Log.getInstance().i(ClientListActivity.class, "actionViewCrediblePlan");
        Intent intent = EditCrediblePlanActivity.viewPlanIntent(this, crediblePlan.getCrediblePlanId(), clientId);
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected client so restoreFromBundle can pick it up when onCreateAfter runs
        // after recreation.
        outState.putLong(ARG_CLIENT_ID, clientId);
    }

    // region Callbacks

    @Override
    public void onClientSelected(long id) {
        App.hideKeyboard(this, rootView);
        clientId = id;
        FragmentManager fm = getSupportFragmentManager();
        detailsPaneFragment = ClientDetailsFragmentV2.newInstance(id);
        if (isTablet()) {
            // On tablets, selecting a client first clears the back stack, so Back cannot return to
            // sub-screens of the previous client. The details are then tagged so that
            // onCreateAfter finds them after recreation.
            ActivityUtils.clearFragmentBackStack(fm);
            fm.beginTransaction()
                    .replace(fragmentContainer, detailsPaneFragment, TAG_CLIENT_DETAILS_FRAGMENT)
                    .commit();
            logoView.setVisibility(View.GONE);
        } else {
            // On phones the details are pushed like any sub-screen, so Back returns to the list.
            transactTo(detailsPaneFragment);
        }
    }

    @Override
    public void onClientListRefreshed() {
        // Runs only on tablets. If the selected client no longer loads from the database, the id
        // goes back to 0 and the details pane is removed, which brings the logo back; nothing
        // changes when no pane fragment is recorded.
        if (isTablet()) {
            Client client = DBManager.load(Client.class, clientId);
            if (client == null) {
                clientId = 0;
                if (detailsPaneFragment != null) {
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().remove(detailsPaneFragment).commit();
                    logoView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClientInfoSelected() {
        // Each sub-screen opens for the current clientId and is pushed onto the back stack by
        // transactTo.
        mFirebaseAnalytics.logEvent("CD_Client_Info_Clicked", parameters);
        transactTo(ItemInformationFragment.newInstance(Client.class.getName(), clientId));
    }

    @Override
    public void onAttachmentsSelected() {
        mFirebaseAnalytics.logEvent("CD_Client_Attachments_Clicked", parameters);
        transactTo(AttachmentListFragment.newInstance(clientId));
    }

    @Override
    public void onScheduleSelected() {
        mFirebaseAnalytics.logEvent("CD_Client_Schedule_Clicked", parameters);
        transactTo(ClientScheduleFragment.newInstance(clientId, true));
    }

    @Override
    public void onAllergiesSelected() {
        mFirebaseAnalytics.logEvent("CD_Client_Allergies_Clicked", parameters);
        transactTo(AllergyListFragment.newInstance(clientId));
    }

    @Override
    public void onContactsSelected() {
        mFirebaseAnalytics.logEvent("CD_Client_Contacts_Clicked", parameters);
        transactTo(ContactListFragmentV2.newInstance(clientId));
    }

    @Override
    public void onDiagnosisSelected() {
        mFirebaseAnalytics.logEvent("CD_Client_Diagnosis_Clicked", parameters);
        // Only the first diagnosis found for the client is shown; when there is none (null or
        // empty), the tap only logs the event.
        long[] ids = DBManager.loadIdArray(Diagnosis.class, DiagnosisDao.Properties.ClientId.eq(clientId));
        if (ids != null && ids.length > 0) {
            transactTo(ItemInformationFragment.newInstance(Diagnosis.class.getName(), ids[0]));
        }
    }

    @Override
    public void onFamilySelected() {
        mFirebaseAnalytics.logEvent("CD_Client_Family_Clicked", parameters);
        transactTo(FamilyMemberListFragmentV2.newInstance(clientId));
    }

    @Override
    public void onBasicProviderSelected() {
        mFirebaseAnalytics.logEvent("CD_Client_External_Provider_Clicked", parameters);
        transactTo(ExternalProviderListFragment.newInstance(clientId));
    }

    @Override
    public void onBasicProviderSelected(long itemId) {
        mFirebaseAnalytics.logEvent("CD_Client_External_Provider_Clicked", parameters);
        transactTo(ExternalProviderDetailFragment.newInstance(itemId, clientId));
    }

    @Override
    public void onMedicationSelected() {
        mFirebaseAnalytics.logEvent("CD_Client_Medications_Clicked", parameters);
        // All medication ids are passed to the list; an empty array still opens an empty list.
        long[] ids = DBManager.loadIdArray(Medication.class, MedicationDao.Properties.ClientId.eq(clientId));
        transactTo(ItemListFragment.newInstance("Medications", Medication.class.getName(), ids));
    }

    @Override
    public void onPastVisitsSelected() {
        mFirebaseAnalytics.logEvent("CD_Client_Past_Services_Clicked", parameters);
        long[] ids = DBManager.loadIdArray(Visit.class, VisitDao.Properties.ClientId.eq(clientId));
        // The title is built from the configured plural visit name with "Past " in front.
        transactTo(ItemListFragment.newInstance("Past " + PartnerConfig.VISIT.getStringPlural(), Visit.class.getName(), ids));
    }

    @Override
    public void onTxPlanSelected() {
        // The registered callback hears the client id before the hand-off. The new screen starts
        // with CLEAR_TOP and this activity finishes, so Back does not return here.
        if (mNavCallBack != null)
            mNavCallBack.NavigationClick(clientId);
        mFirebaseAnalytics.logEvent("CD_Client_TX_Plan_Clicked", parameters);
        final Intent intent = new Intent(this, TxPlanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TxPlanActivity.ARG_CLIENT_ID", clientId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTxPlusSelected() {
        // Same hand-off as onTxPlanSelected, but to the TxPlus screen.
        if (mNavCallBack != null)
            mNavCallBack.NavigationClick(clientId);
        mFirebaseAnalytics.logEvent("CD_Client_TX_Plus_Clicked", parameters);
        final Intent intent = new Intent(this, TxPlusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TxPlusActivity.ARG_CLIENT_ID", clientId);
        startActivity(intent);
        finish();
    }


    @Override
    public void onCrediblePlanSelected() {
        mFirebaseAnalytics.logEvent("CD_Client_Credible_Plan_Clicked", parameters);
        transactTo(CrediblePlanListFragment.newInstance(clientId));
    }

    @Override
    public void onRequestGpsNavigation(@NonNull final String entityIdName, final long ownerEntityId,
                                       @NonNull final String address) {
        // defer runs the connectivity check only when subscribed, on the io thread. If there is no
        // connection, the error skips address validation and goes to onError on the main thread.
        Completable.defer(() ->
                new NetworkConnectivityValidatorImpl()
                        .hasActiveConnection())
                .andThen(maybeValidAddress(address))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Optional<String> validAddress) {
                        // An empty Optional from address validation becomes an empty string in the
                        // inherited tempAddress. The permission-checked GPS log then runs with the
                        // NAVIGATION type, and on success onGpsLogSuccess sends it to
                        // onGpsNavigation.
                        tempAddress = validAddress.orElse("");
                        GPSLogActivityPermissionsDispatcher.
                                onGpsLogEventWithPermissionCheck(
                                        ClientListActivity.this, entityIdName, ownerEntityId, tempAddress,
                                        GpsEventLog.EventType.NAVIGATION);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error from the connectivity or address step is shown as a long
                        // snackbar.
                        Snackbar.make(rootView, e.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onItemSelected(Listable item) {
        // The Viewable check comes first, so the Visit branch applies only to visits that are not
        // Viewable.
        if (item instanceof Viewable) {
            // An exact class comparison, so only items whose class is Medication itself log the
            // medication view event.
            if (item.getClass() == Medication.class) {
                mFirebaseAnalytics.logEvent("CD_Client_Medication_View_Clicked", parameters);
            }
            transactTo(ItemInformationFragment.newInstance((Viewable) item, clientId));
        } else if (item instanceof Visit) {
            Visit visit = (Visit) item;
            // When no PDF is saved yet, the PDF list is requested. The PDF screen opens either
            // way, without waiting for that request.
            if (!visit.getIsPdfSaved()) {
                new GetVisitPdfListCall(this, visit.getClientVisitId());
            }
            startActivity(VisitPdfActivity.newIntent(this, visit.getClientVisitId()));
        }
    }

    @Override
    public void onAllergySelected(Allergy allergy) {
        transactTo(AllergyDetailsFragment.newInstance(allergy));
    }

    /**
     * Uses the clientId argument, not the field, for the new allergy; the result comes back under
     * REQUEST_ADD_ALLERGY_CODE and leads to a list refresh.
     */
    @Override
    public void onAddAllergySelected(long clientId) {
        Intent addIntent = AddAllergyActivity.newAddIntent(this, clientId);
        startActivityForResult(addIntent, REQUEST_ADD_ALLERGY_CODE);
    }

    @Override
    public void onContactSelected(long contactId) {
        transactTo(ContactDetailsFragmentV2.newInstance(contactId, clientId));
    }

    @Override
    public void onAddContactSelected(long clientId) {
        mFirebaseAnalytics.logEvent("CD_Client_Contacts_Add_Clicked", parameters);
        // Started without a request code, so adding a contact does not cause a refresh through
        // onActivityResult.
        startActivity(AddContactActivity.newAddIntent(this, clientId));
    }

    // endregion


    // region ConnectionStateReceiver.Callbacks implementation

    @Override
    public void onConnected() {
        // Only an attachment list that is currently showing in fragmentContainer is told to redraw
        // when connectivity changes.
        Fragment fragment = getSupportFragmentManager().findFragmentById(fragmentContainer);
        if (fragment instanceof AttachmentListFragment) {
            ((AttachmentListFragment) fragment).notifyDataSetChanged();
        }
    }

    @Override
    public void onDisconnected() {
        // Handled the same way as onConnected; the attachment list refreshes whenever the
        // connection state changes either way.
        Fragment fragment = getSupportFragmentManager().findFragmentById(fragmentContainer);
        if (fragment instanceof AttachmentListFragment) {
            ((AttachmentListFragment) fragment).notifyDataSetChanged();
        }
    }

    // endregion


    // region Helper Methods

    private void restoreFromBundle(Bundle bundle) {
        // A missing key gives 0, meaning no client is selected.
        clientId = bundle.getLong(ARG_CLIENT_ID, 0);
    }

    /**
     * Every drill-down goes through here. The fragment is recorded as the pane fragment, replaces
     * the container's content and is pushed onto the back stack. The last two animations play when
     * Back pops the entry, sliding in the reverse direction.
     */
    public void transactTo(Fragment fragment) {
        App.hideKeyboard(this, rootView);
        detailsPaneFragment = fragment;
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right)
                .replace(fragmentContainer, fragment)
                .addToBackStack("")
                .commit();
    }

    private void showMessage(String msg) {
        SnackbarUtils.show(rootView, msg, Snackbar.LENGTH_LONG);
    }

    @Override
    public void onEditCrediblePlan(long planId) {
        // An id that does not load leaves the tap with no effect.
        CrediblePlan crediblePlan = DBManager.load(CrediblePlan.class, planId);
        if (crediblePlan != null) {
            actionEditCrediblePlan(crediblePlan);
        }
    }

    @Override
    public void onViewCrediblePlan(long planId) {
        Log.getInstance().i(ClientListActivity.class, "onViewCrediblePlan");
        CrediblePlan crediblePlan = DBManager.load(CrediblePlan.class, planId);
        if (crediblePlan != null) {
            actionViewCrediblePlan(crediblePlan);
        }
    }

    @Override
    public void onCreateCrediblePlan() {
        Log.getInstance().i(ClientListActivity.class, "");
        // Creates a plan for the current client; an OK result under
        // REQUEST_CODE_CREATE_CREDIBLE_PLAN refreshes the list.
        Intent addIntent = EditCrediblePlanActivity.addPlanIntent(this, clientId);
        startActivityForResult(addIntent, REQUEST_CODE_CREATE_CREDIBLE_PLAN);
    }

    @Override
    public void onCrediblePlanPdfPrint(String uri) {
        Log.getInstance().i(ClientListActivity.class, "onCrediblePlanPdfPrint");
        // Prints the document at uri through the system print service, with the job named after
        // the app plus " Document" and default print attributes; nothing happens if the service is
        // unavailable.
        PrintManager printManager = (PrintManager) this
                .getSystemService(Context.PRINT_SERVICE);
        if (printManager != null) {
            String jobName = getString(R.string.app_name) + " " + "Document";
            printManager.print(jobName, new CrediblePlanPdfPrintAdapter(
                            this, uri),
                    new PrintAttributes.Builder().build());
        }
    }

    @NonNull
    @Override
    protected GpsEventLog buildEventLog(@NonNull String entityIdName, long entityId,
                                        @NonNull Optional<Location> fromLocation, @NonNull Optional<Location> destLocation,
                                        @NonNull GpsEventLog.EventType eventType) {
        //transform locations
        double fromLat = 0.0;
        // A missing location leaves its coordinates at 0.0, so a log with no starting fix records
        // 0.0 latitude and 0.0 longitude as its origin.
        double fromLong = 0.0;

        double destLat = 0.0;
        double destLong = 0.0;

        if (fromLocation.isPresent()) {
            Location location = fromLocation.get();
            fromLat = location.getLatitude();
            fromLong = location.getLongitude();
        }

        if (destLocation.isPresent()) {
            Location location = destLocation.get();
            destLat = location.getLatitude();
            destLong = location.getLongitude();
        }

        //set navigation entity payload
        String payload = NavigationEntityPayload.builder()
                .entityIdName(entityIdName)
                .entityId(entityId)
                .build()
                .toJson();

        // Each log gets a new id from NegativeIdGenerator, a UTC timestamp, both coordinate pairs
        // and a JSON payload naming the entity id field and its value.
        return GpsEventLog.builder()
                .eventId(NegativeIdGenerator.getNew())
                .eventDateTime(DateTime.now(DateTimeZone.UTC))
                .eventType(eventType)
                .eventLocationLatitude(fromLat)
                .eventLocationLongitude(fromLong)
                .eventDestinationLatitude(destLat)
                .eventDestinationLongitude(destLong)
                .eventPayload(payload)
                .build();
    }

    @Override
    public void onStartVisitSelected(long scheduleItemId) {
        // An unknown schedule item ends the request without any screen opening.
        ScheduleItem si = DBManager.load(ScheduleItem.class, scheduleItemId);
        if (si == null)
            return;

        // The EVV option screen is used only when the item has a visit type, that type is marked
        // EVV and the EVV feature is on; its result comes back under REQUEST_CODE_EVV.
        if (si.getVisitType() != null && si.getVisitType().getIsEvv() && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean()) {
            Intent intent = EvvOptionSelectionActivity.newIntent(this, scheduleItemId, si.getClientId(), false);
            startActivityForResult(intent, REQUEST_CODE_EVV);
        } else
            onContinueVisitSelected(scheduleItemId);
    }

    @Override
    public void onContinueVisitSelected(long scheduleId) {
        // The schedule id is passed as the RESULT_ID extra that the visit preview reads.
        Intent intent = new Intent();
        intent.putExtra("VisitPreviewActivity.RESULT_ID", scheduleId);
        VisitPreviewActivity.defaultActionOpen(this, intent);
    }

    /**
     * Joins the non-empty parts in the order address1, address2, zip, city, state, with a comma
     * and no space after each part but the state. For example, "10 Elm St", an empty address2,
     * "54321", "Lakeview" and "NY" give "10 Elm St,54321,Lakeview,NY". With no state, a trailing
     * comma remains; a null client gives null, and all-empty parts give "".
     */
    private String getClientAddress(Client client) {
        if (client == null)
            return null;
        StringBuilder builder = new StringBuilder();
        String address1 = client.getAddress1();
        String address2 = client.getAddress2();
        String zip = client.getZipCode();
        String city = client.getCity();
        String state = client.getStateAbbreviation();

        if (!TextUtils.isEmpty(address1)) {
            builder.append(address1);
            builder.append(",");
        }
        if (!TextUtils.isEmpty(address2)) {
            builder.append(address2);
            builder.append(",");
        }
        if (!TextUtils.isEmpty(zip)) {
            builder.append(zip);
            builder.append(",");
        }
        if (!TextUtils.isEmpty(city)) {
            builder.append(city);
            builder.append(",");
        }
        if (!TextUtils.isEmpty(state)) {
            builder.append(state);
        }
        return builder.toString();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a finger lifts while an EditText has focus, the soft keyboard is hidden; the event
        // is still passed on, so the tap itself still works.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (getCurrentFocus() instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns GONE rather than INVISIBLE for false, so a hidden view takes up no layout space.
     */
    public static int convertBooleanToVisibility(boolean isVisible) {
        if (isVisible) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    //endregion
}
