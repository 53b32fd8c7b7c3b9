/*
 * Stand-in for SQLCipher's Android binding (net.zetetic:sqlcipher-android), whose native engine does not
 * load here. It hands each call on to android.database.sqlite, which Robolectric runs for real; the pass
 * phrase is taken and not applied, so the file is plain SQLite. Only the members the app calls;
 * SQLCipher's sqlcipher_export(schema) is done here, as it copies: main's schema and rows into the
 * attached one.
 */
package net.zetetic.database.sqlcipher;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SQLiteDatabase implements Closeable {
    public static final int CONFLICT_REPLACE = android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;
    public static final int CONFLICT_IGNORE = android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE;
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;

    /** Creates cursors; SQLCipher's own factory type, unused by the app beyond passing null. */
    public interface CursorFactory { }

    final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) { this.db = db; }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags,
                                              DatabaseErrorHandler errorHandler, SQLiteDatabaseHook hook) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags, errorHandler));
    }

    private static final Pattern EXPORT = Pattern.compile("SELECT sqlcipher_export\\('(\\w+)'\\)");

    public Cursor rawQuery(String sql, Object[] args) {
        Matcher export = EXPORT.matcher(sql.trim());
        if (export.matches()) {
            export(export.group(1));
            return db.rawQuery("SELECT NULL", null);
        }
        String[] strings = null;
        if (args != null) {
            strings = new String[args.length];
            for (int i = 0; i < args.length; i++) strings[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return db.rawQuery(sql, strings);
    }

    /** Creates main's tables, indexes, views and triggers in [to] and copies the tables' rows. */
    private void export(String to) {
        List<String[]> objects = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT type, name, sql FROM main.sqlite_master WHERE sql NOT NULL AND name NOT LIKE 'sqlite_%' ORDER BY type = 'table' DESC", null)) {
            while (c.moveToNext()) objects.add(new String[] {c.getString(0), c.getString(1), c.getString(2)});
        }
        for (String[] o : objects) {
            db.execSQL(o[2].replaceFirst("(?i)^(CREATE\\s+(UNIQUE\\s+|VIRTUAL\\s+)?(TABLE|INDEX|VIEW|TRIGGER)\\s+(IF\\s+NOT\\s+EXISTS\\s+)?)", "$1" + to + "."));
            if (o[0].equals("table")) db.execSQL("INSERT INTO " + to + ".\"" + o[1] + "\" SELECT * FROM main.\"" + o[1] + "\"");
        }
    }

    public void execSQL(String sql) { db.execSQL(sql); }

    public void execSQL(String sql, Object[] args) { db.execSQL(sql, args); }

    public long insert(String table, String nullColumnHack, ContentValues values) { return db.insert(table, nullColumnHack, values); }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflict) {
        return db.insertWithOnConflict(table, nullColumnHack, values, conflict);
    }

    public int update(String table, ContentValues values, String where, String[] args) { return db.update(table, values, where, args); }

    public int delete(String table, String where, String[] args) { return db.delete(table, where, args); }

    public void beginTransaction() { db.beginTransaction(); }

    public void setTransactionSuccessful() { db.setTransactionSuccessful(); }

    public void endTransaction() { db.endTransaction(); }

    public int getVersion() { return db.getVersion(); }

    public boolean isOpen() { return db.isOpen(); }

    @Override public void close() { db.close(); }
}
