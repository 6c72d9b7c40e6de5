package androidx.room;

import android.content.Context;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/** Stand-in for Room's database: opens it through the generated ..._Impl and runs its transactions. */
public abstract class RoomDatabase {

    /** The open database, set by the generated ..._Impl. */
    public volatile SupportSQLiteDatabase a;
    /** The callbacks that the generated ..._Impl loops over; null when there are none. */
    protected List<?> e_3;
    boolean allowMainThreadQueries;

    public abstract InvalidationTracker a();

    public abstract SupportSQLiteOpenHelper b(DatabaseConfiguration configuration);

    /** Called when the database is opened. */
    protected void a(SupportSQLiteDatabase db) {
    }

    public void d() {
        if (!allowMainThreadQueries && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    public void e() {
        // No main-thread check here, unlike Room's beginTransaction.
        a.database.beginTransaction();
    }

    public void f() {
        a.database.endTransaction();
    }

    public void g() {
        a.database.setTransactionSuccessful();
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private boolean allowMainThreadQueries;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        /** Allows queries on the main thread. */
        public Builder<T> b() {
            allowMainThreadQueries = true;
            return this;
        }

        /** Lets a schema change drop and re-create the tables; the schema has one version here. */
        public Builder<T> a() {
            return this;
        }

        /** Builds the database from its generated ..._Impl and opens it. */
        public T c() {
            try {
                T db = klass.cast(Class.forName(klass.getName() + "_Impl").getDeclaredConstructor().newInstance());
                db.allowMainThreadQueries = allowMainThreadQueries;
                // Opens the database at build time, where Room waits until the first query or
                // transaction.
                db.b(new DatabaseConfiguration(SupportSQLiteOpenHelper::new, context, name)).getWritableDatabase();
                return db;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the database " + klass.getName(), e);
            }
        }
    }
}
