package com.cytetro.care2.network.data.intermediate;

/**
 * A program the current employee may pick, from the start-up data.
 */
public class AvailableProgram {
    private Long ProgramId;
    private String Code;
    private String Description;
    private Integer AggregatorId;

    public Long getProgramId() {
        return ProgramId;
    }

    public String getCode() {
        return Code;
    }

    public String getDescription() {
        return Description;
    }

    public Integer getAggregatorId() {
        return AggregatorId;
    }
}
