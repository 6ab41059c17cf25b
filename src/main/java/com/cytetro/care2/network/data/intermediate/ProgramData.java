/*
 * Links a program to a planner group through a separate planner-group-program id. Unlike
 * ProgramClients, all three ids are boxed Longs, so an unset id stays null and its getter returns
 * null rather than 0.
 */
package com.cytetro.care2.network.data.intermediate;

public class ProgramData {
    private Long PlannerGroupProgramId;
    private Long ProgramId;
    private Long PlannerGroupId;

    public Long getPlannerGroupProgramId() {
        return PlannerGroupProgramId;
    }

    public void setPlannerGroupProgramId(Long plannerGroupProgramId) {
        PlannerGroupProgramId = plannerGroupProgramId;
    }

    public Long getProgramId() {
        return ProgramId;
    }

    public void setProgramId(Long programId) {
        ProgramId = programId;
    }

    public Long getPlannerGroupId() {
        return PlannerGroupId;
    }

    public void setPlannerGroupId(Long plannerGroupId) {
        PlannerGroupId = plannerGroupId;
    }
}
