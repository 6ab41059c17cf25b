/*
 * Keeps two process-wide greenDAO sessions: a user database opened encrypted through SQLCipher
 * with a key from SessionManager, and a base database opened through the standard Android SQLite
 * helper. init opens both, and close or deleteUserDatabase set the sessions back to null so a
 * later init reopens them. Most data methods first check isUserDbOpen and return 0, null or
 * nothing when the user session is missing or closed, so callers must handle those empty results.
 * The generic methods find the DAO for an entity class on the user session and hand off to
 * greenDAO single-row, transactional batch, query-builder or cursor calls.
 */
package com.cytetro.care2.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import com.cytetro.care2.domain.base.dao.DaoSession;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.dao.AnswerTrackerDao;
import com.cytetro.care2.domain.partner.dao.Base64SignatureDao;
import com.cytetro.care2.domain.partner.dao.CategoryNotesDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupVisitNotesDao;
import com.cytetro.care2.domain.partner.dao.DaoMaster;
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.SaveAndSubmitRequestDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.domain.partner.dao.SignAndSubmitErrorDao;
import com.cytetro.care2.domain.partner.dao.TxPlusExtendedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.manager.util.BaseOpenHelper;
import com.cytetro.care2.manager.util.UserOpenHelper;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.FabricUtils;
import com.cytetro.care2.view.adapter.data.KeyValue;
import com.cytetro.care2.view.adapter.data.StringKeyValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.CursorQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.joda.time.DateTime;

/**
 * Class to manage all interactions with the Database
 */
public final class DBManager {
    private static final String TAG = DBManager.class.getSimpleName();
    /**
     * Batch size for the primary-key IN lists built in __loadList, matching SQLite's traditional
     * default cap of 999 bound parameters per statement.
     */
    private static final int SQL_PARAMETER_LIMIT = 999;

    /**
     * Session for the encrypted user database, typed as the partner DaoSession rather than the
     * imported base DaoSession. It is null until initUserDb succeeds and is set back to null by
     * close and deleteUserDatabase.
     */
    private static com.cytetro.care2.domain.partner.dao.DaoSession userDaoSession;
    /**
     * Session for the base database. initBaseDb sets it only while it is not already open, so it
     * is reused across init calls.
     */
    private static DaoSession baseDaoSession;

    private DBManager() {
    }

    /**
     * Initializes the DB Manager. Creates the user database and the base
     * Tx+ database.
     *
     * @param context
     *            the context for the application
     * @return the result of {@link #isInit()} after initializing the db
     *         instances
     */
    public static boolean init(Context context) {

        // The user database is opened first. If it fails, initUserDb logs and returns, the base
        // database still opens, and isInit then reports false.
        initUserDb(context);
        initBaseDb(context);

        return isInit();
    }

    /**
     * @return true if both the user database and the base database are open.
     *         false otherwise
     */
    public static boolean isInit() {
        return isUserDbOpen() && isBaseDbOpen();
    }

    /**
     * @return true if the userDaoSession is not null and if the database we
     *         retrieve from the userDaoSession is open. false otherwise
     */
    public static boolean isUserDbOpen() {
        if(null != userDaoSession) {
            // The cast is to SQLCipher's SQLiteDatabase because the user database is opened
            // encrypted; the base check below casts to the Android class instead.
            SQLiteDatabase db = (SQLiteDatabase) userDaoSession.getDatabase().getRawDatabase();

            return db.isOpen();
        }
        return false;
    }

    /**
     * @return true if the baseDaoSession is not null and the retrieved
     *         SQLiteDatabase is open. false otherwise.
     */
    public static boolean isBaseDbOpen() {
        if (baseDaoSession != null) {
            // The base database comes from a plain Android open helper, so its raw handle is the
            // framework SQLiteDatabase, not the SQLCipher one.
            android.database.sqlite.SQLiteDatabase db =
                    (android.database.sqlite.SQLiteDatabase) baseDaoSession.getDatabase().getRawDatabase();
            return db.isOpen();
        }
        return false;
    }

