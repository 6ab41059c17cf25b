/*
 * Hosts the list of signatures for a credible plan in one of four modes (view, document, edit or
 * add), chosen by an action string that the factory methods store in the arguments Bundle. On view
 * creation the fragment rebuilds a state from saved state or arguments, picks a presenter for the
 * action, and attaches itself as the presenter's view. Presenters get their data from an
 * activity-scoped TransientCrediblePlanModel that is shared through ViewModelProvider. Tapping a
 * row asks the presenter, which can call back onSignatureClicked to open SignatureActivity. That
 * activity's result is handed to the presenter through updateSignature, and then the list is
 * reloaded.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.SignatureActivity;
import com.cytetro.care2.contracts.CrediblePlanSignatureListContract;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.models.CrediblePlanSignatureListModel;
import com.cytetro.care2.models.TransientCrediblePlanModel;
import com.cytetro.care2.models.TransientCrediblePlanSignatureListModel;
import com.cytetro.care2.presenters.add.AddCrediblePlanSignatureListPresenter;
import com.cytetro.care2.presenters.view.ViewCrediblePlanSignatureListPresenter;
import com.cytetro.care2.states.CrediblePlanSignatureState;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.event.EditCrediblePlanMenuChangeEvent;
import com.cytetro.care2.view.adapter.CrediblePlanSignatureListAdapter;
import com.cytetro.care2.viewmodels.CrediblePlanSignatureUIModel;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CrediblePlanSignatureListFragment extends BaseFragment implements
        CrediblePlanSignatureListContract.View, CrediblePlanSignatureListAdapter.Callbacks {
    /**
     * These keys are written both by the factory methods and by onSaveInstanceState, so
     * loadExistingState can read either Bundle the same way.
     */
    private static final String ARG_CREDIBLE_PLAN_ID = "ARG_CREDIBLE_PLAN_ID";
    private static final String ARG_COMPONENT_ID = "ARG_COMPONENT_ID";
    private static final String ARG_ACTION = "ARG_ACTION";
    /**
     * Matched in onActivityResult so that only results from the SignatureActivity launched in
     * onSignatureClicked are handled.
     */
    private static final int REQUEST_CODE_SIGNATURE = 200;

    /**
     * Read-only mode, so buildPresenter picks ViewCrediblePlanSignatureListPresenter and
     * onViewCreated loads signatures once instead of observing live data.
     */
    public static CrediblePlanSignatureListFragment viewInstance(long crediblePlanId,
                                                                 @Nullable Long componentId) {
        CrediblePlanSignatureListFragment fragment = new CrediblePlanSignatureListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        if (componentId != null) {
            bundle.putLong(ARG_COMPONENT_ID, componentId);
        }
        bundle.putString(ARG_ACTION, "ViewCrediblePlan");
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Edit mode is backed by the transient model and reloads the list each time the shared live
     * data emits a non-null plan.
     */
    public static CrediblePlanSignatureListFragment editInstance(long crediblePlanId,
                                                                 @Nullable Long componentId) {
        CrediblePlanSignatureListFragment fragment = new CrediblePlanSignatureListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        if (componentId != null) {
            bundle.putLong(ARG_COMPONENT_ID, componentId);
        }
        bundle.putString(ARG_ACTION, "EditCrediblePlan");
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No plan id is stored here, so loadExistingState falls back to 0 for crediblePlanId when
     * adding a new plan.
     */
    public static CrediblePlanSignatureListFragment addInstance(@Nullable Long componentId) {
        CrediblePlanSignatureListFragment fragment = new CrediblePlanSignatureListFragment();
        Bundle bundle = new Bundle();
        if (componentId != null) {
            bundle.putLong(ARG_COMPONENT_ID, componentId);
        }
        bundle.putString(ARG_ACTION, "AddCrediblePlan");
        fragment.setArguments(bundle);
        return fragment;
    }

    View colorView;
    TextView toolbarTitle;

    RecyclerView recyclerView;
    CrediblePlanSignatureListAdapter adapter;

    private CrediblePlanSignatureListContract.Presenter presenter;
    private final Log logger = Log.getInstance();
    /* Determines which mode the presenter and view state will be. */
    private String action;
    /**
     * Activity-scoped, so other fragments in the same activity see the same transient plan; it
     * stays null if the fragment is not attached to a FragmentActivity.
     */
    private TransientCrediblePlanModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credible_plan_discipline, container, false);

        colorView = view.findViewById(R.id.color_view);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        recyclerView = view.findViewById(R.id.signature_recycler_view);
        // adapter is still unset on first creation; onViewCreated builds it and sets it again.
        recyclerView.setAdapter(adapter);
        return view;
    }

    // Access a ViewModel scoped to its Activity.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.i(CrediblePlanSignatureListFragment.class, "onCreate");

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Must run before onViewCreated, because buildPresenter passes viewModel into the
            // model it constructs.
            viewModel = new ViewModelProvider(activity).get(TransientCrediblePlanModel.class);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logger.i(CrediblePlanSignatureListFragment.class, "onViewCreated");

        CrediblePlanSignatureState state;

        // Saved state wins over arguments, so after recreation the mode and ids come from what
        // onSaveInstanceState wrote rather than from the factory Bundle.
        if (savedInstanceState != null) {
            // loadExistingState also assigns the action field, which buildPresenter and the mode
            // check further down rely on, so it must run first.
            state = loadExistingState(savedInstanceState);
            presenter = buildPresenter(action);
            presenter.onAttach(this, state);
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                state = loadExistingState(arguments);
                presenter = buildPresenter(action);
                presenter.onAttach(this, state);
            } else {
                presenter.onAttach(this);
            }
        }

        // Starts empty; rows arrive later through onSignaturesLoaded once the presenter has loaded
        // them.
        adapter = new CrediblePlanSignatureListAdapter(Collections.emptyList(), this);
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        presenter.loadTitle();

        // The editable modes wait for the shared transient plan, so the list refreshes whenever
        // another screen changes it. View mode reads once right away.
        if (action.equalsIgnoreCase("EditCrediblePlan") ||
                action.equalsIgnoreCase("AddCrediblePlan") ||
                action.equalsIgnoreCase("DocumentCrediblePlan")) {
            viewModel.getLiveData()
                    .observe(getViewLifecycleOwner(), transientCrediblePlan -> {
                if (transientCrediblePlan != null) {
                    if (presenter != null) {
                        presenter.loadSignatures();
                    }
                }
            });
        } else {
            presenter.loadSignatures();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // A cancelled or empty result is ignored and leaves the list unchanged.
            if (requestCode == REQUEST_CODE_SIGNATURE && resultCode == Activity.RESULT_OK && data != null) {
                if (presenter != null) {
                    String dataBase64 = data.getStringExtra("SignatureActivity.RESULT_SIGNATURE");
                    String printName = data.getStringExtra("SignatureActivity.RESULT_NAME");
                    // The id defaults to 0 when the extra is absent.
                    long signatureId = data.getLongExtra("SignatureActivity.RESULT_SIGNATURE_ID", 0);
                    // The update is applied before the reload, so the reloaded list already shows
                    // the new signature and print name.
                    presenter.updateSignature(signatureId, dataBase64, printName);
                    presenter.loadSignatures();
                }
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells EventBus subscribers, with the flag true, that this screen is active for the
        // edit-plan menu.
        EventBus.getDefault().post(new EditCrediblePlanMenuChangeEvent(true));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            CrediblePlanSignatureListContract.State state = presenter.getState();

            // Stored under the argument keys, so loadExistingState restores them with no separate
            // code path.
            outState.putLong(ARG_CREDIBLE_PLAN_ID, state.getCrediblePlanId());
            outState.putLong(ARG_COMPONENT_ID, state.getComponentId());
            outState.putString(ARG_ACTION, state.getAction());
        }
    }

    @Override
    public void onTitleLoaded(String title) {
        toolbarTitle.setText(title);
    }

    @Override
    public void onSignaturesLoaded(List<CrediblePlanSignatureUIModel> signatures) {
        adapter.setDataSource(signatures);
    }

    @Override
    public void onSignatureClicked(CrediblePlanSignature signature) {
        byte[] signatureData = null;
        // The temporary signature is kept as a Base64 string; it is decoded to raw bytes only when
        // non-empty, and otherwise null is passed so the signature screen opens blank.
        String base64Data = signature.getTempSignature();
        if (!TextUtils.isEmpty(base64Data)) {
            signatureData = Base64.decode(base64Data,Base64.DEFAULT);
        }

        // The two flags are always opposite: an employee signature gives showConsentCheckBox false
        // and showOverride true, and any other signature gives true and false.
        boolean showConsentCheckBox = !signature.isEmployeeSignature();
        boolean showOverride = signature.isEmployeeSignature();
        boolean overrideCategorySignature = true;

        startActivityForResult(SignatureActivity.newIntent(getContext(), signature.getSignatureId(),0,
                signatureData, signature.getPrintName(), signature.getLabel(),
                showConsentCheckBox, showOverride, overrideCategorySignature,
                "MODE_CREDIBLE_PLAN_SIGNATURE", 0),
                REQUEST_CODE_SIGNATURE);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onError(String errorMessage) {
        logger.i(CrediblePlanSignatureListFragment.class, "onError");
        logger.d("errorMessage: " + errorMessage);
        // Shows the presenter's message to the user as a long toast after it has been logged.
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    private CrediblePlanSignatureState loadExistingState(Bundle arguments) {
        // Missing keys fall back to 0 for the ids and "" for the action; an empty action later
        // makes buildPresenter throw.
        long crediblePlanId = arguments.getLong(ARG_CREDIBLE_PLAN_ID, 0);
        long componentId = arguments.getLong(ARG_COMPONENT_ID, 0);
        action = arguments.getString(ARG_ACTION, "");

        return new CrediblePlanSignatureState(crediblePlanId, componentId, action);
    }

    private CrediblePlanSignatureListContract.Presenter buildPresenter(String action) {
        // View and document modes use CrediblePlanSignatureListModel, while edit and add use
        // TransientCrediblePlanSignatureListModel. Both wrap the same activity-scoped viewModel.
        switch (action) {
            case "ViewCrediblePlan":
            case "DocumentCrediblePlan": {
                CrediblePlanSignatureListModel model = new CrediblePlanSignatureListModel(viewModel);
                return new ViewCrediblePlanSignatureListPresenter(model);
            }
            case "EditCrediblePlan":
            case "AddCrediblePlan": {
                TransientCrediblePlanSignatureListModel model = new TransientCrediblePlanSignatureListModel(viewModel);
                return new AddCrediblePlanSignatureListPresenter(model);
            }
        }
        // Any other action string, such as "" from a Bundle that has no action, fails here rather
        // than running with no presenter.
        throw new IllegalStateException("Action " + action + " not implemented");
    }


    @Override
    public void onSignatureClick(CrediblePlanSignatureUIModel model) {
        if (presenter != null) {
            presenter.onSignatureClick(model.getSignatureId());
        }
    }
}
