/*
 * Plain name/value row with no session or relations. Identity comes only from id, not from
 * parameterName, so two rows with the same name are distinct entities.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

/**
 * One partner-wide configuration value, looked up by parameterName through PartnerConfig.
 * The list comes from admin/GetPartnerConfig and replaces the table on each download.
 */
public class PartnerConfigParam implements IEntity {

    private Long id;
    private String parameterName;
    private String parameterValue;

    public PartnerConfigParam() {
    }

    public PartnerConfigParam(Long id) {
        this.id = id;
    }

    public PartnerConfigParam(Long id, String parameterName, String parameterValue) {
        this.id = id;
        this.parameterName = parameterName;
        this.parameterValue = parameterValue;
    }

    @Override
    public long getEntityId() {
        // Reports 0 while the row has no id.
        return id == null ? 0L : id;
    }

    @Override
    public boolean equals(Object o) {
        // False whenever this id is null. Rows with equal names and values but different ids are
        // not equal.
        return o instanceof PartnerConfigParam && id != null && id.equals(((PartnerConfigParam) o).id);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folding: id 5 hashes to 5, and a null id hashes to 0.
        return id == null ? 0 : (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

}
