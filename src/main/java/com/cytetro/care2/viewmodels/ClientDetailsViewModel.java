/*
 * Backs a client details screen by turning locally stored records for one client into bindable
 * rows, each with a count, an enabled state and a visibility decided by security rights and
 * partner configuration. init() registers with CallManager for a set of network call types, fills
 * the rows from the local database, and then either starts refresh() or blocks the view while a
 * details download for this client is on standby. refresh() starts the client downloads and the
 * DownloadCrediblePlansInteractor. As each call succeeds, onCallSuccess re-reads only the rows
 * that call affects. Two single-use events carry navigation to the location and image screens, and
 * onCleared() unregisters the same call types.
 */
package com.cytetro.care2.viewmodels;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.cytetro.care2.BR;
import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.SingleLiveEvent;
import com.cytetro.care2.domain.interfaces.LocationModel;
import com.cytetro.care2.domain.interfaces.PartnerConfigProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.interfaces.Severity;
import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.ClientToBasicProvider;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.DataDictionaryValue;
import com.cytetro.care2.domain.partner.Diagnosis;
import com.cytetro.care2.domain.partner.Medication;
import com.cytetro.care2.domain.partner.TxPlanViewData;
import com.cytetro.care2.domain.partner.TxPlus;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.domain.partner.dao.AllergyDao;
import com.cytetro.care2.domain.partner.dao.AttachmentDao;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.ClientToBasicProviderDao;
import com.cytetro.care2.domain.partner.dao.ContactDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.domain.partner.dao.DataDictionaryValueDao;
import com.cytetro.care2.domain.partner.dao.DiagnosisDao;
import com.cytetro.care2.domain.partner.dao.MedicationDao;
import com.cytetro.care2.domain.partner.dao.TxPlanViewDataDao;
import com.cytetro.care2.domain.partner.dao.TxPlusDao;
import com.cytetro.care2.domain.partner.dao.VisitDao;
import com.cytetro.care2.interactors.calls.DownloadCrediblePlansInteractor;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.GetClientAttachmentListCall;
import com.cytetro.care2.network.call.GetClientDetailsCall;
import com.cytetro.care2.network.call.GetClientImageCall;
import com.cytetro.care2.network.call.GetClientProfileValuesCall;
import com.cytetro.care2.network.call.GetFullTxPlusListCall;
import com.cytetro.care2.network.call.GetScheduleItemListCall;
import com.cytetro.care2.network.call.GetTxPlanListCall;
import com.cytetro.care2.network.call.GetVisitListCall;
import com.cytetro.care2.network.call.PutNoAllergiesCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.view.ClientImageProfile;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.greendao.query.CountQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

/**
 * Acts as a ViewModel that keeps screen state across configuration changes, as a CallSubscriber
 * that receives CallManager results, and as the ClientImageProfile callback target for pin and
 * image clicks. The unqualified load and getQueryBuilder calls resolve through BaseModel, while
 * onLocationPinClick loads through the injected model instead.
 */
public class ClientDetailsViewModel extends ViewModel implements BaseModel, CallSubscriber, ClientImageProfile.Callbacks {

    /**
     * Id of the one client this screen shows; every local query filters on it, and most call
     * callbacks compare against it before touching any row.
     */
    private final long clientId;
    /**
     * Injected data access; in this class only onLocationPinClick loads the client through it.
     */
    private final BaseModel model;
    /**
     * Source of partner-configured labels and flags: getPartnerConfig(key, false) supplies the
     * header and row names, and getPartnerConfig(USE_CREDIBLE_PLAN) gates the credible plan row.
     */
    private final PartnerConfigProvider partnerConfigProvider;
    /**
     * Answers named rights such as ClientPictureAdd, GpsFeature, PlannerView and the two credible
     * plan rights; the allergy, attachment and tx rows ask the static SecurityMatrix helpers
     * instead.
     */
    private final SecurityMatrixProvider securityMatrixProvider;

    /**
     * Bindable state of one screen row: a label, a value given as text or as a string resource,
     * colors given as color resource ids, and enabled and visible flags. Each setter stores its
     * field and then fires notifyPropertyChanged with the matching generated BR id, so a bound
     * layout refreshes just that attribute; a setter without the notify would leave the view
     * stale.
     */
    public static class ObservableRow extends BaseObservable {

        private int nameColor;
        private String name;

        private boolean isEnabled;
        private boolean isVisible;

