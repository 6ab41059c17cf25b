package com.cytetro.care2.view.adapter.data;

/**
 * One answer option of a form question: the value saved as the answer, the text shown for it and
 * whether it is currently chosen.
 */
public class FormFieldsListItem {

    private final String value;
    private final String displayText;
    private boolean selected;

    public FormFieldsListItem(String value, String displayText, boolean selected) {
        this.value = value;
        this.displayText = displayText;
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayText() {
        return displayText;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
