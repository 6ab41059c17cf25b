/*
 * Stores a named parameter with a string value and a separate object value, keyed by id, with
 * equality and hashing based on that id alone.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class EmployeeConfig implements IEntity {

    private Long id;
    /**
     * Both values are kept as strings; nothing here parses or converts them.
     */
    private String parameterName;
    private String parameterValue;
    private String objectValue;

    /**
     * Returns 0 when id is still null.
     */
    @Override
    public long getEntityId() {
        return id == null ? 0 : id;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof EmployeeConfig) && id.equals(((EmployeeConfig)o).id);
    }

    /**
     * Mixes the high 32 bits of id into the low 32, so two ids with the same low half but
     * different high halves hash differently.
     */
    @Override
    public int hashCode() {
        return (int)(id ^ (id >>> 32));
    }

    public EmployeeConfig() {
    }

    public EmployeeConfig(Long id) {
        this.id = id;
    }

    public EmployeeConfig(Long id, String parameterName, String parameterValue, String objectValue) {
        this.id = id;
        this.parameterName = parameterName;
        this.parameterValue = parameterValue;
        this.objectValue = objectValue;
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

    public String getObjectValue() {
        return objectValue;
    }

    public void setObjectValue(String objectValue) {
        this.objectValue = objectValue;
    }
}
