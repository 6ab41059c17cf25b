/*
 * Part of the SQLCipher for Android stand-in (see net.sqlcipher.database.SQLiteDatabase): presents a
 * cursor from android.database.sqlite as a net.sqlcipher.Cursor.
 */
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {

    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
