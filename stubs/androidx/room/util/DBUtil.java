package androidx.room.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** Stand-in for Room's database helpers. */
public class DBUtil {

    /** Drops the triggers that keep full-text-search tables in step with their content tables. */
    public static void dropFtsSyncTriggers(SupportSQLiteDatabase db) {
        try (Cursor cursor = db.database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'trigger' AND name LIKE ?",
                new String[]{"room_fts_content_sync_%"})) {
            while (cursor.moveToNext()) {
                db.c("DROP TRIGGER IF EXISTS `" + cursor.getString(0) + "`");
            }
        }
    }

    /** Runs the query. */
    public static Cursor a(RoomDatabase db, RoomSQLiteQuery query) {
        // Reads SQLite directly with no main-thread check, unlike Room, whose query goes through
        // RoomDatabase.query and checks the thread.
        return db.a.database.rawQueryWithFactory((database, driver, editTable, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, editTable, program);
        }, query.sql, null, null);
    }
}
