/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.Cursor (net.zetetic:android-database-sqlcipher,
 * whose native library does not load on the JVM). The cursor type of the stand-in
 * net.sqlcipher.database.SQLiteDatabase: an android.database.Cursor and nothing more.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
