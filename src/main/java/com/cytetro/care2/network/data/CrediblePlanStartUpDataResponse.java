/*
 * Bundles in one response the lookup data for credible plans: plan types, templates, statuses,
 * extended and custom fields, disciplines, plan tree components, structures, rule sets and three
 * lists of rule-set options. Gson fills the fields by name, and @SerializedName supplies the JSON
 * key wherever it differs from the Java field name. Every setter and getter only stores or returns
 * the reference it is given, so a caller that changes a returned list changes the list held here.
 * A key missing from the JSON leaves its field null, so readers must check before iterating.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.CrediblePlanCustomElement;
import com.cytetro.care2.domain.partner.CrediblePlanCustomElementExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanCustomListField;
import com.cytetro.care2.domain.partner.CrediblePlanDiscipline;
import com.cytetro.care2.domain.partner.CrediblePlanDisciplineCustomElementOrPlanTreeComponent;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSetOption;
import com.cytetro.care2.domain.partner.CrediblePlanStatus;
import com.cytetro.care2.domain.partner.CrediblePlanStructure;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.CrediblePlanTreeComponent;
import com.cytetro.care2.domain.partner.CrediblePlanTreeComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanType;
import com.cytetro.care2.domain.partner.CrediblePlanTypeDetail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CrediblePlanStartUpDataResponse {

    /**
     * The JSON key templateAsCrediblePlans is read into this field. Renaming the Java field keeps
     * the mapping, but editing the annotation value changes which key is read. Unlike the other
     * members it is a CrediblePlanListResponse wrapper rather than a List.
     */
    @SerializedName("templateAsCrediblePlans")
    private CrediblePlanListResponse planTemplates;

    /**
     * The fields from here through ruleSetList have no annotation, so each JSON key must match the
     * field name exactly, case included; renaming any of them quietly stops it being filled.
     */
    private List<CrediblePlanType> planTypesList;
    private List<CrediblePlanTemplate> templateList;
    private List<CrediblePlanStatus> statusLookupsList;
    private List<CrediblePlanExtendedField> extendedFieldsList;
    private List<CrediblePlanCustomListField> customList;
    private List<CrediblePlanCustomElementExtendedField> customElementExtendedFieldList;
    private List<CrediblePlanDiscipline> disciplineList;
    private List<CrediblePlanCustomElement> customElementList;
    private List<CrediblePlanStructure> structureList;
    private List<CrediblePlanRuleSet> ruleSetList;

    /**
     * Maps the key planTypeDetailsList, with plural Details, onto the singular planTypeDetailList
     * field; the getter and setter follow the field name.
     */
    @SerializedName("planTypeDetailsList")
    private List<CrediblePlanTypeDetail> planTypeDetailList;

    /**
     * The JSON key says PlanTreeElement where the field says PlanTreeComponent, and the key has no
     * List suffix; only this annotation ties the two together.
     */
    @SerializedName("disciplineCustomElementOrPlanTreeElement")
    private List<CrediblePlanDisciplineCustomElementOrPlanTreeComponent>
            disciplineCustomElementOrPlanTreeComponentList;

    /**
     * The key planTreeElementList is read into planTreeComponentList; the wire format says Element
     * where the Java types say Component.
     */
    @SerializedName("planTreeElementList")
    private List<CrediblePlanTreeComponent> planTreeComponentList;

    /**
     * Applies the same Element-to-Component renaming to the extended fields of the tree component
     * list.
     */
    @SerializedName("planTreeElementExtendedFieldList")
    private List<CrediblePlanTreeComponentExtendedField> planTreeComponentExtendedFieldList;

    /**
     * Three unannotated lists share the CrediblePlanRuleSetOption type and are told apart only by
     * field name, which is also the JSON key. Mixing up their setters or getters still compiles
     * but swaps the option sets.
     */
    private List<CrediblePlanRuleSetOption> yesNoSignatureOptionListForRuleSet;
    private List<CrediblePlanRuleSetOption> buildMethodsOptionListForRuleSet;
    private List<CrediblePlanRuleSetOption> datesOptionListForRuleSet;

    /**
     * Leaves every field null; Gson can use this no-argument constructor when building an instance
     * from JSON.
     */
    public CrediblePlanStartUpDataResponse() {
    }

    /**
     * Takes every list in one call, for building an instance by hand. The parameter order differs
     * from the field order: planTemplates comes third, after planTypesList and templateList, and
     * planTypeDetailList comes seventh, so positional arguments must follow this signature, not
     * the field layout.
     */
    public CrediblePlanStartUpDataResponse(List<CrediblePlanType> planTypesList,
                                           List<CrediblePlanTemplate> templateList,
                                           CrediblePlanListResponse planTemplates,
                                           List<CrediblePlanStatus> statusLookupsList,
                                           List<CrediblePlanExtendedField> extendedFieldsList,
                                           List<CrediblePlanCustomListField> customList,
                                           List<CrediblePlanTypeDetail> planTypeDetailList,
                                           List<CrediblePlanDisciplineCustomElementOrPlanTreeComponent> disciplineCustomElementOrPlanTreeComponentList,
                                           List<CrediblePlanCustomElementExtendedField> customElementExtendedFieldList,
                                           List<CrediblePlanDiscipline> disciplineList,
                                           List<CrediblePlanCustomElement> customElementList,
                                           List<CrediblePlanTreeComponent> planTreeComponentList,
                                           List<CrediblePlanTreeComponentExtendedField> planTreeComponentExtendedFieldList,
                                           List<CrediblePlanStructure> structureList,
                                           List<CrediblePlanRuleSet> ruleSetList,
                                           List<CrediblePlanRuleSetOption> yesNoSignatureOptionListForRuleSet,
                                           List<CrediblePlanRuleSetOption> buildMethodsOptionListForRuleSet,
                                           List<CrediblePlanRuleSetOption> datesOptionListForRuleSet) {

        // Each argument is stored as given, with no copy and no null check, so the caller's lists
        // become this object's state.
        this.planTypesList = planTypesList;
        this.templateList = templateList;
        this.planTemplates = planTemplates;
        this.statusLookupsList = statusLookupsList;
        this.extendedFieldsList = extendedFieldsList;
        this.customList = customList;
        this.planTypeDetailList = planTypeDetailList;
        this.disciplineCustomElementOrPlanTreeComponentList = disciplineCustomElementOrPlanTreeComponentList;
        this.customElementExtendedFieldList = customElementExtendedFieldList;
        this.disciplineList = disciplineList;
        this.customElementList = customElementList;
        this.planTreeComponentList = planTreeComponentList;
        this.planTreeComponentExtendedFieldList = planTreeComponentExtendedFieldList;
        this.structureList = structureList;
        this.ruleSetList = ruleSetList;
        this.yesNoSignatureOptionListForRuleSet = yesNoSignatureOptionListForRuleSet;
        this.buildMethodsOptionListForRuleSet = buildMethodsOptionListForRuleSet;
        this.datesOptionListForRuleSet = datesOptionListForRuleSet;
    }

    /**
     * The setters run in alphabetical order and, like the constructor, store the passed reference
     * without copying or checking it; null is accepted.
     */
    public void setBuildMethodsOptionListForRuleSet(
            List<CrediblePlanRuleSetOption> buildMethodsOptionListForRuleSet) {

        this.buildMethodsOptionListForRuleSet = buildMethodsOptionListForRuleSet;
    }

    public void setCustomElementExtendedFieldList(
            List<CrediblePlanCustomElementExtendedField> customElementExtendedFieldList) {

        this.customElementExtendedFieldList = customElementExtendedFieldList;
    }

    public void setCustomElementList(List<CrediblePlanCustomElement> customElementList) {
        this.customElementList = customElementList;
    }

    public void setCustomList(List<CrediblePlanCustomListField> customList) {
        this.customList = customList;
    }

    public void setDatesOptionListForRuleSet(List<CrediblePlanRuleSetOption> datesOptionListForRuleSet) {
        this.datesOptionListForRuleSet = datesOptionListForRuleSet;
    }

    /**
     * Sets the list that Gson reads from the disciplineCustomElementOrPlanTreeElement key; the
     * setter is named after the field, not the key.
     */
    public void setDisciplineCustomElementOrPlanTreeComponentList(
            List<CrediblePlanDisciplineCustomElementOrPlanTreeComponent>
                    disciplineCustomElementOrPlanTreeComponentList) {

        this.disciplineCustomElementOrPlanTreeComponentList = disciplineCustomElementOrPlanTreeComponentList;
    }

    public void setDisciplineList(List<CrediblePlanDiscipline> disciplineList) {
        this.disciplineList = disciplineList;
    }

    public void setExtendedFieldsList(List<CrediblePlanExtendedField> extendedFieldsList) {
        this.extendedFieldsList = extendedFieldsList;
    }

    /**
     * Replaces the wrapper read from templateAsCrediblePlans; its argument is a
     * CrediblePlanListResponse, not a List like the other setters take.
     */
    public void setPlanTemplates(CrediblePlanListResponse planTemplates) {
        this.planTemplates = planTemplates;
    }

    public void setPlanTreeComponentExtendedFieldList(
            List<CrediblePlanTreeComponentExtendedField> planTreeComponentExtendedFieldList) {

        this.planTreeComponentExtendedFieldList = planTreeComponentExtendedFieldList;
    }

    public void setPlanTreeComponentList(List<CrediblePlanTreeComponent> planTreeComponentList) {
        this.planTreeComponentList = planTreeComponentList;
    }

    public void setPlanTypeDetailList(List<CrediblePlanTypeDetail> planTypeDetailList) {
        this.planTypeDetailList = planTypeDetailList;
    }

    public void setPlanTypesList(List<CrediblePlanType> planTypesList) {
        this.planTypesList = planTypesList;
    }

    public void setRuleSetList(List<CrediblePlanRuleSet> ruleSetList) {
        this.ruleSetList = ruleSetList;
    }

    public void setStatusLookupsList(List<CrediblePlanStatus> statusLookupsList) {
        this.statusLookupsList = statusLookupsList;
    }

    public void setStructureList(List<CrediblePlanStructure> structureList) {
        this.structureList = structureList;
    }

    public void setTemplateList(List<CrediblePlanTemplate> templateList) {
        this.templateList = templateList;
    }

    public void setYesNoSignatureOptionListForRuleSet(
            List<CrediblePlanRuleSetOption> yesNoSignatureOptionListForRuleSet) {

        this.yesNoSignatureOptionListForRuleSet = yesNoSignatureOptionListForRuleSet;
    }

    /**
     * Each getter returns the stored reference directly. The result is null when the key was
     * absent from the JSON, and it is the same list object on every call, so a caller's changes
     * persist here.
     */
    public List<CrediblePlanType> getPlanTypesList() {
        return planTypesList;
    }

    public List<CrediblePlanTemplate> getTemplateList() {
        return templateList;
    }

    /**
     * Returns the templateAsCrediblePlans wrapper; its contents are defined by
     * CrediblePlanListResponse, not by this class.
     */
    public CrediblePlanListResponse getPlanTemplates() {
        return planTemplates;
    }

    public List<CrediblePlanStatus> getStatusLookupsList() {
        return statusLookupsList;
    }

    public List<CrediblePlanExtendedField> getExtendedFieldsList() {
        return extendedFieldsList;
    }

    public List<CrediblePlanCustomListField> getCustomList() {
        return customList;
    }

    /**
     * Holds the contents of the planTypeDetailsList key.
     */
    public List<CrediblePlanTypeDetail> getPlanTypeDetailList() {
        return planTypeDetailList;
    }

    public List<CrediblePlanDisciplineCustomElementOrPlanTreeComponent>
    getDisciplineCustomElementOrPlanTreeComponentList() {

        return disciplineCustomElementOrPlanTreeComponentList;
    }

    public List<CrediblePlanCustomElementExtendedField> getCustomElementExtendedFieldList() {
        return customElementExtendedFieldList;
    }

    public List<CrediblePlanDiscipline> getDisciplineList() {
        return disciplineList;
    }

    public List<CrediblePlanCustomElement> getCustomElementList() {
        return customElementList;
    }

    public List<CrediblePlanTreeComponent> getPlanTreeComponentList() {
        return planTreeComponentList;
    }

    public List<CrediblePlanTreeComponentExtendedField> getPlanTreeComponentExtendedFieldList() {
        return planTreeComponentExtendedFieldList;
    }

    public List<CrediblePlanStructure> getStructureList() {
        return structureList;
    }

    public List<CrediblePlanRuleSet> getRuleSetList() {
        return ruleSetList;
    }

    /**
     * Returns the yes/no signature options. The build-method and date option getters below return
     * lists of the same element type, so the compiler cannot catch a call to the wrong one.
     */
    public List<CrediblePlanRuleSetOption> getYesNoSignatureOptionListForRuleSet() {
        return yesNoSignatureOptionListForRuleSet;
    }

    public List<CrediblePlanRuleSetOption> getBuildMethodsOptionListForRuleSet() {
        return buildMethodsOptionListForRuleSet;
    }

    public List<CrediblePlanRuleSetOption> getDatesOptionListForRuleSet() {
        return datesOptionListForRuleSet;
    }
}
