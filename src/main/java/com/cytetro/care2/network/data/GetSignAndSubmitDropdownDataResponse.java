/*
 * Bundles eight independent lists of partner domain records into one mutable response object. The
 * class has only the implicit no-argument constructor, so each list stays null until its setter
 * runs or a deserializer fills the field. Nothing here checks, sorts or links the lists to one
 * another, and each getter hands back exactly the list reference last stored.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.BillingGroup;
import com.cytetro.care2.domain.partner.Employee;
import com.cytetro.care2.domain.partner.EvvAggregators;
import com.cytetro.care2.domain.partner.EvvLocationType;
import com.cytetro.care2.domain.partner.InfoBlockingException;
import com.cytetro.care2.domain.partner.Location;
import com.cytetro.care2.domain.partner.Recipient;

import java.util.List;

public class GetSignAndSubmitDropdownDataResponse {
    /**
     * A response without this entry leaves the field null rather than an empty list, so code that
     * loops over getEvvLocationTypes() must guard against null.
     */
    private List<EvvLocationType> evvLocationTypes;


    public List<EvvLocationType> getEvvLocationTypes() {
        return evvLocationTypes;
    }

    /**
     * Setters keep the caller's list object itself, not a copy, so later edits to that list show
     * through this response.
     */
    public void setEvvLocationTypes(List<EvvLocationType> evvLocationTypes) {
        this.evvLocationTypes = evvLocationTypes;
    }

    private List<InfoBlockingException> infoBlockingExceptions;

    public List<InfoBlockingException> getInfoBlockingExceptions() {
        return infoBlockingExceptions;
    }

    public void setInfoBlockingExceptions(List<InfoBlockingException> infoBlockingExceptions) {
        this.infoBlockingExceptions = infoBlockingExceptions;
    }

    private List<BillingGroup> billingGroups;

    public List<BillingGroup> getBillingGroups() {
        return billingGroups;
    }

    public void setBillingGroups(List<BillingGroup> billingGroups) {
        this.billingGroups = billingGroups;
    }

    //region locations
    private List<Location> locations;

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    private List<Recipient> recipients;

    public List<Recipient> getRecipients() {
        return recipients;
    }

    public void setRecipients(List<Recipient> recipients) {
        this.recipients = recipients;
    }

    //region SupervisingPhysicians
    private List<Employee> supervisingPhysicians;

    /**
     * Supervising physicians come back as plain Employee records, so any code that accepts an
     * Employee list can take them directly.
     */
    public List<Employee> getSupervisingPhysicians() {
        return supervisingPhysicians;
    }

    public void setSupervisingPhysicians(List<Employee> supervisingPhysicians) {
        this.supervisingPhysicians = supervisingPhysicians;
    }

    // region EvvAggregators
    private List<EvvAggregators> evvAggregators;

    public List<EvvAggregators> getEvvAggregators() {
        return evvAggregators;
    }

    public void setEvvAggregators(List<EvvAggregators> evvAggregators) {
        this.evvAggregators = evvAggregators;
    }

    //region Reason codes
    private List<EvvReasonCodesResponse> evvReasonCode;

    /**
     * The element type is another response class from this package, which is why it needs no
     * import.
     */
    public List<EvvReasonCodesResponse> getEvvReasonCode() {
        return evvReasonCode;
    }

    public void setEvvReasonCode(List<EvvReasonCodesResponse> evvReasonCode) {
        this.evvReasonCode = evvReasonCode;
    }
}
