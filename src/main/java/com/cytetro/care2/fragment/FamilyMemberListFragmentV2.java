/*
 * Shows a client's dependents in a swipe-to-refresh list backed by a view model, and sends the
 * user on to the add, link, details and GPS navigation screens. newInstance stores the client id
 * in the arguments. onCreateView builds the view model from that id, and onViewCreated then
 * observes its LiveData, so onCreateView must run first. Each list emission replaces the adapter
 * contents. An OK result from the add activity, a swipe, or a deletion event on the EventBus
 * reloads the list through loadDependentsList(true). Analytics parameters are rebuilt on start and
 * resume and sent with the add and link events.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddFamilyMemberActivity;
import com.cytetro.care2.activity.ClientListActivity;
import com.cytetro.care2.databinding.FragmentFamilyMemberListBinding;
import com.cytetro.care2.domain.interfaces.GPSNavigation;
import com.cytetro.care2.domain.interfaces.impl.PartnerConfigProviderImpl;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.interactors.calls.DownloadClientDependentsInteractor;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.BaseModelImpl;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.util.event.FamilyMemberDeletedEvent;
import com.cytetro.care2.view.adapter.data.FlexibleDependant;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;
import com.cytetro.care2.viewmodels.FamilyMemberListViewModel;
import com.cytetro.care2.viewmodels.factories.FamilyMemberViewModelFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists all family member (dependent) relationships for the client managed by this
 * fragment
 */
