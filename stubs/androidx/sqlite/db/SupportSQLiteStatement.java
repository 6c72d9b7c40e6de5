package androidx.sqlite.db;

import android.database.sqlite.SQLiteStatement;

/** Stand-in for the SQLite layer under Room: a compiled statement of android.database.sqlite. */
public class SupportSQLiteStatement {

    private final SQLiteStatement statement;

    public SupportSQLiteStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    /**
     * Only null and string binds exist here.
     */
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }
}
