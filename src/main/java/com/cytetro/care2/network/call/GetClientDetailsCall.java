/*
 * Downloads full details for a batch of clients and replaces the stored profile, clinical, contact
 * and assignment data for each client the server returned. success flattens every response into
 * one list per entity, then deletes the old rows for those clients, and only after that inserts
 * the new ones. The static STANDBY_IDS and FINISHED_IDS sets are shared by every instance. An id
 * enters STANDBY_IDS when a request for it is built and enters FINISHED_IDS once its data has been
 * written. The failure and offline hooks are empty, so those ids stay only in STANDBY_IDS.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.domain.partner.AttachmentFolder;
import com.cytetro.care2.domain.partner.AttachmentFolderMap;
import com.cytetro.care2.domain.partner.Axis;
import com.cytetro.care2.domain.partner.Axis4;
import com.cytetro.care2.domain.partner.Axis5;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.ClientToBasicEmployee;
import com.cytetro.care2.domain.partner.ClientToBasicProvider;
import com.cytetro.care2.domain.partner.ClientToBasicTeam;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.Diagnosis;
import com.cytetro.care2.domain.partner.Medication;
import com.cytetro.care2.domain.partner.Stressor;
import com.cytetro.care2.domain.partner.dao.AllergyDao;
import com.cytetro.care2.domain.partner.dao.AttachmentFolderMapDao;
import com.cytetro.care2.domain.partner.dao.Axis4Dao;
import com.cytetro.care2.domain.partner.dao.Axis5Dao;
import com.cytetro.care2.domain.partner.dao.AxisDao;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.ClientToBasicEmployeeDao;
import com.cytetro.care2.domain.partner.dao.ClientToBasicProviderDao;
import com.cytetro.care2.domain.partner.dao.ClientToBasicTeamDao;
import com.cytetro.care2.domain.partner.dao.ContactDao;
import com.cytetro.care2.domain.partner.dao.DiagnosisDao;
import com.cytetro.care2.domain.partner.dao.MedicationDao;
import com.cytetro.care2.domain.partner.dao.StressorDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ClientDetailsResponse;
import com.cytetro.care2.network.data.ClientIdListBody;
import com.cytetro.care2.network.data.DiagnosisData;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.intermediate.ClientToBasicProviderSerializable;
import com.cytetro.care2.util.EntityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public final class GetClientDetailsCall extends AbstractCall<List<ClientDetailsResponse>> {

    /**
     * Ids of every client a details request has been created for; nothing in this class removes
     * them, and the set is shared across all instances.
     */
    public static final Set<Long> STANDBY_IDS = new HashSet<>();
    /**
     * Ids whose details were written by a successful call; filled only at the end of success,
     * after all deletes and inserts.
     */
    public static final Set<Long> FINISHED_IDS = new HashSet<>();

    // state
    private final long[] clientIds;

    // constructor
    public GetClientDetailsCall(final long[] clientIds) {
        this.clientIds = clientIds;

        // Ids are marked as waiting before execute() starts the request.
        for (final long id : clientIds) {
            STANDBY_IDS.add(id);
        }

        execute();
    }

    @Override
    protected Call<List<ClientDetailsResponse>> getCall() {
        return ServiceManager
                .getCareService()
                .getClientDetails(
                        SessionManager.getInstance().getTokenForWebService(),
                        new ClientIdListBody(clientIds)
                );
    }

    @Override
    protected void success(final int statusCode, final List<ClientDetailsResponse> data) {
        final List<Client> clients = new ArrayList<>();
        final List<Allergy> allergies = new ArrayList<>();
        final List<Contact> contacts = new ArrayList<>();
        final List<ClientDependent> dependents = new ArrayList<>();
        final List<Medication> medications = new ArrayList<>();
        final List<Axis> axes = new ArrayList<>();
        final List<Axis4> axes4 = new ArrayList<>();
        final List<Axis5> axes5 = new ArrayList<>();
        final List<Stressor> stressors = new ArrayList<>();
        final List<Diagnosis> diagnoses = new ArrayList<>();

        final List<AttachmentFolder> attachmentFolders = new ArrayList<>();
        final List<AttachmentFolderMap> attachmentFolderMaps = new ArrayList<>();

        final List<ClientToBasicEmployee> clientToBasicEmployee = new ArrayList<>();
        final List<ClientToBasicTeam> clientToBasicTeam = new ArrayList<>();
        final List<ClientToBasicProvider> clientToBasicProvider = new ArrayList<>();

        // Shadows the field: the deletes and FINISHED_IDS use the ids found in the response, not
        // the requested ones, so a requested client missing from the response keeps its old rows
        // and is never marked finished.
        final List<Long> clientIds = new ArrayList<>(data.size());

        for (final ClientDetailsResponse response : data) {
            final long clientId = response.getClientProfile().getClientId();

            final Client existsClient = DBManager.load(Client.class,
                    response.getClientProfile().getClientId());

            // Stored name, birth date and death date win over the server's values. They are copied
            // into the incoming profile, which is then saved with insertOrReplace. A client not
            // yet stored takes all fields from the server.
            if (existsClient != null) {
                response.getClientProfile().setFirstName(existsClient.getFirstName());
                response.getClientProfile().setLastName(existsClient.getLastName());
                response.getClientProfile().setDateOfBirth(existsClient.getDateOfBirth());
                response.getClientProfile().setDateOfDeath(existsClient.getDateOfDeath());
            }

            clients.add(response.getClientProfile());
            clientIds.add(clientId);

            allergies.addAll(response.getAllergies());
            contacts.addAll(response.getContacts());
            dependents.addAll(response.getFamilies());
            medications.addAll(response.getMedications());

            // Folders are collected as returned; the link rows built below tie each folder to this
            // client, so a folder returned for two clients is added twice here but gets one link
            // row per client.
            attachmentFolders.addAll(response.getFileFolders());

            for (final AttachmentFolder attachmentFolder : response.getFileFolders()) {
                final AttachmentFolderMap attachmentFolderMap = new AttachmentFolderMap();
                attachmentFolderMap.setClientId(clientId);
                attachmentFolderMap.setAttachmentFolderId(attachmentFolder.getId());

                attachmentFolderMaps.add(attachmentFolderMap);
            }

            for (final DiagnosisData diagnosisData : response.getDiagnosis()) {
                diagnoses.add(new Diagnosis(diagnosisData));

                if (diagnosisData.getAxisI() != null) {
                    axes.addAll(diagnosisData.getAxisI());
                }

                if (diagnosisData.getAxisII() != null) {
                    axes.addAll(diagnosisData.getAxisII());
                }

                if (diagnosisData.getAxisIII() != null) {
                    axes.addAll(diagnosisData.getAxisIII());
                }

                if (diagnosisData.getAxisIV() != null) {
                    axes4.add(new Axis4(diagnosisData.getAxisIV()));
                    stressors.addAll(diagnosisData.getAxisIV().getStressors());
                }

                if (diagnosisData.getAxisV() != null) {
                    axes5.add(diagnosisData.getAxisV());
                }
            }

            // Employee and team ids become one link row each for this client; a client with three
            // employee ids gets three ClientToBasicEmployee rows.
            for (final Long employeeId : response.getEmployeeIds()) {
                final ClientToBasicEmployee clientToBasicEmployeeEntity = new ClientToBasicEmployee();
                clientToBasicEmployeeEntity.setBasicEmployeeId(employeeId);
                clientToBasicEmployeeEntity.setClientId(clientId);

                clientToBasicEmployee.add(clientToBasicEmployeeEntity);
            }

            for (final Long teamId : response.getTeamIds()) {
                final ClientToBasicTeam clientToBasicTeamEntity = new ClientToBasicTeam();
                clientToBasicTeamEntity.setBasicTeamId(teamId);
                clientToBasicTeamEntity.setClientId(clientId);

                clientToBasicTeam.add(clientToBasicTeamEntity);
            }

            // Provider links carry the assignment details from the response, not just the two ids.
            for (final ClientToBasicProviderSerializable provider : response.getProviders()) {
                final ClientToBasicProvider clientToBasicProviderEntity = new ClientToBasicProvider();
                clientToBasicProviderEntity.setBasicProviderId(provider.getProviderId());
                clientToBasicProviderEntity.setClientId(clientId);
                clientToBasicProviderEntity.setStartDate(provider.getStartDate());
                clientToBasicProviderEntity.setTermDate(provider.getTermDate());
                clientToBasicProviderEntity.setIsRoiObtained(provider.isRoiObtained());
                clientToBasicProviderEntity.setDateRoiExpires(provider.getDateRoiExpires());
                clientToBasicProviderEntity.setDateRoiObtained(provider.getDateRoiObtained());
                clientToBasicProviderEntity.setNotes(provider.getNotes());
                clientToBasicProviderEntity.setIsPcp(provider.isPcp());
                clientToBasicProviderEntity.setIsMobileVisitDestAddress(provider.isMobileVisitDestAddress());

                clientToBasicProvider.add(clientToBasicProviderEntity);
            }
        }
        // Stored diagnoses are loaded before anything is deleted, because their ids are the
        // ClientAxisId keys of the axis and stressor rows. Deleting the diagnoses first would lose
        // the keys needed to find those children.
        final List<Diagnosis> existingDiagnoses = DBManager.loadList(Diagnosis.class,
                DiagnosisDao.Properties.ClientId.in(clientIds)
        );
        final List<Long> axesIds = EntityUtils.toIdList(existingDiagnoses);

        // Axis, Axis4, Axis5 and Stressor rows tied to the old diagnoses go before the diagnoses
        // themselves, so no child row is left pointing at a deleted diagnosis.
        DBManager.delete(Axis.class, AxisDao.Properties.ClientAxisId.in(axesIds));
        DBManager.delete(Axis4.class, Axis4Dao.Properties.ClientAxisId.in(axesIds));
        DBManager.delete(Axis5.class, Axis5Dao.Properties.ClientAxisId.in(axesIds));
        DBManager.delete(Stressor.class, StressorDao.Properties.ClientAxisId.in(axesIds));
        DBManager.delete(existingDiagnoses);
        // Employee, team and provider links for these clients are replaced wholesale, so an
        // assignment the server no longer returns disappears.
        DBManager.delete(ClientToBasicEmployee.class, ClientToBasicEmployeeDao.Properties.ClientId.in(clientIds));
        DBManager.delete(ClientToBasicTeam.class, ClientToBasicTeamDao.Properties.ClientId.in(clientIds));
        DBManager.delete(ClientToBasicProvider.class, ClientToBasicProviderDao.Properties.ClientId.in(clientIds));
        // Only allergies with all four flags false are deleted. Rows flagged offline, edited,
        // deleted or discontinued stay, and the server's allergies are then written with
        // insertOrIgnore.
        DBManager.delete(Allergy.class, AllergyDao.Properties.ClientId.in(clientIds),
                AllergyDao.Properties.IsOffline.eq(false),
                AllergyDao.Properties.IsEdited.eq(false),
                AllergyDao.Properties.IsDeleted.eq(false),
                AllergyDao.Properties.IsDiscontinued.eq(false)
        );
        // Contacts and dependents follow the same rule without the discontinued flag.
        DBManager.delete(Contact.class, ContactDao.Properties.ClientId.in(clientIds),
                ContactDao.Properties.IsOffline.eq(false),
                ContactDao.Properties.IsEdited.eq(false),
                ContactDao.Properties.IsDeleted.eq(false)
        );
        DBManager.delete(ClientDependent.class, ClientDependentDao.Properties.ClientId.in(clientIds),
                ClientDependentDao.Properties.IsOffline.eq(false),
                ClientDependentDao.Properties.IsEdited.eq(false),
                ClientDependentDao.Properties.IsDeleted.eq(false)
        );
        // Medications and folder links are filtered by client id alone and deleted outright.
        DBManager.delete(Medication.class, MedicationDao.Properties.ClientId.in(clientIds));
        DBManager.delete(AttachmentFolderMap.class,
                AttachmentFolderMapDao.Properties.ClientId.in(clientIds));

        // Clients use insertOrReplace, carrying the fields preserved above. Allergies, contacts
        // and dependents use insertOrIgnore next to the local rows kept by the filtered deletes.
        // The remaining lists were cleared above and use plain insert.
        DBManager.insertOrReplace(clients);
        DBManager.insertOrIgnore(Allergy.class, allergies);
        DBManager.insertOrIgnore(Contact.class, contacts);
        DBManager.insertOrIgnore(ClientDependent.class, dependents);
        DBManager.insert(medications);
        DBManager.insert(diagnoses);
        DBManager.insert(axes);
        DBManager.insert(axes4);
        DBManager.insert(axes5);
        DBManager.insert(stressors);
        DBManager.insertOrReplace(attachmentFolders);
        DBManager.insert(attachmentFolderMaps);

        DBManager.insert(clientToBasicEmployee);
        DBManager.insert(clientToBasicTeam);
        DBManager.insert(clientToBasicProvider);
        // Runs only after every write, so an id in FINISHED_IDS means its data is already in the
        // database.
        FINISHED_IDS.addAll(clientIds);
    }

    @Override
    protected void failure(int statusCode, ErrorBody data) {
        // empty implementation
    }

    @Override
    protected void offline() {
        // empty implementation
    }

    /**
     * Returns the array passed to the constructor, not a copy.
     */
    public long[] getClientIds() {
        return clientIds;
    }
}
