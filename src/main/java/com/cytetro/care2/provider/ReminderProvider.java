/*
 * Stores scheduled visit reminders in a single-table SQLite database and serves them through a
 * content URI, either for the whole table or for one row by numeric id. The static helpers build
 * rows from a ScheduleItem and pass them through the ContentResolver, so every write reaches
 * insert, update or delete here and sends a change notification for the touched URI. Each row
 * keeps a title, a message, a trigger time in epoch milliseconds and a serialized launch Intent,
 * which is enough to schedule the reminder again later. The database handle is opened once in
 * onCreate and shared by every operation.
 */
package com.cytetro.care2.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.cytetro.care2.activity.EvvOptionSelectionActivity;
import com.cytetro.care2.activity.VisitPreviewActivity;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.manager.PartnerConfig;

import java.util.HashMap;

public class ReminderProvider extends ContentProvider {

    static final String DATABASE_NAME = "reminders";
    static final String TABLE_NAME = "REMINDERS";
    static final int DATABASE_VERSION = 1;

    static final String CREATE_DB_TABLE = "CREATE TABLE " + TABLE_NAME +
            "(_ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT NOT NULL, MESSAGE TEXT NOT NULL, TRIGGER_AT_MILLIS INTEGER NOT NULL, CONTENT_INTENT_URI TEXT NOT NULL);";

    // fields
    public static final String _ID = "_ID";
    public static final String TITLE = "TITLE";
    public static final String MESSAGE = "MESSAGE";
    public static final String TRIGGER_AT_MILLIS = "TRIGGER_AT_MILLIS";
    public static final String CONTENT_INTENT_URI = "CONTENT_INTENT_URI";

    // integer values used in content URI
    static final int REMINDERS = 1;
    static final int REMINDER_ID = 2;

    public static final String URL = "content://com.cytetro.care2/reminder";
    public static final Uri CONTENT_URI = Uri.parse(URL);

