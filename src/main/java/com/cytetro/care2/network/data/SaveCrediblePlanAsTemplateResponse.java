/*
 * Pairs a saved plan's full response data with the id of the template it was saved as. It is built
 * either with both values or empty and then filled through the setters.
 */
package com.cytetro.care2.network.data;

public class SaveCrediblePlanAsTemplateResponse {
    private SaveCrediblePlanResponse crediblePlanAsTemplate;
    /**
     * Defaults to 0 when the empty constructor is used and setTemplateId is never called.
     */
    private long templateId;

    public SaveCrediblePlanAsTemplateResponse(SaveCrediblePlanResponse crediblePlanAsTemplate, long templateId) {
        this.crediblePlanAsTemplate = crediblePlanAsTemplate;
        this.templateId = templateId;
    }

    public SaveCrediblePlanAsTemplateResponse() {
    }

    public void setCrediblePlanAsTemplate(SaveCrediblePlanResponse crediblePlanAsTemplate) {
        this.crediblePlanAsTemplate = crediblePlanAsTemplate;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public SaveCrediblePlanResponse getCrediblePlanAsTemplate() {
        return crediblePlanAsTemplate;
    }

    public long getTemplateId() {
        return templateId;
    }
}
