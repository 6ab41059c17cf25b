/*
 * Carries form ids in a long array, with a setter but no getter; the no-argument constructor
 * leaves the array null.
 */
package com.cytetro.care2.network.data;

public class FormFullStructureRequest {

    private long[] FormIdList;

    public FormFullStructureRequest() {
    }

    public FormFullStructureRequest(long[] formIdList) {
        FormIdList = formIdList;
    }

    public void setFormIdList(long[] formIdList) {
        FormIdList = formIdList;
    }
}
