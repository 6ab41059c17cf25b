/*
 * Stores an employee's signature as Base64 text in a greenDAO entity linked to an Employee through
 * employeeId. __setDaoSession supplies the DAOs that the lazy employee getter and delete, update
 * and refresh need; without it they throw DaoException. The static saveSignature replaces whatever
 * signature rows exist for an employee. It encodes the raw bytes, deletes the old rows, inserts a
 * new row and then hands that row to PostEmployeeSignatureCall.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.EmployeeDao;
import com.cytetro.care2.domain.partner.dao.EmployeeSignatureDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.call.PostEmployeeSignatureCall;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.NegativeIdGenerator;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

public class EmployeeSignature implements IEntity {

	private Long EmployeeSignatureId;
	private String Signature;
	private DateTime DateCreated;
	private DateTime DateUpdated;
	private Long employeeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EmployeeSignatureDao myDao;

    private Employee employee;

    /**
     * Key that the cached employee belongs to; a mismatch with employeeId forces a reload from
     * EmployeeDao.
     */
    private transient Long employee__resolvedKey;

	public EmployeeSignature() {
	}

	public EmployeeSignature(Long employeeSignatureId) {
		this.EmployeeSignatureId = employeeSignatureId;
	}

	public EmployeeSignature(Long employeeSignatureId, String signature, DateTime dateCreated, DateTime dateUpdated, Long employeeId) {
		this.EmployeeSignatureId = employeeSignatureId;
		this.Signature = signature;
		this.DateCreated = dateCreated;
		this.DateUpdated = dateUpdated;
		this.employeeId = employeeId;
	}

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so delete, update, refresh and any relation reload
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getEmployeeSignatureDao() : null;
    }

	@Override
	public long getEntityId() {
		// A null id is reported to IEntity callers as 0.
		return EmployeeSignatureId !=null ? EmployeeSignatureId : 0;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EmployeeSignature && EmployeeSignatureId.equals(((EmployeeSignature)obj).EmployeeSignatureId);
	}

	@Override
	public int hashCode() {
		// The same 64-to-32-bit fold as Long.hashCode, on the id that equals compares.
		return (int) (EmployeeSignatureId ^ (EmployeeSignatureId >>> 32));
	}

	public Long getEmployeeSignatureId() {
		return EmployeeSignatureId;
	}

	public void setEmployeeSignatureId(Long employeeSignatureId) {
		this.EmployeeSignatureId = employeeSignatureId;
	}
	
	public String getSignature() {
		return Signature;
	}

	public void setSignature(String signature) {
		this.Signature = signature;
	}

	public DateTime getDateCreated() {
		return DateCreated;
	}

	public void setDateCreated(DateTime dateCreated) {
		this.DateCreated = dateCreated;
	}

	public DateTime getDateUpdated() {
		return DateUpdated;
	}

	public void setDateUpdated(DateTime dateUpdated) {
		this.DateUpdated = dateUpdated;
	}

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    /** To-one relationship, resolved on first access. */
    public Employee getEmployee() {
        Long __key = this.employeeId;
        // Reloads when nothing is cached or employeeId has changed. With a null employeeId the
        // resolved key stays null, so every call goes back to the DAO.
        if (employee__resolvedKey == null || !employee__resolvedKey.equals(__key)) {
            if (myDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmployeeDao targetDao = daoSession.getEmployeeDao();
            Employee employeeNew = targetDao.load(__key);
            // The load runs outside the lock, and the object and its key are stored together
            // inside it.
            synchronized (this) {
                employee = employeeNew;
                employee__resolvedKey = __key;
            }
        }
        return employee;
    }

    public void setEmployee(Employee employee) {
        synchronized (this) {
            this.employee = employee;
            // The Employee's own getEmployeeId becomes the foreign key. For a non-null employee,
            // marking it resolved lets getEmployee return this object without a DAO call.
            employeeId = employee == null ? null : employee.getEmployeeId();
            employee__resolvedKey = employeeId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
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

    /**
     * Reemplaza la firma guardada del empleado por la nueva.
     * Al finalizar envía los datos a PostEmployeeSignatureCall
     * */
    public static void saveSignature(long employeeId, byte[] data)
    {
        // Only null is rejected; an empty array still replaces the stored signature.
        if(data == null) return;

        String signatureStr = BitmapUtils.byteArrayToBase64(data);

        // Deleting every row for this employee before the insert keeps the new row from being
        // removed and leaves no earlier signature beside it.
        DBManager.delete(EmployeeSignature.class, EmployeeSignatureDao.Properties.EmployeeId.eq(employeeId));

        // The key comes from NegativeIdGenerator.getNew(); DateUpdated stays null on the new row.
        EmployeeSignature employeeSignature = new EmployeeSignature(NegativeIdGenerator.getNew());
        employeeSignature.setEmployeeId(employeeId);
        employeeSignature.setSignature(signatureStr);
        employeeSignature.setDateCreated(DateTime.now());

        DBManager.insert(employeeSignature);

        // The call object is built with the saved entity and not kept. Nothing here waits for or
        // checks its result, so the local row stays whatever the post does.
        new PostEmployeeSignatureCall(employeeSignature);
    }
}
