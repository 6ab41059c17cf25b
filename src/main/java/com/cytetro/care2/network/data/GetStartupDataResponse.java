/*
 * Holds the startup payload read through Gson: five lists whose JSON keys are fixed by
 * @SerializedName, plus one current-employee object. The five lists are final and assigned only in
 * the constructor, while the current-employee object is the one field with a setter. Lombok @Data
 * supplies equals, hashCode and toString, and the hand-written getters take the place of the
 * generated ones.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.AllergyReaction;
import com.cytetro.care2.domain.partner.BasicEmployee;
import com.cytetro.care2.domain.partner.BasicProvider;
import com.cytetro.care2.domain.partner.BasicProviderType;
import com.cytetro.care2.domain.partner.BasicTeam;
import com.cytetro.care2.network.data.intermediate.CurrentEmployeeStartUpData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * Response class holding the startup data
 */
@Data
public class GetStartupDataResponse {
    private CurrentEmployeeStartUpData CurrentEmployeeStartUpData;

    //region Private Fields
    @SerializedName("AllergyReactions")
    private final List<AllergyReaction> allergyReactions;
    @SerializedName("Employees")
    private final List<BasicEmployee> employees;
    @SerializedName("Teams")
    private final List<BasicTeam> teams;
    @SerializedName("Providers")
    private final List<BasicProvider> providers;
    @SerializedName("ProviderTypes")
    private final List<BasicProviderType> providerTypes;
    //endregion

    //region Constructor

    public GetStartupDataResponse(List<AllergyReaction> allergyReactions, List<BasicEmployee> employees, List<BasicTeam> teams, List<BasicProvider> providers, List<BasicProviderType> providerTypes) {
        // The lists are stored as passed; final stops the fields from being reassigned but not the
        // lists' contents from changing.
        this.allergyReactions = allergyReactions;
        this.employees = employees;
        this.teams = teams;
        this.providers = providers;
        this.providerTypes = providerTypes;
    }
    //endregion

    //region Getters

    public List<AllergyReaction> getAllergyReactions() {
        return allergyReactions;
    }

    public List<BasicEmployee> getEmployees() {
        return employees;
    }

    public List<BasicTeam> getTeams() {
        return teams;
    }

    public List<BasicProvider> getProviders() {
        return providers;
    }

    public List<BasicProviderType> getProviderTypes() {
        return providerTypes;
    }

    public CurrentEmployeeStartUpData getCurrentEmployeeStartUpData() {
        return CurrentEmployeeStartUpData;
    }

    public void setCurrentEmployeeStartUpData(CurrentEmployeeStartUpData currentEmployeeStartUpData) {
        CurrentEmployeeStartUpData = currentEmployeeStartUpData;
    }
    //endregion
}
