/*
 * Plain data holder for one allergy concept row, read and written by BaseAllergyDao through its
 * getters, setters and five-argument constructor; getEntityId exposes the key as a primitive long
 * for IEntity.
 */
package com.cytetro.care2.domain.base;

import com.cytetro.care2.domain.interfaces.IEntity;

public class BaseAllergy  implements IEntity{

    /**
     * Null until the row is inserted; BaseAllergyDao then stores the generated row id here.
     */
    private Long id;

    /**
     * Kept as primitives, so conceptId and conceptIdType default to 0 and match the NOT NULL
     * columns of the Allergy table.
     */
    private long conceptId;

    private int conceptIdType;

    private String conceptDescription;

    private Integer commonOrder;

    public BaseAllergy() {
    }

    public BaseAllergy(Long id) {
        this.id = id;
    }

    public BaseAllergy(Long id, long conceptId, int conceptIdType, String conceptDescription, Integer commonOrder) {
        this.id = id;
        this.conceptId = conceptId;
        this.conceptIdType = conceptIdType;
        this.conceptDescription = conceptDescription;
        this.commonOrder = commonOrder;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getConceptId() {
        return conceptId;
    }

    public void setConceptId(long conceptId) {
        this.conceptId = conceptId;
    }

    public int getConceptIdType() {
        return conceptIdType;
    }

    public void setConceptIdType(int conceptIdType) {
        this.conceptIdType = conceptIdType;
    }

    public String getConceptDescription() {
        return conceptDescription;
    }

    public void setConceptDescription(String conceptDescription) {
        this.conceptDescription = conceptDescription;
    }

    public Integer getCommonOrder() {
        return commonOrder;
    }

    public void setCommonOrder(Integer commonOrder) {
        this.commonOrder = commonOrder;
    }

    @Override
    public long getEntityId() {
        // An unsaved entity with a null id reports 0 instead of throwing on unboxing.
        return id != null ? id : 0;
    }

}
