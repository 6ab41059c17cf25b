/*
 * Groups two lists of program mappings: program-to-client pairs and program-to-visit-type pairs.
 * The getters and setters hand over the list objects themselves without copying, so changes made
 * through either side are shared.
 */
package com.cytetro.care2.network.data.intermediate;

import java.util.List;

public class ProgramMappings {

    private List<ProgramClients> ProgramClients;
    private List<ProgramVisitTypes> ProgramVisitTypes;

    /**
     * The fully qualified name refers to the same ProgramClients class used as the field's element
     * type.
     */
    public List<com.cytetro.care2.network.data.intermediate.ProgramClients> getProgramClients() {
        return ProgramClients;
    }

    public void setProgramClients(List<com.cytetro.care2.network.data.intermediate.ProgramClients> programClients) {
        ProgramClients = programClients;
    }

    public List<com.cytetro.care2.network.data.intermediate.ProgramVisitTypes> getProgramVisitTypes() {
        return ProgramVisitTypes;
    }

    public void setProgramVisitTypes(List<com.cytetro.care2.network.data.intermediate.ProgramVisitTypes> programVisitTypes) {
        ProgramVisitTypes = programVisitTypes;
    }
}
