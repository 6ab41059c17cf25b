/*
 * Hosts a rich-text editor page inside a WebView so one of three kinds of care-plan text can be
 * edited: a component's standard field, the current documentation for a visit, or a component's
 * extended field. A factory method records which kind in the arguments as an action. onCreate
 * restores the ids and the mode from saved state or from those arguments, and picks a data model
 * for the mode. The page gets the starting text once it finishes loading. It sends text back
 * through the JavaScriptInterface bridge, either to cache it or to save it. Saving writes locally
 * through the model or DBManager, and the documentation and extended-field paths then upload the
 * text and report success to the host through Callbacks.
 */
package com.cytetro.care2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.contracts.EditHtmlContract;
import com.cytetro.care2.domain.interfaces.StandardFieldType;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCurrentDocumentationDao;
import com.cytetro.care2.interactors.calls.SaveCrediblePlanDocumentationInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.HtmlModel;
import com.cytetro.care2.models.TransientCrediblePlanModel;
import com.cytetro.care2.models.TransientHtmlModel;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.event.EditCrediblePlanMenuChangeEvent;
import com.cytetro.care2.util.event.EditDocumentationStartedEvent;
import com.cytetro.care2.view.TextRow;
import com.cytetro.care2.view.adapter.CrediblePlanPastDocumentationAdapter;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;

public class EditHtmlTextFragment extends BaseFragment {
    public static final String ARG_CREDIBLE_PLAN_ID = "ARG_CREDIBLE_PLAN_ID";
    public static final String ARG_COMPONENT_ID = "ARG_COMPONENT_ID";
    public static final String ARG_COMPONENT_EXTENDED_FIELD_ID = "ARG_COMPONENT_EXTENDED_FIELD_ID";
    public static final String ARG_EXTENDED_FIELD_ID = "ARG_EXTENDED_FIELD_ID";
    private static final String ARG_STANDARD_FIELD_KEY = "ARG_STANDARD_FIELD_KEY";
    private static final String ARG_COMPONENT_TITLE = "ARG_COMPONENT_TITLE";
    public static final String ARG_INCOMPLETE_VISIT_ID = "ARG_INCOMPLETE_VISIT_ID";
    public static final String ARG_CATEGORY_ID = "ARG_CATEGORY_ID";
    /**
     * Holds one of the three ACTION_ values and selects the save path in saveDocumentation.
     */
    private static final String ARG_ACTION = "ARG_ACTION";
    private static final String ARG_FREE_TEXT = "ARG_FREE_TEXT";
    public static final String ARG_POSITION = "ARG_POSITION";
    /**
     * Holds the plan mode, one of EditCrediblePlan, AddCrediblePlan, DocumentCrediblePlan or
     * ViewCrediblePlan, which buildModel and the component lookups switch on.
     */
    private static final String ARG_MODE = "ARG_MODE";
    private static final String ACTION_EDIT_DOCUMENTATION = "EditDocumentation";
    private static final String ACTION_EDIT_STANDARD_FIELD = "EditStandardField";
    private static final String ACTION_EDIT_EXTENDED_FIELD = "EditExtendedField";
    /**
     * Editor page bundled in the app's assets and loaded with file access enabled.
     */
    private static final String SETUP_HTML = "file:///android_asset/quill.html";
    /**
     * Also used as the SessionManager key under which saveCurrentDocumentation stores the latest
     * saved text.
     */
    public static final String ARG_CURRENT_DOC = "ARG_CURRENT_DOC";
    private static final EditHtmlTextFragment.Callbacks DUMMY_CALLBACKS = (success, position) -> {
    };

    private long crediblePlanId;
    private long componentId;
    private long componentExtendedFieldId;
    private long extendedFieldId;
    private long categoryId;
    private long incompleteVisitId;
    private long position;
    /**
     * Latest text known to the fragment: the starting text from the arguments, then whatever the
     * page last sent through update with isOnPauseEvent false; it is saved with the instance state
     * and injected into the page on each load.
     */
    private String freeText;
    private String componentTitle;
    private String standardFieldTypeKey;
    private String action;
    private String mode;
    WebView mWebView;
    TextView header;
    RecyclerView recyclerPastDocumentation;
    TextRow pastDocumentationRow;
    ProgressBar progressBar;
    /**
     * Looked up once in onCreate and reused by saveExtendedField, so that method writes to this
     * instance rather than a fresh copy.
     */
    private CrediblePlanComponentExtendedField componentExtendedField;

