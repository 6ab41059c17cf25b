package com.cytetro.care2.domain.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the read-only base (reference) database: allergies, GEM mappings, ICD-10 codes, LOINC
 * codes and severities. The file is shipped in the assets and copied by BaseOpenHelper, so the
 * table methods here are only used by helpers that build the schema themselves.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Version of the base schema. BaseOpenHelper records the same number once it has copied the
     * delivered database file.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BaseAllergyDao.createTable(db, ifNotExists);
        GEMMappingDao.createTable(db, ifNotExists);
        ICD10DiagnosisCodesDao.createTable(db, ifNotExists);
        LoincDao.createTable(db, ifNotExists);
        SeverityDropDownDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BaseAllergyDao.dropTable(db, ifExists);
        GEMMappingDao.dropTable(db, ifExists);
        ICD10DiagnosisCodesDao.dropTable(db, ifExists);
        LoincDao.dropTable(db, ifExists);
        SeverityDropDownDao.dropTable(db, ifExists);
    }

    /**
     * Pins every helper to SCHEMA_VERSION. Left abstract because it gives no onUpgrade, and a
     * subclass must decide what happens to existing data.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens a writable database through DevOpenHelper, which creates or upgrades the file as a
     * side effect.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a platform SQLiteDatabase so it can be used through the library's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BaseAllergyDao.class);
        registerDaoClass(GEMMappingDao.class);
        registerDaoClass(ICD10DiagnosisCodesDao.class);
        registerDaoClass(LoincDao.class);
        registerDaoClass(SeverityDropDownDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
