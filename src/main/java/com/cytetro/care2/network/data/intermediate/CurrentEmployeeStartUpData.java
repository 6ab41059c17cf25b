/*
 * Holds the start-up data for the current employee: the available programs, the available
 * locations and the program mappings. It only stores these three values through plain getters and
 * setters.
 */
package com.cytetro.care2.network.data.intermediate;

import java.util.List;

public class CurrentEmployeeStartUpData {
    /**
     * The field names start with capitals; a field-based JSON mapper such as Gson would use these
     * exact spellings as keys, so renaming a field would change its key.
     */
    private List<AvailableProgram> AvailablePrograms;
    private List<AvailableLocation> AvailableLocations;
    private ProgramMappings ProgramMappings;

    public List<AvailableProgram> getAvailablePrograms() {
        return AvailablePrograms;
    }

    public void setAvailablePrograms(List<AvailableProgram> availablePrograms) {
        this.AvailablePrograms = availablePrograms;
    }

    public List<AvailableLocation> getAvailableLocations() {
        return AvailableLocations;
    }

    public void setAvailableLocations(List<AvailableLocation> availableLocations) {
        this.AvailableLocations = availableLocations;
    }

    public ProgramMappings getProgramMappings() {
        return ProgramMappings;
    }

    public void setProgramMappings(ProgramMappings programsMappings) {
        this.ProgramMappings = programsMappings;
    }
}
