/*
 * Holds one sync bookkeeping record with an offline id, a source id, a final source id, a sync
 * state and a status code, all kept as primitives. The record's identity rests only on the boxed
 * id, which may be null until it is assigned.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class CrediblePlanSync implements IEntity {

    private Long id;
    private long offlineId;
    private long sourceId;
    private long finalSourceId;
    private int syncState;
    private int statusCode;


    public CrediblePlanSync() {
    }

    public CrediblePlanSync(Long id) {
        this.id = id;
    }

    public CrediblePlanSync(Long id, long offlineId, long sourceId, long finalSourceId, int syncState, int statusCode) {
        this.id = id;
        this.offlineId = offlineId;
        this.sourceId = sourceId;
        this.finalSourceId = finalSourceId;
        this.syncState = syncState;
        this.statusCode = statusCode;
    }

    @Override
    public long getEntityId() {
        // Unboxes the key and returns 0 when no id is set, because the IEntity method must return
        // a primitive long.
        return id == null ? 0 : id;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares id alone, so two records with the same id are equal even if their sync
        // state or status code differ.
        return o instanceof CrediblePlanSync && id.equals(((CrediblePlanSync) o).id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half onto its low half. For example,
        // id 5 hashes to 5, and id 2^32 hashes to 1.
        return (int) (id ^ (id >>> 32));
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getOfflineId() {
        return offlineId;
    }

    public void setOfflineId(long offlineId) {
        this.offlineId = offlineId;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public long getFinalSourceId() {
        return finalSourceId;
    }

    public void setFinalSourceId(long finalSourceId) {
        this.finalSourceId = finalSourceId;
    }

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

}
