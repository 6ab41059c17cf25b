package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

/**
 * An employee the sign-and-submit lists offer as supervising physician. The list comes with
 * forms/GetListsForSignAndSubmit and is shown in a selector by name.
 */
public class Employee implements IEntity, ISelectable {

    private Long employeeId;
    private String name;

    public Employee() {
    }

    public Employee(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Employee(Long employeeId, String name) {
        this.employeeId = employeeId;
        this.name = name;
    }

    @Override
    public long getEntityId() {
        return employeeId == null ? 0L : employeeId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Employee && employeeId != null && employeeId.equals(((Employee) o).employeeId);
    }

    @Override
    public int hashCode() {
        return employeeId == null ? 0 : (int) (employeeId ^ (employeeId >>> 32));
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // KEEP METHODS - put your custom methods here

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    @Override
    public String getTextUI() {
        return name;
    }
    // KEEP METHODS END

}
