/*
 * Displays a client's details through data binding to a ClientDetailsViewModel, which a factory
 * builds from the client id found in saved state or the arguments. The binding is given the view
 * model and the host callbacks for use by the layout. The view model's observable events open the
 * camera or send a GPS navigation request to the host. The view model is refreshed on every
 * resume, on swipe-to-refresh, and on contact added or deleted events received from the EventBus
 * between onStart and onStop. Each view creation also logs an analytics event and a Hipaa access
 * entry for the client.
 */
package com.cytetro.care2.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.databinding.FragmentClientDetailsV2Binding;
import com.cytetro.care2.domain.interfaces.GPSNavigation;
import com.cytetro.care2.domain.interfaces.impl.PartnerConfigProviderImpl;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.BaseModelImpl;
import com.cytetro.care2.util.CameraUtils;
import com.cytetro.care2.util.event.ContactAddedEvent;
import com.cytetro.care2.util.event.ContactDeletedEvent;
import com.cytetro.care2.viewmodels.ClientDetailsViewModel;
import com.cytetro.care2.viewmodels.factories.ClientDetailsViewModelFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClientDetailsFragmentV2 extends CallbackBaseFragment<ClientDetailsFragmentV2.Callbacks>
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Host navigation actions; through GPSNavigation it also supplies onRequestGpsNavigation,
     * which is called when the view model emits a location.
     */
    public interface Callbacks extends GPSNavigation {
        void onClientInfoSelected();

        void onCrediblePlanSelected();

        void onTxPlanSelected();

        void onTxPlusSelected();

        void onContactsSelected();

        void onPastVisitsSelected();

        void onScheduleSelected();

        void onAttachmentsSelected();

        void onDiagnosisSelected();

        void onFamilySelected();

        void onAllergiesSelected();

        void onMedicationSelected();

        void onBasicProviderSelected();
    }

    public static final String TAG = "ClientDetailsFragmentV2";
    /**
     * Bundle key for the client id; onCreateView checks saved state for it before falling back to
     * the arguments.
     */
    public static final String ARG_CLIENT_ID = "ClientDetailsFragment.ARG_CLIENT_ID";
    private static final String PAGE_NAME = "Client Details";
    /**
     * Request code handed to CameraUtils when the picture intent is dispatched from this fragment.
     */
    private static final int REQUEST_CODE_CAMERA = 1;

    private ClientDetailsViewModel viewModel;
    private FirebaseAnalytics mFirebaseAnalytics;

    public ClientDetailsFragmentV2() {
        // Required empty public constructor
    }

    public static ClientDetailsFragmentV2 newInstance(long clientId) {
        ClientDetailsFragmentV2 fragment = new ClientDetailsFragmentV2();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentClientDetailsV2Binding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_client_details_v2, container, false);

        SwipeRefreshLayout swipeContainer = binding.fragmentClientDetailsSwipeContainer;
        swipeContainer.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));
        swipeContainer.setOnRefreshListener(this);

        // Stays 0 when neither bundle holds the key, and that 0 is then passed to the factory and
        // to Hipaa.log.
        long clientId = 0;
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_CLIENT_ID)) {
            clientId = savedInstanceState.getLong(ARG_CLIENT_ID, 0);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                clientId = bundle.getLong(ARG_CLIENT_ID, 0);
            }
        }

        // Because this runs in onCreateView, the event with OS release, device model, user name
        // and upper-case domain is logged again each time the view is recreated, such as after
        // rotation.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
        Bundle bundle = new Bundle();
        bundle.putString("Platform", Build.VERSION.RELEASE);
        bundle.putString("Device", Build.MODEL);
        bundle.putString("User", SessionManager.getInstance().getUserName());
        bundle.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
        mFirebaseAnalytics.logEvent("Client_Detail_View", bundle);

        ClientDetailsViewModelFactory clientDetailsViewModelFactory =
                ClientDetailsViewModelFactory.builder().clientId(clientId)
                        .model(new BaseModelImpl())
                        .partnerConfigProvider(PartnerConfigProviderImpl.getInstance())
                        .securityMatrixProvider(SecurityMatrixProviderImpl.getInstance())
                        .build();

        // The provider is scoped to this fragment, so a later onCreateView gets the existing view
        // model back and the factory's client id only takes effect the first time.
        viewModel = new ViewModelProvider(this, clientDetailsViewModelFactory)
                .get(ClientDetailsViewModel.class);

        Hipaa.log(PAGE_NAME, clientId);
        // init is called on every onCreateView, including when an existing view model is reused.
        viewModel.init();

        // Setting the lifecycle owner lets LiveData expressions in the layout update the views as
        // values change.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.setCallbacks(callbacks);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers use the view lifecycle owner so they are removed with the view and are not
        // stacked on recreation; the event payload is ignored and any emission opens the camera.
        viewModel.getNavigateToClientImageProfile().observe(getViewLifecycleOwner(), event -> {
            launchCamera();
        });

        viewModel.getNavigateToLocation().observe(getViewLifecycleOwner(), locationModel -> {
            // Null locations are ignored; otherwise the entity name, id and address are passed to
            // the host.
            if (locationModel != null)
                callbacks.onRequestGpsNavigation(locationModel.getEntityIdName(),
                        locationModel.getEntityId(), locationModel.getAddress());
        });
    }

    /**
     * EventBus delivery only reaches this fragment while it is started; contact events posted
     * while stopped are not received, but onResume refreshes anyway.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Refreshing on every resume means returning from another screen, including the camera,
     * reloads the client data.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onContactAddedEvent(ContactAddedEvent event) {
        onRefresh();
    }

    @Subscribe
    public void onContactDeletedEvent(ContactDeletedEvent event) {
        onRefresh();
    }

    private void launchCamera() {
        // getContext returns null when the fragment is detached, in which case no camera is
        // launched.
        Context context = getContext();
        if (context != null) {
            CameraUtils cameraUtils = new CameraUtils(context);
            cameraUtils.dispatchTakePictureIntent(this, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onRefresh() {
        viewModel.refresh();
    }

    @Override
    public ClientDetailsFragmentV2.Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    /**
     * No-op implementation of every callback, returned to the base class by getDummyCallbacks.
     */
    public static final ClientDetailsFragmentV2.Callbacks DUMMY_CALLBACKS = new ClientDetailsFragmentV2.Callbacks() {
        public void onClientInfoSelected() {
        }

        public void onCrediblePlanSelected() {
        }

        public void onTxPlanSelected() {
        }

        public void onTxPlusSelected() {
        }

        public void onContactsSelected() {
        }

        public void onPastVisitsSelected() {
        }

        public void onScheduleSelected() {
        }

        public void onAttachmentsSelected() {
        }

        public void onDiagnosisSelected() {
        }

        public void onFamilySelected() {
        }

        public void onAllergiesSelected() {
        }

        public void onMedicationSelected() {
        }

        public void onBasicProviderSelected() {
        }

        @Override
        public void onRequestGpsNavigation(String entityType, long entityId, String location) {
        }
    };

}
