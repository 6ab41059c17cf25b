/*
 * Ties a Txplus entry to a program and carries its problem, goal, objective and intervention text.
 * These are the same four labels as in TxPlusColor, each with a Txplus prefix. Every accessor
 * stores or returns its value unchanged, with no validation.
 */
package com.cytetro.care2.network.data.intermediate;

public class TxPlusProgramLabel {
    /**
     * Both ids are primitive longs, so an id that was never set reads as 0 rather than null.
     */
    private long TxplusId;
    private long ProgramId;
    /**
     * The four text fields start as null and their setters accept null, so callers must handle
     * absent text.
     */
    private String TxplusProblem;
    private String TxplusGoal;
    private String TxplusObjective;
    private String TxplusIntervention;

    public long getTxplusId() {
        return TxplusId;
    }

    public void setTxplusId(long txplusId) {
        TxplusId = txplusId;
    }

    public long getProgramId() {
        return ProgramId;
    }

    public void setProgramId(long programId) {
        ProgramId = programId;
    }

    public String getTxplusProblem() {
        return TxplusProblem;
    }

    public void setTxplusProblem(String txplusProblem) {
        TxplusProblem = txplusProblem;
    }

    public String getTxplusGoal() {
        return TxplusGoal;
    }

    public void setTxplusGoal(String txplusGoal) {
        TxplusGoal = txplusGoal;
    }

    public String getTxplusObjective() {
        return TxplusObjective;
    }

    public void setTxplusObjective(String txplusObjective) {
        TxplusObjective = txplusObjective;
    }

    public String getTxplusIntervention() {
        return TxplusIntervention;
    }

    public void setTxplusIntervention(String txplusIntervention) {
        TxplusIntervention = txplusIntervention;
    }
}
