/*
 * Shows one client contact through data binding to a ContactDetailsViewModel, which is built from
 * the contact and client ids in the arguments. onCreateView creates the view model and
 * onViewCreated subscribes to its LiveData, so it relies on that order and on arguments being
 * present. Swipe refresh, a returning edit screen and toolbar menu clicks are passed to the view
 * model. Its emissions open the edit screen, go back, ask the host for GPS navigation, show the
 * delete confirmation or show error toasts.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddContactActivity;
import com.cytetro.care2.databinding.FragmentContactDetailsBinding;
import com.cytetro.care2.domain.interfaces.GPSNavigation;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.interactors.calls.DownloadContactsInteractor;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.BaseModelImpl;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.viewmodels.ContactDetailsViewModel;
import com.cytetro.care2.viewmodels.factories.ContactViewModelFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The host activity receives navigation requests through GPSNavigation. getDummyCallbacks returns
 * the no-op DUMMY_CALLBACKS.
 */
public class ContactDetailsFragmentV2 extends CallbackBaseFragment<GPSNavigation> implements SwipeRefreshLayout.OnRefreshListener {

    private static String ARG_CONTACT_ID = "ARG_CONTACT_ID";

    private static String ARG_CLIENT_ID = "ARG_CLIENT_ID";

    /**
     * Code for the edit screen result. An OK result reloads the contact details.
     */
    private final static int REQUEST_CODE_EDIT = 1;

    private ContactDetailsViewModel viewModel;

    private View rootView;
    private Toolbar toolbar;

    private static GPSNavigation DUMMY_CALLBACKS = (entityIdName, entityId, address) -> {
    };

