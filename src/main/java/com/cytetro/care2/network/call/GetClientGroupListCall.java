/*
 * Fetches every client group for the session token and rebuilds the stored groups with their
 * program and client links. success maps each response to a ClientGroup plus ClientGroupToProgram
 * and ClientGroupToClient rows. It then clears all three tables and inserts the new rows. A null
 * or empty reply leaves the stored groups untouched, and the failure and offline hooks are empty.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.ClientGroupToClient;
import com.cytetro.care2.domain.partner.ClientGroupToProgram;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ClientGroupResponse;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.intermediate.ClientData;
import com.cytetro.care2.network.data.intermediate.ProgramData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GetClientGroupListCall extends AbstractCall<List<ClientGroupResponse>> {

    // constructor
    public GetClientGroupListCall() {
        // No arguments are needed: the request sends only the session token.
        execute();
    }

    @Override
    protected Call<List<ClientGroupResponse>> getCall() {
        return ServiceManager
                .getCareService()
                .getGroupVisit(
                        SessionManager.getInstance().getTokenForWebService()
                );
    }

    @Override
    protected void success(final int statusCode, final List<ClientGroupResponse> data) {
        // Returning here means an empty server list never clears the stored groups; old groups
        // remain until a non-empty reply arrives.
        if (data == null || data.isEmpty()) {
            return;
        }

        final List<ClientGroup> clientGroups = new ArrayList<>();
        final List<ClientGroupToProgram> clientGroupPrograms = new ArrayList<>();
        final List<ClientGroupToClient> clientGroupClients = new ArrayList<>();

        for (final ClientGroupResponse clientGroupResponse : data) {
            final ClientGroup clientGroup = new ClientGroup();
            // The planner group id and text become the group's id and name.
            clientGroup.setClientGroupId(clientGroupResponse.getPlannerGroupId());
            clientGroup.setClientGroupName(clientGroupResponse.getPlannerGroupText());
            clientGroup.setDateStarted(clientGroupResponse.getDateStarted());
            clientGroup.setDateEnded(clientGroupResponse.getDateEnded());
            clientGroup.setIsInactive(clientGroupResponse.getIsInactive());
            clientGroup.setIsNotGroup(clientGroupResponse.getIsNotGroup());


            clientGroups.add(clientGroup);

            // Programs and clients may be null or empty; either case just adds no link rows for
            // this group.
            if (clientGroupResponse.getPrograms() != null && !clientGroupResponse.getPrograms().isEmpty()) {
                for (final ProgramData programData : clientGroupResponse.getPrograms()) {
                    // The planner group program id goes to the constructor, and the group id comes
                    // from each program entry itself, not from the enclosing response.
                    final ClientGroupToProgram clientGroupToProgram =
                            new ClientGroupToProgram(programData.getPlannerGroupProgramId());
                    clientGroupToProgram.setProgramId(programData.getProgramId());
                    clientGroupToProgram.setClientGroupId(programData.getPlannerGroupId());

                    clientGroupPrograms.add(clientGroupToProgram);
                }
            }

            if (clientGroupResponse.getClients() != null && !clientGroupResponse.getClients().isEmpty()) {
                for (final ClientData clientData : clientGroupResponse.getClients()) {
                    // Each client link stores the client's first and last name alongside the ids,
                    // again taking the group id from the entry.
                    final ClientGroupToClient clientGroupClient = new ClientGroupToClient();
                    clientGroupClient.setClientId(clientData.getClientId());
                    clientGroupClient.setClientGroupId(clientData.getPlannerGroupId());
                    clientGroupClient.setFirstName(clientData.getFirstName());
                    clientGroupClient.setLastName(clientData.getLastName());

                    clientGroupClients.add(clientGroupClient);
                }
            }
        }

        // remove previous client groups
        DBManager.deleteAll(ClientGroup.class);
        // Links are cleared together with the groups, so no link refers to a group from an earlier
        // sync; the deletes run only after every new row has been built.
        DBManager.deleteAll(ClientGroupToProgram.class);
        DBManager.deleteAll(ClientGroupToClient.class);

        DBManager.insert(clientGroups);
        DBManager.insert(clientGroupPrograms);
        DBManager.insert(clientGroupClients);
    }

    @Override
    protected void failure(int statusCode, ErrorBody data) {
        // empty implementation
    }

    @Override
    protected void offline() {
        // empty implementation
    }
}
