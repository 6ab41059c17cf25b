/*
 * Holds an axis record made of three integer scores (current, previous, highest) plus a link to
 * one Diagnosis, and turns the scores into three display rows. The link is stored as diagnosisId
 * and loaded on demand through the DaoSession. The loaded Diagnosis is then cached together with
 * the key it was loaded for. __setDaoSession must attach a session before getDiagnosis, delete,
 * update or refresh run; until then those calls throw DaoException.
 */
package com.cytetro.care2.domain.partner;

import android.content.Context;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.Viewable;
import com.cytetro.care2.domain.partner.dao.Axis5Dao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.view.adapter.data.ItemData;

import org.greenrobot.greendao.DaoException;

public class Axis5 implements IEntity, Viewable
{
	private Long clientAxisId;
	private int current;
	private int previous;
	private int highest;
	private Long diagnosisId;

	private Diagnosis diagnosis;

	public Axis5()
	{
	}

	public Axis5(Long clientAxisId)
	{
		this.clientAxisId = clientAxisId;
	}

	public Axis5(Long clientAxisId, int current, int previous, int highest, Long diagnosisId)
	{
		this.clientAxisId = clientAxisId;
		this.current = current;
		this.previous = previous;
		this.highest = highest;
		this.diagnosisId = diagnosisId;
	}

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient Axis5Dao myDao;

	/**
	 * Key that the cached diagnosis was loaded for; null means nothing has been resolved yet, and
	 * getDiagnosis compares it with diagnosisId to decide whether to query again.
	 */
	private transient Long diagnosis__resolvedKey;

	@Override public String getHipaaLogTitle()
	{
		return null;
	}

	@Override public String getInfoTitle()
	{
		return null;
	}

	@Override public ItemData[] toItemDataArray(Context c)
	{
		// The array always has three rows in this fixed order, and c is not read. For example,
		// current=2, previous=1, highest=3 gives rows Current 2, Previous 1, Highest 3.
		ItemData[] itemArray = new ItemData[3];
		itemArray[0] = ItemData.newSimpleHeaderlessInstance("Current",this.current);
		itemArray[1] = ItemData.newSimpleHeaderlessInstance("Previous",this.previous);
		itemArray[2] = ItemData.newSimpleHeaderlessInstance("Highest",this.highest);
		return itemArray;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession)
	{
		this.daoSession = daoSession;
		// Passing null detaches the entity: myDao becomes null, so later DAO operations and
		// relation loads throw DaoException.
		myDao = daoSession != null ? daoSession.getAxis5Dao() : null;
	}

	@Override public long getEntityId()
	{
		// An unsaved entity with no key reports 0 instead of null.
		return clientAxisId == null ? 0 : clientAxisId;
	}

	@Override public boolean equals(Object o)
	{
		return (o instanceof Axis5) && clientAxisId.equals(((Axis5) o).clientAxisId);
	}

	@Override public int hashCode()
	{
		// Folds the 64-bit key into an int by XOR-ing its high and low halves; a key of 5 hashes
		// to 5.
		return (int) (clientAxisId ^ (clientAxisId >>> 32));
	}

	public Long getClientAxisId()
	{
		return this.clientAxisId;
	}

	public void setClientAxisId(Long clientAxisId)
	{
		this.clientAxisId = clientAxisId;
	}

	public int getCurrent()
	{
		return this.current;
	}

	public void setCurrent(int current)
	{
		this.current = current;
	}

	public int getPrevious()
	{
		return this.previous;
	}

	public void setPrevious(int previous)
	{
		this.previous = previous;
	}

	public int getHighest()
	{
		return this.highest;
	}

	public void setHighest(int highest)
	{
		this.highest = highest;
	}

	public Long getDiagnosisId()
	{
		return this.diagnosisId;
	}

	public void setDiagnosisId(Long diagnosisId)
	{
		this.diagnosisId = diagnosisId;
	}

	/** To-one relationship, resolved on first access. */
	public Diagnosis getDiagnosis()
	{
		Long __key = this.diagnosisId;
		// Queries again when nothing is cached yet or when diagnosisId changed since the last
		// load. For example, if the cached key is 3 and setDiagnosisId(7) is called, the next call
		// loads key 7.
		if (diagnosis__resolvedKey == null || !diagnosis__resolvedKey.equals(__key))
		{
			__throwIfDetached();
			Diagnosis diagnosisNew = daoSession.getDiagnosisDao().load(__key);
			// The object and its key are written together under the lock, so other threads never
			// see one without the other.
			synchronized (this)
			{
				diagnosis = diagnosisNew;
				diagnosis__resolvedKey = __key;
			}
		}
		return diagnosis;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void setDiagnosis(Diagnosis diagnosis)
	{
		synchronized (this)
		{
			this.diagnosis = diagnosis;
			// Takes the key from the given object and marks it as already resolved, so the next
			// getDiagnosis returns this instance without a query; passing null clears both the
			// object and the key.
			diagnosisId = diagnosis == null ? null : diagnosis.getClientAxisId();
			diagnosis__resolvedKey = diagnosisId;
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
		// myDao is null until __setDaoSession receives a non-null session, so every guarded
		// operation needs that attachment first.
		if (myDao == null)
		{
			throw new DaoException(
					"Entity is detached from DAO context");
		}
	}
}
