/*
 * Flattens a care plan into display strings and button visibility flags for one plan list item.
 */
package com.cytetro.care2.viewmodels;

import android.text.TextUtils;

import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.util.DateTimeFormatter;

/**
 * The two ids are fixed at construction, and every other field is set only by the from factory, so
 * an instance built directly has null text and false flags.
 */
public class CrediblePlanUIModel {
    private final Long crediblePlanId;
    private final Long clientId;
    private String programDescription;
    private String planProgram;
    private String startDate;
    private String targetDate;
    private String endDate;
    private boolean isActive;
    private boolean isCopyButtonVisible;
    private boolean isEditButtonVisible;
    private boolean isDeleteButtonVisible;
    private boolean isPrintButtonVisible;

    public CrediblePlanUIModel(Long crediblePlanId, Long clientId) {
        this.crediblePlanId = crediblePlanId;
        this.clientId = clientId;
    }

    public Long getCrediblePlanId() {
        return crediblePlanId;
    }

    public Long getClientId() {
        return clientId;
    }

    public String getProgramDescription() {
        return programDescription;
    }

    public String getPlanProgram() {
        return planProgram;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isCopyButtonVisible() {
        return isCopyButtonVisible;
    }

    public boolean isEditButtonVisible() {
        return isEditButtonVisible;
    }

    public boolean isDeleteButtonVisible() {
        return isDeleteButtonVisible;
    }

    public boolean isPrintButtonVisible() {
        return isPrintButtonVisible;
    }

    /**
     * Returns null for a null plan. Dates are formatted with the DATE formatter, and each button
     * flag is the user's matching security right, checked once at build time, so a later change to
     * a right is not reflected.
     */
    public static CrediblePlanUIModel from(CrediblePlan crediblePlan, SecurityMatrixProvider securityMatrixProvider) {
        if (crediblePlan == null) return null;

        CrediblePlanUIModel model = new CrediblePlanUIModel(crediblePlan.getCrediblePlanId(), crediblePlan.getClientId());
        model.programDescription = crediblePlan.getProgramDescription();
        // programDescription keeps the raw value, which may be empty, while planProgram shows "No
        // Program" in place of a null or empty description.
        model.planProgram = TextUtils.isEmpty(crediblePlan.getProgramDescription()) ? "No Program" : crediblePlan.getProgramDescription();
        model.startDate = DateTimeFormatter.DATE.toString(crediblePlan.getStartDate());
        model.targetDate = DateTimeFormatter.DATE.toString(crediblePlan.getTargetDate());
        model.endDate = DateTimeFormatter.DATE.toString(crediblePlan.getEndDate());
        model.isActive = crediblePlan.getIsActive();

        // Copy, edit, delete and print each map to their own right name; changing a name here
        // changes which permission controls that button.
        model.isCopyButtonVisible = securityMatrixProvider.hasSecurityRight("CrediblePlanCopy");
        model.isEditButtonVisible = securityMatrixProvider.hasSecurityRight("CrediblePlanEdit");
        model.isDeleteButtonVisible = securityMatrixProvider.hasSecurityRight("CrediblePlanDelete");
        model.isPrintButtonVisible = securityMatrixProvider.hasSecurityRight("CrediblePlanPrint");

        return model;
    }
}
