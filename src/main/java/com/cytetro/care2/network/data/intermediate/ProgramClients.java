/*
 * Pairs one program id with one client id; ProgramMappings holds a list of these. Both ids are
 * primitive longs, so an unset id reads back as 0.
 */
package com.cytetro.care2.network.data.intermediate;

public class ProgramClients {

    private long ProgramId;
    private long ClientId;

    public long getProgramId() {
        return ProgramId;
    }

    public void setProgramId(long programId) {
        ProgramId = programId;
    }

    public long getClientId() {
        return ClientId;
    }

    public void setClientId(long clientId) {
        ClientId = clientId;
    }
}
