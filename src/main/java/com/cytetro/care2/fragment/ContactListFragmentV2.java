/*
 * Shows a client's contacts in a swipe-to-refresh list backed by a ContactListViewModel, and
 * reports contact clicks and GPS navigation requests to the host through Callbacks. The client id
 * travels through the fragment arguments into the view model factory built in onCreateView. The
 * view model's LiveData then drives the adapter, error toasts and navigation requests. Reloads
 * come from swipes, from returning after onStop, and from contact added or deleted events received
 * while the fragment is started.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.databinding.FragmentContactListBinding;
import com.cytetro.care2.domain.interfaces.GPSNavigation;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.interactors.calls.DownloadContactsInteractor;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.BaseModelImpl;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.util.event.ContactAddedEvent;
import com.cytetro.care2.util.event.ContactDeletedEvent;
import com.cytetro.care2.view.adapter.data.FlexibleContact;
import com.cytetro.care2.viewmodels.ContactListViewModel;
import com.cytetro.care2.viewmodels.factories.ContactViewModelFactory;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactListFragmentV2 extends CallbackBaseFragment<ContactListFragmentV2.Callbacks> implements SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.OnItemClickListener {

    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";

    /**
     * No-op Callbacks handed to the base class through getDummyCallbacks, so a call on it has no
     * effect.
     */
    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
        @Override
        public void onContactSelected(long id) {
            // no-op
        }

        @Override
        public void onAddContactSelected(long clientId) {
            // no-op
        }

        @Override
        public void onRequestGpsNavigation(String entityIdName, long entityId, String address) {
            //no-op
        }
    };

    private RecyclerView recyclerView;
    private FlexibleAdapter<IFlexible> adapter;
    private ContactListViewModel viewModel;
    /**
     * Set in onStop and cleared in onResume, so a reload happens only when coming back from a
     * stopped state, not on the first resume.
     */
    private boolean stopped = false;

    /**
     * The client id stored here is read back in onCreateView to build the view model.
     */
    public static ContactListFragmentV2 newInstance(final long clientId) {
        final ContactListFragmentV2 fragment = new ContactListFragmentV2();
        final Bundle args = new Bundle();

        args.putLong(ARG_CLIENT_ID, clientId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with no items, registers this fragment as a listener so onItemClick receives
        // clicks, and enables stable ids.
        adapter = new FlexibleAdapter<>(null, this, true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final FragmentContactListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_list, container, false);
        // Lets LiveData bound in the layout update the views while this fragment is active.
        binding.setLifecycleOwner(this);

        final SwipeRefreshLayout refreshLayout = binding.swipeRefresh;
        refreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));

        recyclerView = binding.fragmentContactListRecycler;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setOnRefreshListener(this);

        Bundle args = getArguments();
        // The client id is read from the fragment arguments. If
        // ARG_CLIENT_ID is absent, the client id reads as 0. Without arguments, no view
        // model is created.
        if(args != null) {
            long clientId = args.getLong(ARG_CLIENT_ID, 0);
            BaseModelImpl model = new BaseModelImpl();

            // The same BaseModelImpl goes to both the factory and the download interactor.
            final ContactViewModelFactory factory = ContactViewModelFactory.builder()
                    .clientId(clientId)
                    .model(model)
                    .securityMatrixProvider(SecurityMatrixProviderImpl.getInstance())
                    .downloadContactsInteractor(new DownloadContactsInteractor(ServiceManager.getRxCareService(), model, SessionManager.getInstance().getTokenForWebService()))
                    .schedulerProvider(SchedulerProviderImpl.getInstance())
                    .build();

            // ViewModelProvider keeps one instance per fragment scope, so after a configuration
            // change the existing view model is returned and the factory is not used again.
            viewModel = new ViewModelProvider(this, factory).get(ContactListViewModel.class);

            // The layout receives the host callbacks, which is the only route for
            // onAddContactSelected in this class.
            binding.setCallbacks(callbacks);
            binding.setViewModel(viewModel);

            viewModel.init(getContext());
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each emission replaces the whole list. The adapter is attached to the RecyclerView only
        // once a non-empty list arrives.
        viewModel.getContacts().observe(getViewLifecycleOwner(), list -> {
            adapter.clear();
            if(list != null && !list.isEmpty()){
                adapter.addItems(0, list);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), message -> {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        });
        // Forwards each location emitted by the view model to the host's GPS navigation callback.
        viewModel.getLocationLiveData().observe(getViewLifecycleOwner(), locationModel -> callbacks.onRequestGpsNavigation(locationModel.getEntityIdName(), locationModel.getEntityId(), locationModel.getAddress()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop. Changes missed while stopped are
        // picked up by the reload in onResume.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        stopped = true;
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: on first display stopped is false and nothing reloads here. After the user
        // leaves and returns, onStop has set it to true, so one refresh runs and the flag resets.
        if (stopped) {
            stopped = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Shared by the swipe gesture, onResume and both contact events.
        viewModel.loadContactList(true);
    }

    /**
     * A contact added elsewhere causes the list to be reloaded.
     */
    @Subscribe
    public void onContactAddedEvent(final ContactAddedEvent event) {
        onRefresh();
    }

    /**
     * A contact deleted elsewhere causes the list to be reloaded.
     */
    @Subscribe
    public void onContactDeletedEvent(final ContactDeletedEvent event) {
        onRefresh();
    }

    @Override
    public ContactListFragmentV2.Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        if(adapter != null) {
            // The cast assumes every adapter item is a FlexibleContact.
            final FlexibleContact item = (FlexibleContact) adapter.getItem(position);
            if(item != null && item.get() != null) {
                callbacks.onContactSelected(item.get().getId());
            }
        }
        // Returning false tells FlexibleAdapter not to activate the clicked item.
        return false;
    }

    /**
     * Callbacks that notify the host of this fragment of item selections.
     */
    public interface Callbacks extends GPSNavigation {
        void onContactSelected(long id);
        /**
         * Not called from this class, and the layout gets it through the bound callbacks.
         */
        void onAddContactSelected(long clientId);
    }
}
