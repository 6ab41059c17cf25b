/*
 * Fetches all visit types, replaces the stored table with them, and records which forms need
 * refreshing. Before the old rows are deleted, each incoming type is compared with its stored
 * copy. Its form id is collected when the type is new, has no stored form, or has a different form
 * version. Callers read the result through getModifiedFormIds.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.CompareUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public final class GetVisitTypeListCall extends AbstractCall<List<VisitType>> {

    private final Set<Long> modifiedFormIds = new HashSet<>();

    public GetVisitTypeListCall() {
        execute();
    }

    @Override
    protected Call<List<VisitType>> getCall() {
        String tokenForWebService = SessionManager.getInstance().getTokenForWebService();
        return ServiceManager.getCareService().getVisitTypes(tokenForWebService);
    }

    /**
     * Returns the live set, not a copy.
     */
    public Set<Long> getModifiedFormIds() {
        return modifiedFormIds;
    }

    @Override
    protected void success(int responseCode, List<VisitType> response) {
        for (VisitType visitType : response) {
            // Types with no form version or no id are never marked. For example, a stored version
            // 3 with an incoming version 4 adds the type's form id.
            if (visitType.getFormVersionId() != null) {
                Long id = visitType.getVisitTypeId();
                if (id != null) {
                    VisitType visitTypePrevious = DBManager.load(VisitType.class, id.longValue());
                    if (visitTypePrevious == null
                            || visitTypePrevious.getForm() == null
                            || !CompareUtils.equals(visitType.getFormVersionId(), visitTypePrevious.getFormVersionId())) {
                        modifiedFormIds.add(visitType.getFormId());
                    }
                }
            }
        }

        // Drops any null form id added above, so the set holds only actual ids.
        modifiedFormIds.remove(null);

        // The comparison must run before this delete, because afterwards no stored copies are left
        // to compare against.
        DBManager.deleteAll(VisitType.class);
        DBManager.insert(response);
    }

    @Override
    protected void failure(int responseCode, ErrorBody errorBody) {
    }

    @Override
    protected void offline() {
    }
}
