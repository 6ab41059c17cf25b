/*
 * Pairs one program id with one visit type id, forming one element of the list that
 * ProgramMappings holds. Both ids are primitive longs, so unset values read as 0.
 */
package com.cytetro.care2.network.data.intermediate;

public class ProgramVisitTypes {
    private long ProgramId;
    private long VisitTypeId;

    public long getProgramId() {
        return ProgramId;
    }

    public void setProgramId(long programId) {
        ProgramId = programId;
    }

    public long getVisitTypeId() {
        return VisitTypeId;
    }

    public void setVisitTypeId(long visitTypeId) {
        VisitTypeId = visitTypeId;
    }
}
