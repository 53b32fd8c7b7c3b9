/*
 * Stand-in for SQLCipher's SQLiteOpenHelper (net.zetetic:sqlcipher-android): the same life cycle
 * (onConfigure, onCreate, onUpgrade, onOpen) run by android.database.sqlite.SQLiteOpenHelper, with each
 * database handed on wrapped in the stand-in SQLiteDatabase. The pass phrase is taken and not applied.
 */
package net.zetetic.database.sqlcipher;

import android.content.Context;
import android.database.DatabaseErrorHandler;

public abstract class SQLiteOpenHelper implements AutoCloseable {
    private final android.database.sqlite.SQLiteOpenHelper helper;
    private SQLiteDatabase wrapped;

    public SQLiteOpenHelper(Context context, String name, String password, SQLiteDatabase.CursorFactory factory,
                            int version, int minimumSupportedVersion, DatabaseErrorHandler errorHandler,
                            SQLiteDatabaseHook hook, boolean enableWriteAheadLogging) {
        // minimumSupportedVersion and the hook are dropped here; SQLCipher's helper, like
        // Android's, deletes and recreates a database older than that version instead of upgrading
        // it.
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version, errorHandler) {
            @Override public void onConfigure(android.database.sqlite.SQLiteDatabase db) { SQLiteOpenHelper.this.onConfigure(wrap(db)); }
            @Override public void onCreate(android.database.sqlite.SQLiteDatabase db) { SQLiteOpenHelper.this.onCreate(wrap(db)); }
            @Override public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
            @Override public void onOpen(android.database.sqlite.SQLiteDatabase db) { SQLiteOpenHelper.this.onOpen(wrap(db)); }
        };
        helper.setWriteAheadLoggingEnabled(enableWriteAheadLogging);
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (wrapped == null || wrapped.db != db) wrapped = new SQLiteDatabase(db);
        return wrapped;
    }

    public SQLiteDatabase getReadableDatabase() { return wrap(helper.getReadableDatabase()); }

    public SQLiteDatabase getWritableDatabase() { return wrap(helper.getWritableDatabase()); }

    public void onConfigure(SQLiteDatabase db) { }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) { }

    @Override public synchronized void close() { helper.close(); }
}