    static final UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // The '#' wildcard matches only digits, so a REMINDER_ID path such as reminder/7 always
        // has a numeric second segment, which query, delete and update splice straight into their
        // WHERE clauses.
        URI_MATCHER.addURI("com.cytetro.care2", "reminder", REMINDERS);
        URI_MATCHER.addURI("com.cytetro.care2", "reminder/#", REMINDER_ID);
    }

    //database declarations
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        DatabaseHelper dbHelper = new DatabaseHelper(getContext());
        // Opening the writable database here creates the table on first run through
        // DatabaseHelper.onCreate, and the handle is kept for the provider's whole lifetime.
        db = dbHelper.getWritableDatabase();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        // CONFLICT_REPLACE means an insert whose _ID already exists replaces that row, so
        // scheduling the same planner again overwrites its earlier reminder instead of failing.
        long row = db.insertWithOnConflict(TABLE_NAME, "", values, SQLiteDatabase.CONFLICT_REPLACE);

        if (row == 0) {
            throw new SQLException("Failed to add a record into " + uri);
        }

        // The returned URI carries the new row id, e.g. reminder/42, and observers of that item
        // URI are notified.
        Uri newUri = ContentUris.withAppendedId(CONTENT_URI, row);
        context.getContentResolver().notifyChange(newUri, null);
        return newUri;
    }

    private static HashMap<String, String> REMINDERS_PROJECTION_MAP;

    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {

        Context context = getContext();
        if (context == null) {
            return null;
        }

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TABLE_NAME);

        // For reminder/7 the builder adds _ID=7 to the query, and this is ANDed with any selection
        // the caller passes.
        switch (URI_MATCHER.match(uri)) {
            case REMINDERS:
                qb.setProjectionMap(REMINDERS_PROJECTION_MAP);
                break;

            case REMINDER_ID:
                qb.appendWhere(_ID + "=" + uri.getPathSegments().get(1));
                break;
        }

        // Without an explicit order, rows come back sorted by trigger time ascending, so the
        // earliest reminder comes first.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = TRIGGER_AT_MILLIS;
        }

        Cursor parsedCursor = qb.query(
                db,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder
        );

        // Registering the URI lets observers of this cursor hear the change notifications that
        // insert, update and delete send.
        parsedCursor.setNotificationUri(context.getContentResolver(), uri);
        return parsedCursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            return 0;
        }

        int count;
        switch (URI_MATCHER.match(uri)){
            case REMINDERS:
                count = db.delete(TABLE_NAME, selection, selectionArgs);
                break;
            case REMINDER_ID:
                // For reminder/7 with selection TITLE=? the clause becomes _ID = 7 AND(TITLE=?),
                // and the parentheses keep an OR inside the caller's selection from escaping the
                // id filter.
                String id = uri.getPathSegments().get(1);
                count = db.delete(
                        TABLE_NAME,
                        _ID + " = " + id + (!TextUtils.isEmpty(selection) ? " AND(" + selection + ')' : ""),
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            return 0;
        }

        int count;
        switch (URI_MATCHER.match(uri)) {
            case REMINDERS:
                count = db.update(TABLE_NAME, values, selection, selectionArgs);
                break;
            // Uses the same id-plus-selection clause as delete, so an item URI can change only its
            // own row.
            case REMINDER_ID:
                String id = uri.getPathSegments().get(1);
                count = db.update(
                        TABLE_NAME,
                        values,
                        _ID + " = " + id + (!TextUtils.isEmpty(selection) ? " AND(" + selection + ')' : ""),
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // A table URI gets the directory MIME type and a single-row URI gets the item type; any
        // other URI is rejected.
        switch (URI_MATCHER.match(uri)) {
            case REMINDERS:
                return "vnd.android.cursor.dir/com.cytetro.care2.reminder";
            case REMINDER_ID:
                return "vnd.android.cursor.item/com.cytetro.care2.reminder";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    /**
     * Upgrading drops the table and creates it again, which discards all stored reminders whenever
     * DATABASE_VERSION is raised.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_DB_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

    /*
     * Get ready to ContentResolver insert
     */
    public static void insert(final Context context, final ScheduleItem item) {
        // The planner id becomes the row _ID, which ties the reminder to its visit so it can be
        // replaced or deleted by that id.
        final long plannerId = item.getPlannerId();
        final String nameUI = item.getNameUI();
        final String title = nameUI != null ? nameUI : "";
        final String message = PartnerConfig.VISIT.getString()  + " starts in 15 minutes";
        // The trigger is the planned start minus 15 minutes, e.g. a visit planned for 10:00 fires
        // at 09:45, matching the message text.
        final long triggerAt = item.getDateAndTimePlanned().minusMinutes(15).getMillis();
        final Intent intent;

        // EVV option selection opens only when the visit type is EVV and the partner config
        // enables the feature; otherwise, including when the visit type is null, the visit preview
        // opens.
        if (item.getVisitType() != null && item.getVisitType().getIsEvv() && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean()) {
            intent = EvvOptionSelectionActivity.newIntent(context, plannerId, item.getClientId(), false);
        } else {
            intent = VisitPreviewActivity.newIntent(context, plannerId);
        }

        intent.putExtra("ARG_IS_NOTIFICATION", true);

        ReminderProvider.insert(context, plannerId, title, message, triggerAt, intent);
    }

    /*
     * ContentProvider insert helper
     */
    public static void insert(
            final Context context,
            final long id,
            final String title,
            final String message,
            final long triggerAt,
            final Intent intent) {

        ContentValues values = new ContentValues(4);
        values.put(_ID, id);
        values.put(TITLE, title);
        values.put(MESSAGE, message);
        values.put(TRIGGER_AT_MILLIS, triggerAt);
        // The Intent is stored as an intent-scheme URI string so that Intent.parseUri can rebuild
        // it later, as the boot receiver does.
        values.put(CONTENT_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME));

        context.getContentResolver().insert(
                ReminderProvider.CONTENT_URI,
                values);
    }

    /**
     * Deletes every reminder, because the table URI with a null selection matches all rows.
     */
    public static void clear(final Context context) {
        context.getContentResolver().delete(
                ReminderProvider.CONTENT_URI,
                null,
                null);
    }

    /**
     * Goes through the table URI with a bound _ID argument rather than an item URI, so the id
     * reaches SQL as a selection parameter.
     */
    public static void delete(
            final Context context,
            final long id) {
        context.getContentResolver().delete(
                ReminderProvider.CONTENT_URI,
                _ID + " = ?",
                new String[]{ String.valueOf(id) });
    }
}
