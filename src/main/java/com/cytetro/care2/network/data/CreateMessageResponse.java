/*
 * Holds the two employee message ids returned after a message is created. Both are primitive
 * longs, so an id that is never set stays 0.
 */
package com.cytetro.care2.network.data;

public class CreateMessageResponse {

    private long NewEmployeeMessageId;
    private long ReadEmployeeMessageId;

    public long getNewEmployeeMessageId() {
        return NewEmployeeMessageId;
    }

    public void setNewEmployeeMessageId(long newEmployeeMessageId) {
        NewEmployeeMessageId = newEmployeeMessageId;
    }

    public long getReadEmployeeMessageId() {
        return ReadEmployeeMessageId;
    }

    public void setReadEmployeeMessageId(long readEmployeeMessageId) {
        ReadEmployeeMessageId = readEmployeeMessageId;
    }
}
