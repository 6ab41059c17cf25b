package com.cytetro.care2.domain.partner;

import android.content.Context;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.Viewable;
import com.cytetro.care2.domain.partner.dao.Axis4Dao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.network.data.intermediate.Axis4Data;
import com.cytetro.care2.view.adapter.data.ItemData;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity keyed by clientAxisId, with a Diagnosis and a Stressor list that are loaded on demand.
 * The DAO-backed members need __setDaoSession with a non-null session first, or they throw
 * DaoException.
 */
public class Axis4 implements IEntity, Viewable
{
	private Long clientAxisId;

	private Long diagnosisId;

	private List<Stressor> stressorList;

	private Diagnosis diagnosis;

	public Axis4()
	{
	}

	public Axis4(Long clientAxisId)
	{
		this.clientAxisId = clientAxisId;
	}

	public Axis4(Long clientAxisId, Long diagnosisId)
	{
		this.clientAxisId = clientAxisId;
		this.diagnosisId = diagnosisId;
	}

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient Axis4Dao myDao;

	/**
	 * The diagnosisId that the cached diagnosis was loaded for. getDiagnosis reloads whenever
	 * diagnosisId no longer matches it.
	 */
	private transient Long diagnosis__resolvedKey;

	public Axis4(Axis4Data d)
	{
		clientAxisId = d.getClientAxisId();
		diagnosisId = d.getDiagnosisId();
	}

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
		// getStressorList may query the DAO here. It throws DaoException if the entity is detached
		// and no list is cached. A null list gives an empty array.
		ItemData[] itemArray = getStressorList() != null ? new ItemData[getStressorList().size()] : new ItemData[0];
		if (getStressorList() != null)
		{
			for (int i = 0; i < getStressorList().size(); i++)
			{
				itemArray[i] = getStressorList().get(i).toListItem();
			}
		}
		return itemArray;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession)
	{
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getAxis4Dao() : null;
	}

	@Override public long getEntityId()
	{
		return clientAxisId == null ? 0 : clientAxisId;
	}

	@Override public boolean equals(Object o)
	{
		return o == this || ((o instanceof Axis4) && clientAxisId != null && clientAxisId.equals(((Axis4) o).clientAxisId));
	}

	@Override public int hashCode()
	{
		// Folds the high 32 bits into the low ones: an id of 0x100000005 hashes to 1 ^ 5 = 4.
		return (int) (getEntityId() ^ (getEntityId() >>> 32));
	}

	public Long getClientAxisId()
	{
		return this.clientAxisId;
	}

	public void setClientAxisId(Long clientAxisId)
	{
		this.clientAxisId = clientAxisId;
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
		// With a null diagnosisId the cached key stays null, so every call goes back to the DAO.
		if (diagnosis__resolvedKey == null || !diagnosis__resolvedKey.equals(__key))
		{
			__throwIfDetached();
			// The load runs outside the lock. The lock only keeps the entity and its key written
			// together.
			Diagnosis diagnosisNew = daoSession.getDiagnosisDao().load(__key);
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
			diagnosisId = diagnosis == null ? null : diagnosis.getClientAxisId();
			// Marking this id as resolved lets the next getDiagnosis return the passed object
			// without a load.
			diagnosis__resolvedKey = diagnosisId;
		}
	}

	/** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
	public List<Stressor> getStressorList()
	{
		if (stressorList == null)
		{
			__throwIfDetached();
			List<Stressor> stressorListNew = daoSession.getStressorDao()._queryAxis4_StressorList(clientAxisId);
			synchronized (this)
			{
				// Checked again under the lock so that when two threads both queried, the list
				// stored first is the one kept and returned.
				if (stressorList == null)
				{
					stressorList = stressorListNew;
				}
			}
		}
		return stressorList;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetStressorList()
	{
		stressorList = null;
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
}
