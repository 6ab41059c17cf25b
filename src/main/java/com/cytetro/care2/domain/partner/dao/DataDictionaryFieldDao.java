package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.DataDictionaryField;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DATA_DICTIONARY_FIELD".
*/
public class DataDictionaryFieldDao extends AbstractDao<DataDictionaryField, Long> {

    /**
     * The same table name is typed out again inside the createTable and dropTable SQL, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "DATA_DICTIONARY_FIELD";

    /**
     * Properties of entity DataDictionaryField.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, primary-key flag and column
         * name, in that order. Only this one has the primary-key flag set to true. Ordinal 0 is
         * both the cursor offset and bind index 1 used below.
         */
        public final static Property DataDictionaryFieldId = new Property(0, Long.class, "DataDictionaryFieldId", true, "DATA_DICTIONARY_FIELD_ID");
        public final static Property ColumnName = new Property(1, String.class, "ColumnName", false, "COLUMN_NAME");
        public final static Property TableName = new Property(2, String.class, "TableName", false, "TABLE_NAME");
        /**
         * Properties typed with primitive boolean.class become INTEGER NOT NULL columns holding 0
         * or 1, so they can never read back as null.
         */
        public final static Property IsDd = new Property(3, boolean.class, "IsDd", false, "IS_DD");
        public final static Property DdColumnDescription = new Property(4, String.class, "DdColumnDescription", false, "DD_COLUMN_DESCRIPTION");
        public final static Property DdColumnId = new Property(5, String.class, "DdColumnId", false, "DD_COLUMN_ID");
        public final static Property DdTable = new Property(6, String.class, "DdTable", false, "DD_TABLE");
        public final static Property DdWhere = new Property(7, String.class, "DdWhere", false, "DD_WHERE");
        public final static Property DdCalculation = new Property(8, String.class, "DdCalculation", false, "DD_CALCULATION");
        public final static Property IsBoolean = new Property(9, boolean.class, "IsBoolean", false, "IS_BOOLEAN");
        public final static Property IsDate = new Property(10, boolean.class, "IsDate", false, "IS_DATE");
        public final static Property IsNumeric = new Property(11, boolean.class, "IsNumeric", false, "IS_NUMERIC");
        public final static Property IsDoubleWide = new Property(12, boolean.class, "IsDoubleWide", false, "IS_DOUBLE_WIDE");
        public final static Property IsInList = new Property(13, boolean.class, "IsInList", false, "IS_IN_LIST");
        public final static Property IsInView = new Property(14, boolean.class, "IsInView", false, "IS_IN_VIEW");
        public final static Property IsInUpdate = new Property(15, boolean.class, "IsInUpdate", false, "IS_IN_UPDATE");
        public final static Property LabelInList = new Property(16, String.class, "LabelInList", false, "LABEL_IN_LIST");
        public final static Property LabelInView = new Property(17, String.class, "LabelInView", false, "LABEL_IN_VIEW");
        public final static Property LabelInUpdate = new Property(18, String.class, "LabelInUpdate", false, "LABEL_IN_UPDATE");
        /**
         * The three order values use primitive int, so their columns are NOT NULL and are bound
         * with bindLong.
         */
        public final static Property OrderInList = new Property(19, int.class, "OrderInList", false, "ORDER_IN_LIST");
        public final static Property OrderInView = new Property(20, int.class, "OrderInView", false, "ORDER_IN_VIEW");
        public final static Property OrderInUpdate = new Property(21, int.class, "OrderInUpdate", false, "ORDER_IN_UPDATE");
        /**
         * This property and the next use boxed Boolean.class, unlike the other flags. Their
         * columns are nullable, so each can hold null, false or true, and null survives a save and
         * load.
         */
        public final static Property IsInSuperViewOnly = new Property(22, Boolean.class, "IsInSuperViewOnly", false, "IS_IN_SUPER_VIEW_ONLY");
        public final static Property IsInSuperEditOnly = new Property(23, Boolean.class, "IsInSuperEditOnly", false, "IS_IN_SUPER_EDIT_ONLY");
        public final static Property SpacerInList = new Property(24, String.class, "SpacerInList", false, "SPACER_IN_LIST");
        public final static Property SpacerInView = new Property(25, String.class, "SpacerInView", false, "SPACER_IN_VIEW");
        public final static Property IsNewColumnInList = new Property(26, boolean.class, "IsNewColumnInList", false, "IS_NEW_COLUMN_IN_LIST");
        public final static Property IsNewColumnInView = new Property(27, boolean.class, "IsNewColumnInView", false, "IS_NEW_COLUMN_IN_VIEW");
        public final static Property ShowsHistory = new Property(28, boolean.class, "ShowsHistory", false, "SHOWS_HISTORY");
        public final static Property IsSectionHeader = new Property(29, boolean.class, "IsSectionHeader", false, "IS_SECTION_HEADER");
        public final static Property IsCollapsedHeader = new Property(30, boolean.class, "IsCollapsedHeader", false, "IS_COLLAPSED_HEADER");
        public final static Property IsOutcome = new Property(31, boolean.class, "IsOutcome", false, "IS_OUTCOME");
        /**
         * MaxLength (32) and MinLength (34) sit on either side of DefaultValue (33). Ordinals
         * follow table column order rather than grouping by meaning, so moving any entry here
         * would misalign every read and bind.
         */
        public final static Property MaxLength = new Property(32, int.class, "MaxLength", false, "MAX_LENGTH");
        public final static Property DefaultValue = new Property(33, String.class, "DefaultValue", false, "DEFAULT_VALUE");
        public final static Property MinLength = new Property(34, int.class, "MinLength", false, "MIN_LENGTH");
        public final static Property IsUpdateRequired = new Property(35, boolean.class, "IsUpdateRequired", false, "IS_UPDATE_REQUIRED");
        public final static Property AllowedChars = new Property(36, String.class, "AllowedChars", false, "ALLOWED_CHARS");
        public final static Property IsLocked = new Property(37, boolean.class, "IsLocked", false, "IS_LOCKED");
        public final static Property IsLockedForUpdate = new Property(38, boolean.class, "IsLockedForUpdate", false, "IS_LOCKED_FOR_UPDATE");
    }


    /**
     * Builds the DAO from configuration alone and gives the base class no DaoSession.
     */
    public DataDictionaryFieldDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes along the DaoSession that owns this DAO, so the base class is tied to that session.
     */
    public DataDictionaryFieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS
        // "DATA_DICTIONARY_FIELD" and does nothing when the table already exists. With false it is
        // a plain CREATE TABLE, which SQLite rejects if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive Java fields get NOT NULL, while String and boxed Boolean fields stay nullable.
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite assign a fresh, increasing id
        // whenever the id is left NULL on insert, and it never reuses ids of deleted rows. The
        // trailing numbers give each column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_DICTIONARY_FIELD\" (" + //
                "\"DATA_DICTIONARY_FIELD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: DataDictionaryFieldId
                "\"COLUMN_NAME\" TEXT," + // 1: ColumnName
                "\"TABLE_NAME\" TEXT," + // 2: TableName
                "\"IS_DD\" INTEGER NOT NULL ," + // 3: IsDd
                "\"DD_COLUMN_DESCRIPTION\" TEXT," + // 4: DdColumnDescription
                "\"DD_COLUMN_ID\" TEXT," + // 5: DdColumnId
                "\"DD_TABLE\" TEXT," + // 6: DdTable
                "\"DD_WHERE\" TEXT," + // 7: DdWhere
                "\"DD_CALCULATION\" TEXT," + // 8: DdCalculation
                "\"IS_BOOLEAN\" INTEGER NOT NULL ," + // 9: IsBoolean
                "\"IS_DATE\" INTEGER NOT NULL ," + // 10: IsDate
                "\"IS_NUMERIC\" INTEGER NOT NULL ," + // 11: IsNumeric
                "\"IS_DOUBLE_WIDE\" INTEGER NOT NULL ," + // 12: IsDoubleWide
                "\"IS_IN_LIST\" INTEGER NOT NULL ," + // 13: IsInList
                "\"IS_IN_VIEW\" INTEGER NOT NULL ," + // 14: IsInView
                "\"IS_IN_UPDATE\" INTEGER NOT NULL ," + // 15: IsInUpdate
                "\"LABEL_IN_LIST\" TEXT," + // 16: LabelInList
                "\"LABEL_IN_VIEW\" TEXT," + // 17: LabelInView
                "\"LABEL_IN_UPDATE\" TEXT," + // 18: LabelInUpdate
                "\"ORDER_IN_LIST\" INTEGER NOT NULL ," + // 19: OrderInList
                "\"ORDER_IN_VIEW\" INTEGER NOT NULL ," + // 20: OrderInView
                "\"ORDER_IN_UPDATE\" INTEGER NOT NULL ," + // 21: OrderInUpdate
                "\"IS_IN_SUPER_VIEW_ONLY\" INTEGER," + // 22: IsInSuperViewOnly
                "\"IS_IN_SUPER_EDIT_ONLY\" INTEGER," + // 23: IsInSuperEditOnly
                "\"SPACER_IN_LIST\" TEXT," + // 24: SpacerInList
                "\"SPACER_IN_VIEW\" TEXT," + // 25: SpacerInView
                "\"IS_NEW_COLUMN_IN_LIST\" INTEGER NOT NULL ," + // 26: IsNewColumnInList
                "\"IS_NEW_COLUMN_IN_VIEW\" INTEGER NOT NULL ," + // 27: IsNewColumnInView
                "\"SHOWS_HISTORY\" INTEGER NOT NULL ," + // 28: ShowsHistory
                "\"IS_SECTION_HEADER\" INTEGER NOT NULL ," + // 29: IsSectionHeader
                "\"IS_COLLAPSED_HEADER\" INTEGER NOT NULL ," + // 30: IsCollapsedHeader
                "\"IS_OUTCOME\" INTEGER NOT NULL ," + // 31: IsOutcome
                "\"MAX_LENGTH\" INTEGER NOT NULL ," + // 32: MaxLength
                "\"DEFAULT_VALUE\" TEXT," + // 33: DefaultValue
                "\"MIN_LENGTH\" INTEGER NOT NULL ," + // 34: MinLength
                "\"IS_UPDATE_REQUIRED\" INTEGER NOT NULL ," + // 35: IsUpdateRequired
                "\"ALLOWED_CHARS\" TEXT," + // 36: AllowedChars
                "\"IS_LOCKED\" INTEGER NOT NULL ," + // 37: IsLocked
                "\"IS_LOCKED_FOR_UPDATE\" INTEGER NOT NULL );"); // 38: IsLockedForUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not present is a no-op. With false, SQLite
        // raises an error in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_DICTIONARY_FIELD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataDictionaryField entity) {
        // Nullable fields below are skipped rather than bound when null. Clearing first resets
        // every parameter to NULL, so a reused statement cannot keep a value left over from the
        // previous entity.
        stmt.clearBindings();
 
        Long DataDictionaryFieldId = entity.getDataDictionaryFieldId();
        // A null id stays unbound and is written as NULL, so on insert SQLite generates the id. A
        // non-null id is written as given.
        if (DataDictionaryFieldId != null) {
            stmt.bindLong(1, DataDictionaryFieldId);
        }
 
        String ColumnName = entity.getColumnName();
        if (ColumnName != null) {
            stmt.bindString(2, ColumnName);
        }
 
        String TableName = entity.getTableName();
        if (TableName != null) {
            stmt.bindString(3, TableName);
        }
        // Primitive booleans are stored as 1L for true and 0L for false, matching the
        // getShort(...) != 0 test used when reading.
        stmt.bindLong(4, entity.getIsDd() ? 1L: 0L);
 
        String DdColumnDescription = entity.getDdColumnDescription();
        if (DdColumnDescription != null) {
            stmt.bindString(5, DdColumnDescription);
        }
 
        String DdColumnId = entity.getDdColumnId();
        if (DdColumnId != null) {
            stmt.bindString(6, DdColumnId);
        }
 
        String DdTable = entity.getDdTable();
        if (DdTable != null) {
            stmt.bindString(7, DdTable);
        }
 
        String DdWhere = entity.getDdWhere();
        if (DdWhere != null) {
            stmt.bindString(8, DdWhere);
        }
 
        String DdCalculation = entity.getDdCalculation();
        if (DdCalculation != null) {
            stmt.bindString(9, DdCalculation);
        }
        // The run of flags from index 10 to 16 binds unconditionally because these fields are
        // primitive and cannot be null.
        stmt.bindLong(10, entity.getIsBoolean() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsDate() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsNumeric() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsDoubleWide() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsInList() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsInView() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsInUpdate() ? 1L: 0L);
 
        String LabelInList = entity.getLabelInList();
        if (LabelInList != null) {
            stmt.bindString(17, LabelInList);
        }
 
        String LabelInView = entity.getLabelInView();
        if (LabelInView != null) {
            stmt.bindString(18, LabelInView);
        }
 
        String LabelInUpdate = entity.getLabelInUpdate();
        if (LabelInUpdate != null) {
            stmt.bindString(19, LabelInUpdate);
        }
        // The int order values are widened to long for bindLong. Indexes 20 to 22 correspond to
        // ordinals 19 to 21.
        stmt.bindLong(20, entity.getOrderInList());
        stmt.bindLong(21, entity.getOrderInView());
        stmt.bindLong(22, entity.getOrderInUpdate());
 
        // For the boxed flag, null leaves parameter 23 as NULL, false binds 0 and true binds 1.
        // For example, an entity with IsInSuperViewOnly false and a null ColumnName ends up with
        // parameter 23 set to 0 and parameter 2 set to NULL.
        Boolean IsInSuperViewOnly = entity.getIsInSuperViewOnly();
        if (IsInSuperViewOnly != null) {
            stmt.bindLong(23, IsInSuperViewOnly ? 1L: 0L);
        }
 
        Boolean IsInSuperEditOnly = entity.getIsInSuperEditOnly();
        if (IsInSuperEditOnly != null) {
            stmt.bindLong(24, IsInSuperEditOnly ? 1L: 0L);
        }
 
        String SpacerInList = entity.getSpacerInList();
        if (SpacerInList != null) {
            stmt.bindString(25, SpacerInList);
        }
 
        String SpacerInView = entity.getSpacerInView();
        if (SpacerInView != null) {
            stmt.bindString(26, SpacerInView);
        }
        stmt.bindLong(27, entity.getIsNewColumnInList() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsNewColumnInView() ? 1L: 0L);
        stmt.bindLong(29, entity.getShowsHistory() ? 1L: 0L);
        stmt.bindLong(30, entity.getIsSectionHeader() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsCollapsedHeader() ? 1L: 0L);
        stmt.bindLong(32, entity.getIsOutcome() ? 1L: 0L);
        // MaxLength is bound at 33 and MinLength at 35, with DefaultValue at 34 between them,
        // matching ordinals 32, 34 and 33.
        stmt.bindLong(33, entity.getMaxLength());
 
        String DefaultValue = entity.getDefaultValue();
        if (DefaultValue != null) {
            stmt.bindString(34, DefaultValue);
        }
        stmt.bindLong(35, entity.getMinLength());
        stmt.bindLong(36, entity.getIsUpdateRequired() ? 1L: 0L);
 
        String AllowedChars = entity.getAllowedChars();
        if (AllowedChars != null) {
            stmt.bindString(37, AllowedChars);
        }
        stmt.bindLong(38, entity.getIsLocked() ? 1L: 0L);
        // Index 39 is the last parameter, which is ordinal 38 plus one. It matches the 39 columns
        // declared in createTable.
        stmt.bindLong(39, entity.getIsLockedForUpdate() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement, using
     * identical indexes and null handling. Any change to one overload must be copied exactly into
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DataDictionaryField entity) {
        stmt.clearBindings();
 
        Long DataDictionaryFieldId = entity.getDataDictionaryFieldId();
        if (DataDictionaryFieldId != null) {
            stmt.bindLong(1, DataDictionaryFieldId);
        }
 
        String ColumnName = entity.getColumnName();
        if (ColumnName != null) {
            stmt.bindString(2, ColumnName);
        }
 
        String TableName = entity.getTableName();
        if (TableName != null) {
            stmt.bindString(3, TableName);
        }
        stmt.bindLong(4, entity.getIsDd() ? 1L: 0L);
 
        String DdColumnDescription = entity.getDdColumnDescription();
        if (DdColumnDescription != null) {
            stmt.bindString(5, DdColumnDescription);
        }
 
        String DdColumnId = entity.getDdColumnId();
        if (DdColumnId != null) {
            stmt.bindString(6, DdColumnId);
        }
 
        String DdTable = entity.getDdTable();
        if (DdTable != null) {
            stmt.bindString(7, DdTable);
        }
 
        String DdWhere = entity.getDdWhere();
        if (DdWhere != null) {
            stmt.bindString(8, DdWhere);
        }
 
        String DdCalculation = entity.getDdCalculation();
        if (DdCalculation != null) {
            stmt.bindString(9, DdCalculation);
        }
        stmt.bindLong(10, entity.getIsBoolean() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsDate() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsNumeric() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsDoubleWide() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsInList() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsInView() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsInUpdate() ? 1L: 0L);
 
        String LabelInList = entity.getLabelInList();
        if (LabelInList != null) {
            stmt.bindString(17, LabelInList);
        }
 
        String LabelInView = entity.getLabelInView();
        if (LabelInView != null) {
            stmt.bindString(18, LabelInView);
        }
 
        String LabelInUpdate = entity.getLabelInUpdate();
        if (LabelInUpdate != null) {
            stmt.bindString(19, LabelInUpdate);
        }
        stmt.bindLong(20, entity.getOrderInList());
        stmt.bindLong(21, entity.getOrderInView());
        stmt.bindLong(22, entity.getOrderInUpdate());
 
        Boolean IsInSuperViewOnly = entity.getIsInSuperViewOnly();
        if (IsInSuperViewOnly != null) {
            stmt.bindLong(23, IsInSuperViewOnly ? 1L: 0L);
        }
 
        Boolean IsInSuperEditOnly = entity.getIsInSuperEditOnly();
        if (IsInSuperEditOnly != null) {
            stmt.bindLong(24, IsInSuperEditOnly ? 1L: 0L);
        }
 
        String SpacerInList = entity.getSpacerInList();
        if (SpacerInList != null) {
            stmt.bindString(25, SpacerInList);
        }
 
        String SpacerInView = entity.getSpacerInView();
        if (SpacerInView != null) {
            stmt.bindString(26, SpacerInView);
        }
        stmt.bindLong(27, entity.getIsNewColumnInList() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsNewColumnInView() ? 1L: 0L);
        stmt.bindLong(29, entity.getShowsHistory() ? 1L: 0L);
        stmt.bindLong(30, entity.getIsSectionHeader() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsCollapsedHeader() ? 1L: 0L);
        stmt.bindLong(32, entity.getIsOutcome() ? 1L: 0L);
        stmt.bindLong(33, entity.getMaxLength());
 
        String DefaultValue = entity.getDefaultValue();
        if (DefaultValue != null) {
            stmt.bindString(34, DefaultValue);
        }
        stmt.bindLong(35, entity.getMinLength());
        stmt.bindLong(36, entity.getIsUpdateRequired() ? 1L: 0L);
 
        String AllowedChars = entity.getAllowedChars();
        if (AllowedChars != null) {
            stmt.bindString(37, AllowedChars);
        }
        stmt.bindLong(38, entity.getIsLocked() ? 1L: 0L);
        stmt.bindLong(39, entity.getIsLockedForUpdate() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position where this entity's columns begin, which lets the columns
        // be read from a result that has other columns before them. The key comes back null when
        // the id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DataDictionaryField readEntity(Cursor cursor, int offset) {
        // The constructor arguments are positional, so their order must follow the
        // DataDictionaryField constructor. Each offset + n reads the column with ordinal n. String
        // and boxed Boolean columns test isNull first to keep null, while primitive columns are
        // read directly.
        DataDictionaryField entity = new DataDictionaryField( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // DataDictionaryFieldId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ColumnName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TableName
            cursor.getShort(offset + 3) != 0, // IsDd
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // DdColumnDescription
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // DdColumnId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // DdTable
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // DdWhere
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // DdCalculation
            cursor.getShort(offset + 9) != 0, // IsBoolean
            cursor.getShort(offset + 10) != 0, // IsDate
            cursor.getShort(offset + 11) != 0, // IsNumeric
            cursor.getShort(offset + 12) != 0, // IsDoubleWide
            cursor.getShort(offset + 13) != 0, // IsInList
            cursor.getShort(offset + 14) != 0, // IsInView
            cursor.getShort(offset + 15) != 0, // IsInUpdate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // LabelInList
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // LabelInView
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // LabelInUpdate
            cursor.getInt(offset + 19), // OrderInList
            cursor.getInt(offset + 20), // OrderInView
            cursor.getInt(offset + 21), // OrderInUpdate
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // IsInSuperViewOnly
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // IsInSuperEditOnly
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // SpacerInList
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // SpacerInView
            cursor.getShort(offset + 26) != 0, // IsNewColumnInList
            cursor.getShort(offset + 27) != 0, // IsNewColumnInView
            cursor.getShort(offset + 28) != 0, // ShowsHistory
            cursor.getShort(offset + 29) != 0, // IsSectionHeader
            cursor.getShort(offset + 30) != 0, // IsCollapsedHeader
            cursor.getShort(offset + 31) != 0, // IsOutcome
            cursor.getInt(offset + 32), // MaxLength
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // DefaultValue
            cursor.getInt(offset + 34), // MinLength
            cursor.getShort(offset + 35) != 0, // IsUpdateRequired
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // AllowedChars
            cursor.getShort(offset + 37) != 0, // IsLocked
            cursor.getShort(offset + 38) != 0 // IsLockedForUpdate
        );
        // The returned object is new on every call; refreshing an existing instance uses the
        // overload below.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DataDictionaryField entity, int offset) {
        // Overwrites every field of the given entity in place from the cursor row, using the same
        // offsets and null rules as the constructing overload. Fields whose columns are NULL are
        // set to null instead of keeping their old value.
        entity.setDataDictionaryFieldId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setColumnName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTableName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsDd(cursor.getShort(offset + 3) != 0);
        entity.setDdColumnDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDdColumnId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDdTable(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDdWhere(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDdCalculation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsBoolean(cursor.getShort(offset + 9) != 0);
        entity.setIsDate(cursor.getShort(offset + 10) != 0);
        entity.setIsNumeric(cursor.getShort(offset + 11) != 0);
        entity.setIsDoubleWide(cursor.getShort(offset + 12) != 0);
        entity.setIsInList(cursor.getShort(offset + 13) != 0);
        entity.setIsInView(cursor.getShort(offset + 14) != 0);
        entity.setIsInUpdate(cursor.getShort(offset + 15) != 0);
        entity.setLabelInList(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLabelInView(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLabelInUpdate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOrderInList(cursor.getInt(offset + 19));
        entity.setOrderInView(cursor.getInt(offset + 20));
        entity.setOrderInUpdate(cursor.getInt(offset + 21));
        // Both boxed flags can be reset to null here, while the primitive flags around them are
        // always set to true or false.
        entity.setIsInSuperViewOnly(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setIsInSuperEditOnly(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setSpacerInList(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSpacerInView(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIsNewColumnInList(cursor.getShort(offset + 26) != 0);
        entity.setIsNewColumnInView(cursor.getShort(offset + 27) != 0);
        entity.setShowsHistory(cursor.getShort(offset + 28) != 0);
        entity.setIsSectionHeader(cursor.getShort(offset + 29) != 0);
        entity.setIsCollapsedHeader(cursor.getShort(offset + 30) != 0);
        entity.setIsOutcome(cursor.getShort(offset + 31) != 0);
        entity.setMaxLength(cursor.getInt(offset + 32));
        entity.setDefaultValue(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setMinLength(cursor.getInt(offset + 34));
        entity.setIsUpdateRequired(cursor.getShort(offset + 35) != 0);
        entity.setAllowedChars(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setIsLocked(cursor.getShort(offset + 37) != 0);
        // The last setter reads offset + 38, so the cursor must supply all 39 columns starting at
        // offset.
        entity.setIsLockedForUpdate(cursor.getShort(offset + 38) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DataDictionaryField entity, long rowId) {
        // Stores the SQLite rowId produced by the insert into the entity's id. Because the id
        // column is INTEGER PRIMARY KEY, the rowId equals the id, so a later update or delete of
        // this object finds the row.
        entity.setDataDictionaryFieldId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DataDictionaryField entity) {
        // Returns null both for a null entity and for an entity whose id is not yet set.
        if(entity != null) {
            return entity.getDataDictionaryFieldId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DataDictionaryField entity) {
        // Unlike getKey, this reads the entity without a null check, so it needs a non-null
        // entity. It returns false for a new object until an insert fills the id through
        // updateKeyAfterInsert.
        return entity.getDataDictionaryFieldId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, so the base class treats entities of this type as
        // updatable.
        return true;
    }
    
}
