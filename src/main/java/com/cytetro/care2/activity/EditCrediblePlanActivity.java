/*
 * Hosts one master-detail screen for a client's plan. The plan can be viewed, edited, documented
 * against a visit or added. The mode is an action string read from the launching intent or from
 * saved state. That string picks the presenter, the options menu and the factory method each
 * fragment is built with. For every mode except viewing, the working plan is seeded into a
 * TransientCrediblePlanModel ViewModel, which the presenter and several interactors also receive.
 * Fragments report clicks back through their callback interfaces, and the activity swaps fragments
 * into the detail pane when the layout has one, otherwise into the master pane; finishing returns
 * RESULT_OK on save or RESULT_CANCELED with a message on cancel.
 */
package com.cytetro.care2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.R;
import com.cytetro.care2.contracts.EditCrediblePlanContract;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.fragment.CrediblePlanSignatureListFragment;
import com.cytetro.care2.fragment.EditCrediblePlanComponentDetailsFragment;
import com.cytetro.care2.fragment.EditCrediblePlanDetailsFragment;
import com.cytetro.care2.fragment.EditCrediblePlanHeaderFragment;
import com.cytetro.care2.fragment.EditDynamicExtendedFieldValueFragment;
import com.cytetro.care2.fragment.EditHtmlTextFragment;
import com.cytetro.care2.interactors.actions.CopyComponentInteractor;
import com.cytetro.care2.interactors.actions.PreparePlanForEditInteractor;
import com.cytetro.care2.interactors.actions.RemoveCrediblePlanClientSignatureInteractor;
import com.cytetro.care2.interactors.calls.AddCrediblePlanInteractor;
import com.cytetro.care2.interactors.calls.AddCrediblePlanTemplateInteractor;
import com.cytetro.care2.interactors.calls.EditCrediblePlanInteractor;
import com.cytetro.care2.interactors.requests.BuildAddCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.BuildEditCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.CreateTemplateFromPlanInteractor;
import com.cytetro.care2.interactors.requests.PreAddCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.PreAddTemplateRequestInteractor;
import com.cytetro.care2.interactors.requests.PreEditCrediblePlanRequestInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.CrediblePlanHeaderModel;
import com.cytetro.care2.models.CrediblePlanModel;
import com.cytetro.care2.models.TransientCrediblePlanModel;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.presenters.add.AddCrediblePlanPresenter;
import com.cytetro.care2.presenters.edit.EditCrediblePlanPresenter;
import com.cytetro.care2.presenters.view.ViewCrediblePlanPresenter;
import com.cytetro.care2.states.EditCrediblePlanState;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.CommonUtils;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.event.EditCrediblePlanMenuChangeEvent;
import com.cytetro.care2.util.event.SaveCrediblePlanSignatureSilentlyEvent;
import com.cytetro.care2.validators.dates.impl.CrediblePlanHeaderDatesValidator;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionButton;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

/**
 * Serves as the contract's View for the presenter and as the callback target of the details,
 * component details, HTML text, dynamic extended field and header fragments, and listens for
 * clicks on the cancel text. The working plan lives in the ViewModel rather than in fields here,
 * so it survives configuration changes. The ids and the action are written to and read back from a
 * Bundle instead.
 */
