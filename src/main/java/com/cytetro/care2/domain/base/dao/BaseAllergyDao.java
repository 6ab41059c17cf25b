/*
 * Maps BaseAllergy objects to rows of the Allergy table through greenDAO. The Properties ordinals
 * give each field's column position, and the same positions are used when binding statement
 * parameters (ordinal plus one) and when reading cursor columns (offset plus ordinal). The column
 * list in createTable, both bindValues methods and both readEntity methods must therefore change
 * together. The key is the auto-incremented Id column, copied back into the entity after insert.
 */
package com.cytetro.care2.domain.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.base.BaseAllergy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BaseAllergyDao extends AbstractDao<BaseAllergy, Long> {

    public static final String TABLENAME = "Allergy";

    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the last argument is the SQL column name, which
         * must match createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "Id");
        public final static Property ConceptId = new Property(1, long.class, "conceptId", false, "ConceptId");
        public final static Property ConceptIdType = new Property(2, int.class, "conceptIdType", false, "ConceptIdType");
        public final static Property ConceptDescription = new Property(3, String.class, "conceptDescription", false, "ConceptDescription");
        public final static Property CommonOrder = new Property(4, Integer.class, "commonOrder", false, "CommonOrder");
    }


    public BaseAllergyDao(DaoConfig config) {
        super(config);
    }

    public BaseAllergyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"Allergy\" (" +
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ConceptId\" INTEGER NOT NULL ," + // 1: conceptId
                "\"ConceptIdType\" INTEGER NOT NULL ," + // 2: conceptIdType
                "\"ConceptDescription\" TEXT," + // 3: conceptDescription
                "\"CommonOrder\" INTEGER);"); // 4: commonOrder
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Allergy\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseAllergy entity) {
        // Statements are reused between rows, so old bindings are cleared first; any parameter
        // skipped below is then bound as NULL rather than keeping the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, letting SQLite's AUTOINCREMENT pick the next row id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The primitive fields are always bound, matching the NOT NULL columns; conceptIdType is
        // widened to long.
        stmt.bindLong(2, entity.getConceptId());
        stmt.bindLong(3, entity.getConceptIdType());

        String conceptDescription = entity.getConceptDescription();
        if (conceptDescription != null) {
            stmt.bindString(4, conceptDescription);
        }

        Integer commonOrder = entity.getCommonOrder();
        if (commonOrder != null) {
            stmt.bindLong(5, commonOrder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseAllergy entity) {
        // Same binding as the DatabaseStatement variant, for the platform SQLiteStatement type;
        // both must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getConceptId());
        stmt.bindLong(3, entity.getConceptIdType());

        String conceptDescription = entity.getConceptDescription();
        if (conceptDescription != null) {
            stmt.bindString(4, conceptDescription);
        }

        Integer commonOrder = entity.getCommonOrder();
        if (commonOrder != null) {
            stmt.bindLong(5, commonOrder);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, starting at offset; NULL maps to a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BaseAllergy readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which matches column order; nullable columns are
        // checked with isNull so a NULL stays null instead of being read as a number.
        BaseAllergy entity = new BaseAllergy(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // conceptId
                cursor.getInt(offset + 2), // conceptIdType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // conceptDescription
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // commonOrder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BaseAllergy entity, int offset) {
        // Refreshes an existing instance in place, with the same column mapping as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConceptId(cursor.getLong(offset + 1));
        entity.setConceptIdType(cursor.getInt(offset + 2));
        entity.setConceptDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommonOrder(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(BaseAllergy entity, long rowId) {
        // Copies the SQLite row id into the entity, so an entity inserted with a null id holds its
        // generated key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BaseAllergy entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BaseAllergy entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits greenDAO's update and refresh calls on this table.
        return true;
    }

}
