/*
 * Stores a signature string with its timestamp, printed name and an integer order, and links it to
 * one FormCategory and one IncompleteVisit by key. Each link is loaded lazily through the
 * DaoSession and cached beside the key it was loaded for. The two caches are independent, so
 * changing one key reloads only that relation. An attached session, set by __setDaoSession, is
 * required before any relation load or delete, update or refresh; without it those calls throw
 * DaoException.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.Base64SignatureDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class Base64Signature implements IEntity
{
	private Long id;

	private String signature;

	private org.joda.time.DateTime dateTime;

	private String printName;

	private Long formCategoryId;

	private Long incompleteVisitId;

	/**
	 * Plain int kept as given; it is 0 when built with the no-argument or id-only constructor.
	 */
	private int order;

	private FormCategory formCategory;

	private IncompleteVisit incompleteVisit;

	public Base64Signature()
	{
	}

	public Base64Signature(Long id)
	{
		this.id = id;
	}

	/**
	 * Fills every stored column but neither relation object, so the first getFormCategory or
	 * getIncompleteVisit call queries through the session.
	 */
	public Base64Signature(Long id, String signature, org.joda.time.DateTime dateTime, String printName,
			Long formCategoryId, Long incompleteVisitId, int order)
	{
		this.id = id;
		this.signature = signature;
		this.dateTime = dateTime;
		this.printName = printName;
		this.formCategoryId = formCategoryId;
		this.incompleteVisitId = incompleteVisitId;
		this.order = order;
	}

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient Base64SignatureDao myDao;

	/**
	 * Key the cached formCategory was loaded for; null means not yet resolved.
	 */
	private transient Long formCategory__resolvedKey;

	/**
	 * Key the cached incompleteVisit was loaded for, tracked separately from
	 * formCategory__resolvedKey.
	 */
	private transient Long incompleteVisit__resolvedKey;

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession)
	{
		this.daoSession = daoSession;
		// A null session sets myDao to null, which leaves the entity detached.
		myDao = daoSession != null ? daoSession.getBase64SignatureDao() : null;
	}

	@Override public long getEntityId()
	{
		// A null id, as on an unsaved signature, reports 0.
		return id == null ? 0 : id;
	}

	@Override public boolean equals(Object o)
	{
		return (o instanceof Base64Signature) && id.equals(((Base64Signature) o).id);
	}

	@Override public int hashCode()
	{
		// XORs the high and low 32 bits of id into the int hash, matching how Long hashes its
		// value.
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

	public String getSignature()
	{
		return this.signature;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}

	public org.joda.time.DateTime getDateTime()
	{
		return this.dateTime;
	}

	public void setDateTime(org.joda.time.DateTime dateTime)
	{
		this.dateTime = dateTime;
	}

	public String getPrintName()
	{
		return this.printName;
	}

	public void setPrintName(String printName)
	{
		this.printName = printName;
	}

	public Long getFormCategoryId()
	{
		return this.formCategoryId;
	}

	public void setFormCategoryId(Long formCategoryId)
	{
		this.formCategoryId = formCategoryId;
	}

	public Long getIncompleteVisitId()
	{
		return this.incompleteVisitId;
	}

	public void setIncompleteVisitId(Long incompleteVisitId)
	{
		this.incompleteVisitId = incompleteVisitId;
	}

	public int getOrder()
	{
		return this.order;
	}

	public void setOrder(int order)
	{
		this.order = order;
	}

	/** To-one relationship, resolved on first access. */
	public FormCategory getFormCategory()
	{
		Long __key = this.formCategoryId;
		// Reloads only when nothing has been resolved yet or formCategoryId differs from the key
		// last loaded. For example, a cached key of 4 followed by setFormCategoryId(9) makes the
		// next call load category 9.
		if (formCategory__resolvedKey == null || !formCategory__resolvedKey.equals(__key))
		{
			__throwIfDetached();
			FormCategory formCategoryNew = daoSession.getFormCategoryDao().load(__key);
			// Writes the object and its key together under the lock, so the cache pair stays
			// consistent across threads.
			synchronized (this)
			{
				formCategory = formCategoryNew;
				formCategory__resolvedKey = __key;
			}
		}
		return formCategory;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void setFormCategory(FormCategory formCategory)
	{
		synchronized (this)
		{
			this.formCategory = formCategory;
			// The stored key comes from the category's getCategoryId(), and it is marked resolved
			// so the next getter returns this object without a query.
			formCategoryId = formCategory == null ? null : formCategory.getCategoryId();
			formCategory__resolvedKey = formCategoryId;
		}
	}

	/** To-one relationship, resolved on first access. */
	public IncompleteVisit getIncompleteVisit()
	{
		Long __key = this.incompleteVisitId;
		// Checked independently of the form-category cache; changing incompleteVisitId reloads
		// only this relation.
		if (incompleteVisit__resolvedKey == null || !incompleteVisit__resolvedKey.equals(__key))
		{
			__throwIfDetached();
			IncompleteVisit incompleteVisitNew = daoSession.getIncompleteVisitDao().load(__key);
			synchronized (this)
			{
				incompleteVisit = incompleteVisitNew;
				incompleteVisit__resolvedKey = __key;
			}
		}
		return incompleteVisit;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void setIncompleteVisit(IncompleteVisit incompleteVisit)
	{
		synchronized (this)
		{
			this.incompleteVisit = incompleteVisit;
			// The key comes from the visit's getVisitTempId(); passing null clears both the link
			// and its key.
			incompleteVisitId = incompleteVisit == null ? null : incompleteVisit.getVisitTempId();
			incompleteVisit__resolvedKey = incompleteVisitId;
		}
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
		// Guards every DAO operation: myDao exists only after __setDaoSession has received a
		// non-null session.
		if (myDao == null)
		{
			throw new DaoException(
					"Entity is detached from DAO context");
		}
	}
}
