package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** Stand-in for Room's open-helper callback: creates the tables, then validates them on each open. */
public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {

    private final Delegate delegate;

    /**
     * identityHash and legacyHash are ignored, so no identity record is written or checked, unlike
     * Room, which keeps one in room_master_table.
     */
    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash, String legacyHash) {
        this.delegate = delegate;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        delegate.b(db);
        delegate.a();
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        ValidationResult result = delegate.d(db);
        if (!result.a) {
            throw new IllegalStateException("Migration didn't properly handle: " + result.b);
        }
        delegate.c(db);
    }

    public abstract static class Delegate {
        /** The tables were created. */
        protected abstract void a();

        /** Drops the tables. */
        protected abstract void a(SupportSQLiteDatabase db);

        /** Creates the tables. */
        protected abstract void b(SupportSQLiteDatabase db);

        /** The database was opened. */
        protected abstract void c(SupportSQLiteDatabase db);

        /** Checks the tables against the entities. */
        protected abstract ValidationResult d(SupportSQLiteDatabase db);

        /** Runs before the tables are re-created. */
        protected abstract void e(SupportSQLiteDatabase db);
    }

    public static class ValidationResult {
        public final boolean a;
        public final String b;

        public ValidationResult(boolean isValid, String expectedFoundMsg) {
            a = isValid;
            b = expectedFoundMsg;
        }
    }
}
