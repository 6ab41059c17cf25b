/*
 * Drives the credible plan list screen for one client: it turns view events into permission
 * checks, local database lookups and RxJava pipelines, and reports each outcome back through the
 * view contract. Plan lists come from the download interactor when online, or from a local query
 * otherwise, and a connectivity failure falls back to the local path. Either way,
 * getExpandableSectionHeaderList splits the plans into active, inactive and expired sections.
 * Delete and copy actions validate first and then chain their interactors, while print actions
 * download and merge PDFs; network work is subscribed on scheduler-provider threads and results
 * come back on the main scheduler. onAttach must run before the action methods, since they report
 * through the stored view and query by the clientId it restores.
 */
package com.cytetro.care2.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.contracts.CrediblePlanListContract;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanType;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.exceptions.InvalidDateException;
import com.cytetro.care2.exceptions.NoConnectivityException;
import com.cytetro.care2.interactors.actions.CopyAndFilterCrediblePlanInteractor;
import com.cytetro.care2.interactors.actions.CrediblePlanPdfsMergerInteractor;
import com.cytetro.care2.interactors.actions.DownloadCrediblePlanComponentPdfInteractor;
import com.cytetro.care2.interactors.calls.CopyCrediblePlanInteractor;
import com.cytetro.care2.interactors.calls.DeleteCrediblePlanInteractor;
import com.cytetro.care2.interactors.calls.DownloadCrediblePlanPdfInteractor;
import com.cytetro.care2.interactors.calls.DownloadCrediblePlansInteractor;
import com.cytetro.care2.interactors.requests.BuildCopyCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.BuildCrediblePlanRequestInteractor;
import com.cytetro.care2.interactors.requests.PreWorkCrediblePlanRequestInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.network.data.CopyCrediblePlanRequest;
import com.cytetro.care2.states.CrediblePlanListState;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.validators.dates.impl.CopyCrediblePlanDatesValidator;
import com.cytetro.care2.validators.dates.state.impl.CopyCrediblePlanDatesValidatorStateImpl;
import com.cytetro.care2.validators.delete.DeletePlanValidator;
import com.cytetro.care2.view.adapter.data.ExpandableSectionHeader;
import com.cytetro.care2.view.adapter.data.FlexibleCrediblePlan;
import com.cytetro.care2.viewmodels.CrediblePlanUIModel;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.LocalDate;

/**
 * Callbacks read the view field when they fire, so a pipeline's result reaches whichever view is
 * attached at that moment.
 */
public class CrediblePlanListPresenter implements CrediblePlanListContract.Presenter {

    /**
     * Set by onAttach and not cleared on detach; every method that reports a result dereferences
     * it.
     */
    private CrediblePlanListContract.View view;
    private CrediblePlanListContract.Model model;
    private Log log;
    /**
     * The client whose plans are listed and queried. It stays 0 until onAttach receives a non-null
     * state, and it is the only value getState saves.
     */
    private long clientId;
    private Context context;
    private CopyAndFilterCrediblePlanInteractor copyAndFilterInteractor;
    /**
     * Stateful: setState must be called with the plans to compare against before each
     * validateEndDate, and both copy paths do this.
     */
    private CopyCrediblePlanDatesValidator copyDatesValidator;
    private DeletePlanValidator deleteValidator;
    private DeleteCrediblePlanInteractor deletePlanInteractor;
    private DownloadCrediblePlansInteractor downloadPlansInteractor;
    private DownloadCrediblePlanPdfInteractor downloadCrediblePlanPdfInteractor;
    private DownloadCrediblePlanComponentPdfInteractor downloadCrediblePlanComponentPdfInteractor;
    private CrediblePlanPdfsMergerInteractor crediblePlanPdfsMergerInteractor;

    private PreWorkCrediblePlanRequestInteractor preCopyRequestInteractor;
    /**
     * The constructor passes in a BuildCopyCrediblePlanRequestInteractor, so that class must
     * implement this generic builder for CopyCrediblePlanRequest; it is called with the id of the
     * freshly made copy.
     */
    private BuildCrediblePlanRequestInteractor<CopyCrediblePlanRequest> buildCopyRequestInteractor;
    private CopyCrediblePlanInteractor copyCrediblePlanInteractor;

    private SecurityMatrixProvider securityMatrixProvider;
    private Resources resources;
    private SchedulerProvider schedulerProvider;

