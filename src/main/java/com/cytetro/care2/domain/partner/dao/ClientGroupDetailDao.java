/*
 * Maps ClientGroupDetail objects to rows of a ten-column SQLite table through greenDAO's
 * AbstractDao, which calls the hooks defined here. createTable and dropTable manage the schema,
 * the two bindValues overloads copy fields into insert or update statements by position, and
 * readKey and the readEntity methods copy a cursor row back into objects. Every method shares one
 * column order, so the CREATE TABLE list, the bind indexes 1 to 10 and the cursor offsets 0 to 9
 * must change together. After an insert, updateKeyAfterInsert writes the row id SQLite assigned
 * back into the object.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.ClientGroupDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLIENT_GROUP_DETAIL".
 */
public class ClientGroupDetailDao extends AbstractDao<ClientGroupDetail, Long> {

    public static final String TABLENAME = "CLIENT_GROUP_DETAIL";

    /**
     * Properties of entity ClientGroupDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as primitive long, matching the NOT NULL columns in createTable, so these three
         * are bound and read without any null check.
         */
        public final static Property PlanClientId = new Property(1, long.class, "planClientId", false, "PLAN_CLIENT_ID");
        public final static Property PlanId = new Property(2, long.class, "planId", false, "PLAN_ID");
        public final static Property ClientId = new Property(3, long.class, "clientId", false, "CLIENT_ID");
        public final static Property VisitStatus = new Property(4, String.class, "visitStatus", false, "VISIT_STATUS");
        /**
         * Wrapper types mark columns that may hold NULL; readEntity turns such a NULL back into a
         * null field.
         */
        public final static Property EligibilityId = new Property(5, Long.class, "eligibilityId", false, "ELIGIBILITY_ID");
        public final static Property ExportDate = new Property(6, String.class, "exportDate", false, "EXPORT_DATE");
        public final static Property PaymentId = new Property(7, Long.class, "paymentId", false, "PAYMENT_ID");
        public final static Property FirstName = new Property(8, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(9, String.class, "lastName", false, "LAST_NAME");
    }

    public ClientGroupDetailDao(DaoConfig config) {
        super(config);
    }

    /**
     * This DAO keeps no reference to the session; it only passes it on to the base class.
     */
    public ClientGroupDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched, so a changed column list does
        // not reach a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite issue ids above any it has ever used, so a deleted row's id
        // is never handed to a new row.
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT_GROUP_DETAIL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAN_CLIENT_ID\" INTEGER NOT NULL ," + // 1: planClientId
                "\"PLAN_ID\" INTEGER NOT NULL ," + // 2: planId
                "\"CLIENT_ID\" INTEGER NOT NULL ," + // 3: clientId
                "\"VISIT_STATUS\" TEXT," + // 4: visitStatus
                "\"ELIGIBILITY_ID\" INTEGER," + // 5: eligibilityId
                "\"EXPORT_DATE\" TEXT," + // 6: exportDate
                "\"PAYMENT_ID\" INTEGER," + // 7: paymentId
                "\"FIRST_NAME\" TEXT," + // 8: firstName
                "\"LAST_NAME\" TEXT);"); // 9: lastName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT_GROUP_DETAIL\"";
        db.execSQL(sql);
    }

    /**
     * Bind positions are the Properties ordinals plus one; for example, visitStatus at ordinal 4
     * binds at position 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClientGroupDetail entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 unbound and so NULL, and SQLite then picks the new row's id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters cannot yield null, so these three positions are bound unconditionally.
        stmt.bindLong(2, entity.getPlanClientId());
        stmt.bindLong(3, entity.getPlanId());
        stmt.bindLong(4, entity.getClientId());

        String visitStatus = entity.getVisitStatus();
        if (visitStatus != null) {
            stmt.bindString(5, visitStatus);
        }

        Long eligibilityId = entity.getEligibilityId();
        if (eligibilityId != null) {
            stmt.bindLong(6, eligibilityId);
        }

        String exportDate = entity.getExportDate();
        if (exportDate != null) {
            stmt.bindString(7, exportDate);
        }

        Long paymentId = entity.getPaymentId();
        if (paymentId != null) {
            stmt.bindLong(8, paymentId);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(9, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(10, lastName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on a raw Android statement; the two must
     * stay identical, or rows written along one path would differ from rows written along the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClientGroupDetail entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPlanClientId());
        stmt.bindLong(3, entity.getPlanId());
        stmt.bindLong(4, entity.getClientId());

        String visitStatus = entity.getVisitStatus();
        if (visitStatus != null) {
            stmt.bindString(5, visitStatus);
        }

        Long eligibilityId = entity.getEligibilityId();
        if (eligibilityId != null) {
            stmt.bindLong(6, eligibilityId);
        }

        String exportDate = entity.getExportDate();
        if (exportDate != null) {
            stmt.bindString(7, exportDate);
        }

        Long paymentId = entity.getPaymentId();
        if (paymentId != null) {
            stmt.bindLong(8, paymentId);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(9, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(10, lastName);
        }
    }

    /**
     * Reads only the id column at the given offset, returning null for NULL, so the key is
     * available without building an object.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Offset is the index of this entity's first column: with offset 0, id is column 0 and
     * lastName column 9; with offset 10, as in a joined row, they are columns 10 and 19.
     */
    @Override
    public ClientGroupDetail readEntity(Cursor cursor, int offset) {
        // The three NOT NULL columns are read with getLong directly; every other column is tested
        // with isNull first, so a NULL becomes null rather than whatever getLong or getString
        // returns for it.
        ClientGroupDetail entity = new ClientGroupDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // planClientId
            cursor.getLong(offset + 2), // planId
            cursor.getLong(offset + 3), // clientId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // visitStatus
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // eligibilityId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // exportDate
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // paymentId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // firstName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // lastName
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing object from the row, using the same offsets and null
     * rules as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, ClientGroupDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlanClientId(cursor.getLong(offset + 1));
        entity.setPlanId(cursor.getLong(offset + 2));
        entity.setClientId(cursor.getLong(offset + 3));
        entity.setVisitStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEligibilityId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setExportDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPaymentId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setFirstName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * Receives the row id SQLite returned for the insert and stores it in the entity, so later
     * updates and deletes address that same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ClientGroupDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public Long getKey(ClientGroupDetail entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so a null argument throws NullPointerException;
     * an object not yet inserted has no id and gives false.
     */
    @Override
    public boolean hasKey(ClientGroupDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
