/*
 * Mutable record of a client id, first and last name and two planner group ids, all boxed or
 * String so any can be null; only the implicit no-argument constructor exists, so values arrive
 * through the setters.
 */
package com.cytetro.care2.network.data.intermediate;

public class ClientData {
    private Long ClientId;
    private String FirstName;
    private String LastName;
    private Long PlannerGroupClientId;
    private Long PlannerGroupId;

    public Long getPlannerGroupClientId() {
        return PlannerGroupClientId;
    }

    public void setPlannerGroupClientId(Long plannerGroupClientId) {
        // The parameter differs from the field only in the case of its first letter, so this
        // unqualified assignment writes the field; the other setters rely on the same difference.
        PlannerGroupClientId = plannerGroupClientId;
    }

    public Long getClientId() {
        return ClientId;
    }

    public void setClientId(Long clientId) {
        ClientId = clientId;
    }

    public Long getPlannerGroupId() {
        return PlannerGroupId;
    }

    public void setPlannerGroupId(Long plannerGroupId) {
        PlannerGroupId = plannerGroupId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }
}
