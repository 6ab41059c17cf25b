/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteStatement (see
 * SQLiteDatabase in this package): hands each call on to an android.database.sqlite.SQLiteStatement.
 * Members: those greenDAO's EncryptedDatabaseStatement calls.
 */
package net.sqlcipher.database;

/**
 * Each call goes to an android.database.sqlite.SQLiteStatement on the plain SQLite file, where
 * SQLCipher's statements run against its encrypted database.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void execute() {
        statement.execute();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public void close() {
        statement.close();
    }
}
