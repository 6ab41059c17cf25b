/*
 * Represents a message between two employees as a greenDAO entity. Sender and recipient names are
 * stored as plain text, while FromEmployeeId and ToEmployeeId point at EmployeeMessaging rows that
 * are loaded lazily. Once a DaoSession is attached through __setDaoSession, the relation getters
 * and delete, update and refresh go through that session's DAOs; while detached, they throw
 * DaoException whenever they need a DAO. Each relation caches the loaded object together with the
 * key it was loaded for, so changing the id forces a fresh load. Messages sort by creation time,
 * while equals and hashCode use Id.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.EmployeeMessageDao;
import com.cytetro.care2.domain.partner.dao.EmployeeMessagingDao;
import com.cytetro.care2.util.CompareUtils;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

public class EmployeeMessage implements IEntity,Comparable<EmployeeMessage> {

	private Long Id;
	private Long NewEmployeeMessageId;
	private Long ReadEmployeeMessageId;
	private String FromEmployeeFirstName;
	private String FromEmployeeLastName;
	private String ToEmployeeFirstName;
	private String ToEmployeeLastName;
	private String Message;
	private boolean IsNew;
	private int Status;
	private DateTime DateCreated;
	private DateTime DateRead;
	private Long FromEmployeeId;
	private Long ToEmployeeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EmployeeMessageDao myDao;

    private EmployeeMessaging FromEmployee;
    /**
     * Key that the cached FromEmployee was loaded or set for; when it differs from FromEmployeeId,
     * the cache is stale.
     */
    private transient Long FromEmployee__resolvedKey;

    private EmployeeMessaging ToEmployee;
    private transient Long ToEmployee__resolvedKey;

	/**
	 * Named values for Status; setStatus accepts any int and does not check it against them.
	 */
	public static final int STATUS_OK = 1;
	public static final int STATUS_FAILED = 2;
	public static final int STATUS_OFFLINE = 3;

	public EmployeeMessage() {
	}

	public EmployeeMessage(Long id) {
		this.Id = id;
	}

	public EmployeeMessage(Long id, Long newEmployeeMessageId, Long readEmployeeMessageId, String fromEmployeeFirstName, String fromEmployeeLastName, String toEmployeeFirstName, String toEmployeeLastName, String message, boolean isNew, int status, DateTime dateCreated, DateTime dateRead, Long fromEmployeeId, Long toEmployeeId) {
		this.Id = id;
		this.NewEmployeeMessageId = newEmployeeMessageId;
		this.ReadEmployeeMessageId = readEmployeeMessageId;
		this.FromEmployeeFirstName = fromEmployeeFirstName;
		this.FromEmployeeLastName = fromEmployeeLastName;
		this.ToEmployeeFirstName = toEmployeeFirstName;
		this.ToEmployeeLastName = toEmployeeLastName;
		this.Message = message;
		this.IsNew = isNew;
		this.Status = status;
		this.DateCreated = dateCreated;
		this.DateRead = dateRead;
		this.FromEmployeeId = fromEmployeeId;
		this.ToEmployeeId = toEmployeeId;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session detaches the entity: myDao becomes null, so delete, update, refresh and
		// any relation reload then throw.
		myDao = daoSession != null ? daoSession.getEmployeeMessageDao() : null;
	}

	@Override
	public long getEntityId() {
		// A null Id is reported to IEntity callers as 0.
		return Id !=null ? Id : 0;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EmployeeMessage && Id.equals(((EmployeeMessage)obj).Id);
	}

	@Override
	public int hashCode() {
		// The same 64-to-32-bit fold as Long.hashCode, built on the same Id that equals compares.
		return (int) (Id ^ (Id >>> 32));
	}

	public Long getId() {
		return Id;
	}

	public void setId(Long Id) {
		this.Id = Id;
	}

	public Long getNewEmployeeMessageId() {
		return NewEmployeeMessageId;
	}

	public void setNewEmployeeMessageId(Long newEmployeeMessageId) {
		this.NewEmployeeMessageId = newEmployeeMessageId;
	}

	public Long getReadEmployeeMessageId() {
		return ReadEmployeeMessageId;
	}

	public void setReadEmployeeMessageId(Long readEmployeeMessageId) {
		this.ReadEmployeeMessageId = readEmployeeMessageId;
	}
	
	public String getFromEmployeeFirstName() {
		return FromEmployeeFirstName;
	}

	public void setFromEmployeeFirstName(String fromEmployeeFirstName) {
		this.FromEmployeeFirstName = fromEmployeeFirstName;
	}
	
	public String getFromEmployeeLastName() {
		return FromEmployeeLastName;
	}

	public void setFromEmployeeLastName(String fromEmployeeLastName) {
		this.FromEmployeeLastName = fromEmployeeLastName;
	}
	
	public String getToEmployeeFirstName() {
		return ToEmployeeFirstName;
	}

	public void setToEmployeeFirstName(String toEmployeeFirstName) {
		this.ToEmployeeFirstName = toEmployeeFirstName;
	}
	
	public String getToEmployeeLastName() {
		return ToEmployeeLastName;
	}

	public void setToEmployeeLastName(String toEmployeeLastName) {
		this.ToEmployeeLastName = toEmployeeLastName;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}
	
	public boolean getIsNew() {
		return IsNew;
	}

	public void setIsNew(boolean isNew) {
		this.IsNew = isNew;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		this.Status = status;
	}

	public DateTime getDateCreated() {
		return DateCreated;
	}

	public void setDateCreated(DateTime dateCreated) {
		this.DateCreated = dateCreated;
	}
	
	public DateTime getDateRead() {
		return DateRead;
	}

	public void setDateRead(DateTime dateRead) {
		this.DateRead = dateRead;
	}

    public Long getFromEmployeeId() {
        return FromEmployeeId;
    }

    public void setFromEmployeeId(Long fromEmployeeId) {
        this.FromEmployeeId = fromEmployeeId;
    }

    public Long getToEmployeeId() {
        return ToEmployeeId;
    }

    public void setToEmployeeId(Long toEmployeeId) {
        this.ToEmployeeId = toEmployeeId;
    }


    /** To-one relationship, resolved on first access. */
    public EmployeeMessaging getFromEmployee() {
        Long __key = this.FromEmployeeId;
        // Reloads when nothing is cached yet or when FromEmployeeId has changed since the last
        // load. A null FromEmployeeId leaves the resolved key null, so every call goes back to the
        // DAO.
        if (FromEmployee__resolvedKey == null || !FromEmployee__resolvedKey.equals(__key)) {
            // The detached check sits only on the reload path, so a relation that is already
            // cached is still returned after detaching.
            if (myDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmployeeMessagingDao targetDao = daoSession.getEmployeeMessagingDao();
            EmployeeMessaging FromEmployeeNew = targetDao.load(__key);
            // The load runs outside the lock, and the object and its key are then stored together
            // inside it; if two threads load at once, the last write wins.
            synchronized (this) {
                FromEmployee = FromEmployeeNew;
            	FromEmployee__resolvedKey = __key;
            }

        }
        return FromEmployee;
    }

    public void setFromEmployee(EmployeeMessaging FromEmployee) {
        synchronized (this) {
            this.FromEmployee = FromEmployee;
            // The foreign key is taken from the target's getEmployeeId. For a non-null target,
            // marking it resolved lets the next getFromEmployee return this object without a DAO
            // call, even while detached.
            FromEmployeeId = FromEmployee == null ? null : FromEmployee.getEmployeeId();
            FromEmployee__resolvedKey = FromEmployeeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public EmployeeMessaging getToEmployee() {
        Long __key = this.ToEmployeeId;
        // Same caching rule as getFromEmployee, keyed on ToEmployeeId.
        if (ToEmployee__resolvedKey == null || !ToEmployee__resolvedKey.equals(__key)) {
            if (myDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmployeeMessagingDao targetDao = daoSession.getEmployeeMessagingDao();
            EmployeeMessaging ToEmployeeNew = targetDao.load(__key);
            synchronized (this) {
                ToEmployee = ToEmployeeNew;
            	ToEmployee__resolvedKey = __key;
            }
        }
        return ToEmployee;
    }

    public void setToEmployee(EmployeeMessaging ToEmployee) {
        synchronized (this) {
            this.ToEmployee = ToEmployee;
            // As in setFromEmployee, the key comes from the target's employeeId and is marked
            // resolved at once.
            ToEmployeeId = ToEmployee == null ? null : ToEmployee.getEmployeeId();
            ToEmployee__resolvedKey = ToEmployeeId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            // myDao is non-null only after __setDaoSession has received a non-null session.
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

	@Override
	public int compareTo(EmployeeMessage another) {
		// Ordering uses DateCreated only, through CompareUtils.compare; the ids and the text are
		// not consulted.
		return CompareUtils.compare(DateCreated, another.DateCreated);
	}

	public String getFromEmployeeName(){
		// Missing parts become empty strings around a fixed space: a first name of "Ann" with a
		// null last name gives "Ann ", and two nulls give " ".
		return (FromEmployeeFirstName == null ? "" : FromEmployeeFirstName) + " " + (FromEmployeeLastName == null ? "" : FromEmployeeLastName);
	}

	public String getToEmployeeName(){
		// Same null handling for the recipient. These names come from the stored text fields, not
		// from the ToEmployee relation, so no DAO access is needed.
		return (ToEmployeeFirstName == null ? "" : ToEmployeeFirstName) + " " + (ToEmployeeLastName == null ? "" : ToEmployeeLastName);
	}
}
