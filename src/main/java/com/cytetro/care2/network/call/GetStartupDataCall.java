/*
 * Downloads the employee's startup data and rebuilds several local tables from it. success copies
 * the nested location, program and program-mapping lists into domain entities. Then, for each
 * table, it deletes every row before inserting the new ones, so the local data mirrors the latest
 * response rather than merging with it. A null response leaves the database untouched, and failure
 * and offline do nothing.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.AllergyReaction;
import com.cytetro.care2.domain.partner.BasicEmployee;
import com.cytetro.care2.domain.partner.BasicProvider;
import com.cytetro.care2.domain.partner.BasicProviderType;
import com.cytetro.care2.domain.partner.BasicTeam;
import com.cytetro.care2.domain.partner.ClientToProgram;
import com.cytetro.care2.domain.partner.Location;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.domain.partner.VisitTypeToProgram;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.GetStartupDataRequest;
import com.cytetro.care2.network.data.GetStartupDataResponse;
import com.cytetro.care2.network.data.intermediate.AvailableLocation;
import com.cytetro.care2.network.data.intermediate.AvailableProgram;
import com.cytetro.care2.network.data.intermediate.ProgramMappings;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public final class GetStartupDataCall extends AbstractCall<GetStartupDataResponse> {

    public GetStartupDataCall() {
        execute();
    }

    private GetStartupDataRequest getBody() {
        // Every request carries a null first argument and four true flags, and getBody builds a
        // new request object on each call.
        return new GetStartupDataRequest(null, true, true, true, true);
    }

    @Override
    protected Call<GetStartupDataResponse> getCall() {
        // The session's web-service token is read when the request is built, not when the call is
        // constructed.
        String tokenForWebService = SessionManager.getInstance().getTokenForWebService();
        return ServiceManager.getCareService().getStartupData(tokenForWebService, getBody());
    }

    @Override
    protected void success(int responseCode, GetStartupDataResponse response) {
        // Beyond this check, success expects getCurrentEmployeeStartUpData() and each of its lists
        // to be present, since they are read directly.
        if (response != null) {
            List<VisitTypeToProgram> visitTypeToProgramsList = new ArrayList<>();
            List<ClientToProgram> clientToProgramsList = new ArrayList<>();
            List<Location> locationsList = new ArrayList<>();
            List<Program> programsList = new ArrayList<>();

            // Each AvailableLocation becomes a new Location with the same id, code and
            // description, and the loop keeps the server order.
            List<AvailableLocation> locations = response.getCurrentEmployeeStartUpData().getAvailableLocations();
            for (int i = 0; i < locations.size(); i++) {
                Location location = new Location();
                location.setLocationId(locations.get(i).getLocationId());
                location.setCode(locations.get(i).getCode());
                location.setDescription(locations.get(i).getDescription());
                locationsList.add(location);
            }

            // Programs are copied the same way, with the aggregator id added.
            List<AvailableProgram> programs = response.getCurrentEmployeeStartUpData().getAvailablePrograms();
            for (int i = 0; i < programs.size(); i++) {
                Program program = new Program();
                program.setProgramId(programs.get(i).getProgramId());
                program.setCode(programs.get(i).getCode());
                program.setDescription(programs.get(i).getDescription());
                program.setAggregatorId(programs.get(i).getAggregatorId());
                programsList.add(program);
            }

            // Both mapping lists come from the same ProgramMappings object: visit-type links
            // first, then client links. Each link becomes a join entity that holds two ids.
            ProgramMappings programMappings = response.getCurrentEmployeeStartUpData().getProgramMappings();
            for (int i = 0; i < programMappings.getProgramVisitTypes().size(); i++) {
                VisitTypeToProgram visitTypeToProgram = new VisitTypeToProgram();
                visitTypeToProgram.setProgramId(programMappings.getProgramVisitTypes().get(i).getProgramId());
                visitTypeToProgram.setVisitTypeId(programMappings.getProgramVisitTypes().get(i).getVisitTypeId());
                visitTypeToProgramsList.add(visitTypeToProgram);
            }

            for (int i = 0; i < programMappings.getProgramClients().size(); i++) {
                ClientToProgram clientToProgram = new ClientToProgram();
                clientToProgram.setProgramId(programMappings.getProgramClients().get(i).getProgramId());
                clientToProgram.setClientId(programMappings.getProgramClients().get(i).getClientId());
                clientToProgramsList.add(clientToProgram);
            }

            // All four tables are emptied before any insert, so rows the server no longer returns
            // disappear. For example, if the stored locations are A, B and C and the response has
            // only A and C, B is gone afterwards.
            DBManager.deleteAll(Location.class);
            DBManager.deleteAll(Program.class);
            DBManager.deleteAll(VisitTypeToProgram.class);
            DBManager.deleteAll(ClientToProgram.class);

            DBManager.insertOrReplace(locationsList);
            DBManager.insert(programsList);
            DBManager.insert(visitTypeToProgramsList);
            DBManager.insert(clientToProgramsList);

            // The remaining reference tables (allergy reactions, employees, teams, providers and
            // provider types) take the response lists as they are, without conversion, each with
            // the same delete-then-insert step.
            DBManager.deleteAll(AllergyReaction.class);
            DBManager.insert(response.getAllergyReactions());

            DBManager.deleteAll(BasicEmployee.class);
            DBManager.insert(response.getEmployees());

            DBManager.deleteAll(BasicTeam.class);
            DBManager.insert(response.getTeams());

            DBManager.deleteAll(BasicProvider.class);
            DBManager.insert(response.getProviders());

            DBManager.deleteAll(BasicProviderType.class);
            DBManager.insert(response.getProviderTypes());
        }
    }

    @Override
    protected void failure(int responseCode, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {
    }
}
