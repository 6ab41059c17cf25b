/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteConstraintException, the type
 * its statements throw when a constraint fails (see SQLiteDatabase in this package). Nothing here
 * throws it: the android.database.sqlite classes behind these stand-ins throw their own
 * SQLiteConstraintException. Members: the type DBManager catches.
 */
package net.sqlcipher.database;

public class SQLiteConstraintException extends android.database.SQLException {

    public SQLiteConstraintException() {
    }

    public SQLiteConstraintException(String error) {
        super(error);
    }
}
