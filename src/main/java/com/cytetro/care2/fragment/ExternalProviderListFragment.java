/*
 * Lists the basic providers of one client in a RecyclerView backed by a FlexibleAdapter.
 * newInstance stores the client id. onCreateView builds the adapter and the list, takes the id
 * from saved state or the arguments, and gets the view model from a factory. onViewCreated mirrors
 * the view model's provider list into the adapter, shows its errors as toasts and forwards
 * location events to the host. A tap on a row reports that provider's id through Callbacks, and a
 * pull to refresh reloads the list. The view model and adapter are both created in onCreateView,
 * which must come before the other handlers.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.databinding.FragmentExternalProviderListBinding;
import com.cytetro.care2.domain.interfaces.GPSNavigation;
import com.cytetro.care2.domain.interfaces.impl.BaseModelImpl;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.interactors.calls.DownloadBasicProvidersInteractor;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.view.adapter.data.FlexibleExternalProvider;
import com.cytetro.care2.viewmodels.ExternalProviderListViewModel;
import com.cytetro.care2.viewmodels.factories.ExternalProviderViewModelFactory;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

public class ExternalProviderListFragment
        extends CallbackBaseFragment<ExternalProviderListFragment.Callbacks>
        implements
        SwipeRefreshLayout.OnRefreshListener,
        FlexibleAdapter.OnItemClickListener {

    /**
     * No-op Callbacks returned by getDummyCallbacks; it implements both the selection method and
     * the navigation method because Callbacks extends GPSNavigation.
     */
    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
        @Override
        public void onBasicProviderSelected(long basicProviderId) {
            // No op
        }

        @Override
        public void onRequestGpsNavigation(String title, long id, String location) {
            // No op
        }
    };

    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";

    /**
     * Recreated with each view in onCreateView and refilled as a whole by the provider list
     * observer.
     */
    private FlexibleAdapter<IFlexible> mAdapter;

    private ExternalProviderListViewModel viewModel;

    public static ExternalProviderListFragment newInstance(long clientId) {
        ExternalProviderListFragment fragment = new ExternalProviderListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_CLIENT_ID, clientId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentExternalProviderListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_external_provider_list, container, false);
        // Starts with no items. Passing this as the listener registers the fragment's onItemClick,
        // and true turns on stable ids.
        mAdapter = new FlexibleAdapter<>(null, this, true);
        RecyclerView externalProviderRecycler = binding.externalProviderRecycler;
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefresh;
        externalProviderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        externalProviderRecycler.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));
        swipeRefreshLayout.setOnRefreshListener(this);

        // Saved state takes precedence over the arguments when it holds the client id. If both
        // are null, no view model is created.
        Bundle bundle = savedInstanceState;
        if (bundle == null || !bundle.containsKey(ARG_CLIENT_ID)) bundle = getArguments();
        if (bundle != null) {
            // A key that is absent reads as 0, and that value is passed on to the factory as the
            // client id.
            long clientId = bundle.getLong(ARG_CLIENT_ID, 0);

            ExternalProviderViewModelFactory factory = ExternalProviderViewModelFactory.builder()
                    .clientId(clientId)
                    .securityMatrixProvider(SecurityMatrixProviderImpl.getInstance())
                    .schedulerProvider(SchedulerProviderImpl.getInstance())
                    .downloadBasicProvidersInteractor(new DownloadBasicProvidersInteractor(ServiceManager.getRxCareService(), SessionManager.getInstance().getTokenForWebService()))
                    .model(new BaseModelImpl()).build();

            // The factory is consulted only if no ExternalProviderListViewModel is stored for this
            // fragment yet; otherwise the existing one, with its loaded list, is returned.
            viewModel = new ViewModelProvider(this, factory).get(ExternalProviderListViewModel.class);
            binding.setViewModel(viewModel);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the whole adapter content on each emission by clearing it and inserting the new
        // items at position 0. A null or empty list leaves the adapter empty; e.g. going from 5
        // providers to an empty list shows no rows.
        viewModel.getBasicProviders().observe(getViewLifecycleOwner(), items -> {
            if (mAdapter != null) {
                mAdapter.clear();
                if (items != null && !items.isEmpty()) mAdapter.addItems(0, items);
            }
        });

        // Each error string is shown as a short toast.
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), errorMessage -> Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show());

        // Location events go to the host as navigation requests carrying the entity's name, id and
        // address.
        viewModel.getLocationLiveData().observe(getViewLifecycleOwner(), locationModel -> {
            callbacks.onRequestGpsNavigation(locationModel.getEntityIdName(), locationModel.getEntityId(), locationModel.getAddress());
        });
    }

    @Override
    public void onRefresh() {
        // Relies on onCreateView having built the view model; true is the same reload flag the
        // detail screen passes.
        viewModel.loadBasicProviders(true);
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    /**
     * Only a row whose item is a FlexibleExternalProvider wrapping a non-null provider reaches the
     * host. Any other item type at that position would fail the cast.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        if (mAdapter != null) {
            FlexibleExternalProvider holder = (FlexibleExternalProvider) mAdapter.getItem(position);
            if (holder != null && holder.get() != null) {
                callbacks.onBasicProviderSelected(holder.get().getId());
            }
        }
        // Returning false tells the adapter not to activate the clicked row.
        return false;
    }

    /**
     * Host contract: GPSNavigation for map requests, plus a selection callback that receives the
     * provider id.
     */
    public interface Callbacks extends GPSNavigation {
        void onBasicProviderSelected(long basicProviderId);
    }
}
