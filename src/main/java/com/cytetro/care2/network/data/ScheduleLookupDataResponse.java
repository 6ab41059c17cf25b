/*
 * Groups the lookup lists used for scheduling: programs, locations, visit types and program
 * mappings. Each list has a getter and a setter. No constructor sets them, so each list is null
 * until deserialization or a setter fills it.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.Location;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.network.data.intermediate.ProgramMappings;

import java.util.List;

public class ScheduleLookupDataResponse {

    private List<Program> Programs;
    private List<Location> Locations;
    private List<VisitType> VisitTypes;
    /**
     * This field has the same name as its element type. In expressions Java resolves the bare name
     * ProgramMappings to the field, so the assignment in setProgramMappings writes the field.
     */
    private List<ProgramMappings> ProgramMappings;

    public List<Program> getPrograms() {
        return Programs;
    }

    public void setPrograms(List<Program> programs) {
        Programs = programs;
    }

    public List<Location> getLocations() {
        return Locations;
    }

    public void setLocations(List<Location> locations) {
        Locations = locations;
    }

    public List<VisitType> getVisitTypes() {
        return VisitTypes;
    }

    public void setVisitTypes(List<VisitType> visitTypes) {
        VisitTypes = visitTypes;
    }

    public List<ProgramMappings> getProgramMappings() {
        return ProgramMappings;
    }

    public void setProgramMappings(List<ProgramMappings> programMappings) {
        ProgramMappings = programMappings;
    }

}
