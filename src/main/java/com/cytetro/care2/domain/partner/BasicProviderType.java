/*
 * Holds a provider-type id and description as a plain value with no DAO session, relation loading
 * or attach step.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class BasicProviderType implements IEntity
{

	private Long id;

	private String description;

	public BasicProviderType()
	{
	}

	public BasicProviderType(Long id)
	{
		this.id = id;
	}

	public BasicProviderType(Long id, String description)
	{
		this.id = id;
		this.description = description;
	}

	@Override public long getEntityId()
	{
		// A null id reports 0 instead of failing on unboxing.
		return id == null ? 0 : id;
	}

	@Override public boolean equals(Object o)
	{
		return (o instanceof BasicProviderType) && id.equals(((BasicProviderType) o).id);
	}

	@Override public int hashCode()
	{
		// Folds the 64-bit id into an int by XOR-ing its halves.
		return (int) (id ^ (id >>> 32));
	}

	public Long getId()
	{
		return this.id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
}
