/*
 * Downloads one client's plans with their components, extended fields, signatures and past
 * documentation, and merges them into the local database without overwriting plans that must be
 * kept locally. A plan is protected when it belongs to the client and is either a snapshot or not
 * in the synced state. With no protected plans, the client's plans are replaced wholesale.
 * Otherwise every response row tied to a protected plan id is filtered out, and only the
 * unprotected local plans are deleted. failure() and offline() leave the database untouched.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanPastDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.CrediblePlanListResponse;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;

public final class GetCrediblePlanListCall extends AbstractCall<CrediblePlanListResponse> {

    /**
     * Stored before execute() because getCall() and the queries in success() read it.
     */
    private final long clientId;

    public GetCrediblePlanListCall(final long clientId) {
        this.clientId = clientId;
        execute();
    }

    @Override
    protected Call<CrediblePlanListResponse> getCall() {
        return ServiceManager
                .getCareService()
                .getCrediblePlanList(SessionManager.getInstance().getTokenForWebService(), clientId);
    }

    public long getClientId() {
        return clientId;
    }

    @Override
    protected void success(final int code, final CrediblePlanListResponse response) {
        if (response == null) {
            return;
        }

        final List<CrediblePlan> plans = response.getPlanData();

        final QueryBuilder<CrediblePlan> builder = DBManager.getQueryBuilder(CrediblePlan.class);
        // The condition reads clientId matches AND (isSnapshot = 1 OR syncState differs from
        // IS_SYNC), so it picks up snapshots and any plan not marked synced.
        final List<CrediblePlan> snapshotPlans = builder
            .where(CrediblePlanDao.Properties.ClientId.eq(clientId), builder.or(CrediblePlanDao.Properties.IsSnapshot.eq(1), CrediblePlanDao.Properties.SyncState.notEq(CrediblePlan.SyncState.IS_SYNC.getIndex())))
            .list();

        // Simple case with nothing to protect: all stored plans for the client are deleted and the
        // response is written as received. Only CrediblePlan rows are deleted; the child tables
        // are written with insertOrReplace and keep any rows the response does not mention.
        if (snapshotPlans == null || snapshotPlans.isEmpty()) {
            DBManager.delete(CrediblePlan.class, CrediblePlanDao.Properties.ClientId.eq(clientId));

            DBManager.insertOrReplace(CrediblePlan.class, plans);
            DBManager.insertOrReplace(CrediblePlanComponent.class, response.getPlanElements());

            DBManager.insertOrReplace(CrediblePlanComponentExtendedField.class, response.getPlanExtendedFields());
            DBManager.insertOrReplace(CrediblePlanSignature.class, response.getPlanSignatures());
            DBManager.insertOrReplace(CrediblePlanPastDocumentation.class, response.getPlanPastDocumentations());
        } else {
            // Example: local plans 1 (synced) and 2 (unsynced), response plans 1 and 3. The
            // protected ids are [2], deletePlans holds plan 1, and plans 1 and 3 are inserted,
            // while plan 2 and any response rows for plan 2 are left out.
            final List<Long> snapshotPlanIds = StreamSupport.stream(snapshotPlans).map(CrediblePlan::getCrediblePlanId).collect(Collectors.toList());
            final List<CrediblePlan> deletePlans = DBManager.getQueryBuilder(CrediblePlan.class).where(CrediblePlanDao.Properties.ClientId.eq(clientId), CrediblePlanDao.Properties.CrediblePlanId.notIn(snapshotPlanIds)).list();
            final List<CrediblePlan> plansToInsert = StreamSupport.stream(plans)
                .filter(plan -> !snapshotPlanIds.contains(plan.getCrediblePlanId()))
                .collect(Collectors.toList());

            // Each child list is filtered by plan id in the same way, so response rows belonging
            // to a protected plan never overwrite the local ones.
            final List<CrediblePlanComponent> elementsToInsert = StreamSupport.stream(response.getPlanElements())
                .filter(element -> !snapshotPlanIds.contains(element.getCrediblePlanId()))
                .collect(Collectors.toList());
            final List<CrediblePlanSignature> signaturesToInsert = StreamSupport.stream(response.getPlanSignatures())
                .filter(signature -> !snapshotPlanIds.contains(signature.getCrediblePlanId()))
                .collect(Collectors.toList());
            final List<CrediblePlanComponentExtendedField> extendedFieldsToInsert = StreamSupport.stream(response.getPlanExtendedFields())
                .filter(field -> !snapshotPlanIds.contains(field.getCrediblePlanId()))
                .collect(Collectors.toList());
            final List<CrediblePlanPastDocumentation> pastDocumentationsToInsert = StreamSupport.stream(response.getPlanPastDocumentations())
                .filter(documentation -> !snapshotPlanIds.contains(documentation.getCrediblePlanId()))
                .collect(Collectors.toList());
            // Deletion runs before the inserts, so a plan that is both deleted and returned by the
            // server, like plan 1 in the example, ends up as the response version.
            if(deletePlans != null && !deletePlans.isEmpty()) {
                DBManager.delete(CrediblePlan.class, deletePlans);
            }
            DBManager.insertOrReplace(CrediblePlan.class, plansToInsert);

            DBManager.insertOrReplace(CrediblePlanComponent.class, elementsToInsert);

            DBManager.insertOrReplace(CrediblePlanComponentExtendedField.class, extendedFieldsToInsert);
            DBManager.insertOrReplace(CrediblePlanSignature.class, signaturesToInsert);
            DBManager.insertOrReplace(CrediblePlanPastDocumentation.class, pastDocumentationsToInsert);
        }
    }

    @Override
    protected void failure(final int code, final ErrorBody error) {

    }

    @Override
    protected void offline() {
    }
}
