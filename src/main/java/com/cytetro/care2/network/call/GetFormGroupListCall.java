/*
 * Downloads the form-group listing and rebuilds the local FormGroup and FormGroupMap tables from
 * it. The response is flat: each row pairs a form group with one form version, visit type and
 * program, so one group can appear in many rows. success gathers one FormGroup per distinct id and
 * one FormGroupMap per row. It then clears both tables and inserts what it collected.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.FormGroup;
import com.cytetro.care2.domain.partner.FormGroupMap;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.FormGroupsResponse;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public final class GetFormGroupListCall extends AbstractCall<List<FormGroupsResponse>> {


    public GetFormGroupListCall() {
        execute();
    }

    @Override
    protected Call<List<FormGroupsResponse>> getCall() {
        return ServiceManager.getCareService().getFormGroups(SessionManager.getInstance().getTokenForWebService());
    }

    @Override
    protected void success(int code, List<FormGroupsResponse> response) {

        // Keyed by form group id so that repeated rows yield a single group. The first row seen
        // for an id supplies its name, duration, colour and defaults.
        final Map<Long, FormGroup> formGroups = new HashMap<>();
        // Sized to the row count, since each response row becomes exactly one map entry.
        final Deque<FormGroupMap> formGroupMaps = new ArrayDeque<>(response.size());


        for (FormGroupsResponse f : response) {
            long id = f.getFormGroupId();


            // FORM GROUPS COLLECT
            if (!formGroups.containsKey(id)) {
                FormGroup fg = new FormGroup(id, f.getName(), f.getDefaultDuration(),
                        f.getBackgroundColor(), f.getDefaultRecipientId(), f.getDefaultLocationId());
                formGroups.put(id, fg);
            }

            // FORM GROUP MAPS COLLECT
            FormGroupMap fgm = new FormGroupMap();
            fgm.setFormGroupId(f.getFormGroupId());
            // The map's form id is taken from the row's form version id.
            fgm.setFormId(f.getFormVersionId());
            fgm.setVisitTypeId(f.getVisitTypeId());
            fgm.setProgramId(f.getProgramId());
            fgm.setOrder(f.getFormGroupVisitTypeOrder());

            // COLLECT
            formGroupMaps.push(fgm);
        }
        // Both tables are cleared before inserting, so groups or maps absent from the response are
        // removed.
        DBManager.deleteAll(FormGroup.class);
        DBManager.deleteAll(FormGroupMap.class);

        DBManager.insert(FormGroup.class, formGroups.values());
        DBManager.insert(FormGroupMap.class, formGroupMaps);
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
