package com.cytetro.care2.network.data;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import org.joda.time.DateTime;

/**
 * Request class for getting the startup data: employees, teams, providers and allergy reactions
 * updated since a given time.
 */

@Data
@Builder
@AllArgsConstructor
public class GetStartupDataRequest {
    //region Private Fields
    private DateTime getUpdatedSince;
    /**
     * The flags are boxed, so a builder that skips one leaves it null, which is not the same as
     * false.
     */
    private Boolean getEmployees;
    private Boolean getTeams;
    private Boolean getProviders;
    private Boolean getAllergyReactions;
    //endregion

    //region Getters

    public DateTime getGetUpdatedSince() {
        // Lombok does not generate a getter when one with the same name already exists, so callers
        // get these.
        return getUpdatedSince;
    }

    public Boolean getGetEmployees() {
        return getEmployees;
    }

    public Boolean getGetTeams() {
        return getTeams;
    }

    public Boolean getGetProviders() {
        return getProviders;
    }

    public Boolean getGetAllergyReactions() {
        return getAllergyReactions;
    }
    //endregion
}
