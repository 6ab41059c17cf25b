package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

/**
 * One entry of the option lists the credible-plan start-up data sends for rule sets
 * (yes/no signature, dates and build methods). The three lists share this table, so the key is
 * local and value, name and text carry the option as the rule-set enums describe it.
 */
public class CrediblePlanRuleSetOption implements IEntity {

    private Long id;
    private int value;
    private String name;
    private String text;

    public CrediblePlanRuleSetOption() {
    }

    public CrediblePlanRuleSetOption(Long id) {
        this.id = id;
    }

    public CrediblePlanRuleSetOption(Long id, int value, String name, String text) {
        this.id = id;
        this.value = value;
        this.name = name;
        this.text = text;
    }

    @Override
    public long getEntityId() {
        return id == null ? 0L : id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CrediblePlanRuleSetOption && id != null && id.equals(((CrediblePlanRuleSetOption) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
