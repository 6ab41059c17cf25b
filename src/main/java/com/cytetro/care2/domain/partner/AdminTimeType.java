/*
 * Selectable lookup entry pairing an admin time type id with its description. Identity rests only
 * on the id, and the UI text is the description with no icon.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

public class AdminTimeType implements IEntity, ISelectable {
    /**
     * Boxed id that may be null; getEntityId maps null to 0, while equals and hashCode require it
     * to be set.
     */
    private Long AdminTimeTypeId;
    private String description;


    public AdminTimeType() {
    }

    public AdminTimeType(Long adminTimeTypeId) {
        AdminTimeTypeId = adminTimeTypeId;
    }

    public AdminTimeType(Long AdminTimeTypeId, String description) {
        this.AdminTimeTypeId = AdminTimeTypeId;
        this.description = description;
    }

    @Override
    public long getEntityId() {
        // Null id becomes 0.
        return AdminTimeTypeId == null ? 0 : AdminTimeTypeId;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the ids are compared, and this instance's id must be non-null.
        return obj instanceof AdminTimeType && this.AdminTimeTypeId.equals(((AdminTimeType) obj).AdminTimeTypeId);
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode, e.g. id 9 gives 9.
        return (int) (this.AdminTimeTypeId ^ (this.AdminTimeTypeId >>> 32));
    }

    public Long getAdminTimeTypeId() {
        return AdminTimeTypeId;
    }

    public void setAdminTimeTypeId(Long adminTimeTypeId) {
        AdminTimeTypeId = adminTimeTypeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getTextUI() {
        // Returns the raw description, which may be null.
        return description;
    }

    @Override
    public int getIcon() {
        // Returns 0 for both the icon and the icon color.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }
}
