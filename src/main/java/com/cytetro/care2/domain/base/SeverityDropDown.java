package com.cytetro.care2.domain.base;

import com.cytetro.care2.domain.interfaces.IEntity;

/**
 * Holds one severity option with an id, display text and a numeric level; getEntityId and
 * getFullDescription derive an id and a label from those fields.
 */
public class SeverityDropDown implements IEntity {

    private Long SeverityId;

    private String SeverityText;

    private int SeverityLevel;

    public SeverityDropDown() {
    }

    public SeverityDropDown(Long SeverityId) {
        this.SeverityId = SeverityId;
    }

    public SeverityDropDown(Long SeverityId, String SeverityText, int SeverityLevel) {
        this.SeverityId = SeverityId;
        this.SeverityText = SeverityText;
        this.SeverityLevel = SeverityLevel;
    }

    public Long getSeverityId() {
        return SeverityId;
    }

    public void setSeverityId(Long SeverityId) {
        this.SeverityId = SeverityId;
    }

    public String getSeverityText() {
        return SeverityText;
    }

    public void setSeverityText(String SeverityText) {
        this.SeverityText = SeverityText;
    }

    public int getSeverityLevel() {
        return SeverityLevel;
    }

    public void setSeverityLevel(int SeverityLevel) {
        this.SeverityLevel = SeverityLevel;
    }

    @Override
    public long getEntityId() {
        // A null SeverityId gives 0 instead of an unboxing error.
        return SeverityId != null ? SeverityId : 0;
    }

    public String getFullDescription() {
        // The Long id prints in the label, so id 3 with text "Mild" gives "(3) Mild", and a null
        // id gives "(null) Mild".
        return "(" + SeverityId + ") " + SeverityText;
    }
}
