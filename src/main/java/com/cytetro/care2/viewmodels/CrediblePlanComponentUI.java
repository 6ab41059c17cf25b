/*
 * Observable display model for one plan component row; it holds text fields and a selection flag
 * that data binding reads.
 */
package com.cytetro.care2.viewmodels;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class CrediblePlanComponentUI extends BaseObservable {

    @Bindable
    private String name;
    @Bindable
    private CharSequence description;
    @Bindable
    private String startDate;
    @Bindable
    private String targetDate;
    @Bindable
    private String endDate;
    @Bindable
    private String type;
    @Bindable
    private boolean isSelected;

    /**
     * componentId is not bindable and its setter does not notify, so changing it does not refresh
     * bound views.
     */
    private long componentId;

    /**
     * The fields are set directly, so no change notification fires during construction.
     */
    public CrediblePlanComponentUI(long componentId, String name, CharSequence description, String startDate, String targetDate,
                                   String endDate, String type, boolean isSelected) {
        this.componentId = componentId;
        this.name = name;
        this.description = description;
        this.startDate = startDate;
        this.targetDate = targetDate;
        this.endDate = endDate;
        this.type = type;
        this.isSelected = isSelected;
    }

    /**
     * Leaves every field at its default: null text, false selection and a zero id.
     */
    public CrediblePlanComponentUI() {
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public long getComponentId() {
        return componentId;
    }

    public String getName() {
        return name;
    }

    public CharSequence getDescription() {
        return description;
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

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setName(String name) {
        this.name = name;
        notifyChange();
    }

    public void setDescription(CharSequence description) {
        this.description = description;
        notifyChange();
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
        notifyChange();
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
        notifyChange();
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
        notifyChange();
    }

    public void setType(String type) {
        this.type = type;
        notifyChange();
    }

    /**
     * Changing the selection refreshes all bound properties, the same as the text setters do.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
        notifyChange();
    }
}