public class FamilyMemberListFragmentV2 extends CallbackBaseFragment<GPSNavigation> implements FlexibleAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Analytics instance and event parameters are both assigned in onStart and onResume; the add
     * and link observers log with whatever values were last set there.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private Bundle parameters;

    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    /**
     * Request code that ties onActivityResult to the activities started here; the add and link
     * launches share it, so an OK result from either triggers the same reload.
     */
    private static final int REQUEST_CODE_ADD_FAMILY_MEMBER = 10;

    /**
     * No-op navigation callback handed out by getDummyCallbacks; the lambda ignores the entity
     * name, id and address it receives.
     */
    private static GPSNavigation DUMMY_CALLBACKS = (entityIdName, entityId, addressStr) -> {};

    /**
     * Created once in onCreate and reattached to each new RecyclerView in onCreateView, so a view
     * rebuild reuses the same adapter instance.
     */
    private FlexibleAdapter<FlexibleDependant> adapter;
    private FamilyMemberListViewModel viewModel;
    private FloatingActionsMenu addMenuButton;

    /**
     * Creates fragment to manage the dependents of the given client
     *
     * @param clientId owner of dependents to manage
     * @return this fragment
     */
    public static FamilyMemberListFragmentV2 newInstance(long clientId) {

        FamilyMemberListFragmentV2 fragment = new FamilyMemberListFragmentV2();

        // The id travels in the arguments bundle so onCreateView can read it back, including after
        // the system recreates the fragment.
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with no items and this fragment as the click listener; rows arrive later from the
        // view model's LiveData observer.
        adapter = new FlexibleAdapter<>(null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentFamilyMemberListBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_family_member_list, container, false);

        // Lets binding expressions in the layout observe the view model's LiveData with this
        // fragment's lifecycle.
        binding.setLifecycleOwner(this);

        RecyclerView recyclerView = binding.fragmentFamilyMemberListRecycler;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefresh;
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));
        swipeRefreshLayout.setOnRefreshListener(this);

        addMenuButton = binding.fragmentFamilyMemberListAddFam;

        // Arguments are tried first, then saved state; getLong falls back to 0 when the key is
        // missing from whichever bundle is used.
        Bundle args = getArguments();
        if (args != null || (args = savedInstanceState) != null) {
            long clientId = args.getLong(ARG_CLIENT_ID, 0);

            // One model instance is passed to both the download interactor and the factory, so
            // both work on the same object.
            BaseModelImpl model = new BaseModelImpl();
            FamilyMemberViewModelFactory factory = FamilyMemberViewModelFactory.builder()
                    .clientId(clientId)
                    .downloadClientDependentsInteractor(new DownloadClientDependentsInteractor(
                            ServiceManager.getRxCareService(), model, SessionManager.getInstance().getTokenForWebService()))
                    .model(model)
                    .securityMatrixProvider(SecurityMatrixProviderImpl.getInstance())
                    .schedulerProvider(SchedulerProviderImpl.getInstance())
                    .partnerConfigProvider(PartnerConfigProviderImpl.getInstance())
                    .build();

            // A ViewModelProvider scoped to this fragment returns the existing view model across
            // configuration changes, so the factory only builds one the first time.
            viewModel = new ViewModelProvider(this, factory).get(FamilyMemberListViewModel.class);
            binding.setViewModel(viewModel);
            viewModel.init(getContext());
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Each emission replaces the whole list: the adapter is cleared first, and a null or empty
        // list leaves it empty instead of keeping old rows.
        viewModel.getLiveData().observe(getViewLifecycleOwner(), flexibleDependants -> {

            adapter.clear();

            if (flexibleDependants != null && !flexibleDependants.isEmpty()) {
                adapter.addItems(0, flexibleDependants);
            }
        });

        viewModel.getErrorMessage().observe(getViewLifecycleOwner(),
                error -> Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show());
        // A location emission is forwarded to the host callbacks as entity id name, entity id and
        // address.
        viewModel.getLocationLiveData().observe(getViewLifecycleOwner(),
                locationModel -> callbacks.onRequestGpsNavigation(
                        locationModel.getEntityIdName(),
                        locationModel.getEntityId(),
                        locationModel.getAddress()));

        // Add and link requests each collapse the floating menu, log their analytics event, and
        // start AddFamilyMemberActivity for a result; the launch is skipped when the fragment has
        // no activity.
        viewModel.getNavigateToAddClientDependent().observe(getViewLifecycleOwner(), clientId -> {
            addMenuButton.collapse();
            mFirebaseAnalytics.logEvent("CD_CF_Add_Clicked", parameters);
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                startActivityForResult(AddFamilyMemberActivity.newAddIntent(fragmentActivity, clientId),
                        REQUEST_CODE_ADD_FAMILY_MEMBER);
            }
        });

        viewModel.getNavigateToLinkClientDependent().observe(getViewLifecycleOwner(), clientId -> {
            addMenuButton.collapse();
            mFirebaseAnalytics.logEvent("CD_CF_Add_Link_to_Client_Clicked", parameters);
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                startActivityForResult(AddFamilyMemberActivity.newLinkToClientIntent(fragmentActivity, clientId),
                        REQUEST_CODE_ADD_FAMILY_MEMBER);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so deletion events are handled only while the
        // fragment is started.
        EventBus.getDefault().register(this);
        parameters = new Bundle();
        parameters.putString("Platform", android.os.Build.VERSION.RELEASE);
        parameters.putString("Device", Build.MODEL);
        parameters.putString("User", SessionManager.getInstance().getUserName());
        parameters.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reads the session's user name and domain again so events logged after a resume carry the
        // current values.
        parameters = new Bundle();
        parameters.putString("Platform", android.os.Build.VERSION.RELEASE);
        parameters.putString("Device", Build.MODEL);
        parameters.putString("User", SessionManager.getInstance().getUserName());
        parameters.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
    }
    /**
     * A deletion posted on the default EventBus reloads the list the same way a swipe does.
     */
    @Subscribe
    public void onFamilyMemberDeletedEvent(FamilyMemberDeletedEvent event) {
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for this fragment's request code reloads; a cancelled add leaves the
        // list unchanged.
        if (requestCode == REQUEST_CODE_ADD_FAMILY_MEMBER && resultCode == Activity.RESULT_OK) {
            // If anything was added, reloads the dependents list
            if (viewModel != null) {
                viewModel.loadDependentsList(true);
            }
        }
    }

    @Override
    public GPSNavigation getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    @Override
    public void onRefresh() {
        // Same reload call used after an add result and on deletion events.
        viewModel.loadDependentsList(true);
    }


    /**
     * Heading onto a details page.
     *
     * @param view     The view clicked.
     * @param position Position of the item clicked.
     */
    @Override
    public boolean onItemClick(View view, int position) {

        // Opens the details fragment through the host activity, which is cast to
        // ClientListActivity, passing the dependent's id and the view model's client id.
        FlexibleDependant flexibleDependant = adapter.getItem(position);

        FragmentActivity fragmentActivity = getActivity();
        if (flexibleDependant != null && fragmentActivity != null) {
            ((ClientListActivity) fragmentActivity)
                    .transactTo(FamilyMemberDetailsFragmentV2.newInstance(
                            flexibleDependant.getId(), viewModel.getClientId()));
        }

        // Returning false tells FlexibleAdapter not to activate or select the clicked row.
        return false;
    }

}