        private String value;
        /**
         * Holds a color resource id such as R.color.black or a severity's icon color, not a packed
         * ARGB value.
         */
        private int valueColor;
        /**
         * String resource shown in place of the text value; updateMostSevereAllergy sets it to
         * R.string.none for a client flagged with no allergies.
         */
        private int valueRes;

        private int arrowVisibility;

        @Bindable
        public boolean isEnabled() {
            return isEnabled;
        }

        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
            notifyPropertyChanged(BR.enabled);
        }

        @Bindable
        public boolean isVisible() {
            return isVisible;
        }

        public void setVisible(boolean visible) {
            isVisible = visible;
            notifyPropertyChanged(BR.visible);
        }

        @Bindable
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
            notifyPropertyChanged(BR.name);
        }

        @Bindable
        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
            notifyPropertyChanged(BR.value);
        }



        @Bindable
        public int getValueRes() {
            return this.valueRes;
        }

        public void setValueRes(int valueRes) {
            this.valueRes = valueRes;
            notifyPropertyChanged(BR.valueRes);
        }

        @Bindable
        public int getValueColor() {
            return this.valueColor;
        }

        public void setValueColor(int valueColor) {
            this.valueColor = valueColor;
            notifyPropertyChanged(BR.valueColor);
        }

        @Bindable
        public int getNameColor() {
            return nameColor;
        }

        public void setNameColor(int nameColor) {
            this.nameColor = nameColor;
            notifyPropertyChanged(BR.nameColor);
        }

        @Bindable
        public int getArrowVisibility() {
            return arrowVisibility;
        }

        public void setArrowVisibility(int arrowVisibility) {
            this.arrowVisibility = arrowVisibility;
            notifyPropertyChanged(BR.arrowVisibility);
        }
    }

    /**
     * One row per section of the screen; each is created once and mutated in place, so bindings
     * made against these instances keep working across refreshes.
     */
    private ObservableRow allergiesObservable = new ObservableRow();
    private ObservableRow infoObservable = new ObservableRow();
    private ObservableRow attachmentsObservable = new ObservableRow();
    private ObservableRow contactsObservable = new ObservableRow();
    private ObservableRow diagnosisObservable = new ObservableRow();
    private ObservableRow familyObservable = new ObservableRow();
    private ObservableRow medicationObservable = new ObservableRow();
    private ObservableRow pastVisitsObservable = new ObservableRow();
    private ObservableRow txPlanObservable = new ObservableRow();
    private ObservableRow txPlusObservable = new ObservableRow();
    private ObservableRow crediblePlanObservable = new ObservableRow();
    private ObservableRow scheduleObservable = new ObservableRow();
    private ObservableRow externalProviderObservable = new ObservableRow();

    /**
     * Holds the top-level diagnosis of the client's first diagnosis; it is written only with a
     * non-null value, so a later pass that finds no diagnosis keeps the previous text.
     */
    private ObservableField<String> topDiagnosis = new ObservableField<>();

    private ObservableField<String> header = new ObservableField<>();
    private ObservableBoolean canAddClientImageObservable = new ObservableBoolean();
    private ObservableBoolean isLocationAvailable = new ObservableBoolean();

    /**
     * isBlockingView covers the screen while a details call for this client is on standby;
     * isRefreshingView drives the refresh indicator and is cleared by stopLoading or by any
     * offline callback.
     */
    private ObservableBoolean isBlockingView = new ObservableBoolean();
    private ObservableBoolean isRefreshingView = new ObservableBoolean();

    /**
     * Single-use navigation events created lazily by their getters; the view has to obtain them
     * through the getters before any click arrives, because the click handlers use the fields
     * directly.
     */
    private SingleLiveEvent<LocationModel> navigateToLocation;
    private SingleLiveEvent<Void> navigateToClientImageProfile;

    /**
     * Only stores its dependencies; nothing is read or registered until init() is called.
     */
    public ClientDetailsViewModel(long clientId,
                                  BaseModel model,
                                  PartnerConfigProvider partnerConfigProvider,
                                  SecurityMatrixProvider securityMatrixProvider) {
        this.clientId = clientId;
        this.model = model;
        this.partnerConfigProvider = partnerConfigProvider;
        this.securityMatrixProvider = securityMatrixProvider;
    }

    public ObservableRow getAllergiesObservable() {
        return allergiesObservable;
    }

    public ObservableRow getInfoObservable() {
        return infoObservable;
    }

    public ObservableRow getAttachmentsObservable() {
        return attachmentsObservable;
    }

    public ObservableRow getContactsObservable() {
        return contactsObservable;
    }

    public ObservableRow getDiagnosisObservable() {
        return diagnosisObservable;
    }

    public ObservableRow getFamilyObservable() {
        return familyObservable;
    }

    public ObservableRow getMedicationObservable() {
        return medicationObservable;
    }

    public ObservableRow getPastVisitsObservable() {
        return pastVisitsObservable;
    }

    public ObservableRow getTxPlanObservable() {
        return txPlanObservable;
    }

    public ObservableRow getTxPlusObservable() {
        return txPlusObservable;
    }

    public ObservableRow getCrediblePlanObservable() {
        return crediblePlanObservable;
    }

    public ObservableRow getScheduleObservable() {
        return scheduleObservable;
    }

    public ObservableRow getExternalProviderObservable() {
        return externalProviderObservable;
    }

    public ObservableField<String> getTopDiagnosis() {
        return topDiagnosis;
    }

    public ObservableField<String> getHeader() {
        return header;
    }

    public ObservableBoolean getCanAddClientImageObservable() {
        return canAddClientImageObservable;
    }

    public ObservableBoolean getIsLocationAvailable() {
        return isLocationAvailable;
    }

    public ObservableBoolean getIsBlockingView() {
        return isBlockingView;
    }

    public ObservableBoolean getIsRefreshingView() {
        return isRefreshingView;
    }

    public long getClientId() {
        return clientId;
    }

    public BaseModel getModel() {
        return model;
    }

    public PartnerConfigProvider getPartnerConfigProvider() {
        return partnerConfigProvider;
    }

    public SecurityMatrixProvider getSecurityMatrixProvider() {
        return securityMatrixProvider;
    }

    public void init() {
        // Registration comes before refresh() below so that results of the calls it starts reach
        // onCallSuccess and onCallFailure; onCleared unregisters this same list.
        CallManager.get().register(this, GetClientDetailsCall.class,
                GetClientProfileValuesCall.class,
                GetScheduleItemListCall.class,
                GetClientAttachmentListCall.class,
                GetVisitListCall.class,
                GetTxPlanListCall.class,
                GetFullTxPlusListCall.class,
                PutNoAllergiesCall.class);

        // ObservableField.set notifies only when the value differs, so notifyChange forces bound
        // views to refresh even when the label is unchanged.
        header.set(partnerConfigProvider.getPartnerConfig(PartnerConfig.CLIENT, false));
        header.notifyChange();

        // Row labels come from partner configuration; the visit label is shared by the past-visits
        // row and the schedule row.
        infoObservable.setName(partnerConfigProvider.getPartnerConfig(PartnerConfig.CLIENT, false));
        pastVisitsObservable.setName(partnerConfigProvider.getPartnerConfig(PartnerConfig.VISIT, false));
        scheduleObservable.setName(partnerConfigProvider.getPartnerConfig(PartnerConfig.VISIT, false));
        crediblePlanObservable.setName(partnerConfigProvider.getPartnerConfig(PartnerConfig.CREDIBLE_PLAN, false));


        canAddClientImageObservable.set(securityMatrixProvider.hasSecurityRight("ClientPictureAdd"));
        canAddClientImageObservable.notifyChange();

        // The rows are filled from the local database first, so the screen shows stored data
        // before any network result arrives.
        updateClientDetails();
        updateInfoCount();
        updateAttachmentsCount();
        updatePastVisitCounter();
        updateClientSchedule();
        updateTxPlanCounter();
        updateTxPlusCounter();
        updateCrediblePlanCounter();
        isLocationAvailable.set(securityMatrixProvider.hasSecurityRight("GpsFeature"));

        // Connected with no finished details download for this client: refresh() starts, unless
        // the id is in STANDBY_IDS, in which case the view blocks until stopLoading sees a details
        // call covering this client. Offline or already finished, the view is unblocked and shows
        // local data only. The refresh branch leaves isBlockingView as it was.
        if (App.isConnected() && !(GetClientDetailsCall.FINISHED_IDS.contains(clientId))) {
            if (!(GetClientDetailsCall.STANDBY_IDS.contains(clientId))) {
                refresh();
            } else {
                isBlockingView.set(true);
                isBlockingView.notifyChange();
            }
        } else {
            isBlockingView.set(false);
            isBlockingView.notifyChange();
        }
    }

    /**
     * Shows the refresh indicator and starts every client download for this screen. Calls that
     * accept several clients get a one-element id array.
     */
    public void refresh() {
        isRefreshingView.set(true);
        isRefreshingView.notifyChange();

        long[] clientArray = {clientId};

        // Each call is constructed and not kept here; its outcome comes back through the
        // CallSubscriber methods for the classes registered in init.
        new GetClientProfileValuesCall(clientArray);
        new GetClientDetailsCall(clientArray);
        new GetClientImageCall(clientId);
        new GetFullTxPlusListCall(clientId);
        // Requests visits from three calendar months before the current instant up to now, as
        // computed by Joda DateTime.
        new GetVisitListCall(clientArray, DateTime.now().minusMonths(3), DateTime.now());
        new GetTxPlanListCall(clientId);
        new GetScheduleItemListCall(clientId);
        new GetClientAttachmentListCall(clientId);

        if (App.isConnected()) {

            // Completable.defer builds the interactor only at subscription. Work runs on the io
            // scheduler and the result is observed on the main thread, because onComplete writes
            // bindable rows. ignoreElement drops the emitted value, so only completion or error
            // matters.
            Completable.defer(() -> {
                return new DownloadCrediblePlansInteractor(
                        ServiceManager.getRxCareService(), SessionManager.getInstance().getTokenForWebService())
                        .execute(clientId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .ignoreElement();
            }).subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                // Recomputes most count rows, not only the credible plan row, after the download
                // completes; the info and schedule rows are left to their own call callbacks.
                @Override
                public void onComplete() {
                    updateAllergyCount();
                    updateAttachmentsCount();
                    updateContactsCount();
                    updateDiagnosisCounter();
                    updateFamilyCounter();
                    updateExternalProviderCounter();
                    updateMedicationCounter();
                    updatePastVisitCounter();
                    updateTxPlusCounter();
                    updateTxPlanCounter();
                    updateCrediblePlanCounter();
                }

                // A failure is only printed; the rows keep their previous values.
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            });

        }
    }

    /**
     * Counts the client's allergies that are neither deleted nor discontinued. The count is shown
     * as text only when positive: 2 rows give "2" and 0 gives an empty value, yet the row is
     * enabled either way. Without the allergy right the row is hidden. If no query builder is
     * available, the value keeps whatever it held before.
     */
    private void updateAllergyCount() {
        boolean canViewAllergies = SecurityMatrix.canViewAllergies();

        if (canViewAllergies) {
            QueryBuilder<Allergy> queryBuilder = getQueryBuilder(Allergy.class);
            if (queryBuilder != null) {
                CountQuery countQuery = queryBuilder.where(AllergyDao.Properties.ClientId.eq(clientId),
                        AllergyDao.Properties.IsDeleted.eq(Boolean.FALSE),
                        AllergyDao.Properties.IsDiscontinued.eq(Boolean.FALSE))
                        .buildCount();
                if (countQuery != null) {
                    long allergyCnt = countQuery.count();
                    if (allergyCnt > 0) {
                        allergiesObservable.setValue(Long.toString(allergyCnt));
                    } else {
                        allergiesObservable.setValue("");
                    }
                }
            }
            allergiesObservable.setVisible(true);
            allergiesObservable.setEnabled(true);
        } else {
            allergiesObservable.setVisible(false);
        }

    }

    /**
     * Decides the allergy value styling: a client flagged with no allergies gets black text and
     * the none string resource; otherwise the value gets the color of the most severe allergy. A
     * client that cannot be loaded leaves the row untouched.
     */
    private void updateMostSevereAllergy() {
        Client client = load(Client.class, clientId);

        if (client == null) {
            return;
        }

        if (client.getNoAllergy()) {
            allergiesObservable.setValueColor(R.color.black);
            allergiesObservable.setValueRes(R.string.none);
        } else {
            allergiesObservable.setValueColor(getColorOfMostSevereAllergy());
        }
    }

    /**
     * Enables the info row only when at least one data dictionary value is stored for the client;
     * it shows no count and is made visible regardless of the result.
     */
    private void updateInfoCount() {
        QueryBuilder<DataDictionaryValue> queryBuilder = getQueryBuilder(DataDictionaryValue.class);
        long infoCount = 0;

        if (queryBuilder != null) {
            CountQuery countQuery = queryBuilder.where(DataDictionaryValueDao.Properties.ClientId.eq(clientId)).buildCount();
            if (countQuery != null) {
                infoCount = countQuery.count();
            }
        }

        infoObservable.setVisible(true);
        infoObservable.setEnabled(infoCount > 0);
    }

    /**
     * Follows the allergy pattern, but counts non-deleted attachments and is gated by the
     * attachments right; at zero the value is empty while the row stays enabled.
     */
    private void updateAttachmentsCount() {
        boolean canViewAttachments = SecurityMatrix.canViewClientAttachments();

        if (canViewAttachments) {
            long attachmentCount = 0;

            QueryBuilder<Attachment> queryBuilder = getQueryBuilder(Attachment.class);

            if (queryBuilder != null) {
                CountQuery countQuery = queryBuilder.where(AttachmentDao.Properties.ClientId.eq(clientId),
                        AttachmentDao.Properties.IsDeleted.eq(Boolean.FALSE))
                        .buildCount();

                if (countQuery != null) {
                    attachmentCount = countQuery.count();

                    if (attachmentCount > 0) {
                        attachmentsObservable.setValue(Long.toString(attachmentCount));
                    } else {
                        attachmentsObservable.setValue("");
                    }
                }
            }
            attachmentsObservable.setVisible(true);
            attachmentsObservable.setEnabled(true);
        } else {
            attachmentsObservable.setVisible(false);
        }

    }

    /**
     * Counts non-deleted contacts; this row has no security gate and is made visible and enabled
     * whatever the count.
     */
    private void updateContactsCount() {
        long contactCount = 0;

        QueryBuilder<Contact> queryBuilder = getQueryBuilder(Contact.class);

        if (queryBuilder != null) {
            CountQuery countQuery = queryBuilder.where(ContactDao.Properties.ClientId.eq(clientId),
                    ContactDao.Properties.IsDeleted.eq(Boolean.FALSE)).buildCount();

            if (countQuery != null) {
                contactCount = countQuery.count();

                if (contactCount > 0) {
                    contactsObservable.setValue(Long.toString(contactCount));
                } else {
                    contactsObservable.setValue("");
                }
            }
        }
        contactsObservable.setVisible(true);
        contactsObservable.setEnabled(true);
    }

    /**
     * Counts every stored diagnosis for the client, with no deleted filter, and uses the count
     * only to enable the row; no number is written to the value.
     */
    private void updateDiagnosisCounter() {
        long diagnosticCount = 0;

        QueryBuilder<Diagnosis> queryBuilder = getQueryBuilder(Diagnosis.class);

        if (queryBuilder != null) {
            CountQuery countQuery = queryBuilder.where(DiagnosisDao.Properties.ClientId.eq(clientId)).buildCount();

            if (countQuery != null) {
                diagnosticCount = countQuery.count();
            }
        }

        diagnosisObservable.setVisible(true);
        diagnosisObservable.setEnabled(diagnosticCount > 0);
    }

    /**
     * Counts stored dependents with no deleted filter; the count becomes the value text when
     * positive, and the row is enabled even at zero.
     */
    private void updateFamilyCounter() {
        long familyCount = 0;

        QueryBuilder<ClientDependent> queryBuilder = getQueryBuilder(ClientDependent.class);

        if (queryBuilder != null) {
            CountQuery countQuery = queryBuilder.where(ClientDependentDao.Properties.ClientId.eq(clientId)).buildCount();

            if (countQuery != null) {
                familyCount = countQuery.count();

                if (familyCount > 0) {
                    familyObservable.setValue(Long.toString(familyCount));
                } else {
                    familyObservable.setValue("");
                }
            }
        }
        familyObservable.setVisible(true);
        familyObservable.setEnabled(true);
    }

    /**
     * Shows the number of linked basic providers and enables the row only when there is at least
     * one, so 0 links give an empty, disabled row.
     */
    private void updateExternalProviderCounter() {
        QueryBuilder<ClientToBasicProvider> queryBuilder = getQueryBuilder(ClientToBasicProvider.class);
        long externalProviderCount = 0;

        if (queryBuilder != null) {
            CountQuery countQuery = queryBuilder.where(ClientToBasicProviderDao.Properties.ClientId.eq(clientId)).buildCount();
            if (countQuery != null) {
                externalProviderCount = countQuery.count();
                if (externalProviderCount > 0) {
                    externalProviderObservable.setValue(Long.toString(externalProviderCount));
                } else {
                    externalProviderObservable.setValue("");
                }
            }
        }

        externalProviderObservable.setVisible(true);
        externalProviderObservable.setEnabled(externalProviderCount > 0);
    }

    private void updateMedicationCounter() {
        long medicationCount = 0;
        // Visibility is set before querying, so the row is shown even when no query builder is
        // available; in that case the count stays 0 and the row is disabled.
        medicationObservable.setVisible(true);

        QueryBuilder<Medication> queryBuilder = getQueryBuilder(Medication.class);

        if (queryBuilder != null) {
            CountQuery countQuery = queryBuilder.where(MedicationDao.Properties.ClientId.eq(clientId)).buildCount();

            if (countQuery != null) {
                medicationCount = countQuery.count();
                if (medicationCount > 0) {
                    medicationObservable.setValue(Long.toString(medicationCount));
                } else {
                    medicationObservable.setValue("");
                }
            }

        }
        medicationObservable.setEnabled(medicationCount > 0);
    }

    /**
     * Enables the row when any visit is stored for the client; every stored visit counts, not only
     * the three-month window requested in refresh().
     */
    private void updatePastVisitCounter() {
        long visitCount = 0;
        pastVisitsObservable.setVisible(true);

        QueryBuilder<Visit> queryBuilder = getQueryBuilder(Visit.class);

        if (queryBuilder != null) {
            CountQuery countQuery = queryBuilder.where(VisitDao.Properties.ClientId.eq(clientId)).buildCount();

            if (countQuery != null) {
                visitCount = countQuery.count();
            }
        }

        pastVisitsObservable.setEnabled(visitCount > 0);
    }

    private void updateTxPlanCounter() {

        boolean canViewTxPlan = SecurityMatrix.canViewTxPlan();

        if (canViewTxPlan) {

            long txPlanCount = 0;

            QueryBuilder<TxPlanViewData> queryBuilder = getQueryBuilder(TxPlanViewData.class);

            if (queryBuilder != null) {

                // Midnight at the start of today in the default time zone; comparing end dates
                // against it lets a plan that ends today still count.
                long nowDate = DateTime.now().withTimeAtStartOfDay().getMillis();

                // Counts plans active today: a StartDate at or before the start of today, and an
                // EndDate from then on or no EndDate. A plan running from ten days ago to five
                // days ahead counts, an open-ended one counts, and one starting tomorrow does not.
                CountQuery countQuery = queryBuilder.where(TxPlanViewDataDao.Properties.ClientId.eq(clientId),
                        TxPlanViewDataDao.Properties.StartDate.le(nowDate),
                        queryBuilder.or(TxPlanViewDataDao.Properties.EndDate.ge(nowDate),
                                TxPlanViewDataDao.Properties.EndDate.isNull()))
                        .orderDesc(TxPlanViewDataDao.Properties.StartDate).buildCount();

                if (countQuery != null) {
                    txPlanCount = countQuery.count();
                }
            }

            // The row is enabled only for a positive count and never shows a number; without the
            // tx plan right it is hidden.
            txPlanObservable.setEnabled(txPlanCount > 0);
            txPlanObservable.setVisible(true);
        } else {
            txPlanObservable.setVisible(false);
        }
    }

    private void updateTxPlusCounter() {

        // Enables the tx plus row when any entry is stored for the client, with no date or deleted
        // filter; without the right the row is hidden.
        boolean canViewTxPlus = SecurityMatrix.canViewTxPlus();

        if (canViewTxPlus) {
            long txPlusCount = 0;

            QueryBuilder<TxPlus> queryBuilder = getQueryBuilder(TxPlus.class);

            if (queryBuilder != null) {
                CountQuery countQuery = queryBuilder.where(TxPlusDao.Properties.ClientId.eq(clientId)).buildCount();

                if (countQuery != null) {
                    txPlusCount = countQuery.count();
                }
            }
            txPlusObservable.setVisible(true);
            txPlusObservable.setEnabled(txPlusCount > 0);
        } else {
            txPlusObservable.setVisible(false);
        }
    }

    private void updateCrediblePlanCounter() {

        // Either credible plan right is enough, but the partner must also have credible plans
        // switched on; otherwise the row is hidden.
        boolean hasSecurityRight = securityMatrixProvider.hasSecurityRight("CrediblePlanView")
                || securityMatrixProvider.hasSecurityRight("CrediblePlanHeaderViewOnly");

        if (hasSecurityRight && partnerConfigProvider.getPartnerConfig(PartnerConfig.USE_CREDIBLE_PLAN)) {

            long crediblePlanCount = 0;

            QueryBuilder<CrediblePlan> queryBuilder = getQueryBuilder(CrediblePlan.class);

            if (queryBuilder != null) {

                // Counts plans with IsActive 1 and IsSnapshot 0, a sync state other than IS_DELETE
                // or IS_INACTIVE, and an end date at or after the start of today or no end date; a
                // positive count becomes the value text.
                CountQuery countQuery = queryBuilder.where(CrediblePlanDao.Properties.ClientId.eq(clientId),
                        CrediblePlanDao.Properties.IsActive.eq(1),
                        CrediblePlanDao.Properties.IsSnapshot.eq(0),
                        CrediblePlanDao.Properties.SyncState.notIn(CrediblePlan.SyncState.IS_DELETE.getIndex(),
                                CrediblePlan.SyncState.IS_INACTIVE.getIndex()),
                        queryBuilder.or(CrediblePlanDao.Properties.EndDate.ge(DateTime.now().withTimeAtStartOfDay().getMillis()),
                                CrediblePlanDao.Properties.EndDate.isNull()))
                        .buildCount();

                if (countQuery != null) {
                    crediblePlanCount = countQuery.count();

                    if (crediblePlanCount > 0) {
                        crediblePlanObservable.setValue(Long.toString(crediblePlanCount));
                    } else {
                        crediblePlanObservable.setValue("");
                    }
                }
            }

            crediblePlanObservable.setVisible(true);
            crediblePlanObservable.setEnabled(true);
        } else {
            crediblePlanObservable.setVisible(false);
        }

    }

    /**
     * No count is involved here; visibility depends only on the PlannerView right, and
     * onCallSuccess re-evaluates it when a schedule list for this client arrives.
     */
    private void updateClientSchedule() {
        if (securityMatrixProvider.hasSecurityRight("PlannerView")) {
            scheduleObservable.setVisible(true);
            scheduleObservable.setEnabled(true);
        } else {
            scheduleObservable.setVisible(false);
        }
    }

    /**
     * Recomputes the rows fed by the client details download, then the top diagnosis.
     * updateAllergyCount writes the allergy count text, and updateMostSevereAllergy writes the
     * color and, for no-allergy clients, the none resource.
     */
    private void updateClientDetails() {
        updateAllergyCount();
        updateMostSevereAllergy();
        updateContactsCount();
        updateDiagnosisCounter();
        updateFamilyCounter();
        updateMedicationCounter();
        updateExternalProviderCounter();

        // The client is loaded again for the diagnosis: the first entry of getDiagnoses() supplies
        // the text, and nothing is set when the list is null or empty or that entry has no
        // top-level value.
        Client client = load(Client.class, clientId);
        if (client != null
                && client.getDiagnoses() != null
                && !client.getDiagnoses().isEmpty()
                && client.getDiagnoses().get(0).getTopLevelDiagnosis() != null) {
            topDiagnosis.set(client.getDiagnoses().get(0).getTopLevelDiagnosis());
        }
    }

    /**
     * Picks the allergy with the lowest severity level, treating a lower level as more severe, and
     * returns that severity's icon color resource. Black is returned for a client that cannot be
     * loaded or one with no allergies. For levels 3, 1 and 2 the loop settles on 1, and because of
     * the strict less-than, the first of equal levels wins.
     */
    private int getColorOfMostSevereAllergy() {
        Client client = load(Client.class, clientId);
        int color = R.color.black;

        if (client != null) {
            // Clears the cached allergy relation, so getAllergies() reads the current rows instead
            // of a list loaded earlier.
            client.resetAllergies();

            // Starting at Integer.MAX_VALUE lets the first allergy with any real level replace the
            // default color.
            int score = Integer.MAX_VALUE;
            for (Allergy allergy : client.getAllergies()) {
                Severity severity = Severity.severityOf(allergy.getSeverity());
                int level = severity.getSeverityLevel();
                if (level < score) {
                    score = level;
                    color = severity.getIconColorRes();
                }
            }
        }

        return color;
    }

    /**
     * Builds a LocationModel keyed by the client id with the formatted address and posts it for
     * the view to navigate; nothing is posted when the client cannot be loaded.
     */
    @Override
    public void onLocationPinClick() {
        Client client = model.load(Client.class, clientId);
        if (client != null) {

            LocationModel location = new LocationModel(clientId, "clientId", getClientAddress(client));
            navigateToLocation.setValue(location);
        }
    }

    /**
     * Asks the view to open the client image screen; a Void event is fired with call() rather than
     * with a value.
     */
    @Override
    public void onImageProfileClick() {
        navigateToClientImageProfile.call();
    }

    /**
     * Created on first access, so every caller shares one event instance.
     */
    public SingleLiveEvent<LocationModel> getNavigateToLocation() {
        if (navigateToLocation == null) {
            navigateToLocation = new SingleLiveEvent<>();
        }

        return navigateToLocation;
    }

    public SingleLiveEvent<Void> getNavigateToClientImageProfile() {
        if (navigateToClientImageProfile == null) {
            navigateToClientImageProfile = new SingleLiveEvent<>();
        }

        return navigateToClientImageProfile;
    }

    private String getClientAddress(Client client) {
        if (client == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        String address1 = client.getAddress1();
        String address2 = client.getAddress2();
        String zipCode = client.getZipCode();
        String city = client.getCity();
        String stateAbbreviation = client.getStateAbbreviation();

        if (!TextUtils.isEmpty(address1)) {
            builder.append(address1).append(",");
        }

        if (!TextUtils.isEmpty(address2)) {
            builder.append(address2).append(",");
        }

        if (!TextUtils.isEmpty(zipCode)) {
            builder.append(zipCode).append(",");
        }

        if (!TextUtils.isEmpty(city)) {
            builder.append(city).append(",");
        }

        if (!TextUtils.isEmpty(stateAbbreviation)) {
            builder.append(stateAbbreviation);
        }

        return builder.toString();
    }

    @Override
    public void onCallSuccess(AbstractCall call) {
        if (call instanceof GetClientDetailsCall) {

            updateClientDetails();
            stopLoading((GetClientDetailsCall) call);

        } else if (call instanceof GetClientProfileValuesCall) {

            // A profile-values call can carry several ids; the info row updates when this client
            // is among them.
            long[] clientIds = ((GetClientProfileValuesCall) call).getClientIds();
            if (CompareUtils.contains(clientIds, clientId)) {
                updateInfoCount();
            }

        } else if (call instanceof GetClientAttachmentListCall) {

            if (((GetClientAttachmentListCall) call).getClientId() == clientId) {
                updateAttachmentsCount();
            }

        } else if (call instanceof PutNoAllergiesCall) {

            // Setting no allergies changes the flag that updateMostSevereAllergy reads, so the
            // whole client details pass runs again.
            if (((PutNoAllergiesCall) call).getClient().getClientId() == clientId) {
                updateClientDetails();
            }

        } else if (call instanceof GetScheduleItemListCall) {

            // The schedule call's client id is a boxed Long that can be null; it is checked first
            // so the comparison never unboxes null.
            Long callClientId = ((GetScheduleItemListCall) call).getClientId();
            if (callClientId != null && callClientId == clientId) {
                updateClientSchedule();
            }

        } else if (call instanceof GetTxPlanListCall) {
            if (((GetTxPlanListCall) call).getClientId() == clientId) {
                updateTxPlanCounter();
            }
        } else if (call instanceof GetFullTxPlusListCall) {
            if (((GetFullTxPlusListCall) call).getClientId() == clientId) {
                updateTxPlusCounter();
            }
        } else if (call instanceof GetVisitListCall) {

            // Only a visit call made for exactly this one client refreshes the row; a batch call
            // covering several clients, even one that includes this client, is ignored.
            long[] clientIds = ((GetVisitListCall) call).getClientIds();
            if (clientIds.length == 1 && clientIds[0] == clientId) {
                updatePastVisitCounter();
            }

        }

    }

    @Override
    public void onCallStandby(AbstractCall call) {

    }

    @Override
    public void onCallOffline(AbstractCall call) {
        isRefreshingView.set(false);
        isRefreshingView.notifyChange();
    }

    @Override
    public void onCallFailure(AbstractCall call, int errorCode, ErrorBody errorBody) {
        if (call instanceof GetClientDetailsCall) {
            stopLoading((GetClientDetailsCall) call);
        }
    }

    /**
     * The refresh indicator is cleared for any details call, but the blocking overlay is lifted
     * only when the call's ids include this client, so a details call for another client does not
     * unblock this screen.
     */
    private void stopLoading(GetClientDetailsCall call) {
        isRefreshingView.set(false);
        isRefreshingView.notifyChange();

        if (CompareUtils.contains(call.getClientIds(), clientId)) {
            isBlockingView.set(false);
            isBlockingView.notifyChange();
        }
    }

    @Override
    public void onCallProgress(AbstractCall call, double progress) {

    }

    @Override
    protected void onCleared() {
        super.onCleared();

        CallManager.get().unregister(this, GetClientDetailsCall.class,
                GetClientProfileValuesCall.class,
                GetScheduleItemListCall.class,
                GetClientAttachmentListCall.class,
                GetVisitListCall.class,
                GetTxPlanListCall.class,
                GetFullTxPlusListCall.class,
                PutNoAllergiesCall.class);
    }
}
