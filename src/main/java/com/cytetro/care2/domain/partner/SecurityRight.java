/*
 * Holds one security right, made of an id, an action code and an enabled flag, with identity based
 * on the id alone. getEntityId, equals and hashCode all read only SecurityId. Two rights with the
 * same id but different action codes or flags therefore count as the same entity.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class SecurityRight implements IEntity
{

    // region Properties

    private Long SecurityId;
    private String ActionCode;
    private boolean IsEnabled;

    // region Constructors

    public SecurityRight()
    {
    }

    public SecurityRight(Long securityId)
    {
        this.SecurityId = securityId;
    }

    public SecurityRight(Long securityId, String actionCode, boolean isEnabled)
    {
        this.SecurityId = securityId;
        this.ActionCode = actionCode;
        this.IsEnabled = isEnabled;
    }

    // endregion

    // region Methods

    @Override
    public long getEntityId() {
        // A null id is reported as 0 so the IEntity contract can return a primitive long.
        return (SecurityId == null) ? 0 : SecurityId;
    }

    @Override
    public boolean equals(Object that) {
        // An object with a null id equals only itself; otherwise ids are compared by value, e.g.
        // two rights with id 7 are equal even if one is disabled.
        return this == that || (this.SecurityId != null && that instanceof SecurityRight && this.SecurityId.equals(((SecurityRight) that).SecurityId));
    }

    @Override
    public int hashCode()
    {
        // A null id hashes to 0. Otherwise the high and low 32-bit halves are XOR-folded, e.g. id
        // 5 gives 5, which matches equals for saved ids.
        return (SecurityId == null) ? 0 : (int) (SecurityId ^ (SecurityId >>> 32));
    }

    public Long getSecurityId() {
        return SecurityId;
    }

    public void setSecurityId(Long SecurityId) {
        this.SecurityId = SecurityId;
    }

    public String getActionCode() {
        return ActionCode;
    }

    public void setActionCode(String ActionCode) {
        this.ActionCode = ActionCode;
    }

    public boolean getIsEnabled() {
        return IsEnabled;
    }

    public void setIsEnabled(boolean IsEnabled) {
        this.IsEnabled = IsEnabled;
    }

    // endregion

}
