/*
 * Data holder pairing a row key with dictionary, client and program ids and an HTML string.
 * Identity comes from the nullable id field alone, which getEntityId, equals and hashCode all use.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class DataDictionary implements IEntity{

    private Long id;
    /**
     * Separate from id: equals, hashCode and getEntityId ignore this value, so two records that
     * share DataDictionaryId but not id are unequal.
     */
    private long DataDictionaryId;
    private long ClientId;
    private long ProgramId;
    private String IddHtml;

    public DataDictionary() {
    }

    public DataDictionary(Long id) {
        this.id = id;
    }

    public DataDictionary(Long id, long DataDictionaryId, long ClientId, long ProgramId, String IddHtml) {
        this.id = id;
        this.DataDictionaryId = DataDictionaryId;
        this.ClientId = ClientId;
        this.ProgramId = ProgramId;
        this.IddHtml = IddHtml;
    }

    // KEEP METHODS - put your custom methods here
    @Override
    public long getEntityId()
    {
        // Returns 0 for an unsaved record whose id is still null.
        return id != null ? id : 0l;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof DataDictionary && id.equals(((DataDictionary) other).id);
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit id into an int by XORing its upper and lower halves.
        return (int) (id ^ (id >>> 32));
    }
    // KEEP METHODS END

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDataDictionaryId() {
        return DataDictionaryId;
    }

    public void setDataDictionaryId(long DataDictionaryId) {
        this.DataDictionaryId = DataDictionaryId;
    }

    public long getClientId() {
        return ClientId;
    }

    public void setClientId(long ClientId) {
        this.ClientId = ClientId;
    }

    public long getProgramId() {
        return ProgramId;
    }

    public void setProgramId(long ProgramId) {
        this.ProgramId = ProgramId;
    }

    public String getIddHtml() {
        return IddHtml;
    }

    public void setIddHtml(String IddHtml) {
        this.IddHtml = IddHtml;
    }

}