public class EditCrediblePlanActivity extends BaseActivity implements EditCrediblePlanContract.View,
        EditCrediblePlanDetailsFragment.Callbacks, EditCrediblePlanComponentDetailsFragment.Callbacks,
        EditHtmlTextFragment.Callbacks, EditDynamicExtendedFieldValueFragment.Callbacks,
        EditCrediblePlanHeaderFragment.Callbacks,
        View.OnClickListener {

    /**
     * Tag of the fragment put into the master container at start. When there is no detail
     * container, the navigation methods add their new screens under this same tag.
     */
    private static final String TAG_ROOT_MASTER = "TAG_ECP_MASTER";
    /**
     * Tag of the root fragment in the detail container; the navigation methods use it only when
     * detailContainer is not null.
     */
    private static final String TAG_ROOT_DETAIL = "TAG_ECP_DETAIL";
    /**
     * Tag of the HTML text editor fragment. onBackPressed checks whether it is visible, and
     * opening a component, the header or a signature list removes it.
     */
    private static final String TAG_EDIT_HTML_TEXT = "TAG_EDIT_HTML_TEXT";
    /**
     * Looked up in onBackPressed and removed by the navigation methods; no fragment is added under
     * this tag in this class.
     */
    private static final String TAG_EDIT_SIGNATURE = "TAG_EDIT_SIGNATURE";
    /**
     * Tag of the dynamic extended field editor; onEditDynamicExtendedFieldDone removes the
     * fragment found under it and reattaches the screen underneath.
     */
    private static final String TAG_EDIT_DYNAMIC_EXTENDED_FIELD = "TAG_EDIT_DYNAMIC_EXTENDED_FIELD";

    /**
     * Key for the mode string, which is one of "ViewCrediblePlan", "EditCrediblePlan",
     * "DocumentCrediblePlan" or "AddCrediblePlan". Switch statements compare it exactly; the
     * checks in onCreateAfter and the menu callbacks ignore case.
     */
    private static final String ARG_ACTION = "ARG_STATE";
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    private static final String ARG_CREDIBLE_PLAN_ID = "ARG_CREDIBLE_PLAN_ID";
    private static final String ARG_SOURCE_CREDIBLE_PLAN_ID = "ARG_SOURCE_CREDIBLE_PLAN_ID";
    private static final String ARG_CATEGORY_ID = "ARG_CATEGORY_ID";
    /**
     * Visit id used only in document mode; it is passed to the document fragment factories and to
     * the editors.
     */
    private static final String ARG_INCOMPLETE_VISIT_ID = "ARG_INCOMPLETE_VISIT_ID";
    /**
     * Read by restoreFromBundle and handed to the add-mode header fragment. None of the intent
     * factories below put it, so it normally arrives as 0.
     */
    private static final String ARG_PROGRAM_ID = "ARG_PROGRAM_ID";
    private static final String ARG_PLAN_TYPE_ID = "ARG_PLAN_TYPE_ID";

    /**
     * Page name logged with the client id through Hipaa.log, once per fresh creation.
     */
    private static final String PAGE_NAME = "CrediblePlan";

    /**
     * Key under which isBlackBackgroundVisible is saved and restored across recreation.
     */
    private static final String VAR_IS_BLACK_BACKGROUND_VISIBLE = "VAR_IS_BLACK_BACKGROUND_VISIBLE";

    /**
     * Result extra that carries the cancel message resource id back to the launching screen.
     */
    private static final String ARG_CANCEL_MESSAGE = "ARG_CANCEL_MESSAGE";

    private final Log logger = Log.getInstance();

    /**
     * Bound in onCreateAfter. detailContainer is null when the inflated layout has no R.id.detail
     * view, and every navigation method then falls back to masterContainer and the master tag.
     */
    FrameLayout masterContainer;
    FrameLayout detailContainer;
    Toolbar toolbar;
    ProgressBar progressBar;
    View rootView;
    FloatingActionsMenu floatingActionsMenu;

    /**
     * Built once by buildPresenter from the action. It is assigned before the plan is loaded, so
     * it is set even when onCreateAfter returns early for a missing plan, although onAttach is
     * then never called.
     */
    private EditCrediblePlanContract.Presenter presenter;

    /**
     * The ViewModel that shares the working plan with the presenter and interactors;
     * getTransientModel exposes the same instance.
     */
    private TransientCrediblePlanModel transientModel;

    /**
     * The ids below are filled by restoreFromBundle, and every key that is absent yields 0.
     */
    private long clientId;
    private long crediblePlanId;
    private long sourceCrediblePlanId;
    /**
     * Mode string; buildPresenter and every switch on it throw IllegalStateException for any value
     * other than the four modes.
     */
    private String action;
    private long categoryId;
    private long incompleteVisitId;
    /**
     * Boxed only because the header factory takes a Long; restoreFromBundle always stores a number
     * here and never null.
     */
    private Long programId;
    private long planTypeId;

    View menuOverlay;
    TextView tvCancel;

    /**
     * Round-trips through the saved-state Bundle under VAR_IS_BLACK_BACKGROUND_VISIBLE.
     */
    private boolean isBlackBackgroundVisible;
    /**
     * Menu resource inflated by onCreateOptionsMenu. It starts as menu_save_cancel, and
     * buildPresenter switches it to menu_return_to_service for view and document modes.
     */
    private int menuToChoose;

    /**
     * Request code of the template-name picker started from onAskTemplateName(Long, Long) and
     * matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_TEMPLATE_NAME = 500;

    /**
     * Set from EditCrediblePlanMenuChangeEvent and returned by onPrepareOptionsMenu, so false
     * hides the whole options menu.
     */
    private boolean isMenuVisible = true;
    /**
     * Mirrors the presenter's last onSavePlanAbilityChange call and is applied to the save item
     * each time the menu is prepared.
     */
    private boolean isSaveButtonEnabled = true;

    /**
     * The buttons added to floatingActionsMenu by the latest onComponentMenuCapabilitiesLoaded
     * call. The next call uses this list to remove exactly those buttons, and the positioning step
     * measures its first entry.
     */
    private final List<FloatingActionButton> buttonSet = new ArrayList<>();

    /**
     * Returns the ViewModel field, which is null until onCreateAfter has run.
     */
    public TransientCrediblePlanModel getTransientModel() {
        return transientModel;
    }

    /**
     * Launches read-only viewing with plan id, client id and action ViewCrediblePlan; source,
     * visit and category ids then restore as 0.
     */
    public static Intent viewPlanIntent(Context context, long crediblePlanId, long clientId) {
        Intent intent = new Intent(context, EditCrediblePlanActivity.class);
        intent.putExtra(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        intent.putExtra(ARG_CLIENT_ID, clientId);
        intent.putExtra(ARG_ACTION, "ViewCrediblePlan");
        return intent;
    }

    /**
     * Edit launch. It also carries the source plan id, which reaches
     * EditCrediblePlanDetailsFragment.editInstance.
     */
    public static Intent editPlanIntent(Context context, long crediblePlanId,long sourceCrediblePlanId, long clientId) {
        Intent intent = new Intent(context, EditCrediblePlanActivity.class);
        intent.putExtra(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        intent.putExtra(ARG_SOURCE_CREDIBLE_PLAN_ID, sourceCrediblePlanId);
        intent.putExtra(ARG_CLIENT_ID, clientId);
        intent.putExtra(ARG_ACTION, "EditCrediblePlan");
        return intent;
    }

    /**
     * Document launch. The visit and category ids go on to the document fragment factories, the
     * component details fragment and the editors.
     */
    public static Intent documentPlanIntent(Context context, long crediblePlanId, long clientId, long visitId, long categoryId) {
        Intent intent = new Intent(context, EditCrediblePlanActivity.class);
        intent.putExtra(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        intent.putExtra(ARG_CLIENT_ID, clientId);
        intent.putExtra(ARG_INCOMPLETE_VISIT_ID, visitId);
        intent.putExtra(ARG_CATEGORY_ID, categoryId);
        intent.putExtra(ARG_ACTION, "DocumentCrediblePlan");
        return intent;
    }

    /**
     * Add launch with only the client id. crediblePlanId restores as 0, and onCreateAfter builds a
     * new plan in memory instead of loading one.
     */
    public static Intent addPlanIntent(Context context, long clientId) {
        Intent intent = new Intent(context, EditCrediblePlanActivity.class);
        intent.putExtra(ARG_CLIENT_ID, clientId);
        intent.putExtra(ARG_ACTION, "AddCrediblePlan");
        return intent;
    }

    @Override
    protected void onStart() {
        // Registration is paired with the unregister in onStop, so EventBus events such as menu
        // changes reach this activity only while it is started.
        super.onStart();

        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        // Binds views, restores the mode and ids, seeds the ViewModel and attaches the presenter.
        // On a fresh creation it also places the first fragments.
        logger.i(EditCrediblePlanActivity.class, "onCreateAfter");
        setContentView(R.layout.activity_navless_master_detail);

        rootView = findViewById(R.id.root_view);
        masterContainer = rootView.findViewById(R.id.master);
        detailContainer = rootView.findViewById(R.id.detail);
        toolbar = rootView.findViewById(R.id.toolbar);
        progressBar = rootView.findViewById(R.id.progress_bar_indeterminate);
        floatingActionsMenu = rootView.findViewById(R.id.floating_action_button_container);
        menuOverlay = rootView.findViewById(R.id.menu_overlay);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        // Default menu. It must be set before buildPresenter, which replaces it for view and
        // document modes.
        menuToChoose = R.menu.menu_save_cancel;
        ActivityUtils.setActionBar(this, toolbar);
        tvCancel.setOnClickListener(this);
        // The indeterminate bar stays hidden until onShowLoading, and its drawable is tinted
        // white.
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // A fresh launch reads the intent extras, and a recreation reads what onSaveInstanceState
        // wrote under the same keys; both paths fill the same fields.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            if (args != null) {
                restoreFromBundle(args);
            }
        } else {
            restoreFromBundle(savedInstanceState);
        }
        // Obtained before buildPresenter because the presenters and the copy and signature
        // interactors take transientModel in their constructors; in the other order they would
        // receive null.
        transientModel = new ViewModelProvider(this).get(TransientCrediblePlanModel.class);
        presenter = buildPresenter(action);
        // View mode never seeds the ViewModel and never observes it.
        if (action.equalsIgnoreCase("AddCrediblePlan")
                || action.equalsIgnoreCase("EditCrediblePlan")
                || action.equalsIgnoreCase("DocumentCrediblePlan")) {
            // A retained ViewModel survives a configuration change, so a non-null value here means
            // the activity was recreated and the plan in memory, with its edits, is kept. The
            // observer below is registered only in this branch, when the model was empty on entry.
            if (transientModel.getLiveData().getValue() == null) {
                if (action.equalsIgnoreCase("AddCrediblePlan")) {

                    // One generated id serves as the plan id, the mobile id and the source id of
                    // the unsaved plan. The plan starts today at midnight and is inactive.
                    long newId = NegativeIdGenerator.getNew();
                    CrediblePlan crediblePlan = new CrediblePlan(newId);
                    crediblePlan.setMobileCrediblePlanId(newId);
                    crediblePlan.setSourceCrediblePlanId(newId);
                    crediblePlan.setStartDate(new DateTime().withTimeAtStartOfDay());
                    crediblePlan.setIsActive(false);

                    // The client is attached only when the local database has it; otherwise the
                    // new plan carries no client.
                    Client client = DBManager.load(Client.class, clientId);
                    if (client != null) {
                        crediblePlan.setClient(client);
                        crediblePlan.setClientId(clientId);
                    }
                    transientModel.getLiveData().setValue(crediblePlan);
                } else if (action.equalsIgnoreCase("EditCrediblePlan") || action.equalsIgnoreCase("DocumentCrediblePlan")) {
                    // Edit and document modes load the stored plan. When it is missing,
                    // onCreateAfter returns here: the presenter is never attached and no fragment
                    // is added.
                    CrediblePlan crediblePlan = DBManager.load(CrediblePlan.class, crediblePlanId);
                    if (crediblePlan == null) {
                        return;
                    }
                    // The prepared plan from the interactor is what gets published, not the loaded
                    // object itself. The subscription is not stored, and an error leaves the model
                    // empty.
                    new PreparePlanForEditInteractor().execute(crediblePlan).subscribe(new SingleObserver<CrediblePlan>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(CrediblePlan crediblePlan) {
                            // setValue notifies the observer registered below, which runs date
                            // validation on the plan.
                            transientModel.getLiveData().setValue(crediblePlan);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
                }
                // Each published plan is run through the presenter's date validation. The activity
                // is the lifecycle owner, so LiveData drops the observer when the activity is
                // destroyed.
                transientModel.getLiveData().observe(this, plan -> {
                    logger.i(EditCrediblePlanActivity.class, "onChanged");
                    if (presenter != null) {
                        presenter.updateDatesValidatorState(plan);
                    }
                });
            }
        }
        // The state wraps the action; onSaveInstanceState writes state.getAction() back, so the
        // mode survives recreation.
        EditCrediblePlanContract.State state = new EditCrediblePlanState(action);
        presenter.onAttach(this, state);
        // Fragments are created only on a fresh start. On recreation FragmentManager restores
        // those already committed, and the Hipaa log entry is not repeated.
        if (savedInstanceState == null) {
            Hipaa.log(PAGE_NAME, clientId);

            Fragment master;
            // Unknown actions never get this far, because buildPresenter has already thrown for
            // them.
            switch (action) {
                case "ViewCrediblePlan":
                    master = EditCrediblePlanDetailsFragment.viewInstance(crediblePlanId, clientId);
                    break;
                case "EditCrediblePlan":
                    master = EditCrediblePlanDetailsFragment.editInstance(crediblePlanId,sourceCrediblePlanId, clientId);
                    break;
                case "DocumentCrediblePlan":
                    master = EditCrediblePlanDetailsFragment.documentInstance(crediblePlanId, clientId, incompleteVisitId);
                    break;
                case "AddCrediblePlan":
                    // crediblePlanId is 0 when launched from addPlanIntent; the new plan's
                    // generated id lives only in the ViewModel.
                    master = EditCrediblePlanDetailsFragment.addInstance(clientId, crediblePlanId);
                    break;
                default:
                    throw new IllegalStateException("Action " + action + " not implemented");
            }

            Fragment detail;
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The master pane is always replaced under the master tag, whatever the device size.
            fragmentManager.beginTransaction().replace(masterContainer.getId(), master, TAG_ROOT_MASTER).commit();

            // When isTablet() is true the header is shown in the detail pane at once. Phones show
            // it only after onCrediblePlanHeaderClick.
            if (isTablet()) {
                switch (action) {
                    case "ViewCrediblePlan":
                        detail = EditCrediblePlanHeaderFragment.viewInstance(clientId, crediblePlanId);
                        break;
                    case "EditCrediblePlan":
                        detail = EditCrediblePlanHeaderFragment.editInstance(clientId, crediblePlanId);
                        break;
                    case "DocumentCrediblePlan":
                        detail = EditCrediblePlanHeaderFragment.documentInstance(clientId, crediblePlanId);
                        break;
                    case "AddCrediblePlan":
                        detail = EditCrediblePlanHeaderFragment.addInstance(clientId, crediblePlanId, programId, planTypeId);
                        break;
                    default:
                        throw new IllegalStateException("Action " + action + " is not implemented");
                }

                // Covers a tablet layout that lacks a detail view; in that case only the master
                // fragment is placed.
                if (detailContainer != null) {
                    int detailId = detailContainer.getId();
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry before
                    // the header goes in.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentManager.beginTransaction().replace(detailId, detail, TAG_ROOT_DETAIL).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                }
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Starts with the component pop-up menu hidden; onComponentMenuCapabilitiesLoaded shows it
        // when a component's menu is requested.
        super.onPostCreate(savedInstanceState, persistentState);
        if(floatingActionsMenu != null) {
            floatingActionsMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved when the presenter is null, and a later restore then falls back to the
        // defaults. programId and planTypeId are not written, so they restore as 0.
        super.onSaveInstanceState(outState);
        EditCrediblePlanContract.Presenter presenter = this.presenter;
        if (presenter != null) {
            EditCrediblePlanContract.State state = presenter.getState();
            outState.putLong(ARG_CLIENT_ID, clientId);
            outState.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
            outState.putLong(ARG_SOURCE_CREDIBLE_PLAN_ID, sourceCrediblePlanId);
            outState.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
            outState.putLong(ARG_CATEGORY_ID, categoryId);
            // The action comes from the presenter's state rather than the field, and both hold the
            // string passed to EditCrediblePlanState.
            outState.putString(ARG_ACTION, state.getAction());
            outState.putBoolean(VAR_IS_BLACK_BACKGROUND_VISIBLE, isBlackBackgroundVisible);
        }
    }

    @Override
    protected void onStop() {
        // Mirrors the registration in onStart, so menu-change events stop arriving while the
        // activity is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the template-name picker that carries ARG_TEMPLATE_NAME is
        // passed on; cancelled or empty results are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_TEMPLATE_NAME && resultCode == RESULT_OK && data != null && data.hasExtra("ARG_TEMPLATE_NAME")) {
            presenter.onTemplateNameSelected(data.getStringExtra("ARG_TEMPLATE_NAME"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // View mode shows no options menu at all; the other modes inflate whatever menuToChoose
        // holds at this moment.
        logger.i(EditCrediblePlanActivity.class, "onCreateOptionsMenu");
        if (action.equalsIgnoreCase("ViewCrediblePlan")) {
            return false;
        }
        getMenuInflater().inflate(menuToChoose, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after every menu invalidation, which is how isSaveButtonEnabled and isMenuVisible
        // take effect.
        logger.i(EditCrediblePlanActivity.class, "onPrepareOptionsMenu");
        if (action.equalsIgnoreCase("ViewCrediblePlan")) {
            return false;
        }
        // menu_save_cancel is expected to hold save at index 0 and cancel at index 1. The cancel
        // item is hidden in favour of the tvCancel text view, while the return-to-service menu
        // hides that text view.
        if (menuToChoose == R.menu.menu_save_cancel) {
            MenuItem menuSave = menu.getItem(0);
            MenuItem menuCancel = menu.getItem(1);
            menuCancel.setVisible(false);
            menuSave.setEnabled(isSaveButtonEnabled);
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        // Returning false keeps the menu from being displayed, so a menu-change event with
        // isMenuVisible false hides it.
        return isMenuVisible;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel and return-to-service share the presenter's cancel flow. Every other item,
        // including any home item, is consumed without action.
        switch (item.getItemId()) {
            case R.id.action_cancel:
            case R.id.action_return_to_service:
                presenter.crediblePlanCancelClick();
                return true;
            case R.id.action_save:
                presenter.saveCrediblePlanClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Tablets treat back as cancel whenever a presenter exists, and ignore back otherwise.
        // Phones block back while an editor is visible, send it to cancel when the plan details
        // fragment holds the master tag, and otherwise use the default behaviour.
        logger.i(EditCrediblePlanActivity.class, "onBackPressed");

        if (isTablet() && presenter != null) {
            // On tablets the back button behaves like the cancel action
            presenter.crediblePlanCancelClick();
            return;
        }

        if (isTablet()) { return; }

        // The editor fragments have no back-stack handling of their own here, so on phones the
        // user has to leave them through their own done or sign controls.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment editHtmlText = fragmentManager.findFragmentByTag(TAG_EDIT_HTML_TEXT);
        final Fragment editDynamicField = fragmentManager.findFragmentByTag(TAG_EDIT_DYNAMIC_EXTENDED_FIELD);
        final Fragment editSignature = fragmentManager.findFragmentByTag(TAG_EDIT_SIGNATURE);
        final boolean editHtmlTextVisible = editHtmlText != null && editHtmlText.isVisible();
        final boolean editDynamicFieldVisible = editDynamicField != null && editDynamicField.isVisible();
        final boolean editSignatureVisible = editSignature != null && editSignature.isVisible();
        final boolean editFragmentVisible = editHtmlTextVisible || editDynamicFieldVisible || editSignatureVisible;

        if (!isTablet() && editFragmentVisible) {
            onError("Back button not available. Please click onBackClick/done/sign ");
            return;
        }

        // When the plan details fragment is found under the master tag, back goes to the
        // presenter's cancel flow. In every other case super.onBackPressed pops the entries that
        // the navigation methods added on phones.
        Fragment master = fragmentManager.findFragmentByTag(TAG_ROOT_MASTER);
        if (master instanceof EditCrediblePlanDetailsFragment) {
            if (presenter != null) {
                presenter.crediblePlanCancelClick();
                return;
            }
        }
        // Reached on phones when a pushed screen, such as a component or the header, is found
        // under the master tag instead of the details fragment.
        super.onBackPressed();
    }

    private void restoreFromBundle(Bundle bundle) {
        // Missing keys give 0 for ids and "" for the action. buildPresenter rejects "" with
        // IllegalStateException, so a launch without an action fails during creation.
        clientId = bundle.getLong(ARG_CLIENT_ID, 0);
        crediblePlanId = bundle.getLong(ARG_CREDIBLE_PLAN_ID, 0);
        sourceCrediblePlanId = bundle.getLong(ARG_SOURCE_CREDIBLE_PLAN_ID, 0);
        incompleteVisitId = bundle.getLong(ARG_INCOMPLETE_VISIT_ID, 0);
        categoryId = bundle.getLong(ARG_CATEGORY_ID, 0);
        action = bundle.getString(ARG_ACTION, "");
        // getLong returns a primitive that is boxed here, so programId is 0 rather than null when
        // absent.
        programId = bundle.getLong(ARG_PROGRAM_ID, 0l);
        planTypeId = bundle.getLong(ARG_PLAN_TYPE_ID, 0l);
        isBlackBackgroundVisible = bundle.getBoolean(VAR_IS_BLACK_BACKGROUND_VISIBLE, false);
    }

    /**
     * Maps the mode to one of three presenters. Each gets a fresh
     * CrediblePlanHeaderDatesValidator, the shared scheduler provider and the transientModel
     * field, which must already be assigned.
     */
    private EditCrediblePlanContract.Presenter buildPresenter(String withState) {
        switch (withState) {
            case "ViewCrediblePlan":
            case "DocumentCrediblePlan":
                // View and document modes share the view presenter and the return-to-service menu.
                // invalidateOptionsMenu makes the framework re-create the menu from the new
                // resource.
                menuToChoose = R.menu.menu_return_to_service;
                invalidateOptionsMenu();
                return new ViewCrediblePlanPresenter(new CrediblePlanHeaderDatesValidator(),
                        new PreEditCrediblePlanRequestInteractor(logger, SchedulerProviderImpl.getInstance()),
                        new BuildEditCrediblePlanRequestInteractor(logger),
                        transientModel,
                        SchedulerProviderImpl.getInstance(),
                        logger,
                        new EditCrediblePlanInteractor(ServiceManager.getRxCareService(), SessionManager.getInstance().getTokenForWebService()));
            case "EditCrediblePlan":
                // Edit mode adds signature removal and component copy interactors bound to the
                // same ViewModel, plus the security matrix provider.
                return new EditCrediblePlanPresenter(
                        new CrediblePlanHeaderDatesValidator(),
                        new PreEditCrediblePlanRequestInteractor(logger, SchedulerProviderImpl.getInstance()),
                        new RemoveCrediblePlanClientSignatureInteractor(transientModel),
                        new BuildEditCrediblePlanRequestInteractor(logger),
                        new CopyComponentInteractor(transientModel),
                        transientModel,
                        SchedulerProviderImpl.getInstance(),
                        SecurityMatrixProviderImpl.getInstance(),
                        logger);
            case "AddCrediblePlan":
                // Add mode also gets interactors that turn the plan into a template and upload it,
                // along with the add-plan call and the component copy interactor.
                return new AddCrediblePlanPresenter(new CrediblePlanHeaderDatesValidator(),
                        new PreAddCrediblePlanRequestInteractor(logger, SchedulerProviderImpl.getInstance()),
                        new PreAddTemplateRequestInteractor(),
                        new BuildAddCrediblePlanRequestInteractor(),
                        new AddCrediblePlanInteractor(ServiceManager.getRxCareService(), SessionManager.getInstance().getTokenForWebService()),
                        new CopyComponentInteractor(transientModel),
                        new CreateTemplateFromPlanInteractor(new CrediblePlanHeaderModel()),
                        new AddCrediblePlanTemplateInteractor(new CrediblePlanModel(), ServiceManager.getRxCareService(), SessionManager.getInstance().getTokenForWebService()),
                        transientModel,
                        SchedulerProviderImpl.getInstance(),
                        SecurityMatrixProviderImpl.getInstance(),
                        logger);
            default:
                throw new IllegalStateException("Action " + withState + " not implemented");
        }
    }

    @Override
    public void onCrediblePlanSaved() {
        logger.i(EditCrediblePlanActivity.class, "onCrediblePlanSaved");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAskCancelConfirmation() {
        // Forwards straight to cancelCrediblePlan with true; this activity shows no confirmation
        // dialog of its own.
        presenter.cancelCrediblePlan(true);

    }

    @Override
    public void onCrediblePlanCanceled(final int cancelMessage) {
        Intent data = new Intent();
        data.putExtra(ARG_CANCEL_MESSAGE, cancelMessage);
        setResult(RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onSavePlanAbilityChange(boolean isEnable) {
        isSaveButtonEnabled = isEnable;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onComponentDeleted() {
        onCrediblePlanHeaderClick();
    }

    @Override
    public void onComponentMenuCapabilitiesLoaded(long componentId, List<CrediblePlanComponent.ComponentMenuElement> elements, boolean allowDelete, int[] position, String moduleName) {
        logger.i(EditCrediblePlanActivity.class, "onMenuCapabilities");
        if(floatingActionsMenu == null ) { return; }

        // Screen height in pixels comes from the default display and is read again in the
        // positioning step.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double screenHeight = displayMetrics.heightPixels;

        // The bottom band is 15% of the screen height. For a 2000 px screen that band is 300 px,
        // so a tap at y = 1750 gives 1750 + 300 = 2050 >= 2000 and the menu is flagged as being at
        // the bottom.
        boolean isToolWindowBelowOfScreen = position[1] + (screenHeight / 10 * 1.5) >= screenHeight;

        // The buttons from the previous call are removed first, so repeated calls never stack old
        // buttons under the new ones.
        if (buttonSet != null && !buttonSet.isEmpty()) {
            for (FloatingActionButton button : buttonSet) {
                if (button != null) {
                    floatingActionsMenu.removeButton(button);
                }
            }
            buttonSet.clear();
        }

        // Buttons are added in the order of the elements list. Each one copies the component given
        // by getComponentIdToCopy under getParentComponentId.
        for (int index = 0; index < elements.size(); index++) {
            final CrediblePlanComponent.ComponentMenuElement element = elements.get(index);
            FloatingActionButton fab = new FloatingActionButton(this);

            // An icon is set only for a positive resource id. Whether brightness is at least 200
            // is passed as setIcon's second argument, so 199 and 200 fall on opposite sides.
            if (element.getMenuCharacterRes() > 0) {
                fab.setIcon(element.getMenuCharacterRes(), element.getBrightness() >= 200);
            }

            // An explicit label wins over the resource label; getMenuLabelRes is read only when
            // the label is null or empty.
            if (!TextUtils.isEmpty(element.getLabel())) {
                fab.setTitle(element.getLabel());
            } else {
                fab.setTitle(getString(element.getMenuLabelRes()));
            }

            fab.setColorNormal(CommonUtils.parseColor(this, element.getColor()));

            // Each button closes and hides the menu and the overlay before the presenter is
            // called, so the menu never lingers over the added component.
            fab.setOnClickListener(view -> {
                floatingActionsMenu.collapse();
                floatingActionsMenu.setVisibility(View.GONE);

                if (menuOverlay != null) {
                    menuOverlay.setVisibility(View.GONE);
                }
                presenter.onAddComponent(element.getComponentIdToCopy(), element.getParentComponentId());
            });
            buttonSet.add(fab);
            floatingActionsMenu.addButton(fab);
        }

        // The delete button goes last and is titled with the module name. Its colour ends as the
        // parsed hex value, which is applied after the resource colour.
        if (allowDelete) {
            FloatingActionButton fab = new FloatingActionButton(this);
            fab.setTitle("Delete " + moduleName);
            fab.setIcon(R.drawable.ic_credible_plan_menu_remove);
            fab.setColorNormal(R.color.red);
            fab.setColorNormal(CommonUtils.parseColor(this, "#D32F2F"));

            fab.setOnClickListener(view -> {
                floatingActionsMenu.collapse();
                floatingActionsMenu.setVisibility(View.GONE);

                if (menuOverlay != null) {
                    menuOverlay.setVisibility(View.GONE);
                }
                // Starts the presenter's delete flow for the component whose menu is open.
                presenter.onDeleteComponentClick(componentId);
            });
            floatingActionsMenu.addButton(fab);
            buttonSet.add(fab);
        }

        // The bottom flag from above goes to the menu before it expands.
        floatingActionsMenu.setAtBottomOfScreen(isToolWindowBelowOfScreen);
        floatingActionsMenu.expand();
        // Tapping the menu's own button dismisses it in the same way as choosing an item, but
        // without calling the presenter.
        floatingActionsMenu.setMenuButtonOnClickListener(view -> {
            if(floatingActionsMenu != null) {
                floatingActionsMenu.collapse();
                floatingActionsMenu.setVisibility(View.GONE);
            }
            if (menuOverlay != null) {
                menuOverlay.setVisibility(View.GONE);
            }
        });
        // The overlay catches taps outside the menu and dismisses both the menu and itself.
        menuOverlay.setVisibility(View.VISIBLE);
        menuOverlay.setOnClickListener(view -> {
            if (floatingActionsMenu != null) {
                floatingActionsMenu.collapse();
                floatingActionsMenu.setVisibility(View.GONE);
            }
            if (menuOverlay != null) {
                menuOverlay.setVisibility(View.GONE);
            }
        });

        // INVISIBLE, unlike GONE, still takes part in layout, so the posted block can read
        // measured heights. The menu then appears only at its final position.
        floatingActionsMenu.setVisibility(View.INVISIBLE);
        // Position the menu once it has been measured
        floatingActionsMenu.post(() -> {
            // With y = 900 and a measured menu height of 600, top = 900 - 300 = 600. If the first
            // button is 112 px tall, buttonSizeY is 56, and on a 940 px screen 956 > 940, so top
            // becomes 544.
            final int CORRECTION_OFFSET = 2;
            int top = position[1] - floatingActionsMenu.getMeasuredHeight() / CORRECTION_OFFSET;
            int screenSizePx = displayMetrics.heightPixels;
            int buttonSizeY = buttonSet.get(0).getMeasuredHeight() / CORRECTION_OFFSET;
            if (position[1] + buttonSizeY > screenSizePx) {
                top = top - buttonSizeY;
            }
            // setY places the menu's top edge; only the vertical position is adjusted.
            floatingActionsMenu.setY(top);
            floatingActionsMenu.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onShowDeleteComponentWarning(long componentId, String message) {
        // Asks for confirmation before deleting. Only the positive button calls onDeleteComponent
        // with the captured component id.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Warning: This action cannot be undone")
                .setMessage(message)
                .setPositiveButton(R.string.delete, (dialog, which) -> presenter.onDeleteComponent(componentId))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
        alertDialog.show();
    }

    @Override
    public void onAskTemplateName() {
        // An inline field for the name; whatever text it holds when save is pressed, empty
        // included, goes to the presenter.
        final EditText editText = new EditText(this);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Template Name")
                .setPositiveButton(R.string.save_as_template, (dialog, which) -> presenter.onTemplateNameSelected(editText.getText().toString()))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setView(editText).create();
        alertDialog.show();
    }

    @Override
    public void onAskTemplateName(Long programId, Long planTypeId) {
        // The variant taking program and plan type builds its intent from this context alone. The
        // chosen name comes back through onActivityResult under REQUEST_CODE_SELECT_TEMPLATE_NAME.
        Intent intent = SelectCrediblePlanTemplateNameActivity.newIntent(this);
        startActivityForResult(intent, REQUEST_CODE_SELECT_TEMPLATE_NAME);
    }

    @Override
    public void onShowLoading() {
        logger.i(EditCrediblePlanActivity.class, "onShowLoading");
        // Only toggles the progress bar hidden in onCreateAfter; repeated calls have no cumulative
        // effect.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideLoading() {
        logger.i(EditCrediblePlanActivity.class, "onHideLoading");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(String errorMessage) {
        // A short toast; onBackPressed also uses it to explain why back is blocked.
        Toast.makeText(EditCrediblePlanActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessage(int messageRes) {
        // Anchored to the root view and shows a string resource for the long duration.
        Snackbar.make(rootView, messageRes, Snackbar.LENGTH_LONG).show();
    }

    @Subscribe
    public void onMenuChangeEvent(EditCrediblePlanMenuChangeEvent event) {
        logger.i(EditCrediblePlanActivity.class, "onMenuChangeEvent");
        logger.d("isMenuVisible: " + event.isMenuVisible());
        isMenuVisible = event.isMenuVisible();
        supportInvalidateOptionsMenu();
    }


    @Override
    public void onCrediblePlanComponentClick(long id) {
        logger.i(EditCrediblePlanActivity.class, "onCrediblePlanComponentClick");
        logger.d("componentId: " + id);

        // The signature save event is posted before any fragment is touched, so subscribers can
        // handle it while the current screen is still present.
        EventBus.getDefault().post(new SaveCrediblePlanSignatureSilentlyEvent());

        Fragment detail;
        switch (action) {
            case "ViewCrediblePlan":
            detail = EditCrediblePlanComponentDetailsFragment.viewComponentInstance(id, crediblePlanId, clientId);
            break;
            case "EditCrediblePlan":
            detail = EditCrediblePlanComponentDetailsFragment.editComponentInstance(id, crediblePlanId, clientId);
            break;
            case "DocumentCrediblePlan":
            detail = EditCrediblePlanComponentDetailsFragment.documentComponentInstance(id, crediblePlanId, clientId, incompleteVisitId, categoryId);
            break;
            case "AddCrediblePlan":
            detail = EditCrediblePlanComponentDetailsFragment.addComponentInstance(id, crediblePlanId, clientId);
            break;
            default:
            throw new IllegalStateException("Action " + action + " is not implemented");
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With no detail pane, the master container and master tag are used, so the new screen
        // covers the master screen.
        int frameLayout = (detailContainer == null) ? masterContainer.getId() : detailContainer.getId();
        String tag = (detailContainer != null) ? TAG_ROOT_DETAIL : TAG_ROOT_MASTER;
        final Fragment master = fragmentManager.findFragmentByTag(tag);
        final Fragment detailEditSystemHtml = fragmentManager.findFragmentByTag(TAG_EDIT_HTML_TEXT);
        final Fragment detailEditSignature = fragmentManager.findFragmentByTag(TAG_EDIT_SIGNATURE);
        final Fragment detailEditDynamicExtendField = fragmentManager.findFragmentByTag(TAG_EDIT_DYNAMIC_EXTENDED_FIELD);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Detach keeps the fragment and its state in FragmentManager but tears down its view, so
        // it can be reattached later. The editors are removed outright.
        if (master != null) {
            transaction.detach(master);
        }
        if (detailEditSystemHtml != null) {
            transaction.remove(detailEditSystemHtml);
        }
        if (detailEditSignature != null) {
            transaction.remove(detailEditSignature);
        }
        if (detailEditDynamicExtendField != null) {
            transaction.remove(detailEditDynamicExtendField);
        }
        // The new screen takes the same tag, so later navigation finds and detaches it in turn.
        transaction.add(frameLayout, detail, tag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // On phones the whole transaction is pushed. Popping it removes the new screen, restores
        // the removed editors and reattaches the detached one.
        if (!isTablet()) {
            transaction.addToBackStack(TAG_ROOT_MASTER);
        }
        transaction.commit();
    }

    @Override
    public void onCrediblePlanHeaderClick() {
        logger.i(EditCrediblePlanActivity.class, "onCrediblePlanHeaderClick");

        // The signature save event precedes the swap here as well.
        EventBus.getDefault().post(new SaveCrediblePlanSignatureSilentlyEvent());

        Fragment detail;
        switch (action) {
            case "ViewCrediblePlan":
            detail = EditCrediblePlanHeaderFragment.viewInstance(clientId, crediblePlanId);
            break;
            case "EditCrediblePlan":
            detail = EditCrediblePlanHeaderFragment.editInstance(clientId, crediblePlanId);
            break;
            case "DocumentCrediblePlan":
            detail = EditCrediblePlanHeaderFragment.documentInstance(clientId, crediblePlanId);
            break;
            case "AddCrediblePlan":
            // Only add mode passes programId and planTypeId, which restore as 0 unless the Bundle
            // carried them.
            detail = EditCrediblePlanHeaderFragment.addInstance(clientId, crediblePlanId, programId, planTypeId);
            break;
            default:
            throw new IllegalStateException("Action " + action + " is not implemented");
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The pane and tag choice matches onCrediblePlanComponentClick, so either screen replaces
        // the other in the same slot.
        int frameLayout = (detailContainer == null) ? masterContainer.getId() : detailContainer.getId();
        String tag = (detailContainer != null) ? TAG_ROOT_DETAIL : TAG_ROOT_MASTER;
        final Fragment master = fragmentManager.findFragmentByTag(tag);
        final Fragment detailEditSystemHtml = fragmentManager.findFragmentByTag(TAG_EDIT_HTML_TEXT);
        final Fragment detailEditSignature = fragmentManager.findFragmentByTag(TAG_EDIT_SIGNATURE);
        final Fragment detailEditDynamicExtendField = fragmentManager.findFragmentByTag(TAG_EDIT_DYNAMIC_EXTENDED_FIELD);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (master != null) {
            transaction.detach(master);
        }
        if (detailEditSystemHtml != null) {
            transaction.remove(detailEditSystemHtml);
        }
        if (detailEditSignature != null) {
            transaction.remove(detailEditSignature);
        }
        if (detailEditDynamicExtendField != null) {
            transaction.remove(detailEditDynamicExtendField);
        }
        transaction.add(frameLayout, detail, tag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (!isTablet()) {
            transaction.addToBackStack(TAG_ROOT_MASTER);
        }
        transaction.commit();
    }

    @Override
    public void onCrediblePlanSignatureList() {
        Fragment detail;
        switch (action) {
            case "ViewCrediblePlan":
            case "DocumentCrediblePlan":
                detail = CrediblePlanSignatureListFragment.viewInstance(crediblePlanId, null);
                break;
            case "EditCrediblePlan":
                detail = CrediblePlanSignatureListFragment.editInstance(crediblePlanId,null);
                break;
            case "AddCrediblePlan":
                // Add mode passes no plan id, because an unsaved plan has no stored id here.
                detail = CrediblePlanSignatureListFragment.addInstance(null);
                break;
            default:
                throw new IllegalStateException("Action " + action + " not implemented");
        }

        // Same pane, tag, detach and back-stack handling as the header and component screens. No
        // signature save event is posted before this swap.
        int frameLayout = (detailContainer == null) ? masterContainer.getId() : detailContainer.getId();
        String tag = (detailContainer != null) ? TAG_ROOT_DETAIL : TAG_ROOT_MASTER;
        FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment master = fragmentManager.findFragmentByTag(tag);
        final Fragment detailEditSystemHtml = fragmentManager.findFragmentByTag(TAG_EDIT_HTML_TEXT);
        final Fragment detailEditSignature = fragmentManager.findFragmentByTag(TAG_EDIT_SIGNATURE);
        final Fragment detailEditDynamicExtendField = fragmentManager.findFragmentByTag(TAG_EDIT_DYNAMIC_EXTENDED_FIELD);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (master != null) {
            transaction.detach(master);
        }
        if (detailEditSystemHtml != null) {
            transaction.remove(detailEditSystemHtml);
        }
        if (detailEditSignature != null) {
            transaction.remove(detailEditSignature);
        }
        if (detailEditDynamicExtendField != null) {
            transaction.remove(detailEditDynamicExtendField);
        }
        transaction.add(frameLayout, detail, tag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (!isTablet()) {
            transaction.addToBackStack(TAG_ROOT_MASTER);
        }
        transaction.commit();
    }

    @Override
    public void onCrediblePlanDisciplineSignatureList(long disciplineId) {
        Fragment detail;
        switch (action) {
            case "ViewCrediblePlan":
            case "DocumentCrediblePlan":
                detail = CrediblePlanSignatureListFragment.viewInstance(crediblePlanId, disciplineId);
                break;
            case "EditCrediblePlan":
                detail = CrediblePlanSignatureListFragment.editInstance(crediblePlanId,disciplineId);
                break;
            case "AddCrediblePlan":
                detail = CrediblePlanSignatureListFragment.addInstance(disciplineId);
                break;
            default:
                throw new IllegalStateException("Action " + action + " not implemented");
        }

        int frameLayout = (detailContainer == null) ? masterContainer.getId() : detailContainer.getId();
        String tag = (detailContainer != null) ? TAG_ROOT_DETAIL : TAG_ROOT_MASTER;
        FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment master = fragmentManager.findFragmentByTag(tag);
        final Fragment detailEditSystemHtml = fragmentManager.findFragmentByTag(TAG_EDIT_HTML_TEXT);
        final Fragment detailEditSignature = fragmentManager.findFragmentByTag(TAG_EDIT_SIGNATURE);
        final Fragment detailEditDynamicExtendField = fragmentManager.findFragmentByTag(TAG_EDIT_DYNAMIC_EXTENDED_FIELD);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (master != null) {
            transaction.detach(master);
        }
        if (detailEditSystemHtml != null) {
            transaction.remove(detailEditSystemHtml);
        }
        if (detailEditSignature != null) {
            transaction.remove(detailEditSignature);
        }
        if (detailEditDynamicExtendField != null) {
            transaction.remove(detailEditDynamicExtendField);
        }
        transaction.add(frameLayout, detail, tag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (!isTablet()) {
            transaction.addToBackStack(TAG_ROOT_MASTER);
        }
        transaction.commit();
    }

    @Override
    public void onEditDynamicExtendedField(int columnNumber, long definitionId, long valueId, long valueEntriesId, String elementKey, String searchLabel) {
        logger.i(EditCrediblePlanActivity.class, "onEditDynamicExtendedField");
        // Returns without opening anything when there is no presenter.
        if (presenter == null) return;
        Fragment detail = EditDynamicExtendedFieldValueFragment.newInstance(
                clientId,
                crediblePlanId,
                definitionId,
                valueId,
                valueEntriesId,
                columnNumber,
                incompleteVisitId,
                categoryId,
                action);
        int frameLayout = (detailContainer == null) ? masterContainer.getId() : detailContainer.getId();
        String tag = (detailContainer != null) ? TAG_ROOT_DETAIL : TAG_ROOT_MASTER;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment master = fragmentManager.findFragmentByTag(tag);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Detaching rather than removing lets onEditDynamicExtendedFieldDone bring the same screen
        // back with its state.
        if (master != null) {
            transaction.detach(master);
        }
        transaction.add(frameLayout, detail, TAG_EDIT_DYNAMIC_EXTENDED_FIELD)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    @Override
    public void onEditDocumentationDynamicExtendedField(int columnNumber, long NmdcCrediblePlanID, long definitionId, long valueId, long valueEntriesId, long categoryId, long programVisitId, String elementKey, String searchLabel) {
        logger.i(EditCrediblePlanActivity.class, "onEditDocumentationDynamicExtendedField");
        if (presenter == null) return;
        Fragment detail = EditDynamicExtendedFieldValueFragment.newInstance(
                clientId,
                NmdcCrediblePlanID,
                definitionId,
                valueId,
                valueEntriesId,
                columnNumber,
                programVisitId,
                categoryId,
                action);
        int frameLayout = (detailContainer == null) ? masterContainer.getId() : detailContainer.getId();
        String tag = (detailContainer != null) ? TAG_ROOT_DETAIL : TAG_ROOT_MASTER;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment master = fragmentManager.findFragmentByTag(tag);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (master != null) {
            transaction.detach(master);
        }
        transaction.add(frameLayout, detail, TAG_EDIT_DYNAMIC_EXTENDED_FIELD)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    @Override
    public void onEditStandardHtmlText(long id, String elementKey, String searchLabel, String value) {
        logger.i(EditCrediblePlanActivity.class, "onEditStandardHtmlText");
        Fragment detail = EditHtmlTextFragment.newEditStandardFieldInstance(id, elementKey, searchLabel, value, action);
        int frameLayout = (detailContainer == null) ? masterContainer.getId() : detailContainer.getId();
        String tag = (detailContainer != null) ? TAG_ROOT_DETAIL : TAG_ROOT_MASTER;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment master = fragmentManager.findFragmentByTag(tag);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (master != null) {
            transaction.detach(master);
        }
        transaction.add(frameLayout, detail, TAG_EDIT_HTML_TEXT)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();

        transaction.addToBackStack(TAG_EDIT_HTML_TEXT);
    }

    @Override
    public void onEditHtmlTextExtendedField(int columnNumber, long definitionId, long valueId, long valueEntriesId, String elementKey, String searchLabel, String value) {
        logger.i(EditCrediblePlanActivity.class, "onEditHtmlTextExtendedField");
        Fragment detail = EditHtmlTextFragment.newEditExtendedFieldInstance(
                definitionId,
                searchLabel,
                valueEntriesId,
                valueId,
                columnNumber,
                incompleteVisitId,
                crediblePlanId,
                value,
                action);
        int frameLayout = (detailContainer == null) ? masterContainer.getId() : detailContainer.getId();
        String tag = (detailContainer != null) ? TAG_ROOT_DETAIL : TAG_ROOT_MASTER;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment master = fragmentManager.findFragmentByTag(tag);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (master != null) {
            transaction.detach(master);
        }
        transaction.add(frameLayout, detail, TAG_EDIT_HTML_TEXT)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    @Override
    public void onEditDocumentationText(long categoryId, long programVisitId, long fieldId, String
            elementKey, String searchLabel) {
        logger.i(EditCrediblePlanActivity.class, "onEditDocumentationText");
        Fragment detail = EditHtmlTextFragment.newEditDocumentationInstance(
                categoryId,
                programVisitId,
                fieldId,
                crediblePlanId,
                searchLabel,
                action);
        int frameLayout = (detailContainer == null) ? masterContainer.getId() : detailContainer.getId();
        String tag = (detailContainer != null) ? TAG_ROOT_DETAIL : TAG_ROOT_MASTER;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment master = fragmentManager.findFragmentByTag(tag);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (master != null) {
            transaction.detach(master);
        }
        transaction.add(frameLayout, detail, TAG_EDIT_HTML_TEXT)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();

        transaction.addToBackStack(TAG_EDIT_HTML_TEXT);
    }

    @Override
    public void onComponentMenuClick(long componentId, int[] position) {
        presenter.loadComponentMenuCapabilities(componentId,position);
    }

    @Override
    public void onEditHtmlDone(boolean success, long componentIdToSelect) {
        logger.i(EditCrediblePlanActivity.class, "onEditHtmlDone");
        String tag = (detailContainer != null) ? TAG_ROOT_DETAIL : TAG_ROOT_MASTER;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment detailEditHtmlText = fragmentManager.findFragmentByTag(TAG_EDIT_HTML_TEXT);
        final Fragment master = fragmentManager.findFragmentByTag(tag);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Each removal is guarded, so a missing editor or master fragment does not stop the other
        // from being removed.
        if (detailEditHtmlText != null) {
            transaction.remove(detailEditHtmlText).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        if (master != null) {
            transaction.remove(master).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }

        transaction.commit();
        // commit only schedules the transaction. Handler() binds to the current thread's looper,
        // and the 100 ms delay runs the reopen after the removal has been processed.
        new Handler().postDelayed(() -> onCrediblePlanComponentClick(componentIdToSelect), 100);
    }

    @Override
    public void onEditDynamicExtendedFieldDone() {
        logger.i(EditCrediblePlanActivity.class, "onEditDynamicExtendedFieldDone");
        String tag = (detailContainer != null) ? TAG_ROOT_DETAIL : TAG_ROOT_MASTER;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment detailDynamicExtendedField = fragmentManager.findFragmentByTag(TAG_EDIT_DYNAMIC_EXTENDED_FIELD);
        final Fragment master = fragmentManager.findFragmentByTag(tag);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (detailDynamicExtendedField != null) {
            transaction.remove(detailDynamicExtendedField).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        if (master != null) {
            // attach reverses the detach done in onEditDynamicExtendedField; if the fragment was
            // not detached, attach has no effect.
            transaction.attach(master).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        transaction.commit();
    }

    @Override
    public void saveCrediblePlanPlanAsTemplate() {
        if (presenter != null) {
            presenter.saveCrediblePlanAsTemplateClick();
        }
    }
    @Override
    public void onAskTemplateName(List<CrediblePlanTemplate> programTemplates) {
        // Intentionally left empty
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            presenter.crediblePlanCancelClick();
        }
    }
}
