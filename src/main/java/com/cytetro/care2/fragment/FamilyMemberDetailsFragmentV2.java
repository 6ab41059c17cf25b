/*
 * Shows the details of one family member and lets the user edit or delete it when permitted. The
 * view model is built in onCreate from the dependent and client ids, so it already exists when
 * onCreateView binds it to the layout. onViewCreated wires view model events to the UI: an edit
 * and delete toolbar menu once permission is granted, toasts for errors, back navigation, the edit
 * screen with an analytics event, GPS navigation through the host, and a delete confirmation
 * dialog. Reloads come from pull to refresh, a successful edit result, and
 * FamilyMemberDeletedEvent posts on the EventBus. Those posts are received only between onStart
 * and onStop.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddFamilyMemberActivity;
import com.cytetro.care2.databinding.FragmentFamilyMemberDetailsV2Binding;
import com.cytetro.care2.domain.interfaces.GPSNavigation;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.interactors.calls.DownloadClientDependentsInteractor;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.BaseModelImpl;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.util.event.FamilyMemberDeletedEvent;
import com.cytetro.care2.viewmodels.FamilyMemberDetailViewModel;
import com.cytetro.care2.viewmodels.factories.FamilyMemberViewModelFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FamilyMemberDetailsFragmentV2
        extends CallbackBaseFragment<GPSNavigation>
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for the edit screen; onActivityResult reloads the details only for this code
     * when the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_EDIT = 1;

    private static final String ARG_DEPENDENT_ID = "ARG_DEPENDENT_ID";
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";

    private FamilyMemberDetailViewModel viewModel;

    /**
     * No-op navigation target returned by getDummyCallbacks.
     */
    private static GPSNavigation DUMMY_CALLBACKS = (name, id, address) -> {
        // No op.
    };

    /**
     * Kept from the binding so the permission observer can inflate and tint the menu after the
     * view exists.
     */
    private Toolbar toolbar;

    public FamilyMemberDetailsFragmentV2() { }

    /**
     * Both ids travel in the arguments, which onCreate reads on first creation and uses as
     * fallbacks on restore.
     */
    public static FamilyMemberDetailsFragmentV2 newInstance(long dependentId, long clientId) {
        FamilyMemberDetailsFragmentV2 fragment = new FamilyMemberDetailsFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_DEPENDENT_ID, dependentId);
        bundle.putLong(ARG_CLIENT_ID, clientId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long clientId = 0;
        long dependentId = 0;
        if (savedInstanceState != null) {
            // Saved state wins, but each key falls back to its argument value and then to 0. E.g.
            // saved state without ARG_CLIENT_ID and arguments holding 7 give clientId 7.
            dependentId = savedInstanceState.getLong(ARG_DEPENDENT_ID, getArguments() != null ? getArguments().getLong(ARG_DEPENDENT_ID, 0) : 0);
            clientId = savedInstanceState.getLong(ARG_CLIENT_ID, getArguments() != null ? getArguments().getLong(ARG_CLIENT_ID, 0) : 0);
        } else if (getArguments() != null) {
            dependentId = getArguments().getLong(ARG_DEPENDENT_ID,0);
            clientId = getArguments().getLong(ARG_CLIENT_ID, 0);
            // The Hipaa log entry is written only on a first creation with a nonzero dependent id.
            // A restore takes the branch above, so rotating the screen does not log again.
            if (dependentId != 0) {
                Hipaa.log("Family Details", clientId);
            }
        }

        // One model instance is shared by the download interactor and the view model factory.
        BaseModelImpl model = new BaseModelImpl();

        FamilyMemberViewModelFactory factory = FamilyMemberViewModelFactory.builder()
                .downloadClientDependentsInteractor(new DownloadClientDependentsInteractor(ServiceManager.getRxCareService(), model, SessionManager.getInstance().getTokenForWebService()))
                .model(model)
                .clientId(clientId)
                .securityMatrixProvider(SecurityMatrixProviderImpl.getInstance())
                .dependentId(dependentId)
                .schedulerProvider(SchedulerProviderImpl.getInstance())
                .careService(ServiceManager.getRxCareService())
                .token(SessionManager.getInstance().getTokenForWebService())
                .build();

        // Built here rather than in onCreateView so the binding can receive it straight away; the
        // factory is used only if no view model is stored yet.
        viewModel = new ViewModelProvider(this, factory).get(FamilyMemberDetailViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentFamilyMemberDetailsV2Binding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_family_member_details_v2, container, false);
        toolbar = binding.fragmentFamilyMemberDetailsToolbar;
        // Needed so bound LiveData values reach the layout.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefresh;
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));
        swipeRefreshLayout.setOnRefreshListener(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.getCanAddEditDeleteClientDependent().observe(getViewLifecycleOwner(), enabled -> {
            // On true, inflates the edit and delete menu and tints the edit icon, the delete icon
            // (the first compound drawable of each action view) and the overflow icon gray6 with
            // SRC_ATOP, which keeps each icon's shape but replaces its colors. False adds nothing.
            if (enabled) {
                //Adding menu for Edit Delete.
                toolbar.inflateMenu(R.menu.menu_edit_delete);
                // Setting the color
                int color = ContextCompat.getColor(getContext(), R.color.gray6);
                ((ActionMenuItemView) toolbar.findViewById(R.id.action_edit)).getCompoundDrawables()[0].setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                ((ActionMenuItemView) toolbar.findViewById(R.id.action_delete)).getCompoundDrawables()[0].setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                // The toolbar may have no overflow icon, hence the null check.
                Drawable overflowIcon = toolbar.getOverflowIcon();
                if (overflowIcon != null) overflowIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                // Menu clicks are passed to the view model. Edit and delete are consumed with
                // true; any other item returns false and is left unhandled.
                toolbar.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.action_edit:
                            viewModel.editClientDependentClick();
                            return true;
                        case R.id.action_delete:
                            viewModel.deleteClientDependentClick();
                            return true;
                    }

                    return false;
                });
            }
        });

        // Errors here use long toasts rather than short ones.
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), errorMessage -> Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show());

        // The navigate-back event presses back on the host activity. It is skipped when the
        // fragment has no activity.
        viewModel.getNavigateToClientDependentList().observe(getViewLifecycleOwner(), v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });

        // Logs CD_CF_Edit_Clicked with the OS release, device model, user name and upper-case
        // domain. It then opens the edit screen for the emitted item under REQUEST_CODE_EDIT so
        // the result comes back to onActivityResult.
        viewModel.getNavigateToEditClientDependent().observe(getViewLifecycleOwner(),  item -> {
            Bundle parameters = new Bundle();
            parameters.putString("Platform", Build.VERSION.RELEASE);
            parameters.putString("Device", Build.MODEL);
            parameters.putString("User", SessionManager.getInstance().getUserName());
            parameters.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
            FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext()).logEvent("CD_CF_Edit_Clicked", parameters);

            startActivityForResult(AddFamilyMemberActivity.newEditIntent(getContext(), item), REQUEST_CODE_EDIT);
        });

        viewModel.getNavigateToLocation().observe(getViewLifecycleOwner(), locationModel -> {
            // Forwards the location as a navigation request with the entity name, id and address.
            callbacks.onRequestGpsNavigation(locationModel.getEntityIdName(), locationModel.getEntityId(), locationModel.getAddress());
        });

        // This event only opens the confirmation; nothing is deleted until OK is pressed.
        viewModel.getShowDeleteClientDependentDialog().observe(getViewLifecycleOwner(), v -> showDeleteClientDependentDialog());
    }

    @Override
    public GPSNavigation getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so onFamilyMemberDeletedEvent runs only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Without this, the next onStart would register the same subscriber again, which EventBus
        // rejects with an exception.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_EDIT:
                if (resultCode == Activity.RESULT_OK) {
                    // Reloads only after a saved edit; a cancelled edit leaves the shown data as
                    // it was.
                    if (viewModel != null) viewModel.loadClientDependentDetails(true);
                }
                break;
        }
    }

    private void showDeleteClientDependentDialog() {
        // Checks context and attachment so no dialog is built for a fragment that has left its
        // activity.
        if (getContext() != null && isAdded() && !isDetached()) {
            // OK calls deleteClientDependent on the view model; Cancel only dismisses the dialog.
            new AlertDialog.Builder(getContext(), R.style.Dialog)
                    .setTitle(R.string.delete_family_member)
                    .setMessage(R.string.delete_family_member_message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> viewModel.deleteClientDependent())
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                    .show();
        }
    }

    /**
     * EventBus delivers deletion events here while the fragment is registered, and they trigger
     * the same reload as a pull to refresh.
     */
    @Subscribe
    public void onFamilyMemberDeletedEvent(FamilyMemberDeletedEvent event) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Uses the same reload flag as the edit result and the deletion events.
        viewModel.loadClientDependentDetails(true);
    }
}
