/*
 * Holds one log entry: an action, the page it was on, a client id and three timestamps. It has no
 * DAO session, relations or active operations, only fields with plain accessors. Identity comes
 * from id alone, and getEntityId, equals and hashCode all read that field.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

import org.joda.time.DateTime;

public class HipaaLog implements IEntity {

    /**
     * Primary key, null until the entry is stored; getEntityId then reports 0.
     */
    private Long id;

    private String action;

    private String pageName;

    private Long clientId;

    private DateTime changeDate;

    private DateTime changeDateUtc;

    private DateTime lastUpdateDate;

    public HipaaLog() {
    }

    public HipaaLog(Long id) {
        this.id = id;
    }

    /**
     * All-fields constructor whose parameters follow the field order, so arguments of the same
     * type are easy to swap without a compile error.
     */
    public HipaaLog(Long id, String action, String pageName, Long clientId, DateTime changeDate, DateTime changeDateUtc, DateTime lastUpdateDate) {
        this.id = id;
        this.action = action;
        this.pageName = pageName;
        this.clientId = clientId;
        this.changeDate = changeDate;
        this.changeDateUtc = changeDateUtc;
        this.lastUpdateDate = lastUpdateDate;
    }

    @Override
    public long getEntityId() {
        // Unboxes the id, giving 0 for an entry that has no id yet.
        return id == null ? 0L : Long.valueOf(id);
    }

    @Override
    public boolean equals(final Object o) {
        // Equality and the hash use only id, keeping them consistent with each other; an entry without an id equals only itself.
        return o == this || (o instanceof HipaaLog && this.id != null && this.id.equals(((HipaaLog) o).id));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high half onto its low half, for example
        // id 5 gives 5 and a null id gives 0.
        return id == null ? 0 : (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPageName() {
        return this.pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public Long getClientId() {
        return this.clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public DateTime getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(DateTime changeDate) {
        this.changeDate = changeDate;
    }

    public DateTime getChangeDateUtc() {
        return changeDateUtc;
    }

    public void setChangeDateUtc(DateTime changeDateUtc) {
        this.changeDateUtc = changeDateUtc;
    }

    public DateTime getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(DateTime lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }
}
