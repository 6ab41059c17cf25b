/*
 * Carries the id of one employee message and the time it was read. It can be built empty and
 * filled through the setters, or built with both values at once.
 */
package com.cytetro.care2.network.data;

import org.joda.time.DateTime;

public class MarkAsReadData {

    private long NewEmployeeMessageId;
    /**
     * A Joda-Time DateTime that stays null if the empty constructor is used and setDateRead is
     * never called.
     */
    private DateTime DateRead;

    public MarkAsReadData() {
    }

    public MarkAsReadData(long newEmployeeMessageI, DateTime dateRead) {
        NewEmployeeMessageId = newEmployeeMessageI;
        DateRead = dateRead;
    }

    public long getNewEmployeeMessageId() {
        return NewEmployeeMessageId;
    }

    public void setNewEmployeeMessageId(long newEmployeeMessageId) {
        NewEmployeeMessageId = newEmployeeMessageId;
    }

    public DateTime getDateRead() {
        return DateRead;
    }

    public void setDateRead(DateTime dateRead) {
        DateRead = dateRead;
    }

}
