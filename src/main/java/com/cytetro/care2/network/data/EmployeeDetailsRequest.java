/*
 * Carries employee ids in a request; the array is stored and returned by reference, not copied.
 */
package com.cytetro.care2.network.data;

public class EmployeeDetailsRequest {

    private long[] EmployeeIdList;


    public EmployeeDetailsRequest(long[] employeeIdList) {
        EmployeeIdList = employeeIdList;
    }

    public long[] getEmployeeIdList() {
        return EmployeeIdList;
    }


}