    public static ContactDetailsFragmentV2 newInstance(long clientContactId, long clientId) {
        ContactDetailsFragmentV2 fragment = new ContactDetailsFragmentV2();
        Bundle args = new Bundle();
        args.putLong(ARG_CONTACT_ID, clientContactId);
        args.putLong(ARG_CLIENT_ID, clientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentContactDetailsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_details, container, false);

        // Uses the arguments, reusing the parameter. viewModel is only created
        // when they exist, and onViewCreated dereferences it. Missing ids default to 0.
        if ((savedInstanceState = getArguments()) != null) {
            long clientContactId = savedInstanceState.getLong(ARG_CONTACT_ID, 0L);
            long clientId = savedInstanceState.getLong(ARG_CLIENT_ID, 0L);

            // One BaseModelImpl instance goes to both the interactor and the factory, so they work
            // on the same model.
            BaseModelImpl baseModel = new BaseModelImpl();
            DownloadContactsInteractor downloadContactsInteractor = new DownloadContactsInteractor(
                    ServiceManager.getRxCareService(), baseModel, SessionManager.getInstance().getTokenForWebService());

            ContactViewModelFactory factory = ContactViewModelFactory.builder()
                    .contactId(clientContactId)
                    .model(baseModel)
                    .clientId(clientId)
                    .downloadContactsInteractor(downloadContactsInteractor)
                    .schedulerProvider(SchedulerProviderImpl.getInstance())
                    .securityMatrixProvider(SecurityMatrixProviderImpl.getInstance())
                    .rxCareService(ServiceManager.getRxCareService())
                    .token(SessionManager.getInstance().getTokenForWebService())
                    .build();

            // The provider is scoped to this fragment, so an existing view model is reused and the
            // factory is only used when none exists yet.
            viewModel = new ViewModelProvider(this, factory).get(ContactDetailsViewModel.class);
            binding.setViewModel(viewModel);
            // A lifecycle owner is needed for the binding to follow LiveData values in the layout.
            binding.setLifecycleOwner(this);
        }

        toolbar = binding.fragmentContactDetailsToolbar;

        SwipeRefreshLayout toolbarHeaderLayout = binding.swipeRefresh;
        toolbarHeaderLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));
        // A pull-to-refresh gesture calls onRefresh.
        toolbarHeaderLayout.setOnRefreshListener(this);

        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every emission; the menu is cleared and only inflated when the emitted Boolean
        // is true.
        viewModel.getCanAddEditDeleteContact().observe(getViewLifecycleOwner(),
                aBoolean -> {
                    toolbar.getMenu().clear();
                    if (!Boolean.TRUE.equals(aBoolean)) return;
                    toolbar.inflateMenu(R.menu.menu_edit_delete);
                    // The same gray tint is applied to the edit icon, the delete icon and the
                    // overflow icon.
                    int gray = ContextCompat.getColor(getContext(), R.color.gray6);

                    ActionMenuItemView editItem = (ActionMenuItemView) toolbar.findViewById(R.id.action_edit);
                    // This tints the first compound drawable, where the menu item view keeps its
                    // icon.
                    editItem.getCompoundDrawables()[0].setColorFilter(gray, PorterDuff.Mode.SRC_ATOP);

                    ActionMenuItemView deleteItem = (ActionMenuItemView) toolbar.findViewById(R.id.action_delete);
                    deleteItem.getCompoundDrawables()[0].setColorFilter(gray, PorterDuff.Mode.SRC_ATOP);

                    Drawable overflowIcon = toolbar.getOverflowIcon();
                    if (overflowIcon != null)
                        overflowIcon.setColorFilter(gray, PorterDuff.Mode.SRC_ATOP);

                    // The click listener is set again on each true emission, together with the
                    // freshly inflated menu.
                    toolbar.setOnMenuItemClickListener(menuItem -> {
                        switch (menuItem.getItemId()) {
                            case R.id.action_edit:
                                if (viewModel != null) {
                                    final Bundle bundle = new Bundle();
                                    String platform = Build.VERSION.RELEASE;
                                    String model = Build.MODEL;
                                    String user = SessionManager.getInstance().getUserName();
                                    String domain = SessionManager.getInstance().getUpperCaseDomain();
                                    // Analytics record the OS release, device model, user and
                                    // upper-case domain before the view model handles the edit
                                    // click.
                                    bundle.putString("Platform", platform);
                                    bundle.putString("Device", model);
                                    bundle.putString("User", user);
                                    bundle.putString("Domain", domain);

                                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
                                    firebaseAnalytics.logEvent("CD_Client_Contacts_Edit_Clicked", bundle);
                                    viewModel.editContactClick();
                                }
                                return true;
                            case R.id.action_delete:
                                if (viewModel != null)
                                    viewModel.deleteContactClick();
                                return true;
                        }
                        return false;
                    });
                });

        // A null contact is ignored. The edit result comes back under REQUEST_CODE_EDIT.
        viewModel.getNavigateToEditContact().observe(getViewLifecycleOwner(), contact -> {
            if (contact != null) {
                startActivityForResult(AddContactActivity.newEditIntent(getContext(), contact.getClientId(), contact.getClientContactId()), REQUEST_CODE_EDIT);
            }
        });

        viewModel.getNavigateToContactList().observe(getViewLifecycleOwner(), unused -> {
            Activity activity = getActivity();
            // Goes back only while the fragment is still attached to a live activity, because the
            // emission can come after detaching.
            if (isAdded() && !isDetached() && activity != null)
                activity.onBackPressed();
        });

        viewModel.getNavigateToLocation().observe(getViewLifecycleOwner(), locationModel -> {
            // Forwards the location fields unchanged to the host's navigation handler.
            callbacks.onRequestGpsNavigation(locationModel.getEntityIdName(), locationModel.getEntityId(), locationModel.getAddress());
        });

        // The view model asks for confirmation first, and deletion happens only from the dialog's
        // OK button.
        viewModel.getShowDeleteContactDialog().observe(getViewLifecycleOwner(), aVoid -> actionDelete());

        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), s -> Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK && viewModel != null) {
            // After a successful edit the details reload with false, while a swipe refresh passes
            // true.
            viewModel.loadContactDetails(false);
        }
    }

    @Override
    public GPSNavigation getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    @Override
    public void onRefresh() {
        if (viewModel != null) {
            viewModel.loadContactDetails(true);
        }
    }

    /**
     * Returns without showing anything when the fragment has no context, for example after it is
     * detached.
     */
    private void actionDelete() {
        Context context = getContext();
        if (context == null) return;

        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.Dialog);
        alert.setTitle(R.string.delete_contact)
                .setMessage(R.string.delete_contact_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (viewModel != null) viewModel.deleteContact();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }
}
