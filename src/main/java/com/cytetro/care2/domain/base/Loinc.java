package com.cytetro.care2.domain.base;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

/**
 * Holds a LOINC number with its long common name and offers it both as an entity, keyed by the
 * number's hash, and as a selectable list item whose text shows the number and the name.
 */
public class Loinc implements IEntity, ISelectable {

    private String LOINC_NUM;

    private String LONG_COMMON_NAME;

    public Loinc() {
    }

    public Loinc(String LOINC_NUM) {
        this.LOINC_NUM = LOINC_NUM;
    }

    public Loinc(String LOINC_NUM, String LONG_COMMON_NAME) {
        this.LOINC_NUM = LOINC_NUM;
        this.LONG_COMMON_NAME = LONG_COMMON_NAME;
    }

    public String getLOINC_NUM() {
        return LOINC_NUM;
    }

    public void setLOINC_NUM(String LOINC_NUM) {
        this.LOINC_NUM = LOINC_NUM;
    }

    public String getLONG_COMMON_NAME() {
        return LONG_COMMON_NAME;
    }

    public void setLONG_COMMON_NAME(String LONG_COMMON_NAME) {
        this.LONG_COMMON_NAME = LONG_COMMON_NAME;
    }

    @Override
    public long getEntityId() {
        return LOINC_NUM != null ? LOINC_NUM.hashCode() : 0;
    }

    @Override
    public int getIcon() {
        // Both icon accessors return 0; no icon value is stored per item.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    @Override
    public String getTextUI() {
        // Same "(number) name" form, so number "1-2" and name "Test" give "(1-2) Test"; null
        // fields print as null.
        return "(" + LOINC_NUM + ") " + LONG_COMMON_NAME;
    }
}
