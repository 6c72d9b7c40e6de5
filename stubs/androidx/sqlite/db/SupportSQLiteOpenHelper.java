package androidx.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stand-in for the SQLite layer under Room: opens the database file with android.database.sqlite. */
public class SupportSQLiteOpenHelper extends SQLiteOpenHelper {

    private final Callback callback;

    public SupportSQLiteOpenHelper(Configuration configuration) {
        // The version is always 1 and onUpgrade does nothing, where Room's callback carries the
        // schema version and migrates on upgrade.
        super(configuration.context, configuration.name, null, 1);
        callback = configuration.callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(new SupportSQLiteDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(new SupportSQLiteDatabase(db));
    }

    public interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }

    public abstract static class Callback {
        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onOpen(SupportSQLiteDatabase db);
    }

    public static class Configuration {
        final Context context;
        final String name;
        final Callback callback;

        public Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static class Builder {
            public Context a;
            public String b;
            public Callback c;

            public Builder(Context context) {
                a = context;
            }
        }
    }
}