    /**
     * Activity-scoped view model, so the same instance is shared with other fragments of the host
     * activity; only the Edit and Add modes pass it to their model.
     */
    private TransientCrediblePlanModel transientModel;
    private EditHtmlContract.Model model;
    /**
     * Set in onAttach only when the host activity implements Callbacks; otherwise it stays null.
     */
    private Callbacks callbacks;

    public EditHtmlTextFragment() {
    }

    /**
     * Builds a standard-field editor; no plan or visit id is stored, so both are read back as 0 in
     * onCreate.
     */
    public static EditHtmlTextFragment newEditStandardFieldInstance(long crediblePlanComponentId, String componentTitle, String standardFieldKey, String freeText, String mode) {
        EditHtmlTextFragment fragment = new EditHtmlTextFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_COMPONENT_ID, crediblePlanComponentId);
        args.putString(ARG_STANDARD_FIELD_KEY, standardFieldKey);
        args.putString(ARG_FREE_TEXT, freeText);
        args.putString(ARG_COMPONENT_TITLE, componentTitle);
        args.putString(ARG_ACTION, ACTION_EDIT_STANDARD_FIELD);
        args.putString(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the current-documentation editor; incompleteVisitId and componentId together identify
     * the record that saveCurrentDocumentation loads or creates.
     */
    public static EditHtmlTextFragment newEditDocumentationInstance(long crediblePlanComponentId, long incompleteVisitId, long categoryId, long crediblePlanId, String freeText, String mode) {
        EditHtmlTextFragment fragment = new EditHtmlTextFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_COMPONENT_ID, crediblePlanComponentId);
        args.putLong(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_FREE_TEXT, freeText);
        args.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        args.putString(ARG_ACTION, ACTION_EDIT_DOCUMENTATION);
        args.putString(ARG_MODE, mode);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds an extended-field editor; componentExtendedFieldId selects the locally stored field,
     * and extendedFieldId goes only into the upload request body.
     */
    public static EditHtmlTextFragment newEditExtendedFieldInstance(long crediblePlanComponentId, String componentTitle,
                                                                    long componentExtendedFieldId, long extendedFieldId, long position,
                                                                    long incompleteVisitId,
                                                                    long crediblePlanId, String freeText, String mode) {
        EditHtmlTextFragment fragment = new EditHtmlTextFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_COMPONENT_ID, crediblePlanComponentId);
        args.putString(ARG_FREE_TEXT, freeText);
        args.putLong(ARG_COMPONENT_EXTENDED_FIELD_ID, componentExtendedFieldId);
        args.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        args.putLong(ARG_EXTENDED_FIELD_ID, extendedFieldId);
        args.putString(ARG_COMPONENT_TITLE, componentTitle);
        args.putLong(ARG_POSITION, position);
        args.putString(ARG_ACTION, ACTION_EDIT_EXTENDED_FIELD);
        args.putString(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // ViewModelProvider keyed on the activity returns the instance already held by the
            // activity, if any, so this must run before buildModel, which hands it to
            // TransientHtmlModel.
            this.transientModel = new ViewModelProvider(activity).get(TransientCrediblePlanModel.class);
        }
        // On first creation there is no saved state, so the arguments bundle is read instead; both
        // bundles use the same keys because onSaveInstanceState writes every ARG_ value read here.
        if (null == savedInstanceState) {
            savedInstanceState = this.getArguments();
        }
        if (null != savedInstanceState) {
            this.setRetainInstance(true);
            crediblePlanId = savedInstanceState.getLong(ARG_CREDIBLE_PLAN_ID, 0);
            componentId = savedInstanceState.getLong(ARG_COMPONENT_ID, 0);
            standardFieldTypeKey = savedInstanceState.getString(ARG_STANDARD_FIELD_KEY, "");
            freeText = savedInstanceState.getString(ARG_FREE_TEXT, "");
            componentTitle = savedInstanceState.getString(ARG_COMPONENT_TITLE, "");
            componentExtendedFieldId = savedInstanceState.getLong(ARG_COMPONENT_EXTENDED_FIELD_ID, 0);
            extendedFieldId = savedInstanceState.getLong(ARG_EXTENDED_FIELD_ID, 0);
            position = savedInstanceState.getLong(ARG_POSITION, 0);
            incompleteVisitId = savedInstanceState.getLong(ARG_INCOMPLETE_VISIT_ID, 0);
            categoryId = savedInstanceState.getLong(ARG_CATEGORY_ID, 0);
            action = savedInstanceState.getString(ARG_ACTION, "");
            mode = savedInstanceState.getString(ARG_MODE, "");
        }
        // buildModel throws for any mode other than the four it knows, so an empty or unknown mode
        // fails here, before any view exists.
        model = buildModel(mode);
        componentExtendedField = model.findComponentExtendedFieldBy(componentExtendedFieldId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement Callbacks throws ClassCastException here, and it is
            // only logged.
            callbacks = (Callbacks) context;
        } catch (Exception e) {
            Log.getInstance().d("EditHtmlTextFragment", e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_current_documentation, container, false);
        mWebView = view.findViewById(R.id.fragment_edit_current_doc_wv_container);
        header = view.findViewById(R.id.fragment_edit_current_doc_title);
        recyclerPastDocumentation = view.findViewById(R.id.fragment_credible_plan_component_past_doc_details_row);
        pastDocumentationRow = view.findViewById(R.id.fragment_credible_plan_component_details_past_doc_header_row);
        progressBar = view.findViewById(R.id.progress);
        view.findViewById(R.id.fragment_edit_current_doc_close_button).setOnClickListener(v1 -> onCloseClick());
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Returns true for every back-key event that reaches this focused view, so back presses
        // are consumed here and not passed on.
        view.setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        header.setText(componentTitle);
        // JavaScript and DOM storage must be on for the editor page to run, and the bridge is
        // exposed to it under the name Android.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "Android");
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(SETUP_HTML);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Pass the text as an escaped JavaScript string literal
                mWebView.loadUrl("javascript:callFromActivity(" + JSONObject.quote(freeText) + ")");
            }
        });
        final CrediblePlanComponent component;
        // Edit mode loads the component by id and Add mode finds it through the model; Document
        // and View modes leave it null, so the past-documentation section is hidden in those
        // modes.
        if (mode.equals("EditCrediblePlan")) {
            component = model.load(CrediblePlanComponent.class, componentId);
        } else if (mode.equals("AddCrediblePlan")) {
            component = model.findComponentBy(componentId);
        } else {
            component = null;
        }
        // Past documentation is listed only for a real visit (nonzero id) and a component that has
        // at least one past entry; otherwise both the header row and the list are hidden.
        if (incompleteVisitId != 0L && component != null && !component.getCrediblePlanPastDocumentationList().isEmpty()) {
            recyclerPastDocumentation.setLayoutManager(new LinearLayoutManager(getActivity()));
            final CrediblePlanPastDocumentationAdapter pastDocumentationAdapter = new CrediblePlanPastDocumentationAdapter();
            recyclerPastDocumentation.setAdapter(pastDocumentationAdapter);
            pastDocumentationAdapter.setList(component.getCrediblePlanPastDocumentationList());
        } else {
            pastDocumentationRow.setVisibility(View.GONE);
            recyclerPastDocumentation.setVisibility(View.GONE);
        }
        // Sticky, so subscribers that register later still receive the event that editing has
        // started.
        EventBus.getDefault().postSticky(new EditDocumentationStartedEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts false on every resume, so the edit-plan menu is told to change each time this
        // editor returns to the foreground.
        EventBus.getDefault().post(new EditCrediblePlanMenuChangeEvent(false));
    }

    @Override
    public void onPause() {
        Log.getInstance().i(EditHtmlTextFragment.class, "onPause");
        // Only runs a script function in the page; nothing here waits for a reply, so any text
        // arrives later through the bridge's update method.
        mWebView.loadUrl("javascript:getDocumentation()");
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.getInstance().i(EditHtmlTextFragment.class, "onSaveInstanceState");
        outState.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
        outState.putLong(ARG_COMPONENT_ID, componentId);
        outState.putLong(ARG_COMPONENT_EXTENDED_FIELD_ID, componentExtendedFieldId);
        outState.putLong(ARG_EXTENDED_FIELD_ID, extendedFieldId);
        outState.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        outState.putLong(ARG_CATEGORY_ID, categoryId);
        outState.putLong(ARG_POSITION, position);
        outState.putString(ARG_STANDARD_FIELD_KEY, standardFieldTypeKey);
        // Saves the cached freeText, which reflects the page only as far as the last update call
        // with isOnPauseEvent false.
        outState.putString(ARG_FREE_TEXT, freeText);
        outState.putString(ARG_COMPONENT_TITLE, componentTitle);
        outState.putString(ARG_ACTION, action);
        outState.putString(ARG_MODE, mode);
    }

    void onCloseClick() {
        Log.getInstance().i(EditHtmlTextFragment.class, "onCloseClick");
        if (mWebView != null) {
            // Only triggers the page script; the save itself happens when the page calls update
            // with isOnPauseEvent true.
            mWebView.loadUrl("javascript:persistDocumentation()");
        }
    }

    private void onShowError() {
        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
    }

    private void saveStandardFieldText(String freeText) {
        // This first lookup is kept only in Document and View modes; Edit and Add modes replace it
        // with their own lookup below.
        CrediblePlanComponent crediblePlanComponent = model.findComponentBy(componentId);

        if (mode.equals("EditCrediblePlan")) {
            crediblePlanComponent = model.load(CrediblePlanComponent.class, componentId);
        } else if (mode.equals("AddCrediblePlan")) {
            crediblePlanComponent = model.findComponentBy(componentId);
        }

        if (crediblePlanComponent == null) {
            onShowError();
            return;
        }

        StandardFieldType fieldType = StandardFieldType.from(standardFieldTypeKey);
        // StandardFieldType.from maps the stored key to a field type, and only TOOLTIP_TEXT and
        // DESCRIPTION_TEXT have a save path.
        switch (fieldType) {
            case TOOLTIP_TEXT:
                // Components of type 6 keep this text in the description, all others in the title
                if (crediblePlanComponent.getComponentType() == CrediblePlanComponent.TYPE_CUSTOM) {
                    crediblePlanComponent.setDescription(freeText);
                } else {
                    crediblePlanComponent.setTitle(freeText);
                }

                model.updateComponentStandardField(crediblePlanComponent, fieldType);
                break;
            case DESCRIPTION_TEXT:
                crediblePlanComponent.setDescription(freeText);
                // Unlike the tooltip case, the description is written to the database directly
                // before the model update.
                DBManager.update(crediblePlanComponent);
                model.updateComponentStandardField(crediblePlanComponent, fieldType);
                break;
            default:
                throw new IllegalStateException("Field "
                        + fieldType.getLookUpType()
                        + " not implemented");
        }
    }

    private void saveCurrentDocumentation(String freeText) {
        // Methods called through the JavaScript bridge run on a WebView background thread rather
        // than the UI thread, so the view change is posted to the progress bar's thread.
        progressBar.post(() -> progressBar.setVisibility(View.VISIBLE));
        // At most one current-documentation record is matched, by the visit and component id pair;
        // if none exists a new one is created below.
        CrediblePlanCurrentDocumentation crediblePlanCurrentDocumentation = model.load(CrediblePlanCurrentDocumentation.class,
                CrediblePlanCurrentDocumentationDao.Properties.ClientVisitId.eq(incompleteVisitId),
                CrediblePlanCurrentDocumentationDao.Properties.ComponentId.eq(componentId));

        DateTime dateTime = DateTime.now(DateTimeZone.UTC);
        if (crediblePlanCurrentDocumentation == null) {
            crediblePlanCurrentDocumentation = new CrediblePlanCurrentDocumentation();
            crediblePlanCurrentDocumentation.setClientVisitId(incompleteVisitId);
            crediblePlanCurrentDocumentation.setComponentId(componentId);
            crediblePlanCurrentDocumentation.setCrediblePlanId(crediblePlanId);
            // New local records get an id from NegativeIdGenerator, and their creation and update
            // times share the same UTC instant.
            crediblePlanCurrentDocumentation.setId(NegativeIdGenerator.getNew());
            crediblePlanCurrentDocumentation.setDateCreatedUtc(dateTime);
        }

        crediblePlanCurrentDocumentation.setText(freeText);
        SessionManager.getInstance().saveValue(ARG_CURRENT_DOC, freeText);

        crediblePlanCurrentDocumentation.setDateUpdatedUtc(dateTime);
        // The local copy is written before the upload starts, so it stays stored even when the
        // network call fails.
        DBManager.insertOrReplace(crediblePlanCurrentDocumentation);

        SaveCrediblePlanDocumentationInteractor.Body body = SaveCrediblePlanDocumentationInteractor.Body.builder()
                .categoryId(categoryId)
                .componentExtendedFieldId(componentExtendedFieldId)
                .crediblePlanId(crediblePlanId)
                .componentId(componentId)
                .incompleteVisitId(incompleteVisitId)
                .isCurrentDocumentation(true)
                .extendedFieldId(extendedFieldId)
                .text(freeText)
                .build();

         // defer creates the interactor only at subscription, and subscribeOn moves that
         // subscription, with the token lookup and request, onto the network scheduler; results
         // then come back on the main scheduler.
         Completable.defer(() -> new SaveCrediblePlanDocumentationInteractor(
                    ServiceManager.getRxCareService(),
                    SchedulerProviderImpl.getInstance(),
                    SessionManager.getInstance().getTokenForWebService()
            ).execute(body))
                .subscribeOn(SchedulerProviderImpl.getInstance().getNetworkScheduler())
                .observeOn(SchedulerProviderImpl.getInstance().getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Do nothing
                    }

                    @Override
                    public void onComplete() {
                        // A null context means the fragment is no longer attached, so the toast,
                        // the progress bar change and the host callback are all skipped.
                        if (getContext() != null) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "Documentation persisted online", Toast.LENGTH_LONG).show();
                            // Tells the host that the save finished, passing the component whose
                            // text was saved.
                            callbacks.onEditHtmlDone(true, componentId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getContext() != null) {
                            progressBar.setVisibility(View.GONE);
                            // On failure the exception message is shown as is, and the host
                            // callback is not called.
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void saveExtendedField(String freeText) {
        // The local write happens only if onCreate found the field; the upload below runs either
        // way.
        if (componentExtendedField != null) {
            componentExtendedField.setExtendedFieldValue(freeText);
            model.updateComponentExtendedField(componentExtendedField);
        }

        // Uploads only for the extended-field action and marks the request as not current
        // documentation, unlike saveCurrentDocumentation.
        if (action != null && action.equalsIgnoreCase(ACTION_EDIT_EXTENDED_FIELD)) {
            SaveCrediblePlanDocumentationInteractor.Body body = SaveCrediblePlanDocumentationInteractor.Body.builder()
                    .categoryId(categoryId)
                    .componentExtendedFieldId(componentExtendedFieldId)
                    .crediblePlanId(crediblePlanId)
                    .componentId(componentId)
                    .incompleteVisitId(incompleteVisitId)
                    .isCurrentDocumentation(false)
                    .extendedFieldId(extendedFieldId)
                    .text(freeText)
                    .build();

            Completable.defer(() -> new SaveCrediblePlanDocumentationInteractor(
                    ServiceManager.getRxCareService(),
                    SchedulerProviderImpl.getInstance(),
                    SessionManager.getInstance().getTokenForWebService()
            ).execute(body))
                    .subscribeOn(SchedulerProviderImpl.getInstance().getNetworkScheduler())
                    .observeOn(SchedulerProviderImpl.getInstance().getMainScheduler())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Do nothing
                        }

                        @Override
                        public void onComplete() {
                            if (getContext() != null) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getContext(), "Documentation persisted online", Toast.LENGTH_LONG).show();
                                callbacks.onEditHtmlDone(true, componentId);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getContext() != null) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }

    /**
     * Fetches a fresh copy of the field through the model each time instead of using the instance
     * cached in onCreate.
     */
    private void saveExtendedFieldHtmlText(String html) {
        final CrediblePlanComponentExtendedField extendedField = model
                .findComponentExtendedFieldBy(componentExtendedFieldId);

        if (extendedField != null) {
            extendedField.setExtendedFieldValue(html);
            model.updateComponentExtendedField(extendedField);
        }
    }

    /**
     * Exposed to the page as window.Android; only methods annotated with JavascriptInterface can
     * be called from script.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void update(String freeText, boolean isOnPauseEvent) {
            Log.getInstance().i(EditHtmlTextFragment.class, "JavascriptInterface update");

            if (isOnPauseEvent) {
                saveDocumentation(checkString(freeText));
            } else {
                EditHtmlTextFragment.this.freeText = freeText;
            }
        }
    }

    private void saveDocumentation(String freeText) {
        // Every save path needs an action and a component id, so a missing action or a zero id
        // shows the error toast and saves nothing.
        if (TextUtils.isEmpty(action) || componentId == 0) {
            onShowError();
            return;
        }

        switch (action) {
            case ACTION_EDIT_STANDARD_FIELD:
                saveStandardFieldText(freeText);
                break;
            case ACTION_EDIT_DOCUMENTATION:
                saveCurrentDocumentation(freeText);
                break;
            case ACTION_EDIT_EXTENDED_FIELD:
                saveExtendedField(freeText);
                break;
            default:
                // Any action other than the three built by the factory methods ends here with an
                // exception.
                throw new IllegalStateException("Action " + action + " is not implemented");
        }
    }

    /**
     * Replaces each rgb(r, g, b) colour in the text with its hex form, for example rgb(255, 0, 16)
     * becomes #FF0010; null or empty input returns an empty string.
     */
    private String checkString(String freeText) {
        if (TextUtils.isEmpty(freeText))
            return "";

        List<String> allMatches = new ArrayList<>();
        // The pattern sits inside a lookahead with a capturing group, so each match consumes no
        // characters and group 1 holds the full rgb(...) text, including the spaces it allows.
        String regex = "(?=(" + "rgb *\\( *([0-9]+), *([0-9]+), *([0-9]+) *\\)" + "))";
        Matcher m = Pattern.compile(regex).matcher(freeText);
        while (m.find()) {
            allMatches.add(m.group(1));
        }

        if (!allMatches.isEmpty()) {
            for (String rgbString : allMatches) {
                String hexString = getHexa(rgbString);
                if (hexString != null) {
                    // replace swaps every occurrence of that exact text, so a repeated colour
                    // listed again finds nothing left to replace.
                    freeText = freeText.replace(rgbString, hexString);
                }
            }
        }

        return freeText;
    }

    /**
     * Strips the rgb( prefix, the closing bracket and all whitespace before splitting, so rgb( 12
     * , 0, 255 ) becomes 12,0,255 and then #0C00FF; anything that does not give three parts
     * returns null and is left unchanged.
     */
    private String getHexa(String rgbValue) {
        rgbValue = rgbValue.replace("rgb(", "").replace(")", "");
        rgbValue = rgbValue.replaceAll("\\s+", "");

        String[] codes = rgbValue.split(",");

        if (codes.length != 3)
            return null;

        int red = Integer.parseInt(codes[0].trim());
        int green = Integer.parseInt(codes[1].trim());
        int blue = Integer.parseInt(codes[2].trim());

        return toHex(red, green, blue);
    }

    /**
     * @return the six digit hex string that represents the passed color in the (0-255) RGB range
     */
    public static String toHex(final int red, final int green, final int blue) {
        return "#" + toBrowserHexValue(red) + toBrowserHexValue(green) + toBrowserHexValue(blue);
    }

    private static String toBrowserHexValue(final int number) {
        // Masking with 0xff keeps the low eight bits, so 256 gives 00 and -1 gives FF; a single
        // digit is padded, so 5 gives 05.
        final StringBuilder builder = new StringBuilder(Integer.toHexString(number & 0xff));
        while (builder.length() < 2) {
            builder.insert(0, "0");
        }
        return builder.toString().toUpperCase();
    }

    /**
     * Edit and Add modes work on the shared transient view model, while Document and View modes
     * use HtmlModel; any other mode throws.
     */
    private EditHtmlContract.Model buildModel(String mode) {
        switch (mode) {
            case "EditCrediblePlan":
            case "AddCrediblePlan":
                return new TransientHtmlModel(this.transientModel);
            case "DocumentCrediblePlan":
            case "ViewCrediblePlan":
                return new HtmlModel();
            default:
                throw new IllegalStateException("Action " + action + " not implemented");
        }
    }

    /**
     * Implemented by the host activity and called after a successful upload, with true and the
     * component id.
     */
    public interface Callbacks {
        void onEditHtmlDone(boolean isDataSaved, long componentId);
    }
}