    /**
     * Only stores its collaborators; nothing is loaded until the view attaches and asks for plans.
     */
    public CrediblePlanListPresenter(
            CopyAndFilterCrediblePlanInteractor copyAndFilterInteractor,
            CopyCrediblePlanDatesValidator copyDatesValidator,
            DeletePlanValidator deleteValidator, DeleteCrediblePlanInteractor deletePlanInteractor,
            PreWorkCrediblePlanRequestInteractor preCopyRequestInteractor,
            BuildCopyCrediblePlanRequestInteractor buildCopyRequestInteractor,
            CopyCrediblePlanInteractor copyCrediblePlanInteractor,
            DownloadCrediblePlansInteractor downloadPlansInteractor,
            DownloadCrediblePlanPdfInteractor downloadCrediblePlanPdfInteractor,
            DownloadCrediblePlanComponentPdfInteractor downloadCrediblePlanComponentPdfInteractor,
            CrediblePlanPdfsMergerInteractor crediblePlanPdfsMergerInteractor,
            SecurityMatrixProvider securityMatrixProvider, Resources resources, SchedulerProvider schedulerProvider, CrediblePlanListContract.Model model,
            Log log, Context context) {

        this.copyAndFilterInteractor = copyAndFilterInteractor;
        this.copyDatesValidator = copyDatesValidator;
        this.deleteValidator = deleteValidator;
        this.deletePlanInteractor = deletePlanInteractor;
        this.downloadPlansInteractor = downloadPlansInteractor;
        this.downloadCrediblePlanPdfInteractor = downloadCrediblePlanPdfInteractor;
        this.downloadCrediblePlanComponentPdfInteractor = downloadCrediblePlanComponentPdfInteractor;

        this.preCopyRequestInteractor = preCopyRequestInteractor;
        this.buildCopyRequestInteractor = buildCopyRequestInteractor;
        this.copyCrediblePlanInteractor = copyCrediblePlanInteractor;
        this.crediblePlanPdfsMergerInteractor = crediblePlanPdfsMergerInteractor;

        this.resources = resources;
        this.schedulerProvider = schedulerProvider;
        this.model = model;
        this.securityMatrixProvider = securityMatrixProvider;
        this.log = log;
        this.context = context;
    }

    /**
     * Attaching without saved state leaves clientId at its current value, which is 0 on a new
     * presenter.
     */
    @Override
    public void onAttach(CrediblePlanListContract.View view) {
        onAttach(view, null);
    }

    @Override
    public void onAttach(CrediblePlanListContract.View view, CrediblePlanListContract.State state) {
        // Replaced on each attach, so later callbacks from pipelines that are already running
        // report to this view.
        this.view = view;
        if(state != null) {
            this.clientId = state.getClientId();
        }
    }

