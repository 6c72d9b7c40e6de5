package androidx.room;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Stand-in for Room's insertion adapter: binds an entity to the insert statement and runs it. */
public abstract class EntityInsertionAdapter<T> {

    private final RoomDatabase database;

    public EntityInsertionAdapter(RoomDatabase database) {
        this.database = database;
    }

    /** The insert SQL. */
    protected abstract String a();

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final void a(T entity) {
        // Compiles a new statement on every insert, where Room reuses one shared statement.
        SQLiteStatement statement = database.a.database.compileStatement(a());
        try {
            bind(new SupportSQLiteStatement(statement), entity);
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
