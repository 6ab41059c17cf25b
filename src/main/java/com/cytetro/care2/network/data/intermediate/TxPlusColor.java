/*
 * Holds four strings, Problem, Goal, Objective and Intervention, each with a plain getter and
 * setter that store and return the value unchanged. No value is checked or defaulted, so an unset
 * field reads as null.
 */
package com.cytetro.care2.network.data.intermediate;

public class TxPlusColor {

    /**
     * The four fields are independent, and no setter touches any other field.
     */
    private String Problem;
    private String Goal;
    private String Objective;
    private String Intervention;

    public String getProblem() {
        return Problem;
    }

    public void setProblem(String problem) {
        Problem = problem;
    }

    public String getGoal() {
        return Goal;
    }

    public void setGoal(String goal) {
        Goal = goal;
    }

    public String getObjective() {
        return Objective;
    }

    public void setObjective(String objective) {
        Objective = objective;
    }

    public String getIntervention() {
        return Intervention;
    }

    public void setIntervention(String intervention) {
        Intervention = intervention;
    }
}