    /**
     * Only clientId is saved; passing the result back into onAttach(view, state) restores the list
     * for the same client.
     */
    @Override
    public CrediblePlanListContract.State getState() {
        return new CrediblePlanListState(clientId);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void addCrediblePlanClick() {
        // Without the create right the click is ignored with no feedback;
        // loadSecurityMatrixPermissions lets the view reflect the right up front.
        if (securityMatrixProvider.hasSecurityRight("CrediblePlanCreate")) {
            view.onAddCrediblePlan();
        }
    }

    @Override
    public void loadCrediblePlans(boolean isOnline, View.OnClickListener listener) {
        log.i(CrediblePlanListPresenter.class, "loadCrediblePlans");
        // Online, the loading indicator is shown here and hidden in each callback of
        // requestCrediblePlansFromServer. Offline, the local query runs on the calling thread.
        if (isOnline) {
            view.onShowLoading();
            requestCrediblePlansFromServer(listener);
        } else {
            List<CrediblePlan> plans = loadCrediblePlansFromDB();
            List<ExpandableSectionHeader<FlexibleCrediblePlan>> list = getExpandableSectionHeaderList(plans, listener);
            // A null list means there are no plans or no query builder; both cases show the empty
            // state.
            if (list != null && !list.isEmpty()) {
                view.onCrediblePlansLoaded(list);
            } else view.onNoCrediblePlansAvailable();
        }
    }

    @Override
    public void deleteCrediblePlanClick(final long crediblePlanId) {
        log.i(CrediblePlanListPresenter.class, "deleteCrediblePlanId");
        // The plan must exist locally before validation; a missing row shows a generic error and
        // never reaches the validator.
        CrediblePlan plan = DBManager.load(CrediblePlan.class, crediblePlanId);
        if (plan == null) {
            view.onError("Something went wrong");
        } else {
            // This only asks the view to confirm. The deletion itself happens in
            // deleteCrediblePlan, which runs the validator again. No scheduler is applied, so
            // validation runs on the calling thread.
            deleteValidator.validateDeletion(crediblePlanId).subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onComplete() {
                    view.onConfirmCrediblePlanDeletion(crediblePlanId);
                }

                @Override
                public void onError(Throwable e) {
                    handleThrowable(e);
                }
            });
        }
    }

    @Override
    public void editCrediblePlanClick(long crediblePlanId) {
        log.i(CrediblePlanListPresenter.class, "editCrediblePlanClick");
        // The local row is needed to read the plan's rule set.
        CrediblePlan crediblePlan = DBManager.load(CrediblePlan.class, crediblePlanId);
        if (crediblePlan == null) {
            view.onError("Error loading plan");
        } else {
            CrediblePlanRuleSet ruleSet = crediblePlan.getCrediblePlanRuleSet();
            // An expired plan may still be edited when it has no rule set or its rule set allows
            // it; see isAbleToEdit.
            boolean canEdit = isAbleToEdit(crediblePlan, ruleSet);
            if (!canEdit) {
                String planName = PartnerConfig.CREDIBLE_PLAN.getString();
                // The message resource takes the singular and plural partner labels as its two
                // format arguments.
                String message = resources.getString(R.string.cannot_edit_credible_plan_message, planName, PartnerConfig.CREDIBLE_PLAN.getStringPlural());
                String title = resources.getString(R.string.cannot_perform_credible_plan_action);
                view.onShowSimpleDialog(title, message);
                return;
            }
            view.onCrediblePlanEdit(crediblePlanId);
        }
    }

    @Override
    public void copyCrediblePlanClick(long crediblePlanId) {
        log.i(CrediblePlanListPresenter.class, "copyCrediblePlanClick");
        CrediblePlan planToCopy = DBManager.load(CrediblePlan.class, crediblePlanId);

        // A plan id that is not in the local database is ignored silently.
        if (planToCopy == null) return;

        // Expired plans skip the date picker. The view gets the plan's formatted end date and id
        // instead, and copyLockedCrediblePlan copies with that stored end date rather than a
        // picked one.
        if (planToCopy.isExpired()) {
            String formattedEndDate = DateTimeFormatter.DATE.toString(planToCopy.getEndDate());
            view.onShowPlanEndDateLocked(formattedEndDate, planToCopy.getCrediblePlanId());
            return;
        }
        DateTime now = DateTime.now().withTimeAtStartOfDay();
        int year = now.getYear();
        int day = now.getDayOfMonth();
        // The picker expects a 0-based month, which matches the +1 in originalPlanEndDateSelected.
        // For example, in the third month getMonthOfYear returns 3, which is passed as 2.
        int month = now.getMonthOfYear() - 1;
        view.onShowDatePicker(year, month, day, crediblePlanId);
    }

    @Override
    public void deleteCrediblePlan(long crediblePlanId) {
        log.i(CrediblePlanListPresenter.class, "deleteCrediblePlanClick");


        // Validation runs first. The deletion interactor is deferred, so execute is called only
        // after validation completes, and its work is subscribed on the network scheduler. A
        // validation error skips the deletion and goes straight to onError.
        deleteValidator.validateDeletion(crediblePlanId)
                .andThen(Completable.defer(() -> deletePlanInteractor.execute(crediblePlanId))
                        .subscribeOn(schedulerProvider.getNetworkScheduler())
                        .observeOn(schedulerProvider.getMainScheduler()))
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe fires on the subscribing thread at subscription time, before
                        // any validation result, so the message is visible for the whole
                        // operation.
                        view.onShowMessage("Deleting " + PartnerConfig.CREDIBLE_PLAN.getString());
                    }

                    @Override
                    public void onComplete() {
                        view.onHideMessage();
                        view.onCrediblePlanDeleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onHideMessage();
                        // A NoConnectivityException, or any error while the app reports no
                        // connection, is shown as a finished deletion rather than an error; other
                        // errors go through handleThrowable.
                        if (e instanceof NoConnectivityException || !App.isConnected()) {
                            view.onCrediblePlanDeleted();
                        } else {
                            handleThrowable(e);
                        }
                    }
                });
    }

    @Override
    public void showCrediblePlan(long crediblePlanId) {
        log.i(CrediblePlanListPresenter.class, "showCrediblePlanId");
        // The header-only right wins over the full view right when a user has both; the header
        // view also needs clientId.
        if (securityMatrixProvider.hasSecurityRight("CrediblePlanHeaderViewOnly")) {
            view.onShowHeaderCrediblePlan(clientId, crediblePlanId);
        } else if (securityMatrixProvider.hasSecurityRight("CrediblePlanView")) {
            view.onShowCrediblePlan(crediblePlanId);
        } else {
            view.onError("You do not have the proper security rights");
        }
    }

    @Override
    public void printCrediblePlanClick(long crediblePlanId) {
        // The error text treats ids of 0 or below as plans not yet synced, which cannot be
        // printed.
        if (crediblePlanId <= 0) {
            view.onError(PartnerConfig.CREDIBLE_PLAN.getString() + " must be sync before printing");
        } else {
            // The flag passed on is true when the user lacks the CrediblePlanHeaderViewOnly right.
            boolean headerViewOnly = !securityMatrixProvider.hasSecurityRight("CrediblePlanHeaderViewOnly");
            view.onShowPlanPrintOptions(crediblePlanId, headerViewOnly);
        }
    }

    @Override
    public void printFullCrediblePlanClick(long crediblePlanId, String currentSectionTitle) {
        // The download interactor takes a list of ids, so a single plan is wrapped in a
        // one-element list; the merger then yields the path of one PDF file.
        List<Long> crediblePlanIds = new ArrayList<>();
        crediblePlanIds.add(crediblePlanId);

        // subscribeOn governs the download, and the deferred merge is subscribed on whatever
        // thread the download emits on; the path is delivered on the main scheduler.
        downloadCrediblePlanPdfInteractor.execute(crediblePlanIds)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .flatMap(pdfs -> Single.defer(() -> crediblePlanPdfsMergerInteractor.execute(pdfs)))
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.onShowMessage("Downloading " + PartnerConfig.CREDIBLE_PLAN.getString() + " Pdf");
                    }

                    @Override
                    public void onSuccess(String pdfFilePath) {
                        view.onHideMessage();
                        view.onCrediblePlanReadyToBePrinted(pdfFilePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onHideMessage();
                        e.printStackTrace();
                        // Connectivity failures get a fixed offline message; other errors go
                        // through handleThrowable.
                        if (e instanceof NoConnectivityException || !App.isConnected()) {
                            view.onError("You need an internet connection to download this " + PartnerConfig.CREDIBLE_PLAN.getString() + ".");
                        } else {
                            handleThrowable(e);
                        }

                    }
                });

    }

    @Override
    public void printAllActiveCrediblePlansClick(String currentSectionTitle) {
        DateTime now = DateTime.now();
        // Only plans the model finds active and not expired at this moment are printed; a null or
        // empty result does nothing and shows no message.
        List<CrediblePlan> plans = model.findNonExpiredActivePlans(now, clientId);
        if (plans != null && !plans.isEmpty()) {
            List<Long> crediblePlanIds = StreamSupport.stream(plans)
                    .map(CrediblePlan::getCrediblePlanId)
                    .collect(Collectors.toList());

            // Unlike the single-plan print, observeOn comes before flatMap here, so the merge
            // Single is subscribed on the main scheduler's thread.
            downloadCrediblePlanPdfInteractor.execute(crediblePlanIds)
                    .subscribeOn(schedulerProvider.getNetworkScheduler())
                    .observeOn(schedulerProvider.getMainScheduler())
                    .flatMap(pdfs -> Single.defer(() -> crediblePlanPdfsMergerInteractor.execute(pdfs)))
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            view.onShowMessage("Downloading " + PartnerConfig.CREDIBLE_PLAN.getStringPlural() + " Pdf");
                        }

                        @Override
                        public void onSuccess(String pdfFilePath) {
                            view.onHideMessage();
                            view.onCrediblePlanReadyToBePrinted(pdfFilePath);
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onHideMessage();
                            // The offline message says some plans have not been downloaded yet.
                            // Other errors show the raw exception message directly rather than
                            // going through handleThrowable.
                            if (e instanceof NoConnectivityException || !App.isConnected()) {
                                view.onError("One or more " + PartnerConfig.CREDIBLE_PLAN.getStringPlural()
                                        + " have not been downloaded yet. Please start in online mode to download all active " + PartnerConfig.CREDIBLE_PLAN.getStringPlural());
                            } else {
                                view.onError(e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void printSelectedComponentsClick(long crediblePlanId, boolean isActivityOnline) {
        // Checks run in order: an unsynced id is reported before a missing connection, and only
        // then does the view open component selection.
        if (crediblePlanId <= 0) {
            view.onError(PartnerConfig.CREDIBLE_PLAN.getString() + " must be sync before printing");
        } else if(!isActivityOnline){
            view.onError("You must have an internet connection to do this action");
        } else{
            view.onShowPlanComponentsSelectionToPrint(crediblePlanId);
        }

    }

    @Override
    public void componentsToPrintSelected(long crediblePlanId, long[] componentIds, String sectionTitle) {
        // The id check repeats here, and a null or empty component array is rejected before any
        // download starts.
        if (crediblePlanId <= 0) {
            view.onError(PartnerConfig.CREDIBLE_PLAN.getString() + " must be sync before printing");
        } else if(componentIds == null || componentIds.length == 0){
            view.onError("Nothing selected");
        } else{
            // The output name is the plan's PDF path for this section title with a fixed suffix
            // appended.
            String fileName = CrediblePlan.getPdfFilePath(sectionTitle, crediblePlanId) + "_components_selected";

            // The holder bundles the plan id, the selected component ids and the output name into
            // the interactor's single argument.
            DownloadCrediblePlanComponentPdfInteractor.Holder holder =
                    new DownloadCrediblePlanComponentPdfInteractor.Holder(crediblePlanId, componentIds, fileName);

            downloadCrediblePlanComponentPdfInteractor.execute(holder)
                    .subscribeOn(schedulerProvider.getNetworkScheduler())
                    .observeOn(schedulerProvider.getMainScheduler())
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            view.onShowMessage("Downloading " + PartnerConfig.CREDIBLE_PLAN.getString() + " Pdf");
                        }

                        @Override
                        public void onSuccess(String pdfFilePath) {
                            view.onHideMessage();
                            view.onCrediblePlanReadyToBePrinted(pdfFilePath);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // There is no offline branch here: every failure goes through
                            // handleThrowable.
                            view.onHideMessage();
                            handleThrowable(e);
                        }
                    });
        }
    }

    /**
     * Copies the plan with the end date picked by the user. The month arrives 0-based: picking 15
     * March gives month 2 and day 15, which becomes a DateTime for the start of 15 March.
     */
    @Override
    public void originalPlanEndDateSelected(int year, int month, int day, long crediblePlanId) {
        CrediblePlan plan = DBManager.load(CrediblePlan.class, crediblePlanId);
        if (plan == null) {
            view.onError("Something went wrong");
            return;
        }

        // +1 month because the date picker month is 0-based
        DateTime endDate = new LocalDate(year, month + 1, day).toDateTimeAtStartOfDay();
        // The date check compares against the client's other active plans in the same program,
        // excluding this plan and its source plan id; see getCrediblePlansByProgram.
        List<CrediblePlan> plansToFilter = getCrediblePlansByProgram(plan);
        copyDatesValidator.setState(new CopyCrediblePlanDatesValidatorStateImpl(plansToFilter, plan));

        // Validator state must be set before this call. The error handler sits before andThen, so
        // it sees only validation failures, reports them and ends the chain there. Each copy step
        // is deferred, so its interactor is called only
        // after the previous step succeeds. The request is built from the id of the copy returned
        // by copyAndFilterInteractor, not from the id of the source plan.
        copyDatesValidator.validateEndDate(endDate)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .onErrorResumeNext(e -> { handleThrowable(e); return Completable.never(); })
                .andThen(Single.defer(() -> copyAndFilterInteractor.execute(plan, endDate))
                        .flatMap(crediblePlan -> Single.defer(() -> preCopyRequestInteractor.execute(crediblePlan)))
                        .flatMap(crediblePlan -> Single.defer(() -> buildCopyRequestInteractor.execute(crediblePlan.getCrediblePlanId())))
                        .flatMap(request -> copyCrediblePlanInteractor.execute(request)
                                .subscribeOn(schedulerProvider.getNetworkScheduler())
                                .observeOn(schedulerProvider.getMainScheduler()))
                        .ignoreElement()
                )
                .subscribe(new CompletableObserver() {
                    // Because onErrorResumeNext returns never, a failed validation reaches neither
                    // callback below, so these callbacks report only on the copy steps.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // no-op
                    }

                    @Override
                    public void onComplete() {
                        view.onCrediblePlanCopied();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.getInstance().d(throwable.getMessage());
                        // As with delete, a connectivity failure during the copy counts as a
                        // completed copy, and the message is logged first; other errors are shown
                        // through handleThrowable.
                        if (throwable instanceof NoConnectivityException || !App.isConnected()) {
                            view.onCrediblePlanCopied();
                        } else {
                            handleThrowable(throwable);
                        }
                    }
                });
    }

    @Override
    public void copyLockedCrediblePlan(long crediblePlanId) {
        // This runs the same copy pipeline as originalPlanEndDateSelected, but the copy keeps the
        // source plan's stored end date instead of a picked one.
        CrediblePlan plan = DBManager.load(CrediblePlan.class, crediblePlanId);
        if (plan == null) {
            view.onError("Something went wrong");
            return;
        }

        List<CrediblePlan> plansToFilter = getCrediblePlansByProgram(plan);
        // Must come before validateEndDate below, which reads this state.
        copyDatesValidator.setState(new CopyCrediblePlanDatesValidatorStateImpl(plansToFilter, plan));

        // A validation failure is reported by handleThrowable, and the chain then stops without
        // calling onComplete or onError.
        copyDatesValidator.validateEndDate(plan.getEndDate())
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .onErrorResumeNext(e -> { handleThrowable(e); return Completable.never(); })
                .andThen(Single.defer(() -> copyAndFilterInteractor.execute(plan, plan.getEndDate()))
                        .flatMap(crediblePlan -> Single.defer(() -> preCopyRequestInteractor.execute(crediblePlan)))
                        .flatMap(crediblePlan -> Single.defer(() -> buildCopyRequestInteractor.execute(crediblePlan.getCrediblePlanId())))
                        .flatMap(request -> copyCrediblePlanInteractor.execute(request)
                                .subscribeOn(schedulerProvider.getNetworkScheduler())
                                .observeOn(schedulerProvider.getMainScheduler()))
                        .ignoreElement()
                )
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // no-op
                    }

                    @Override
                    public void onComplete() {
                        view.onCrediblePlanCopied();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Connectivity failures count as a completed copy; anything else goes
                        // through handleThrowable.
                        Log.getInstance().d(throwable.getMessage());
                        if (throwable instanceof NoConnectivityException || !App.isConnected()) {
                            view.onCrediblePlanCopied();
                        } else {
                            handleThrowable(throwable);
                        }
                    }
                });
    }

    @Override
    public void loadSecurityMatrixPermissions() {
        // Lets the view show or hide the add control once, matching the check that
        // addCrediblePlanClick makes on each click.
        boolean hasCreateCrediblePlanSecurityRight = securityMatrixProvider.hasSecurityRight("CrediblePlanCreate");

        view.onCreateCrediblePlanPermissionLoaded(hasCreateCrediblePlanSecurityRight);
    }

    /**
     * Builds up to three sections from a mutable list, which it sorts and empties in place: after
     * the call, the caller's list holds only the expired plans. A null or empty list returns null.
     * Otherwise each plan lands in exactly one section, so the result holds at least one section.
     */
    private List<ExpandableSectionHeader<FlexibleCrediblePlan>> getExpandableSectionHeaderList(List<CrediblePlan> plans, View.OnClickListener listener) {
        if (plans != null && !plans.isEmpty()) {
            List<FlexibleCrediblePlan> activeSubItems = new ArrayList<>();
            List<FlexibleCrediblePlan> inactiveSubItems = new ArrayList<>();
            List<FlexibleCrediblePlan> expiredSubItems = new ArrayList<>();

            List<CrediblePlan> activePlans = new ArrayList<>();
            List<CrediblePlan> inactivePlans = new ArrayList<>();

            List<ExpandableSectionHeader<FlexibleCrediblePlan>> list = new ArrayList<>();

            // Plans with the same active flag compare as equal, because the second Boolean.compare
            // gives the same 0. Plans whose flags differ are ordered latest end date first, or
            // tied when either end date is null. The per-section sorts below set the final order.
            Collections.sort(plans, (lhs, rhs) -> {
                int activeComparison = Boolean.compare(lhs.getIsActive(), rhs.getIsActive());
                if (activeComparison == 0) {
                    activeComparison = Boolean.compare(lhs.getIsActive(), rhs.getIsActive());
                } else {
                    if (lhs.getEndDate() != null && rhs.getEndDate() != null) {
                        int compare = DateTimeComparator.getInstance().compare(lhs.getEndDate(), rhs.getEndDate());
                        return compare * -1;
                    }
                    return 0;
                }

                return activeComparison;
            });

            // Removes active, non-expired plans from the input while collecting them, so the later
            // passes see only what is left.
            Iterator<CrediblePlan> activePlanIterator = plans.iterator();
            while (activePlanIterator.hasNext()) {
                CrediblePlan plan = activePlanIterator.next();
                if (plan.getIsActive() && !plan.isExpired()) {
                    activePlans.add(plan);
                    activePlanIterator.remove();
                }
            }

            // the last resolved type label carries over to plans without a type
            String type = "";
            if (!activePlans.isEmpty()) {
                // Newest start date first, with null starts last. For example, a start t1 before a
                // start t2 plus a null start sort as t2, t1, null. The inactive and expired
                // sections use the same order.
                Collections.sort(activePlans, (lhs, rhs) -> {
                    DateTime lhsStartDate = lhs.getStartDate();
                    DateTime rhsStartDate = rhs.getStartDate();

                    if (lhsStartDate == null && rhsStartDate == null) return 0;
                    else if (lhsStartDate != null && rhsStartDate == null) return -1;
                    else if (lhsStartDate == null) return 1;
                    else return rhsStartDate.compareTo(lhsStartDate);
                });

                // Only the active header gets the click listener, and it starts expanded.
                ExpandableSectionHeader<FlexibleCrediblePlan> active = new ExpandableSectionHeader<>(resources.getString(R.string.active), context.getColor(R.color.secondary_color_2), listener);
                for (CrediblePlan plan : activePlans) {
                    // A missing or non-positive type id skips the lookup, and so does a type id
                    // with no stored row. In both cases the plan takes the label of the last plan
                    // that resolved one, even from an earlier section, or an empty label if none
                    // has yet. A type with a null label sets it back to empty.
                    long typeInt = plan.getPlanTypeId() == null ? 0 : plan.getPlanTypeId();
                    if (typeInt > 0) {
                        CrediblePlanType planType = DBManager.load(CrediblePlanType.class, typeInt);

                        if (planType != null)
                            type = planType.getLabel() == null ? "" : planType.getLabel();
                    }
                    activeSubItems.add(new FlexibleCrediblePlan(active, CrediblePlanUIModel.from(plan, securityMatrixProvider), type));
                }
                active.setSubItems(activeSubItems);
                active.setExpanded(true);
                list.add(active);

                // Print-all needs both print rights and is offered only on the active section.
                boolean shouldAddPrintAll = securityMatrixProvider.hasSecurityRight("CrediblePlanPrint") && securityMatrixProvider.hasSecurityRight("CrediblePlanPrintAll");
                active.onPrintAllAbilityChange(shouldAddPrintAll);
            }

            // Second pass: of the plans that remain, inactive non-expired ones move to the
            // inactive section, and everything left after that is expired, whatever its active
            // flag.
            Iterator<CrediblePlan> inactivePlanIterator = plans.iterator();
            while (inactivePlanIterator.hasNext()) {
                CrediblePlan plan = inactivePlanIterator.next();
                if (!plan.getIsActive() && !plan.isExpired()) {
                    inactivePlans.add(plan);
                    inactivePlanIterator.remove();
                }
            }

            // Created even when there are no inactive plans, but added to the list only if it has
            // some.
            ExpandableSectionHeader<FlexibleCrediblePlan> inactive = new ExpandableSectionHeader<>(resources.getString(R.string.inactive), context.getColor(R.color.gray4));
            if (!inactivePlans.isEmpty()) {
                Collections.sort(inactivePlans, new Comparator<CrediblePlan>() {
                    @Override
                    public int compare(CrediblePlan crediblePlan, CrediblePlan otherPlan) {
                        DateTime lhsStartDate = crediblePlan.getStartDate();
                        DateTime rhsStartDate = otherPlan.getStartDate();

                        if (lhsStartDate == null && rhsStartDate == null) return 0;
                        else if (lhsStartDate != null && rhsStartDate == null) return -1;
                        else if (lhsStartDate == null) return 1;
                        else return rhsStartDate.compareTo(lhsStartDate);
                    }
                });

                for (CrediblePlan plan : inactivePlans) {
                    long typeInt = plan.getPlanTypeId() == null ? 0 : plan.getPlanTypeId();
                    if (typeInt > 0) {
                        CrediblePlanType planType = DBManager.load(CrediblePlanType.class, typeInt);
                        if (planType != null)
                            type = planType.getLabel() == null ? "" : planType.getLabel();
                    }
                    inactiveSubItems.add(new FlexibleCrediblePlan(inactive, CrediblePlanUIModel.from(plan, securityMatrixProvider), type));
                }
                inactive.setSubItems(inactiveSubItems);
                inactive.setExpanded(true);
                list.add(inactive);
            }


            // The plans still in the list at this point are the expired ones, active or not.
            if (!plans.isEmpty()) {
                Collections.sort(plans, new Comparator<CrediblePlan>() {
                    @Override
                    public int compare(CrediblePlan crediblePlan, CrediblePlan otherPlan) {
                        DateTime lhsStartDate = crediblePlan.getStartDate();
                        DateTime rhsStartDate = otherPlan.getStartDate();

                        if (lhsStartDate == null && rhsStartDate == null) return 0;
                        else if (lhsStartDate != null && rhsStartDate == null) return -1;
                        else if (lhsStartDate == null) return 1;
                        else return rhsStartDate.compareTo(lhsStartDate);
                    }
                });

                ExpandableSectionHeader<FlexibleCrediblePlan> expired = new ExpandableSectionHeader<>(resources.getString(R.string.expired), context.getColor(R.color.secondary_color_1_dark));
                for (CrediblePlan plan : plans) {
                    long typeInt = plan.getPlanTypeId() == null ? 0 : plan.getPlanTypeId();
                    if (typeInt > 0) {
                        CrediblePlanType planType = DBManager.load(CrediblePlanType.class, typeInt);
                        if (planType != null)
                            type = planType.getLabel() == null ? "" : planType.getLabel();
                    }
                    expiredSubItems.add(new FlexibleCrediblePlan(expired, CrediblePlanUIModel.from(plan, securityMatrixProvider), type));
                }
                expired.setSubItems(expiredSubItems);
                // The expired section starts collapsed, unlike the active and inactive ones.
                expired.setExpanded(false);
                list.add(expired);
            }

            return list;
        }
        return null;
    }

    /**
     * Local read for the current client that leaves out snapshot rows and rows marked for
     * deletion. It returns null when the model has no query builder, which the caller shows as no
     * plans.
     */
    private List<CrediblePlan> loadCrediblePlansFromDB() {
        log.i(CrediblePlanListPresenter.class, "loadCrediblePlansFromDB");
        QueryBuilder<CrediblePlan> qb = model.getQueryBuilder(CrediblePlan.class);
        if (qb == null) {
            return null;
        }

        qb.where(CrediblePlanDao.Properties.ClientId.eq(clientId),
                CrediblePlanDao.Properties.IsSnapshot.eq(0),
                CrediblePlanDao.Properties.SyncState.notEq(CrediblePlan.SyncState.IS_DELETE.getIndex()));

        return qb.list();
    }

    private void requestCrediblePlansFromServer(View.OnClickListener listener) {
        log.i(CrediblePlanListPresenter.class, "requestCrediblePlansFromServer");
        // Deferred so that downloadPlansInteractor.execute runs only on subscription. The download
        // is subscribed on the scheduler from getNewScheduler, results come back on the main
        // scheduler, and errors are logged before they reach the observer.
        Maybe.defer(() -> downloadPlansInteractor.execute(clientId)
                .doOnError(throwable -> Log.getInstance().d(throwable.getMessage()))
                .subscribeOn(schedulerProvider.getNewScheduler())
                .observeOn(schedulerProvider.getMainScheduler()))
                .subscribe(new MaybeObserver<List<CrediblePlan>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // no-op
                    }

                    @Override
                    public void onSuccess(List<CrediblePlan> plans) {
                        // Hidden before any branch, so the indicator does not stay up after a
                        // result.
                        view.onHideLoading();
                        if (plans == null || plans.isEmpty()) {
                            view.onNoCrediblePlansAvailable();
                        } else {
                            List<ExpandableSectionHeader<FlexibleCrediblePlan>> list = getExpandableSectionHeaderList(plans, listener);

                            if (list != null && !list.isEmpty()) {
                                view.onCrediblePlansLoaded(list);
                            } else {
                                view.onNoCrediblePlansAvailable();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onHideLoading();
                        // Connectivity failures fall back to the offline path, which reads the
                        // local database through loadCrediblePlans(false, listener).
                        if (e instanceof NoConnectivityException || !App.isConnected()) {
                            loadCrediblePlans(false, listener);
                        } else {
                            handleThrowable(e);
                        }
                    }

                    // An empty Maybe only hides the loading indicator; no empty-state call is made
                    // in that case.
                    @Override
                    public void onComplete() {
                        view.onHideLoading();
                    }
                });
    }

    /**
     * True unless the plan is expired and its rule set forbids edits. An expired plan with no rule
     * set, or with getAllowEditOnExpiredPlans true, stays editable.
     */
    private boolean isAbleToEdit(CrediblePlan plan, CrediblePlanRuleSet ruleSet) {
        return !plan.isExpired() || ruleSet == null || ruleSet.getAllowEditOnExpiredPlans();
    }

    /**
     * Shared error reporter: InvalidDateException messages flagged as format messages get partner
     * labels filled in, and every other error shows its raw message.
     */
    private void handleThrowable(Throwable throwable) {
        if (throwable instanceof InvalidDateException) {
            InvalidDateException invalidDateException = (InvalidDateException) throwable;
            if (invalidDateException.isFormatMessage()) {
                String errorMessage = formatErrorMessage(invalidDateException);
                view.onError(errorMessage);
            } else {
                view.onError(throwable.getMessage());
            }

        } else {
            view.onError(throwable.getMessage());
        }
    }


    /**
     * Uses the exception message as a format string and the labels' display strings as its
     * arguments, in order. For example, a message with two %s slots and two labels puts each
     * label's getString in its slot. The cast passes the array as the varargs array itself.
     */
    private String formatErrorMessage(InvalidDateException throwable) {
        PartnerConfig[] labels = throwable.getLabels();

        int len = throwable.getLabels().length;
        String[] labelStrings = new String[len];

        //noinspection ManualArrayToCollectionCopy
        for (int i = 0; i < len; ++i) {
            labelStrings[i] = labels[i].getString();
        }

        return String.format(throwable.getMessage(), (Object[]) labelStrings);
    }

    /**
     * Finds the plans that the copy dates are checked against. These are the client's active,
     * non-snapshot plans whose sync state is neither delete nor inactive, other than this plan and
     * its source plan id, that share its program id or, when it has none, also have none. Extra
     * where calls are ANDed with the first, and a null builder or result gives an empty list.
     */
    private List<CrediblePlan> getCrediblePlansByProgram(CrediblePlan plan) {
        long crediblePlanId = plan.getCrediblePlanId();
        long existingPlanId = plan.getSourceCrediblePlanId();

        QueryBuilder<CrediblePlan> qb = DBManager.getQueryBuilder(CrediblePlan.class);
        if (qb == null) {
            return Collections.emptyList();
        }

        qb.where(CrediblePlanDao.Properties.IsActive.eq(1),
                CrediblePlanDao.Properties.ClientId.eq(clientId),
                CrediblePlanDao.Properties.IsSnapshot.eq(0),
                CrediblePlanDao.Properties.SyncState.notIn(
                        CrediblePlan.SyncState.IS_DELETE.getIndex(),
                        CrediblePlan.SyncState.IS_INACTIVE.getIndex()),
                CrediblePlanDao.Properties.CrediblePlanId.notIn(crediblePlanId, existingPlanId));

        if (plan.getPlanProgramId() != null) {
            qb.where(CrediblePlanDao.Properties.PlanProgramId.eq(plan.getPlanProgramId()));
        } else {
            qb.where(CrediblePlanDao.Properties.PlanProgramId.isNull());
        }

        List<CrediblePlan> plans = qb.list();

        return plans == null ? Collections.emptyList() : plans;
    }
}
