package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.BasicTeamDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity keyed by Id, with a name, timestamps and a list of ClientToBasicTeam links loaded on
 * demand.
 */
public class BasicTeam implements IEntity, ISelectable
{
	private Long Id;

	private String Name;

	private org.joda.time.DateTime DateCreated;
	private org.joda.time.DateTime DateUpdated;

	private List<ClientToBasicTeam> clientToBasicTeamList;

	public BasicTeam()
	{
	}

	public BasicTeam(Long Id)
	{
		this.Id = Id;
	}

	public BasicTeam(Long Id, String Name, org.joda.time.DateTime DateCreated, org.joda.time.DateTime DateUpdated)
	{
		this.Id = Id;
		this.Name = Name;
		this.DateCreated = DateCreated;
		this.DateUpdated = DateUpdated;
	}

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient BasicTeamDao myDao;

	@Override public int getIcon()
	{
		return 0;
	}

	@Override public int getIconColorRes()
	{
		return 0;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession)
	{
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getBasicTeamDao() : null;
	}

	@Override public long getEntityId()
	{
		return Id == null ? 0 : Id;
	}

	@Override public boolean equals(Object o)
	{
		return (o instanceof BasicTeam) && Id.equals(((BasicTeam) o).Id);
	}

	@Override public int hashCode()
	{
		return (int) (Id ^ (Id >>> 32));
	}

	public Long getId()
	{
		return this.Id;
	}

	public void setId(Long Id)
	{
		this.Id = Id;
	}

	public String getName()
	{
		return this.Name;
	}

	public void setName(String Name)
	{
		this.Name = Name;
	}

	public org.joda.time.DateTime getDateCreated()
	{
		return this.DateCreated;
	}

	public void setDateCreated(org.joda.time.DateTime DateCreated)
	{
		this.DateCreated = DateCreated;
	}

	public org.joda.time.DateTime getDateUpdated()
	{
		return this.DateUpdated;
	}

	public void setDateUpdated(org.joda.time.DateTime DateUpdated)
	{
		this.DateUpdated = DateUpdated;
	}

	/** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
	public List<ClientToBasicTeam> getClientToBasicTeamList()
	{
		if (clientToBasicTeamList == null)
		{
			__throwIfDetached();
			// Queried by Id outside the lock. The result stays cached until
			// resetClientToBasicTeamList sets it back to null.
			List<ClientToBasicTeam> clientToBasicTeamListNew = daoSession.getClientToBasicTeamDao()
					._queryBasicTeam_ClientToBasicTeamList(Id);
			synchronized (this)
			{
				// Checked again under the lock so concurrent first calls end up sharing one list.
				if (clientToBasicTeamList == null)
				{
					clientToBasicTeamList = clientToBasicTeamListNew;
				}
			}
		}
		return clientToBasicTeamList;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetClientToBasicTeamList()
	{
		clientToBasicTeamList = null;
	}

	/** Deletes this entity through its DAO. Entity must be attached to an entity context. */
	public void delete()
	{
		__throwIfDetached();
		myDao.delete(this);
	}

	/**
	 * Updates this entity through its DAO. Entity must be attached to an entity context.
	 */
	public void update()
	{
		__throwIfDetached();
		myDao.update(this);
	}

	/** Reloads this entity through its DAO. Entity must be attached to an entity context. */
	public void refresh()
	{
		__throwIfDetached();
		myDao.refresh(this);
	}

	private void __throwIfDetached()
	{
		// myDao is only set by __setDaoSession with a non-null session. Until then every DAO call
		// throws here.
		if (myDao == null)
		{
			throw new DaoException(
					"Entity is detached from DAO context");
		}
	}

	@Override public String getTextUI()
	{
		// Returns Name as is, which may be null.
		return this.Name;
	}
}
