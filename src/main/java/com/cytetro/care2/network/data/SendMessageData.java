package com.cytetro.care2.network.data;

/**
 * A message to send to an employee: the target employee id, the text and a broadcast flag.
 */
public class SendMessageData {

    private long ToEmployeeId;
    private String Message;
    /**
     * The accessors are isBroadcast and setBroadcast, but the field is IsBroadcast; code that
     * reads fields directly sees IsBroadcast.
     */
    private boolean IsBroadcast;

    public SendMessageData() {
    }

    public SendMessageData(long toEmployeeId, String message, boolean broadcast) {
        ToEmployeeId = toEmployeeId;
        Message = message;
        IsBroadcast = broadcast;
    }

    public long getToEmployeeId() {
        return ToEmployeeId;
    }

    public void setToEmployeeId(long toEmployeeId) {
        ToEmployeeId = toEmployeeId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isBroadcast() {
        return IsBroadcast;
    }

    public void setBroadcast(boolean broadcast) {
        IsBroadcast = broadcast;
    }
}
