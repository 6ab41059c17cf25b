package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.BasicEmployeeDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity keyed by Id, with name, email, status and timestamps, and a list of ClientToBasicEmployee
 * links loaded on demand.
 */
public class BasicEmployee implements IEntity, ISelectable
{
	private Long Id;
	private String Status;
	private String FirstName;
	private String MiddleName;
	private String LastName;
	private String Email;
	private org.joda.time.DateTime DateCreated;
	private org.joda.time.DateTime DateUpdated;
	private List<ClientToBasicEmployee> clientToBasicEmployeeList;

	public BasicEmployee()
	{
	}

	public BasicEmployee(Long Id)
	{
		this.Id = Id;
	}

	public BasicEmployee(Long Id, String Status, String FirstName, String MiddleName, String LastName, String Email,
			org.joda.time.DateTime DateCreated, org.joda.time.DateTime DateUpdated)
	{
		this.Id = Id;
		this.Status = Status;
		this.FirstName = FirstName;
		this.MiddleName = MiddleName;
		this.LastName = LastName;
		this.Email = Email;
		this.DateCreated = DateCreated;
		this.DateUpdated = DateUpdated;
	}

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient BasicEmployeeDao myDao;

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
		myDao = daoSession != null ? daoSession.getBasicEmployeeDao() : null;
	}

	@Override public long getEntityId()
	{
		return Id == null ? 0 : Id;
	}

	@Override public boolean equals(Object o)
	{
		return (o instanceof BasicEmployee) && Id.equals(((BasicEmployee) o).Id);
	}

	@Override public int hashCode()
	{
		// The high 32 bits are folded into the low ones, so Ids 1 and 0x100000000 both hash to 1.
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

	public String getStatus()
	{
		return this.Status;
	}

	public void setStatus(String Status)
	{
		this.Status = Status;
	}

	public String getFirstName()
	{
		return this.FirstName;
	}

	public void setFirstName(String FirstName)
	{
		this.FirstName = FirstName;
	}

	public String getMiddleName()
	{
		return this.MiddleName;
	}

	public void setMiddleName(String MiddleName)
	{
		this.MiddleName = MiddleName;
	}

	public String getLastName()
	{
		return this.LastName;
	}

	public void setLastName(String LastName)
	{
		this.LastName = LastName;
	}

	public String getEmail()
	{
		return this.Email;
	}

	public void setEmail(String Email)
	{
		this.Email = Email;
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
	public List<ClientToBasicEmployee> getClientToBasicEmployeeList()
	{
		if (clientToBasicEmployeeList == null)
		{
			__throwIfDetached();
			// Queried by Id outside the lock. Later changes to the links are not reflected until
			// resetClientToBasicEmployeeList clears the cache.
			List<ClientToBasicEmployee> clientToBasicEmployeeListNew = daoSession.getClientToBasicEmployeeDao()
					._queryBasicEmployee_ClientToBasicEmployeeList(Id);
			synchronized (this)
			{
				// Checked again so that a list stored by another thread meanwhile is kept.
				if (clientToBasicEmployeeList == null)
				{
					clientToBasicEmployeeList = clientToBasicEmployeeListNew;
				}
			}
		}
		return clientToBasicEmployeeList;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetClientToBasicEmployeeList()
	{
		clientToBasicEmployeeList = null;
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
		if (myDao == null)
		{
			throw new DaoException(
					"Entity is detached from DAO context");
		}
	}

	@Override public String getTextUI()
	{
		// Last name, a space, then first name. The middle name is not used, and a null part
		// appears as the text "null".
		return this.LastName + " " + this.FirstName;
	}
}