    /**
     * Closes all <b>open</b> databases
     */
    public static void close() {
        // A session whose database is already closed is not touched here and keeps its reference,
        // but isUserDbOpen still reports it as not open.
        if (isUserDbOpen()) {
            userDaoSession.getDatabase().close();
            userDaoSession = null;
        }
        if (isBaseDbOpen()) {
            baseDaoSession.getDatabase().close();
            baseDaoSession = null;
        }
    }

    private static void initUserDb(Context context) {
        // The database name and encryption key both come from the current session, so the file
        // opened depends on which user is signed in.
        SessionManager manager = SessionManager.getInstance();

        String userDbName = manager.getUserDatabaseName();

        UserOpenHelper helper = new UserOpenHelper(context, userDbName);
        DaoMaster daoMaster;
        try {
            // The key is read inside the try block, so a failure to get the key is caught and
            // logged the same way as a failure to open or decrypt.
            String keyVal = manager.getDatabaseKey();

            daoMaster = new DaoMaster(helper.getEncryptedWritableDb(keyVal));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());

            FabricUtils
                    .log("Database_Initialization_Error", new StringKeyValue("Error Class", e.getClass()
                            .getSimpleName()), new StringKeyValue("Error Message", e.getMessage()));
            // On failure userDaoSession is left as it was, and isUserDbOpen and the guarded
            // methods decide what callers see.
            return;
        }

