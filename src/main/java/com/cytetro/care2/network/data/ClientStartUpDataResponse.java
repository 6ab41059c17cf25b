/*
 * Bundles the five selection lists that a client start-up call returns: contact types,
 * relationship types, agencies, states and attachment descriptions. All five are final and set
 * together by the single constructor. Each getter hands back the stored list rather than a copy,
 * so a caller that edits a returned list changes what every later caller sees.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.Agency;
import com.cytetro.care2.domain.partner.AttachmentDescription;
import com.cytetro.care2.domain.partner.ContactType;
import com.cytetro.care2.domain.partner.RelationshipType;
import com.cytetro.care2.domain.partner.State;

import java.util.List;

public class ClientStartUpDataResponse {

    /**
     * List of contact types used for selection.
     */
    final private List<ContactType> ContactTypes;

    /**
     * List of relationship types used for selection.
     */
    final private List<RelationshipType> RelationshipTypes;

    /**
     * List of Agencies used for selection.
     */
    final private List<Agency> Agencies;

    /**
     * List of states used for selection.
     */
    final private List<State> States;

    /**
     * List of attachment's descriptions used for selection.
     */
    final private List<AttachmentDescription> FileNames;

    /**
     * Each parameter has its own element type, so passing the lists in the wrong order fails to
     * compile instead of silently mixing them up.
     */
    public ClientStartUpDataResponse(List<ContactType> contactTypes,
                                     List<RelationshipType> relationshipTypes,
                                     List<Agency> agencies, List<State> states,
                                     List<AttachmentDescription> fileNames) {
        ContactTypes = contactTypes;
        RelationshipTypes = relationshipTypes;
        Agencies = agencies;
        States = states;
        FileNames = fileNames;
    }

    public List<ContactType> getContactTypes() {
        return ContactTypes;
    }

    public List<RelationshipType> getRelationshipTypes() {
        return RelationshipTypes;
    }

    public List<Agency> getAgencies() {
        return Agencies;
    }

    public List<State> getStates() {
        return States;
    }

    public List<AttachmentDescription> getFileNames() {
        return FileNames;
    }
}
