/*
 * Pairs an employee id with a name. The no-argument constructor leaves the id at 0 and the name
 * null until the setters run, while the two-argument constructor fills both at once.
 */
package com.cytetro.care2.network.data;

public class EmployeeData {
    private long EmployeeId;
    private String EmployeeName;

    public EmployeeData() {
    }

    public EmployeeData(long employeeId, String employeeName) {
        EmployeeId = employeeId;
        EmployeeName = employeeName;
    }

    public long getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(long employeeId) {
        EmployeeId = employeeId;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

}