        userDaoSession = daoMaster.newSession();
    }

    private static void initBaseDb(Context context) {
        // The base database is only opened when no open session exists. Repeated init calls keep
        // the existing base session.
        if (!isBaseDbOpen()) {
            BaseOpenHelper helper = new BaseOpenHelper(context);
            com.cytetro.care2.domain.base.dao.DaoMaster daoMaster =
                    new com.cytetro.care2.domain.base.dao.DaoMaster(helper.getReadableDatabase());
            baseDaoSession = daoMaster.newSession();
        }
    }

    /**
     * @return <b>null</b> or the User DaoSession instance
     */
    public static com.cytetro.care2.domain.partner.dao.DaoSession getUserDb() {
        return userDaoSession;
    }

    /**
     * Return null or the base database
     *
     * @return <b>null</b> or the base DaoSession instance
     */
    public static DaoSession getBaseDb() {
        return baseDaoSession;
    }

    /**
     * Deletes <b>only</b>the user database. Does <b>not</b> delete the base
     * Tx+ database.
     *
     * @param context
     *            the context for the database
     * @return <b>false</b> if the database this application is trying to delete
     *         does not exist
     */
    public static boolean deleteUserDatabase(Context context) {
        // Opens the user database if needed so that its cached entities can be cleared and its
        // connection closed before the file is removed.
        if (userDaoSession == null) {
            initUserDb(context);
        }
        if (userDaoSession != null) {
            userDaoSession.clear();
            userDaoSession.getDatabase().close();
            userDaoSession = null;
        }
        // Context.deleteDatabase returns false when no file with this name exists, for example
        // when the session's database name has changed.
        return context.deleteDatabase(SessionManager.getInstance().getUserDatabaseName());
    }

    /**
     * Returns the row id greenDAO reports for the insert, or 0 when the database is closed or the
     * entity is null.
     */
    public static long insert(IEntity entity) {
        if (!isUserDbOpen()) {
            return 0;
        }

        if (entity != null) {
            return userDaoSession.insert(entity);
        }
        return 0;
    }

    /**
     * Same result rules as insert, but an existing row with the same key is replaced instead of
     * causing a constraint failure.
     */
    public static long insertOrReplace(IEntity entity) {
        if (!isUserDbOpen()) {
            return 0;
        }

        if (entity != null) {
            return userDaoSession.insertOrReplace(entity);
        }
        return 0;
    }

    public static void update(IEntity entity) {
        if (!isUserDbOpen()) {
            return;
        }

        if (entity != null) {
            userDaoSession.update(entity);
        }
    }

    /**
     * Reloads the entity's fields from its stored row, which overwrites unsaved changes on that
     * object.
     */
    public static void refresh(IEntity entity) {
        if (!isUserDbOpen()) {
            return;
        }

        if (entity != null) {
            userDaoSession.refresh(entity);
        }
    }

    /**
     * Clears every DAO's identity scope, so later loads build fresh objects from the database
     * instead of returning cached ones.
     */
    public static void refresh() {
        if (!isUserDbOpen()) {
            return;
        }

        userDaoSession.clear();
    }

    /**
     * Detaches only the cached entities of one entity type, leaving other types' caches intact.
     */
    public static <T extends IEntity> void refresh(Class<T> type) {
        if (!isUserDbOpen()) {
            return;
        }

        userDaoSession.getDao(type).detachAll();
    }

    public static void delete(IEntity entity) {
        if (!isUserDbOpen()) {
            return;
        }

        if (entity != null) {
            userDaoSession.delete(entity);
        }
    }

    /**
     * The DAO is picked from the runtime class of the first element, so the list must hold one
     * entity class only. A mixed list would be written through the wrong DAO.
     */
    public static <T extends IEntity> void insert(List<T> list) {
        if (!isUserDbOpen()) {
            return;
        }

        if ((list == null) || list.isEmpty()) {
            return;
        }

        ((AbstractDao) userDaoSession.getDao(list.get(0).getClass())).insertInTx(list);
    }

    /**
     * Same single-class rule as insert(List): the first element's class picks the DAO for the
     * whole batch.
     */
    public static <T extends IEntity> void insertOrReplace(List<T> list) {
        if (!isUserDbOpen()) {
            return;
        }

        if ((list == null) || list.isEmpty()) {
            return;
        }

        ((AbstractDao) userDaoSession.getDao(list.get(0).getClass())).insertOrReplaceInTx(list);
    }

    /**
     * Inserts each entity in turn inside one transaction and uses the given type to pick the DAO,
     * so the collection may be empty-ordered or a set.
     */
    public static <T extends IEntity> void insertOrIgnore(Class<T> type, Collection<T> list) {
        if (!isUserDbOpen()) {
            return;
        }

        if ((list == null) || list.isEmpty()) {
            return;
        }

        AbstractDao dao = (AbstractDao) userDaoSession.getDao(type);
        // greenDAO has no insert-or-ignore: a row whose key is already stored is skipped.
        userDaoSession.runInTx(() -> {
            for (T entity : list) {
                try {
                    // Both the framework and the SQLCipher constraint exceptions are caught, so
                    // any constraint failure, not only a duplicate key, skips that row silently.
                    // Other exceptions leave runInTx and end the transaction without committing.
                    dao.insert(entity);
                } catch (SQLiteConstraintException | net.sqlcipher.database.SQLiteConstraintException ignored) {
                }
            }
        });
    }

    /**
     * Same single-class rule as insert(List); the first element's class picks the DAO used for the
     * batch update.
     */
    public static <T extends IEntity> void update(List<T> list) {
        if (!isUserDbOpen()) {
            return;
        }

        if ((list == null) || list.isEmpty()) {
            return;
        }

        ((AbstractDao) userDaoSession.getDao(list.get(0).getClass())).updateInTx(list);
    }

    /**
     * Same single-class rule as insert(List); every row in the batch is deleted through the first
     * element's DAO.
     */
    public static <T extends IEntity> void delete(List<T> list) {
        if (!isUserDbOpen()) {
            return;
        }

        if ((list == null) || list.isEmpty()) {
            return;
        }

        ((AbstractDao) userDaoSession.getDao(list.get(0).getClass())).deleteInTx(list);
    }

    /**
     * Takes the entity class explicitly, so the collection needs no indexable first element and
     * may be any Collection type.
     */
    public static <T extends IEntity> void insert(Class<T> type, Collection<T> collection) {
        if (!isUserDbOpen()) {
            return;
        }

        if ((collection == null) || collection.isEmpty()) {
            return;
        }

        ((AbstractDao) userDaoSession.getDao(type)).insertInTx(collection);
    }

    public static <T extends IEntity> void insertOrReplace(Class<T> type, Collection<T> collection) {
        if (!isUserDbOpen()) {
            return;
        }

        if ((collection == null) || collection.isEmpty()) {
            return;
        }

        ((AbstractDao) userDaoSession.getDao(type)).insertOrReplaceInTx(collection);
    }

    public static <T extends IEntity> void update(Class<T> type, Collection<T> collection) {
        if (!isUserDbOpen()) {
            return;
        }

        if ((collection == null) || collection.isEmpty()) {
            return;
        }

        ((AbstractDao) userDaoSession.getDao(type)).updateInTx(collection);
    }

    public static <T extends IEntity> void delete(Class<T> type, Collection<T> collection) {
        if (!isUserDbOpen()) {
            return;
        }

        if ((collection == null) || collection.isEmpty()) {
            return;
        }

        ((AbstractDao) userDaoSession.getDao(type)).deleteInTx(collection);
    }

    /**
     * This method does no open check of its own. When the database is closed, loadIdList returns
     * null and the delete is skipped. A match-free query yields an empty id list and deletes
     * nothing.
     */
    public static <T extends IEntity> void delete(Class<T> type, WhereCondition where, WhereCondition... params) {
        List<Long> listIds = loadIdList(type, where, params);

        if (listIds != null) {
            ((AbstractDao) userDaoSession.getDao(type)).deleteByKeyInTx(listIds);
        }
    }

    /**
     * The key is boxed to Long, so this only fits entities whose DAO uses a Long primary key.
     */
    public static <T extends IEntity> void deleteByKey(Class<T> type, long key) {
        if (!isUserDbOpen()) {
            return;
        }

        ((AbstractDao) userDaoSession.getDao(type)).deleteByKey(Long.valueOf(key));

    }

    public static <T extends IEntity> void deleteAll(Class<T> type) {
        if (!isUserDbOpen()) {
            return;
        }

        userDaoSession.getDao(type).deleteAll();
    }

    /**
     * Returns null when the database is closed or no row has this key. Like deleteByKey, it
     * assumes a Long primary key.
     */
    public static <T extends IEntity> T load(Class<T> type, long key) {
        if (!isUserDbOpen()) {
            return null;
        }

        return (T) ((AbstractDao) userDaoSession.getDao(type)).load(Long.valueOf(key));
    }

    /**
     * limit(1) keeps unique() from failing on several matches. It returns the first matching row
     * in the query's order, or null when none match.
     */
    public static <T extends IEntity> T load(Class<T> type, WhereCondition where, WhereCondition... params) {
        if (!isUserDbOpen()) {
            return null;
        }

        return (T) userDaoSession.getDao(type).queryBuilder().where(where, params).limit(1).unique();
    }

    /**
     * Accepts any DAO-backed class, not just IEntity. It looks the row up with a primary-key
     * equality query instead of a DAO load.
     */
    public static Object loadRaw(Class<?> type, long key) {
        if (!isUserDbOpen()) {
            return null;
        }

        AbstractDao<?, ?> dao = userDaoSession.getDao(type);
        return dao.queryBuilder().where(dao.getPkProperty().eq(key)).unique();
    }

    public static <T extends IEntity> List<T> loadAll(Class<T> type) {
        if (!isUserDbOpen()) {
            return null;
        }

        return (List<T>) userDaoSession.getDao(type).loadAll();
    }

    /**
     * Every property given is sorted in the same direction. For example, asc=false with two
     * properties sorts by both descending, first property taking priority.
     */
    public static <T extends IEntity> List<T> loadAllOrderBy(Class<T> type, boolean asc,
                                                             Property... properties) {
        if (!isUserDbOpen()) {
            return null;
        }

        @SuppressWarnings("unchecked")
        QueryBuilder<T> builder = (QueryBuilder<T>) userDaoSession.getDao(type).queryBuilder();
        if (asc) {
            builder.orderAsc(properties);
        } else {
            builder.orderDesc(properties);
        }
        return builder.list();
    }

    /**
     * A null id list gives null rather than an empty list.
     */
    public static <T extends IEntity> List<T> loadList(Class<T> type, List<Long> list) {
        if (!isUserDbOpen()) {
            return null;
        }

        if (list != null) {
            return __loadList(type, list);
        }

        return null;
    }

    /**
     * Boxes the primitive ids into a List<Long> so the shared chunked loader can use them.
     */
    public static <T extends IEntity> List<T> loadList(Class<T> type, long[] list) {
        if (!isUserDbOpen()) {
            return null;
        }

        if (list != null) {
            List<Long> newList = new ArrayList<Long>(list.length);
            for (long id : list) {
                newList.add(id);
            }
            return __loadList(type, newList);
        }

        return null;
    }

    /**
     * This method does no open check; its callers must check first. The result is built per batch,
     * so its order need not match the order of the ids given.
     */
    private static <T extends IEntity> List<T> __loadList(Class<T> type, List<Long> list) {
        AbstractDao<?, ?> dao = userDaoSession.getDao(type);

        if (list.size() <= SQL_PARAMETER_LIMIT) {
            // we aren't using parameters in a raw query larger than the default
            // limit, so the normal call can be made
            return (List<T>) dao.queryBuilder().where(dao.getPkProperty().in(list)).list();
        } else {
            // we do have to use parameters in a raw query that is larger than
            // the default limit, so the list has to be broken up
            List<T> completeList = new ArrayList<T>();

            // For 2500 ids the loop runs with (i,k) = (0,999), (999,1998) and (1998,2997), loading
            // sublists of 999, 999 and 502. It then stops because 3996 is not below 2500+999. For
            // exactly 1998 ids it runs twice, with no empty batch.
            int i = 0, k = SQL_PARAMETER_LIMIT;
            while (k < list.size() + SQL_PARAMETER_LIMIT) {
                completeList
                        .addAll((List<T>) dao
                                .queryBuilder()
                                .where(dao.getPkProperty()
                                        .in(list.subList(i, Math.min(k, list.size()))))
                                .list());

                i = k;
                k += SQL_PARAMETER_LIMIT;
            }

            return completeList;
        }
    }

    public static <T extends IEntity> List<T> loadList(Class<T> type, WhereCondition where,
                                                       WhereCondition... params) {
        if (!isUserDbOpen()) {
            return null;
        }

        return (List<T>) userDaoSession.getDao(type).queryBuilder().where(where, params).list();
    }

    /**
     * All given conditions are joined with OR, so a row matching any one of them is returned.
     */
    public static <T extends IEntity> List<T> loadListOr(Class<T> type, WhereCondition where,
                                                         WhereCondition where2, WhereCondition... params) {
        if (!isUserDbOpen()) {
            return null;
        }

        return (List<T>) userDaoSession.getDao(type).queryBuilder().whereOr(where, where2, params).list();
    }

    /**
     * The conditions are ANDed as in loadList, then results are sorted by one property in the
     * chosen direction.
     */
    public static <T extends IEntity> List<T> loadListOrderBy(Class<T> type, boolean asc,
                                                              Property property, WhereCondition where, WhereCondition... params) {
        if (!isUserDbOpen()) {
            return null;
        }

        @SuppressWarnings("unchecked")
        QueryBuilder<T> builder = (QueryBuilder<T>) userDaoSession.getDao(type).queryBuilder();
        builder.where(where, params);
        if (asc) {
            builder.orderAsc(property);
        } else {
            builder.orderDesc(property);
        }
        return builder.list();
    }

    /**
     * Lets callers build their own queries. It returns null instead of a builder when the database
     * is closed, so chained calls need a null check.
     */
    public static <T extends IEntity> QueryBuilder<T> getQueryBuilder(Class<T> type) {
        if (!isUserDbOpen()) {
            return null;
        }

        return (QueryBuilder<T>) userDaoSession.getDao(type).queryBuilder();
    }

    /**
     * The string is greenDAO's raw suffix, placed after its SELECT of all columns FROM the entity
     * table aliased T. It may therefore hold joins, WHERE, GROUP BY and ORDER BY clauses.
     */
    public static <T extends IEntity> List<T> queryRaw(Class<T> type, String where) {
        if (!isUserDbOpen()) {
            return null;
        }

        return (List<T>) userDaoSession.getDao(type).queryRaw(where);
    }

    /**
     * The user session must exist when this is called, since there is no open check here. The
     * caller owns the returned cursor and must close it.
     */
    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        return userDaoSession.getDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * Wraps full SQL and its bound values in a greenDAO CursorQuery for the entity's DAO. Like
     * rawQuery, it needs an open user session first.
     */
    public static <T extends IEntity> CursorQuery<T> cursorQuery(Class<T> type, String sql, Object[] values) {
        AbstractDao<T, ?> dao = (AbstractDao<T, ?>) userDaoSession.getDao(type);
        return CursorQuery.internalCreate(dao, sql, values);
    }

    public static <T extends IEntity> List<T> queryRaw(Class<T> type, String where,
                                                       String... selectionArgs) {
        if (!isUserDbOpen()) {
            return null;
        }

        return (List<T>) userDaoSession.getDao(type).queryRaw(where, selectionArgs);
    }

    /**
     * The array is sized from the cursor's row count. The primary key is read at the column index
     * equal to its property ordinal, which relies on greenDAO selecting columns in property order.
     */
    public static <T extends IEntity> long[] loadIdArray(Class<T> type) {
        if (!isUserDbOpen()) {
            return null;
        }

        AbstractDao<?, ?> dao = userDaoSession.getDao(type);

        Cursor c = dao.queryBuilder().buildCursor().query();

        long[] values = new long[c.getCount()];
        int j = 0;
        final int idIndex = dao.getPkProperty().ordinal;
        while (c.moveToNext()) {
            values[j++] = c.getLong(idIndex);
        }

        c.close();
        return values;
    }

    /**
     * Same id extraction as the method above, limited to rows matching the ANDed conditions.
     */
    public static <T extends IEntity> long[] loadIdArray(Class<T> type, WhereCondition where,
                                                         WhereCondition... params) {
        if (!isUserDbOpen()) {
            return null;
        }

        AbstractDao<?, ?> dao = userDaoSession.getDao(type);
        Cursor c = dao.queryBuilder().where(where, params).buildCursor().query();

        long[] values = new long[c.getCount()];
        int j = 0;
        final int idIndex = dao.getPkProperty().ordinal;
        while (c.moveToNext()) {
            values[j++] = c.getLong(idIndex);
        }

        c.close();
        return values;
    }

    /**
     * The signed-in employee's id is always ANDed into the query, so only that employee's schedule
     * items are returned whatever the caller passes.
     */
    public static List<ScheduleItem> loadScheduleItemList(WhereCondition where,
                                                          WhereCondition... params) {
        if (!isUserDbOpen()) {
            return null;
        }

        return userDaoSession
                .getScheduleItemDao()
                .queryBuilder()
                .where(ScheduleItemDao.Properties.EmployeeId.eq(SessionManager.getInstance().getEmployeeId()))
                .where(where, params).list();
    }

    /**
     * Returns an empty list, not null, when the database is open but nothing matches.
     * delete(Class, WhereCondition...) depends on that difference.
     */
    public static <T extends IEntity> List<Long> loadIdList(Class<T> type, WhereCondition where,
                                                            WhereCondition... params) {
        if (!isUserDbOpen()) {
            return null;
        }

        AbstractDao<?, ?> dao = userDaoSession.getDao(type);
        Cursor c = dao.queryBuilder().where(where, params).buildCursor().query();

        List<Long> values = new ArrayList<Long>();
        final int idIndex = dao.getPkProperty().ordinal;
        while (c.moveToNext()) {
            values.add(c.getLong(idIndex));
        }

        c.close();
        return values;
    }

    /**
     * Uses the primary key as the key column and hands the cursor to the cursor-based overload,
     * which also closes it.
     */
    public static <T extends IEntity> List<KeyValue> loadKeyValueAll(Class<T> type,
                                                                     Property valueProperty) {
        if (!isUserDbOpen()) {
            return null;
        }

        AbstractDao<?, ?> dao = userDaoSession.getDao(type);
        Cursor c = dao.queryBuilder().buildCursor().query();
        return loadKeyValueList(c, dao.getPkProperty(), valueProperty);
    }

    /**
     * Delegates with the primary key as the key property, adding the given conditions.
     */
    public static <T extends IEntity> List<KeyValue> loadKeyValueList(Class<T> type,
                                                                      Property valueProperty, WhereCondition where, WhereCondition... params) {
        if (!isUserDbOpen()) {
            return null;
        }

        AbstractDao<?, ?> dao = userDaoSession.getDao(type);
        return loadKeyValueList(type, dao.getPkProperty(), valueProperty, where, params);
    }

    /**
     * Keys are read as longs and values as strings, by each property's ordinal column index. The
     * key property must hold numbers.
     */
    public static <T extends IEntity> List<KeyValue> loadKeyValueList(Class<T> type,
                                                                      Property keyProperty, Property valueProperty) {
        if (!isUserDbOpen()) {
            return null;
        }

        List<KeyValue> values = new ArrayList<KeyValue>();

        AbstractDao<?, ?> dao = userDaoSession.getDao(type);
        Cursor c = dao.queryBuilder().buildCursor().query();

        while (c.moveToNext()) {
            values.add(new KeyValue(c.getLong(keyProperty.ordinal), c.getString(valueProperty.ordinal)));
        }

        c.close();
        return values;
    }

    public static <T extends IEntity> List<KeyValue> loadKeyValueList(Class<T> type,
                                                                      Property keyProperty, Property valueProperty, WhereCondition where,
                                                                      WhereCondition... params) {
        if (!isUserDbOpen()) {
            return null;
        }

        List<KeyValue> values = new ArrayList<KeyValue>();

        AbstractDao<?, ?> dao = userDaoSession.getDao(type);
        Cursor c = dao.queryBuilder().where(where, params).buildCursor().query();

        while (c.moveToNext()) {
            values.add(new KeyValue(c.getLong(keyProperty.ordinal), c.getString(valueProperty.ordinal)));
        }

        c.close();
        return values;
    }

    /**
     * Reads from the cursor's current position to its end and then closes it, so the caller must
     * not reuse the cursor.
     */
    public static List<KeyValue> loadKeyValueList(Cursor c, Property keyProperty,
                                                  Property valueProperty) {
        List<KeyValue> values = new ArrayList<KeyValue>(c.getCount());

        while (c.moveToNext()) {
            values.add(new KeyValue(c.getLong(keyProperty.ordinal), c.getString(valueProperty.ordinal)));
        }

        c.close();
        return values;
    }

    /**
     * Removes each given incomplete visit and the rows tied to it in eight related tables. Most
     * tables match on IncompleteVisitId, while TxPlusSavedAnswer and SaveAndSubmitRequest match on
     * ClientVisitId and ClientVisitTempId against the same ids. These bulk deletes leave
     * already-loaded entities in the session caches.
     */
    public static void cleanIncompleteVisitList(List<IncompleteVisit> list) {
        if (!isUserDbOpen()) {
            return;
        }

        List<Long> ids = EntityUtils.toIdList(list);

        // Delete all answer trackers associated to this incomplete visit
        userDaoSession.getAnswerTrackerDao().queryBuilder()
                .where(AnswerTrackerDao.Properties.IncompleteVisitId.in(ids)).buildDelete()
                .executeDeleteWithoutDetachingEntities();

        // Delete all base 64 signatures associated to this incomplete visit
        userDaoSession.getBase64SignatureDao().queryBuilder()
                .where(Base64SignatureDao.Properties.IncompleteVisitId.in(ids)).buildDelete()
                .executeDeleteWithoutDetachingEntities();

        // Delete all category notes associated to this incomplete visit
        userDaoSession.getCategoryNotesDao().queryBuilder()
                .where(CategoryNotesDao.Properties.IncompleteVisitId.in(ids)).buildDelete()
                .executeDeleteWithoutDetachingEntities();

        // Delete all FormSavedAnswer associated to this incomplete visit
        userDaoSession.getFormSavedAnswerDao().queryBuilder()
                .where(FormSavedAnswerDao.Properties.IncompleteVisitId.in(ids)).buildDelete()
                .executeDeleteWithoutDetachingEntities();

        // Delete all TxPlusSavedAnswer associated to this incomplete visit
        userDaoSession.getTxPlusSavedAnswerDao().queryBuilder()
                .where(TxPlusSavedAnswerDao.Properties.ClientVisitId.in(ids)).buildDelete()
                .executeDeleteWithoutDetachingEntities();

        // Delete all TxPlusExtendedAnswer associated to this incomplete visit
        userDaoSession.getTxPlusExtendedAnswerDao().queryBuilder()
                .where(TxPlusExtendedAnswerDao.Properties.IncompleteVisitId.in(ids)).buildDelete()
                .executeDeleteWithoutDetachingEntities();

        // Delete all SaveAndSubmitRequest associated to this incomplete visit
        userDaoSession.getSaveAndSubmitRequestDao().queryBuilder()
                .where(SaveAndSubmitRequestDao.Properties.ClientVisitTempId.in(ids)).buildDelete()
                .executeDeleteWithoutDetachingEntities();

        // Delete all SignAndSubmit errors associated with the incomplete visit
        userDaoSession.getSignAndSubmitErrorDao().queryBuilder()
                .where(SignAndSubmitErrorDao.Properties.IncompleteVisitId.in(ids)).buildDelete()
                .executeDeleteWithoutDetachingEntities();

        // Delete all the incomplete visits
        IncompleteVisitDao idao = userDaoSession.getIncompleteVisitDao();
        // The visits must be deleted before the orphan query below. That query finds schedule
        // items by the absence of a matching INCOMPLETE_VISIT row, so items of these visits would
        // not count as orphaned while the visits remain.
        idao.deleteInTx(list);

        // Group schedule items that no longer have an incomplete visit
        String sql = "LEFT JOIN INCOMPLETE_VISIT I ON T.PLANNER_ID = I.PLAN_ID "
                + "WHERE T.PLANNER_GROUP_ID IS NOT NULL AND I.VISIT_TEMP_ID IS NULL "
                + "GROUP BY T.PLANNER_ID";

        // This scans every group schedule item in the table, not just those tied to the visits
        // given. GROUP BY yields one item per planner id, and those items' notes are deleted.
        List<ScheduleItem> siList = userDaoSession.getScheduleItemDao().queryRaw(sql);
        List<Long> siIds = EntityUtils.toIdList(siList);
        userDaoSession.getClientGroupVisitNotesDao().queryBuilder()
                .where(ClientGroupVisitNotesDao.Properties.ScheduleItemId.in(siIds)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * The where argument may be null, to search the whole table. With limit(1) the loop runs at
     * most once, and the value column is read as epoch milliseconds. The result is null when the
     * database is closed or no row exists.
     */
    public static DateTime loadDateTime(Class<?> type, Property valueProperty, Property orderProperty,
                                        boolean ascending, WhereCondition where, WhereCondition... params) {
        if (!isUserDbOpen()) {
            return null;
        }

        DateTime value = null;
        AbstractDao<?, ?> dao = userDaoSession.getDao(type);
        QueryBuilder<?> builder = dao.queryBuilder();
        if (where != null) {
            builder.where(where, params);
        }
        if (ascending) {
            builder.orderAsc(orderProperty);
        } else {
            builder.orderDesc(orderProperty);
        }
        // For example, ascending=false on a timestamp column returns the latest stored value of
        // valueProperty.
        Cursor c = builder.limit(1).buildCursor().query();

        while (c.moveToNext()) {
            value = new DateTime(c.getLong(valueProperty.ordinal));
        }

        c.close();
        return value;
    }

    public static <T extends IEntity> long count(Class<T> type){
        if (!isUserDbOpen()) {
            return 0;
        }

        return userDaoSession.getDao(type).count();
    }

    /**
     * Counts only rows matching the ANDed conditions, and returns 0 when the database is closed.
     */
    public static <T extends IEntity> long count(Class<T> type,
                                                 WhereCondition where, WhereCondition... params){
        if (!isUserDbOpen()) {
            return 0;
        }

        AbstractDao<?, ?> dao = userDaoSession.getDao(type);

        return dao.queryBuilder().where(where, params).count();
    }

    /**
     * Counts user database tables from sqlite_master, leaving out Android's metadata table and
     * SQLite's autoincrement bookkeeping table. It returns 0 when the database is closed.
     */
    public static int countTables() {
        if (!isUserDbOpen()) {
            return 0;
        }

        int ret = 0;
        String query = "SELECT count(*) FROM sqlite_master WHERE type = 'table' "
                + "AND name != 'android_metadata' " + "AND name != 'sqlite_sequence';";

        Cursor c = userDaoSession.getDatabase().rawQuery(query, null);
        if (c.moveToFirst()) {
            ret = c.getInt(0);
        }
        c.close();
        return ret;
    }
}
