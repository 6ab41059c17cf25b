/*
 * Maps Medication objects to rows of the MEDICATION SQLite table with greenDAO, using the same
 * column-ordinal scheme for binding and reading as the other DAOs. Each row carries a nullable
 * CLIENT_ID that links it to the CLIENT table. _queryClient_MedicationList lists the medications
 * for one client id through a lazily built query that is cached and reused. The deep-load methods
 * build one SELECT that LEFT JOINs CLIENT. They read the medication columns first and then the
 * client columns that follow, so each Medication comes back with its client set in a single query.
 * The stored DaoSession supplies ClientDao for that join and is handed to each attached entity.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.Medication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "MEDICATION".
*/
public class MedicationDao extends AbstractDao<Medication, Long> {

    /**
     * Must stay equal to the table name in the createTable, dropTable and getSelectDeep SQL.
     */
    public static final String TABLENAME = "MEDICATION";

    /**
     * Properties of entity Medication.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index. It must match the column order in
         * createTable, bind parameter index minus one, and the cursor offset in readEntity.
         */
        public final static Property MedicationId = new Property(0, Long.class, "medicationId", true, "MEDICATION_ID");
        public final static Property Medication = new Property(1, String.class, "medication", false, "MEDICATION");
        public final static Property DosageDescription = new Property(2, String.class, "dosageDescription", false, "DOSAGE_DESCRIPTION");
        public final static Property Quantity = new Property(3, String.class, "quantity", false, "QUANTITY");
        public final static Property Instructions = new Property(4, String.class, "instructions", false, "INSTRUCTIONS");
        public final static Property Rationale = new Property(5, String.class, "rationale", false, "RATIONALE");
        public final static Property Pharmacy = new Property(6, String.class, "pharmacy", false, "PHARMACY");
        /**
         * Refills (int) and IsPrescription (boolean) are primitives, so their columns are NOT NULL
         * and both are always bound and read without null checks.
         */
        public final static Property Refills = new Property(7, int.class, "refills", false, "REFILLS");
        public final static Property IsPrescription = new Property(8, boolean.class, "isPrescription", false, "IS_PRESCRIPTION");
        public final static Property ProviderName = new Property(9, String.class, "providerName", false, "PROVIDER_NAME");
        public final static Property AddtlComments = new Property(10, String.class, "addtlComments", false, "ADDTL_COMMENTS");
        /**
         * A nullable link to the CLIENT table. Medications are filtered by it in
         * _queryClient_MedicationList and joined on it in getSelectDeep.
         */
        public final static Property ClientId = new Property(11, Long.class, "clientId", false, "CLIENT_ID");
    }

    /**
     * Set only by the two-argument constructor. attachEntity, getSelectDeep and loadCurrentDeep
     * all use it, so they depend on the DAO being built with a session.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryClient_MedicationList and reused afterwards, so the query
     * is prepared only once.
     */
    private Query<Medication> client_MedicationListQuery;

    public MedicationDao(DaoConfig config) {
        super(config);
    }
    
    public MedicationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, CREATE TABLE IF NOT EXISTS leaves an existing table untouched
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL MEDICATION_ID on insert lets AUTOINCREMENT pick the key. REFILLS and
        // IS_PRESCRIPTION are the only NOT NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDICATION\" (" + //
                "\"MEDICATION_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: medicationId
                "\"MEDICATION\" TEXT," + // 1: medication
                "\"DOSAGE_DESCRIPTION\" TEXT," + // 2: dosageDescription
                "\"QUANTITY\" TEXT," + // 3: quantity
                "\"INSTRUCTIONS\" TEXT," + // 4: instructions
                "\"RATIONALE\" TEXT," + // 5: rationale
                "\"PHARMACY\" TEXT," + // 6: pharmacy
                "\"REFILLS\" INTEGER NOT NULL ," + // 7: refills
                "\"IS_PRESCRIPTION\" INTEGER NOT NULL ," + // 8: isPrescription
                "\"PROVIDER_NAME\" TEXT," + // 9: providerName
                "\"ADDTL_COMMENTS\" TEXT," + // 10: addtlComments
                "\"CLIENT_ID\" INTEGER);"); // 11: clientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Medication entity) {
        // Clears leftover parameters from any earlier use of the statement, because null fields
        // below are skipped instead of bound as NULL.
        stmt.clearBindings();
 
        Long medicationId = entity.getMedicationId();
        if (medicationId != null) {
            stmt.bindLong(1, medicationId);
        }
 
        String medication = entity.getMedication();
        if (medication != null) {
            stmt.bindString(2, medication);
        }
 
        String dosageDescription = entity.getDosageDescription();
        if (dosageDescription != null) {
            stmt.bindString(3, dosageDescription);
        }
 
        String quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindString(4, quantity);
        }
 
        String instructions = entity.getInstructions();
        if (instructions != null) {
            stmt.bindString(5, instructions);
        }
 
        String rationale = entity.getRationale();
        if (rationale != null) {
            stmt.bindString(6, rationale);
        }
 
        String pharmacy = entity.getPharmacy();
        if (pharmacy != null) {
            stmt.bindString(7, pharmacy);
        }
        // Refills is bound as a long and IsPrescription as 1 or 0. Both are always bound, matching
        // their NOT NULL columns.
        stmt.bindLong(8, entity.getRefills());
        stmt.bindLong(9, entity.getIsPrescription() ? 1L: 0L);
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(10, providerName);
        }
 
        String addtlComments = entity.getAddtlComments();
        if (addtlComments != null) {
            stmt.bindString(11, addtlComments);
        }
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            // A null clientId leaves CLIENT_ID NULL, which the LEFT JOIN in getSelectDeep still
            // returns as a medication row.
            stmt.bindLong(12, clientId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Medication entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement. The
        // two bodies must be kept identical.
        stmt.clearBindings();
 
        Long medicationId = entity.getMedicationId();
        if (medicationId != null) {
            stmt.bindLong(1, medicationId);
        }
 
        String medication = entity.getMedication();
        if (medication != null) {
            stmt.bindString(2, medication);
        }
 
        String dosageDescription = entity.getDosageDescription();
        if (dosageDescription != null) {
            stmt.bindString(3, dosageDescription);
        }
 
        String quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindString(4, quantity);
        }
 
        String instructions = entity.getInstructions();
        if (instructions != null) {
            stmt.bindString(5, instructions);
        }
 
        String rationale = entity.getRationale();
        if (rationale != null) {
            stmt.bindString(6, rationale);
        }
 
        String pharmacy = entity.getPharmacy();
        if (pharmacy != null) {
            stmt.bindString(7, pharmacy);
        }
        stmt.bindLong(8, entity.getRefills());
        stmt.bindLong(9, entity.getIsPrescription() ? 1L: 0L);
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(10, providerName);
        }
 
        String addtlComments = entity.getAddtlComments();
        if (addtlComments != null) {
            stmt.bindString(11, addtlComments);
        }
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(12, clientId);
        }
    }

    @Override
    protected final void attachEntity(Medication entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, the entity also receives this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row. It is 0 for plain queries, and
        // the medication columns also start at 0 in getSelectDeep.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Medication readEntity(Cursor cursor, int offset) {
        // The arguments are positional and must follow the Medication constructor's parameter
        // order. Refills and isPrescription skip the isNull check because their columns are NOT
        // NULL.
        Medication entity = new Medication( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // medicationId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // medication
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dosageDescription
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // quantity
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // instructions
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rationale
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pharmacy
            cursor.getInt(offset + 7), // refills
            cursor.getShort(offset + 8) != 0, // isPrescription
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // providerName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // addtlComments
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // clientId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Medication entity, int offset) {
        // Refreshes an existing entity in place with the same offsets as the constructing
        // overload.
        entity.setMedicationId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMedication(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDosageDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuantity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInstructions(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRationale(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPharmacy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRefills(cursor.getInt(offset + 7));
        entity.setIsPrescription(cursor.getShort(offset + 8) != 0);
        entity.setProviderName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddtlComments(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClientId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Medication entity, long rowId) {
        // Copies the row id of a fresh insert into the entity. For example, SQLite row 7 becomes
        // medicationId 7.
        entity.setMedicationId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Medication entity) {
        // Returns null for a null entity, whereas hasKey below requires a non-null entity.
        if(entity != null) {
            return entity.getMedicationId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Medication entity) {
        return entity.getMedicationId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this entity.
        return true;
    }
    
    /** Internal query to resolve the "medicationList" to-many relationship of Client. */
    public List<Medication> _queryClient_MedicationList(Long clientId) {
        // Locking on the DAO means two threads calling at once cannot both build and store the
        // shared query.
        synchronized (this) {
            if (client_MedicationListQuery == null) {
                QueryBuilder<Medication> queryBuilder = queryBuilder();
                // eq(null) creates the query's single parameter slot, index 0. Its value is filled
                // in per call by setParameter.
                queryBuilder.where(Properties.ClientId.eq(null));
                client_MedicationListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance of the cached query, so setting the
        // parameter does not disturb a list running on another thread.
        Query<Medication> query = client_MedicationListQuery.forCurrentThread();
        query.setParameter(0, clientId);
        return query.list();
    }

    /**
     * Holds the deep SELECT text, built on the first call to getSelectDeep and reused after that.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces SELECT over all columns of aliases T and T0, then FROM MEDICATION T LEFT
            // JOIN CLIENT T0 on CLIENT_ID. Medication columns come first, and loadCurrentDeep
            // relies on that order. The LEFT JOIN keeps medications that have no matching client.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(" FROM MEDICATION T");
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            // The trailing space lets callers append WHERE or other clauses directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Medication loadCurrentDeep(Cursor cursor, boolean lock) {
        // The medication is read from columns 0 onward. Its column count, 12 here, becomes the
        // offset where the joined client columns begin.
        Medication entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Reads the client through ClientDao starting at that offset and sets it on the
        // medication.
        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));

        return entity;    
    }

    public Medication loadDeep(Long key) {
        // The WHERE below binds a single value, so the entity must have a single-column primary
        // key.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends equality tests on alias T's primary-key column, with its value supplied from
        // keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and more than one row throws with the row count. The finally
            // block closes the cursor on every path, including the throw.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this is a single load with no batch-level identity-scope lock
            // held.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Medication objects. */
    public List<Medication> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front; an empty cursor skips the loop and returns
        // an empty list.
        int count = cursor.getCount();
        List<Medication> list = new ArrayList<Medication>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and pre-sized for count
            // entries, which is why loadCurrentDeep is passed lock false. The unlock in finally
            // runs even if reading a row throws.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<Medication> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether or not loading succeeds.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Medication> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the deep SELECT, so it must supply its own WHERE
        // keyword and refer to columns through the T and T0 aliases. selectionArg fills its ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
