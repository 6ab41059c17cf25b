/*
 * Holds a billing group's id, name and default flag for selection lists. The list shows getTextUI,
 * which is the raw name. Sorting orders groups by name. Both icon methods return 0, and the entity
 * has no DAO session or relations to attach.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

public class BillingGroup implements IEntity, ISelectable, Comparable<BillingGroup>
{
	private Long billingGroupId;
	private boolean isDefault;
	private String name;

	public BillingGroup()
	{
	}

	public BillingGroup(Long billingGroupId)
	{
		this.billingGroupId = billingGroupId;
	}

	public BillingGroup(Long billingGroupId, boolean isDefault, String name)
	{
		this.billingGroupId = billingGroupId;
		this.isDefault = isDefault;
		this.name = name;
	}

	@Override public int getIcon()
	{
		return 0;
	}

	@Override public int getIconColorRes()
	{
		return 0;
	}

	/** Orders by name; groups without a name come first. */
	@Override public int compareTo(BillingGroup another)
	{
		// Null names are handled before String.compareTo so that it is never called with null. The
		// comparison is case-sensitive: sorting "alpha", null, "Zeta" gives null, "Zeta", "alpha",
		// because uppercase letters sort before lowercase.
		if (name == null)
		{
			if (another.name == null)
				return 0;
			return -1;
		}
		if (another.name == null)
			return 1;
		return name.compareTo(another.name);
	}

	@Override public long getEntityId()
	{
		// An unsaved group with a null id reports 0.
		return billingGroupId == null ? 0 : billingGroupId;
	}

	@Override public boolean equals(Object o)
	{
		return (o instanceof BillingGroup) && billingGroupId.equals(((BillingGroup) o).billingGroupId);
	}

	@Override public int hashCode()
	{
		// XORs the high and low halves of the id into the hash.
		return (int) (billingGroupId ^ (billingGroupId >>> 32));
	}

	public Long getBillingGroupId()
	{
		return this.billingGroupId;
	}

	public void setBillingGroupId(Long billingGroupId)
	{
		this.billingGroupId = billingGroupId;
	}

	public boolean getIsDefault()
	{
		return this.isDefault;
	}

	public void setIsDefault(boolean isDefault)
	{
		this.isDefault = isDefault;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Override public String getTextUI()
	{
		// Returns null when the group has no name, so callers showing this text must handle null.
		return name;
	}
}
