/*
 * Shows the details of one basic provider for a client. newInstance stores both ids as arguments,
 * and onCreateView reads them back, preferring saved state. It builds the view model through a
 * factory wired with a download interactor, schedulers and the security matrix, then binds it to
 * the layout. onViewCreated turns the view model's error messages into toasts and its location
 * events into GPS navigation requests on the host callbacks, and a pull to refresh asks the view
 * model to reload. onCreateView has to run first, since onViewCreated and onRefresh use the view
 * model it creates.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.databinding.FragmentExternalProviderDetailsBinding;
import com.cytetro.care2.domain.interfaces.GPSNavigation;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.interactors.calls.DownloadBasicProvidersInteractor;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.BaseModelImpl;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.view.TextRow;
import com.cytetro.care2.viewmodels.ExternalProviderDetailsViewModel;
import com.cytetro.care2.viewmodels.factories.ExternalProviderViewModelFactory;

public class ExternalProviderDetailFragment extends CallbackBaseFragment<GPSNavigation>
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * No-op GPSNavigation handed out by getDummyCallbacks; the lambda form works because
     * GPSNavigation has one method taking a name, an id and an address.
     */
    private static final GPSNavigation DUMMY_CALLBACKS = (name, id, address) -> {
        // No op.
    };

    private static final String ARG_BASIC_PROVIDER_ID = "ARG_BASIC_PROVIDER_ID";
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";

    private ExternalProviderDetailsViewModel viewModel;

    /**
     * Both ids go into the arguments bundle so they outlive fragment recreation; e.g.
     * newInstance(12, 7) stores 12 and 7 under the two keys that onCreateView reads back.
     */
    public static ExternalProviderDetailFragment newInstance(long basicProviderId, long clientId) {
        ExternalProviderDetailFragment fragment = new ExternalProviderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_BASIC_PROVIDER_ID, basicProviderId);
        bundle.putLong(ARG_CLIENT_ID, clientId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentExternalProviderDetailsBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_external_provider_details, container, false);
        // Saved state is tried before the arguments; onSaveInstanceState copies the arguments into
        // it, so both carry the same keys. A key that is absent reads as 0.
        Bundle bundle = savedInstanceState;

        if (bundle == null) {
            bundle = getArguments();
        }

        if (bundle != null) {
            long basicProviderId = bundle.getLong(ARG_BASIC_PROVIDER_ID, 0);
            long clientId = bundle.getLong(ARG_CLIENT_ID, 0);

            BaseModelImpl model = new BaseModelImpl();

            ExternalProviderViewModelFactory factory = ExternalProviderViewModelFactory.builder()
                    .clientId(clientId)
                    .basicProviderId(basicProviderId)
                    .model(model)
                    .downloadBasicProvidersInteractor(new DownloadBasicProvidersInteractor(ServiceManager.getRxCareService(), SessionManager.getInstance().getTokenForWebService()))
                    .schedulerProvider(SchedulerProviderImpl.getInstance())
                    .securityMatrixProvider(SecurityMatrixProviderImpl.getInstance()).build();

            // ViewModelProvider calls the factory only when this fragment has no view model of
            // this class yet, so a rebuilt view reuses the existing one and the data it already
            // loaded.
            viewModel = new ViewModelProvider(this, factory).get(ExternalProviderDetailsViewModel.class);
            binding.setViewModel(viewModel);
            // Gives the binding a lifecycle so it can observe the view model's LiveData; without
            // an owner, LiveData changes do not reach the layout.
            binding.setLifecycleOwner(this);
        }

        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefresh;
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));
        swipeRefreshLayout.setOnRefreshListener(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each error message becomes a short toast; each location emitted is forwarded to the host
        // as a navigation request with the entity name, id and address.
        viewModel.getErrorMessageLiveData().observe(getViewLifecycleOwner(), errorMessage -> Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show());
        viewModel.getLocationLiveData().observe(getViewLifecycleOwner(), locationModel -> {
            callbacks.onRequestGpsNavigation(locationModel.getEntityIdName(), locationModel.getEntityId(), locationModel.getAddress());
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies ARG_BASIC_PROVIDER_ID and ARG_CLIENT_ID into the saved state so that onCreateView
        // finds them there on restore.
        if (getArguments() != null) outState.putAll(getArguments());
    }

    @Override
    public GPSNavigation getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    @Override
    public void onRefresh() {
        // The null check covers the case where no bundle was found and no view model was built;
        // true is the flag this reload passes to the view model.
        if (viewModel != null) viewModel.loadBasicProvider(true);
    }

    /**
     * Static, so it needs no fragment instance. Both branches set text and color together, so a
     * reused row never keeps the other state's color.
     */
    public static void roiStatusAdapter(TextRow textRow, boolean status) {
        if (status) {
            textRow.setSecondaryText("ROI Obtained");
            textRow.setSecondaryTextColor(R.color.secondary_color_2_darker);
        } else {
            textRow.setSecondaryText("ROI not obtained");
            textRow.setSecondaryTextColor(R.color.severity1);
        }
    }
}
