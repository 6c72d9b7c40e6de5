package androidx.sqlite.db;

import android.database.sqlite.SQLiteDatabase;

/** Stand-in for the SQLite layer under Room: hands on to android.database.sqlite. */
public class SupportSQLiteDatabase {

    public final SQLiteDatabase database;

    SupportSQLiteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /** Runs a statement that returns nothing. */
    public void c(String sql) {
        database.execSQL(sql);
    }
}
